/*
 * Renders a text sticker's TextInfo as a view and lets the user move it. setTextInfo copies the
 * place, size, rotation, font, colour, alpha, shadow and background from the TextInfo into the
 * view and its paints, and onDraw then fits the text to whatever box the view has. Each touch goes
 * first to a gesture detector, whose double tap calls editLastText. The touch then moves the view
 * by the raw pointer delta and writes the new position back into the same TextInfo, so the info
 * returned by getTextInfo matches what is on screen.
 */
package com.lanvalor.navratriphotoframe.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A one-line text sticker drawn from its TextInfo, laid at its place and size; dragging moves it
 * and a double tap asks the listener to edit the text.
 */
public class TextStickerView extends View {
    private TextInfo textInfo;
    private TouchEventListener listener;
    /**
     * Centred, so the x passed to drawText is the middle of the box; its size is recomputed on
     * every draw.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint();
    /**
     * Null when the info has neither a background drawable nor a non-zero colour; in that case no
     * background is drawn.
     */
    private Paint bgPaint;
    private boolean borderVisible;
    /**
     * Raw screen coordinates of the previous touch event, used for move deltas; raw coordinates do
     * not shift as the view itself moves under the finger.
     */
    private float lastX, lastY;
    private final GestureDetector gestureDetector;

    public interface TouchEventListener {
        void onTouchDown(View v);

        void onTouchUp(View v);

        void editLastText();
    }

    public TextStickerView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // A 2 dp stroke, converted to pixels with the screen density.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.editLastText();
                return true;
            }
        });
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }

    public void setTextInfo(TextInfo info) {
        textInfo = info;
        setLayoutParams(new RelativeLayout.LayoutParams(info.getWidth(), info.getHeight()));
        setX(info.getXPos());
        setY(info.getYPos());
        setRotation(info.getRotation());
        Typeface typeface;
        try {
            // The font name is an asset path; if the asset cannot be loaded the call throws and
            // the default typeface is used instead.
            typeface = Typeface.createFromAsset(getContext().getAssets(), info.getFontName());
        } catch (RuntimeException e) {
            typeface = Typeface.DEFAULT;
        }
        textPaint.setTypeface(typeface);
        textPaint.setColor(info.getTextColor());
        // Text alpha is kept as a percentage; for example 40 gives 40 * 255 / 100 = 102 in integer
        // arithmetic.
        textPaint.setAlpha(info.getTextAlpha() * 255 / 100);
        textPaint.setShadowLayer(info.getShadowProg(), 0f, 0f, info.getShadowColor());
        // "0" means no background drawable; otherwise the name is looked up as a drawable
        // resource, where 0 means not found and the plain colour is tried next.
        int bgId = "0".equals(info.getBgDrawable()) ? 0 : getResources().getIdentifier(info.getBgDrawable(), "drawable", getContext().getPackageName());
        bgPaint = null;
        if (bgId != 0) {
            bgPaint = new Paint();
            // Tiled in both directions so a small pattern fills the whole box.
            bgPaint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), bgId), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else if (info.getBgColor() != 0) {
            bgPaint = new Paint();
            bgPaint.setColor(info.getBgColor());
        }
        if (bgPaint != null) {
            // Unlike the text alpha, this value is passed unscaled, so it is read on Paint's 0 to
            // 255 scale.
            bgPaint.setAlpha(info.getBgAlpha());
        }
        invalidate();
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
        int w = getWidth(), h = getHeight();
        if (bgPaint != null) {
            canvas.drawRect(0, 0, w, h, bgPaint);
        }
        // Half the box height, shrunk until the line fits in 90% of the width.
        textPaint.setTextSize(h / 2f);
        float textWidth = textPaint.measureText(textInfo.getText());
        if (textWidth > w * 0.9f) {
            // Scales the size by how much the line overflows; for example with h 100 and w 200 the
            // size starts at 50, and a line measuring 300 (more than 180) gets size 50 * 180 / 300
            // = 30.
            textPaint.setTextSize(h / 2f * w * 0.9f / textWidth);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The ascent is negative, so this baseline puts the middle of the ascent-to-descent span
        // at h / 2 and centres the text vertically.
        canvas.drawText(textInfo.getText(), w / 2f, (h - fm.ascent - fm.descent) / 2f, textPaint);
        if (borderVisible) {
            // Drawn last so the border lies over both background and text.
            canvas.drawRect(0, 0, w, h, borderPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a double tap both asks for an edit and still
        // goes through the down and up handling below.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onTouchDown(this);
                // A touch shows this sticker's border; nothing in this class hides it again.
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY were set from the down event after the switch, so the first move
                // is measured from where the finger went down.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                textInfo.setXPos(getX());
                textInfo.setYPos(getY());
                break;
            case MotionEvent.ACTION_UP:
                listener.onTouchUp(this);
                break;
        }
        // Updated after every event so the next move uses this event's position.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }
}
