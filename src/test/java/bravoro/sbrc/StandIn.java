/*
 * Reads back the key=value text that the loaded sbrc library keeps for a native handle. of() finds
 * the handle through field(), which walks the owner's class chain by reflection, trying
 * nativeHandle and then mNative, and then splits the native text into a map. id() renders a UUID
 * the way that text does, so tests can compare device and user ids.
 */
package bravoro.sbrc;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Reads what the libsbrc stand-in kept for a native handle (see stubs/libsbrc.c). */
public final class StandIn {
    static {
        // The library must be loaded before state() is first called, and this static block runs on
        // the first use of the class.
        System.loadLibrary("sbrc");
    }

    private StandIn() {
    }

    static native String state(long handle);

    /** The kept values of the handle held by an engine binder or a phone client. */
    public static Map<String, String> of(Object owner) {
        Map<String, String> kept = new HashMap<>();
        for (String line : state(handle(owner)).split("\n")) {
            int eq = line.indexOf('=');
            // A line without '=' or starting with '=' is skipped, and a value keeps any later '='
            // because only the first one splits.
            if (eq > 0) {
                kept.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        return kept;
    }

    /** The stand-in's text for a device id. */
    public static String id(java.util.UUID id) {
        // For example, most significant bits 1 and least significant bits 255 give
        // 0000000000000001:00000000000000ff.
        return String.format("%016x:%016x", id.getMostSignificantBits(), id.getLeastSignificantBits());
    }

    private static long handle(Object owner) {
        Object handle = field(owner, "nativeHandle");
        // If neither field exists, unboxing the null throws NullPointerException.
        return (Long) (handle != null ? handle : field(owner, "mNative"));
    }

    /** The value of a field that the owner's class or a superclass declares, or null if none does. */
    public static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
