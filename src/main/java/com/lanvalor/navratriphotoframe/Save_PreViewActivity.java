// SKELETON
package com.lanvalor.navratriphotoframe;
import android.app.Activity;
public class Save_PreViewActivity extends Activity {}
