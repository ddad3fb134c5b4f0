// SKELETON
package com.lanvalor.navratriphotoframe.filter;
import android.content.Context;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
public class FilterFactory { public static GPUImageFilter createFilter(Context c, int p) { return new GPUImageFilter(); } }
