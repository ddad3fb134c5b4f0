// SKELETON
package app.colorpicker.view;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
public abstract class BaseSlider extends View {
    protected int barSize;
    protected float handleRadius, value = 1;
    protected Bitmap bitmap;
    public BaseSlider(Context c) { super(c); }
    protected void updateShader() {}
    protected void updateBar() {}
    protected abstract void drawBackground(Canvas c);
    protected abstract void drawThumb(Canvas c, float x, float y);
    protected abstract void notifyValueChanged(float v);
}
