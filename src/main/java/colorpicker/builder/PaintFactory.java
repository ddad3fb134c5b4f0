/*
 * Makes anti-aliased Paint objects through a small chained builder, and a checkerboard shader for
 * showing transparency behind colors.
 */
package colorpicker.builder;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class PaintFactory {

    public static Builder newPaint() {
        return new Builder();
    }

    /** A white and grey checkerboard of size-pixel cells, repeated over whatever it fills. */
    public static Shader createAlphaPatternShader(int size) {
        // Two cells per side, e.g. size 8 gives a 16 by 16 tile: grey at top-left and
        // bottom-right, white elsewhere; REPEAT tiles it over any area.
        Bitmap b = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint grey = newPaint().color(0xFFC0C0C0).build();
        c.drawRect(0, 0, size, size, grey);
        c.drawRect(size, size, size * 2, size * 2, grey);
        return new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    public static class Builder {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Builder color(int color) {
            paint.setColor(color);
            return this;
        }

        public Builder xfermode(PorterDuff.Mode mode) {
            paint.setXfermode(new PorterDuffXfermode(mode));
            return this;
        }

        /**
         * Returns the builder's own Paint, so calling build twice yields one shared object.
         */
        public Paint build() {
            return paint;
        }
    }
}
