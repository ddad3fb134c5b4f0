// SKELETON
package com.lanvalor.navratriphotoframe.touch;
import android.view.MotionEvent;
import android.view.View;
public class ImageTouchListener implements View.OnTouchListener {
    public boolean onTouch(View v, MotionEvent e) { return true; }
}
