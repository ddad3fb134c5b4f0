/*
 * Draws a round color wheel of dots and keeps one HSV color with alpha in step between the wheel,
 * two bar controls and an optional hex text field. onSizeChanged builds the dot list for each
 * size, onDraw paints it at the current lightness and alpha, and onTouchEvent snaps hue and
 * saturation to the nearest dot. Every change goes through changed(), which pushes the color to
 * each joined control except its source and then to the changed listener. The selected listener
 * fires only when a touch lifts. setControls must run before setColor for the controls to get the
 * starting color.
 */
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import app.colorpicker.view.AlphaSlider;
import app.colorpicker.view.BrightnessSlider;
import colorpicker.builder.PaintFactory;

/**
 * Flower wheel: density rings of dots around the centre, the hue by angle and the saturation by
 * distance, the dots growing outward. The color is the touched dot's hue and saturation at the
 * lightness and alpha the sliders set.
 */
public class ColorPicker extends View {

    public enum WheelType { FLOWER }

    /**
     * Each entry is {x, y, hue in degrees, saturation 0 to 1, dot radius}, in view pixels.
     */
    private final List<float[]> dots = new ArrayList<>();
    private final Paint paint = PaintFactory.newPaint().build();
    private final Paint ring = PaintFactory.newPaint().color(Color.GRAY).build();
    private int density = 10;
    /**
     * hue runs 0 to 360 degrees; sat, lightness and alpha run 0 to 1; step is the pixel gap
     * between rings, set in onSizeChanged.
     */
    private float hue, sat, lightness = 1, alpha = 1, step;
    private OnColorChangedListener changedListener;
    private OnColorSelectedListener selectedListener;
    private BrightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private EditText edit;

    public ColorPicker(Context context) {
        super(context);
    }

    /**
     * Takes effect only when onSizeChanged rebuilds the dots, so it should be set before the view
     * is laid out.
     */
    public void setDensity(int density) {
        this.density = density;
    }

    public void setOnColorChangedListener(OnColorChangedListener l) {
        changedListener = l;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener l) {
        selectedListener = l;
    }

    /** Joins the bars and the hex editor (may be null) to this wheel. */
    public void setControls(BrightnessSlider lightnessSlider, AlphaSlider alphaSlider, EditText edit) {
        this.lightnessSlider = lightnessSlider;
        this.alphaSlider = alphaSlider;
        this.edit = edit;
        if (edit != null)
            edit.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int a, int b, int c) {
                }

                public void onTextChanged(CharSequence s, int a, int b, int c) {
                }

                // changed() rewrites this text, which calls back here; the equality check stops
                // that from setting the color again, and passing the field as source keeps the
                // user's typing from being replaced.
                public void afterTextChanged(Editable s) {
                    try {
                        int color = Color.parseColor(s.toString());
                        if (color != getSelectedColor())
                            setColor(color, ColorPicker.this.edit);
                    } catch (IllegalArgumentException e) {
                        // half-typed text: the color stays until the text parses
                    }
                }
            });
    }

    /**
     * Alpha 0 to 1 becomes 0 to 255 by rounding, e.g. 0.5 gives 128.
     */
    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), new float[]{hue, sat, lightness});
    }

    public void setColor(int color) {
        setColor(color, null);
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        changed(lightnessSlider);
    }

    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        changed(alphaSlider);
    }

    /**
     * A gray color has saturation 0, so the marker drawn from it sits at the centre whatever the
     * hue.
     */
    private void setColor(int color, View source) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        sat = hsv[1];
        lightness = hsv[2];
        alpha = ColorUtils.getAlphaPercent(color);
        changed(source);
    }

    /** Passes the new color to every control but the one it came from, then to the listener. */
    private void changed(View source) {
        int color = getSelectedColor();
        if (lightnessSlider != null && source != lightnessSlider)
            lightnessSlider.setColor(color);
        if (alphaSlider != null && source != alphaSlider)
            alphaSlider.setColor(color);
        if (edit != null && source != edit)
            edit.setText(String.format("#%08X", color));
        if (changedListener != null)
            changedListener.onColorChanged(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec);
        // A parent that leaves height unspecified, such as a scrolling one, gets a square as wide
        // as the width.
        int h = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? w : MeasureSpec.getSize(heightSpec);
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        dots.clear();
        // The outer ring sits at (density - 1) * step, inside the half side; e.g. 400 px and
        // density 10 give step 20, last ring at 180 px with dots of radius 12.
        step = Math.min(w, h) / 2f / density;
        for (int i = 0; i < density; i++) {
            // p is the ring's saturation, 0 at the centre and 1 on the outer ring; with density 1
            // the divisor is 1 and the only ring gets 0.
            float p = i / (float) Math.max(1, density - 1), r = i * step;
            // About one dot per step of circumference: ring 0 has one centre dot, ring 1 has 6,
            // ring 2 has 13.
            int n = Math.max(1, (int) Math.round(2 * Math.PI * i));
            for (int j = 0; j < n; j++) {
                // Odd rings turn half a slot so their dots fall between those of the ring inside;
                // a stays below 2π, so hue stays under 360.
                double a = 2 * Math.PI * (j + 0.5 * (i % 2)) / n;
                // Y subtracts the sine because screen y grows downward, so hue runs
                // counterclockwise; dot radius grows from 0.25 step at the centre to 0.6 step at
                // the edge.
                dots.add(new float[]{w / 2f + r * (float) Math.cos(a), h / 2f - r * (float) Math.sin(a),
                        (float) Math.toDegrees(a), p, step * (0.25f + 0.35f * p)});
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int a = Math.round(alpha * 255);
        for (float[] d : dots) {
            paint.setColor(Color.HSVToColor(a, new float[]{d[2], d[3], lightness}));
            canvas.drawCircle(d[0], d[1], d[4], paint);
        }
        // Inverse of the ring layout: sat 1 lands on the outer ring, and a saturation set from
        // outside between ring values puts the marker between rings.
        double angle = Math.toRadians(hue), r = sat * (density - 1) * step;
        float x = getWidth() / 2f + (float) (r * Math.cos(angle)), y = getHeight() / 2f - (float) (r * Math.sin(angle));
        canvas.drawCircle(x, y, step * 0.6f, ring);
        paint.setColor(getSelectedColor());
        canvas.drawCircle(x, y, step * 0.45f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Squared distance avoids a square root; near stays null only while no dots exist, before
        // the first sizing.
        float[] near = null;
        float best = Float.MAX_VALUE;
        for (float[] d : dots) {
            float dx = d[0] - event.getX(), dy = d[1] - event.getY();
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                near = d;
            }
        }
        if (near == null)
            return false;
        hue = near[2];
        sat = near[3];
        // The wheel is the source, so both bars and the text field receive the new color.
        changed(this);
        // Down and move events update the color live; only the lift reports a selection.
        if (event.getAction() == MotionEvent.ACTION_UP && selectedListener != null)
            selectedListener.onColorSelected(getSelectedColor());
        return true;
    }
}
