package com.lanvalor.navratriphotoframe;

import android.graphics.Bitmap;

/**
 * The last image the profile editor saved.
 */
public class SavedImage {
    public static Bitmap bitmap;
}
