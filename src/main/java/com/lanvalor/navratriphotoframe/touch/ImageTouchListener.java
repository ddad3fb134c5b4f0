/*
 * Turns touches on an ImageView into the matrix of its picture. A first finger starts a drag, and
 * a second finger more than 10 px away switches to zoom-and-rotate about the two fingers'
 * midpoint. Lifting any finger ends the gesture. Each move rebuilds the matrix from savedMatrix,
 * the state at the start of the gesture, plus the total change since then, so rounding errors do
 * not build up from step to step. The view receives the matrix after every event.
 */
package com.lanvalor.navratriphotoframe.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the touched ImageView's picture with one finger, and zooms and rotates it about the
 * middle of two fingers.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final Matrix matrix = new Matrix();
    /**
     * Matrix at the start of the current drag or pinch; every move starts again from it.
     */
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private int mode = NONE;
    private float oldDistance;
    private float oldAngle;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts from the matrix the picture is drawn with now, so it does not jump.
                matrix.set(view.getImageMatrix());
                // The MATRIX scale type is needed for setImageMatrix to take effect.
                view.setScaleType(ImageView.ScaleType.MATRIX);
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = distance(event);
                // Fingers 10 px apart or closer would make the scale ratio unstable, so such a
                // pinch is ignored and the mode stays DRAG.
                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldAngle = angle(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // For example, fingers 100 px apart at the start and 200 px apart now give a
                    // scale of 2.
                    float scale = distance(event) / oldDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                    // The turn is the change, in degrees, of the angle of the line from the first
                    // finger to the second.
                    matrix.postRotate(angle(event) - oldAngle, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // After any finger lifts, moves do nothing until another finger goes down.
                mode = NONE;
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    private static float distance(MotionEvent event) {
        // Distance between the first two pointers; callers must have at least two pointers.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
