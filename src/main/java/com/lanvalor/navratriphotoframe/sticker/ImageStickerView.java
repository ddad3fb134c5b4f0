/*
 * Draws one sticker drawable stretched to its view, plus a white border while selected, and turns
 * touches into dragging and selection toggles. setComponentInfo must run before the view is drawn
 * or touched, since drawing uses its drawable and dragging writes the new position back into that
 * same ComponentInfo. The listener must be set as well, because every touch calls it without a
 * null check.
 */
package com.lanvalor.navratriphotoframe.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A drawable sticker laid at its ComponentInfo's place and size; dragging moves it. A tap selects
 * it (border shown), a tap on the selected sticker deselects it.
 */
public class ImageStickerView extends View {
    private ComponentInfo componentInfo;
    private Drawable drawable;
    private TouchEventListener listener;
    private final Paint borderPaint = new Paint();
    /**
     * wasSelected is the border state at the last down event and moved says whether any move since
     * then shifted the view; together they decide what the lift does.
     */
    private boolean borderVisible, wasSelected, moved;
    /**
     * Raw screen coordinates of the previous event; raw ones are used because the view itself
     * moves and rotates under the finger.
     */
    private float lastX, lastY;

    public interface TouchEventListener {
        void onTouchDown(View v);

        void onTouchUp(View v);

        void onItemChosen(View v, String tag);

        void onNoneSelected();
    }

    public ImageStickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // 2 dp, e.g. 6 px at density 3.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setComponentInfo(ComponentInfo info) {
        componentInfo = info;
        drawable = getContext().getDrawable(info.getResId());
        // RelativeLayout params, so the sticker expects a RelativeLayout parent; position is set
        // through X and Y, not margins.
        setLayoutParams(new RelativeLayout.LayoutParams(info.getWidth(), info.getHeight()));
        setX(info.getPosX());
        setY(info.getPosY());
        setRotation(info.getRotation());
    }

    public void setTouchEventListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are reset on each draw so the drawable follows any size change.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        if (borderVisible) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                wasSelected = borderVisible;
                moved = false;
                listener.onTouchDown(this);
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                // Only non-zero deltas count, so a tap whose move events stay put is still a tap.
                moved |= dx != 0 || dy != 0;
                setX(getX() + dx);
                setY(getY() + dy);
                // The info tracks the view, so it always holds the dragged position.
                componentInfo.setPosX(getX());
                componentInfo.setPosY(getY());
                break;
            case MotionEvent.ACTION_UP:
                listener.onTouchUp(this);
                // A drag ends with the sticker still selected and no choice reported.
                if (moved) {
                    break;
                }
                // Tap trace: a first tap on an unselected sticker shows the border and calls
                // onItemChosen with its type; a second tap finds wasSelected true, hides the
                // border and calls onNoneSelected.
                if (wasSelected) {
                    setBorderVisibility(false);
                    listener.onNoneSelected();
                } else {
                    listener.onItemChosen(this, componentInfo.getType());
                }
                break;
        }
        // Updated after every event, down included, so the first move measures from the touch-down
        // point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
