// SKELETON
package com.lanvalor.navratriphotoframe;
import android.app.Activity;
public class Save_Activity extends Activity {}
