/*
 * Starts the Google Mobile Ads SDK for the given context in one static call.
 */
package com.lanvalor.navratriphotoframe.utils;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class AdUtils {
    public static void initializeAds(Context context) {
        MobileAds.initialize(context);
    }
}
