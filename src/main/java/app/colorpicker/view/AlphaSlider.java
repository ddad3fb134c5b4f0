/*
 * Draws an alpha slider: a checkered bar overlaid with strips of the current color whose opacity
 * rises from left to right, plus a round thumb filled with that color at the slider's value.
 * setColor takes the inherited value from the color's alpha, and slider moves are passed to an
 * attached ColorPicker as its alpha.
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

public class AlphaSlider extends BaseSlider {
    public int color;
    private ColorPicker colorPicker;
    private Paint checkerPaint = PaintFactory.newPaint().build();
    private Paint alphaPaint = PaintFactory.newPaint().build();
    private Paint borderPaint;
    private Paint thumbPaint;

    public AlphaSlider(Context context) {
        super(context);
        PaintFactory.Builder builder = PaintFactory.newPaint();
        builder.color(Color.WHITE);
        builder.xfermode(PorterDuff.Mode.CLEAR);
        borderPaint = builder.build();
        thumbPaint = PaintFactory.newPaint().build();
    }

    @Override
    protected void updateShader() {
        super.updateShader();

        // Checker cells are half the inherited barSize, so the pattern is rebuilt along with the
        // base shader.
        checkerPaint.setShader(PaintFactory.createAlphaPatternShader(barSize / 2));
    }

    @Override
    protected void drawBackground(Canvas c) {
        int w = c.getWidth();
        float h = c.getHeight();

        // The checkered background
        c.drawRect(0, 0, w, h, checkerPaint);

        // Strips are at least 2 px wide; e.g. a 1024 px bar gives 4 px strips, and x = 512 gives
        // alpha 512/1023 ≈ 0.5, drawn as 128 of 255.
        final int steps = Math.max(2, w / 256);

        for (int x = 0; x <= w; x += steps) {
            float alpha = (float) x / (float) (w - 1);

            alphaPaint.setColor(color);
            alphaPaint.setAlpha(Math.round(alpha * 255));
            c.drawRect(x, 0, x + steps, h, alphaPaint);
        }
    }

    @Override
    protected void drawThumb(Canvas c, float x, float y) {
        thumbPaint.setColor(color);
        thumbPaint.setAlpha(Math.round(value * 255));
        c.drawCircle(x, y, handleRadius, borderPaint);
        if (value < 1f)
            c.drawCircle(x, y, handleRadius * 0.75f, checkerPaint);
        c.drawCircle(x, y, handleRadius * 0.75f, thumbPaint);
    }

    @Override
    protected void notifyValueChanged(float value) {
        if (colorPicker != null) {
            colorPicker.setAlphaValue(value);
        }
    }

    public void setColor(int color) {
        this.color = color;
        this.value = ColorUtils.getAlphaPercent(color);

        // Redraws only once the bar bitmap exists; before that only color and value are stored.
        if (bitmap != null) {
            updateBar();
            invalidate();
        }
    }

    public void setColorPicker(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
    }

}
