/*
 * Declares one shared string constant, APP_ID, for the rest of the app.
 */
package com.lorvotra.love.wxapi;

public class Contants {
    public static final String APP_ID = "wx5f3c9a2b7d1e4c60";
}
