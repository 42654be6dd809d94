/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.zenrino.wir.ugoproject;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.zenrino.wir.ugoproject.permission.JPUSH_MESSAGE";
  }
}
