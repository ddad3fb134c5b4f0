/*
 * Holds app-wide values that activities read and assign directly as static fields, with no
 * synchronization or persistence, so anything assigned here lasts only as long as the process. The
 * frame and sticker screens load their toolbar font from fontFileName and build share text by
 * appending playStoreUrl to shareMessage.
 */
package com.lanvalor.navratriphotoframe;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;

public class AppConstants {

    /**
     * Names of font files looked up under assets; the mixed extension case is kept exactly as
     * listed.
     */
    public static String[] fontFiles = {
            "real1.TTF",
            "real2.TTF",
            "real3.ttf",
            "real4.ttf",
            "real5.ttf",
            "real6.ttf",
            "real7.ttf",
            "real8.ttf",
            "real9.ttf",
            "real10.ttf",
            "real11.ttf",
            "real12.ttf",
            "real13.ttf",
            "real14.TTF"
    };
    /*frame resources*/
    public static Integer[] frameResIds = {
            /* drawable */
            R.drawable.frame2,
            R.drawable.frame3,
            R.drawable.frame4,
            R.drawable.frame5,
            R.drawable.frame6,
            R.drawable.frame7,
            R.drawable.frame8,
            R.drawable.frame9,
            R.drawable.frame10,
            R.drawable.frame11,
            R.drawable.frame12,
            R.drawable.frame13,
            R.drawable.frame14,
            R.drawable.frame15,
            R.drawable.frame16,
            R.drawable.frame17,
            R.drawable.frame18,

    };
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.photoframeapp";
    public static Uri sharedUri;

    public static int selectedIndex;

    /* bitmaps */
    public static Bitmap photoBitmap, stickerBitmap, frameBitmap;
    public static int pickedResId;


    /*for font styling*/
    public static Typeface appTypeface;

    public static String fontFileName = "font3.ttf";

    public static String appName = "Navratri Photo Frame";

    public static String appTitle = "Navratri Photo Frame";

    /**
     * Built once at class initialisation from appName and appTitle, so later changes to those
     * fields do not change it; the activities append playStoreUrl straight after its closing ".!"
     * with no space.
     */
    public static String shareMessage = "Hey! Check Out "+ appName+";"+appTitle+" application through you get totally new and stylish or mordent photo frame. .!";

    public static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=Sample+Developer";

    public static String folderName = "navratri";
    public static String savedPath ;
}
