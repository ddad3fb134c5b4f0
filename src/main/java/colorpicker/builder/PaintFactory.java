// SKELETON
package colorpicker.builder;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
public class PaintFactory {
    public static Builder newPaint() { return new Builder(); }
    public static Shader createAlphaPatternShader(int size) { return null; }
    public static class Builder {
        public Builder color(int c) { return this; }
        public Builder xfermode(PorterDuff.Mode m) { return this; }
        public Paint build() { return new Paint(); }
    }
}
