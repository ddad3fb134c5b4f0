package com.lanvalor.navratriphotoframe.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Hands the cropped photo from the home screen to the profile editor, and holds one drawable id
 * for the editor's background and sticker lists.
 */
public class BitmapHolder {
    public static Bitmap photo;
    public static String fontPath = "font3.ttf";
    public static String titleFont = "font3.ttf";
    public int resId;

    public BitmapHolder(int resId) {
        this.resId = resId;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
