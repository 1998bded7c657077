package com.bravoro.game.plane.android;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
