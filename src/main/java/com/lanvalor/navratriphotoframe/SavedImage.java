// SKELETON
package com.lanvalor.navratriphotoframe;
import android.graphics.Bitmap;
public class SavedImage { public static Bitmap bitmap; }
