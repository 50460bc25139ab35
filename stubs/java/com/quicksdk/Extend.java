/*
 * Stand-in for the QuickSDK account and payment SDK, which is not rebuilt here:
 * answers the stand-in's own channel number.
 */
package com.quicksdk;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 0;
    }
}
