/*
 * Immutable value holding a single frame drawable resource id.
 */
package com.lanvalor.navratriphotoframe;

public class FrameItem {
    private int frameResId;

    public FrameItem(int frameResId) {
        this.frameResId = frameResId;
    }

    public int getFrameResId() {
        return frameResId;
    }
}
