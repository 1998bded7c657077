/*
 * Wraps a rank in a one-field JSON object and returns its text form.
 */
package com.bravoro.game.plane.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the text that GameOverScreen's share request sends to the phone.
 */
public final class SharingUtils {

    private SharingUtils() {
    }

    /** Returns JSON text carrying the given rank, e.g. {"rank":"3"}. */
    public static String writeJson(String rank) {
        try {
            return new JSONObject().put("rank", rank).toString();
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked and callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
