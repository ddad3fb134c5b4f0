/*
 * Draws a brightness slider for the current color: the bar sweeps the HSV value channel from black
 * to full brightness at the color's hue and saturation, and the thumb shows the color at the
 * slider's value. setColor takes the value from the color's lightness, and slider moves are passed
 * to an attached ColorPicker's setLightness.
 */
package app.colorpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import colorpicker.ColorPicker;
import colorpicker.ColorUtils;
import colorpicker.builder.PaintFactory;

public class BrightnessSlider extends BaseSlider {
    private Paint gradientPaint = PaintFactory.newPaint().build();
    private Paint borderPaint;
    private Paint thumbPaint;
    private int color;
    private ColorPicker colorPicker;

    public BrightnessSlider(Context context) {
        super(context);
        PaintFactory.Builder builder = PaintFactory.newPaint();
        builder.color(Color.WHITE);
        // CLEAR makes the outer thumb circle cut a transparent ring out of the bar around the
        // inner disc.
        builder.xfermode(PorterDuff.Mode.CLEAR);
        borderPaint = builder.build();
        thumbPaint = PaintFactory.newPaint().build();
    }

    @Override
    protected void drawBackground(Canvas c) {
        int w = c.getWidth();
        int h = c.getHeight();

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        final int steps = Math.max(2, w / 256);

        for (int x = 0; x <= w; x += steps) {
            // Hue and saturation stay fixed and only V changes; on a 1024 px bar the strips are 4
            // px wide and x = 512 paints V = 512/1023 ≈ 0.5.
            float brightness = (float) x / (float) (w - 1);

            hsv[2] = brightness;
            gradientPaint.setColor(Color.HSVToColor(hsv));
            c.drawRect(x, 0, x + steps, h, gradientPaint);
        }
    }

    @Override
    protected void drawThumb(Canvas c, float x, float y) {
        thumbPaint.setColor(ColorUtils.colorAtLightness(color, value));
        c.drawCircle(x, y, handleRadius, borderPaint);
        c.drawCircle(x, y, handleRadius * 0.75f, thumbPaint);
    }

    @Override
    protected void notifyValueChanged(float value) {
        if (colorPicker != null) {
            colorPicker.setLightness(value);
        }
    }

    public void setColor(int color) {
        this.color = color;
        this.value = ColorUtils.lightnessOfColor(color);

        if (bitmap != null) {
            updateBar();
            invalidate();
        }
    }

    public void setColorPicker(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
    }

}
