/*
 * Stand-in for the GDT ad SDK's AdData: what a loaded native ad says about itself.
 */
package com.qq.e.comm.pi;

public interface AdData {

    String getTitle();

    String getDesc();

    /** 1 for a picture ad, 2 for a video ad. */
    int getAdPatternType();

    int getECPM();

    String getECPMLevel();

    /** Extra parts of the ad, e.g. its VideoPlayer; null when the ad has none. */
    <T> T getProperty(Class<T> type);

    interface VideoPlayer {

        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
