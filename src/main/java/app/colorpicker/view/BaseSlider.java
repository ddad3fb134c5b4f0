package app.colorpicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import colorpicker.builder.PaintFactory;

/**
 * A horizontal bar with a thumb. Subclasses paint the bar into bitmap (drawBackground) and the
 * thumb over it (drawThumb); a touch moves value from 0 (left) to 1 (right).
 */
public abstract class BaseSlider extends View {
    protected Bitmap bitmap;
    protected int barSize;
    protected float handleRadius;
    protected float value = 1;
    private final Paint barPaint = PaintFactory.newPaint().build();

    public BaseSlider(Context context) {
        super(context);
        float d = getResources().getDisplayMetrics().density;
        barSize = Math.round(10 * d);
        handleRadius = 12 * d;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), resolveSize(Math.round(handleRadius * 3), heightSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        bitmap = Bitmap.createBitmap(Math.max(2, Math.round(w - handleRadius * 2)), barSize, Bitmap.Config.ARGB_8888);
        updateShader();
        updateBar();
    }

    /** Rebuilds the shader that lays the bar bitmap at its place in the view. */
    protected void updateShader() {
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        m.setTranslate(handleRadius, (getHeight() - barSize) / 2f);
        shader.setLocalMatrix(m);
        barPaint.setShader(shader);
    }

    protected void updateBar() {
        bitmap.eraseColor(0);
        drawBackground(new Canvas(bitmap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        float y = getHeight() / 2f, r = barSize / 2f;
        // The thumb may clear pixels, so bar and thumb share a layer of their own.
        int layer = canvas.saveLayer(null, null);
        canvas.drawRoundRect(handleRadius, y - r, handleRadius + bitmap.getWidth(), y + r, r, r, barPaint);
        drawThumb(canvas, handleRadius + value * bitmap.getWidth(), y);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null)
            return false;
        value = Math.max(0f, Math.min(1f, (event.getX() - handleRadius) / bitmap.getWidth()));
        notifyValueChanged(value);
        invalidate();
        return true;
    }

    protected abstract void drawBackground(Canvas c);

    protected abstract void drawThumb(Canvas c, float x, float y);

    protected abstract void notifyValueChanged(float value);
}
