package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One sticker of a StickerLayout: its bitmap placed by its matrix. While focused it shows a
 * border and three handles: remove (top left), rotate (top right) and zoom (bottom right).
 * Dragging the body moves it; the zoom and rotate handles scale and turn it about its centre.
 */
public class StickerController {
    static final int NONE = 0, MOVE = 1, ZOOM = 2, ROTATE = 3, REMOVE = 4;
    final Matrix matrix = new Matrix();
    Bitmap bitmap;
    Bitmap removeIcon, zoomIcon, rotateIcon;
    boolean focused;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float touchSlop;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerController(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = 20 * density;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * density);
    }

    /** Takes the bitmap and centres it in a parent of the given size, at most half its size. */
    void setBitmap(Bitmap bitmap, int parentWidth, int parentHeight) {
        this.bitmap = bitmap;
        float scale = Math.min(1f, Math.min(parentWidth / 2f / bitmap.getWidth(), parentHeight / 2f / bitmap.getHeight()));
        if (scale <= 0) {
            scale = 1f;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate((parentWidth - bitmap.getWidth() * scale) / 2, (parentHeight - bitmap.getHeight() * scale) / 2);
    }

    /** Corners top left, top right, bottom right, bottom left, then the centre, as x, y pairs. */
    private float[] points() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] p = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(p);
        return p;
    }

    void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!focused) {
            return;
        }
        float[] p = points();
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        drawIcon(canvas, removeIcon, p[0], p[1]);
        drawIcon(canvas, rotateIcon, p[2], p[3]);
        drawIcon(canvas, zoomIcon, p[4], p[5]);
    }

    private void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon != null) {
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, paint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= touchSlop;
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    /** Starts a touch at x, y and returns what it does to this sticker; handles count only when focused. */
    int touchDown(float x, float y) {
        float[] p = points();
        if (focused && near(x, y, p[0], p[1])) {
            mode = REMOVE;
        } else if (focused && near(x, y, p[4], p[5])) {
            mode = ZOOM;
        } else if (focused && near(x, y, p[2], p[3])) {
            mode = ROTATE;
        } else {
            mode = contains(x, y) ? MOVE : NONE;
        }
        lastX = x;
        lastY = y;
        return mode;
    }

    void touchMove(float x, float y) {
        float[] p = points();
        float cx = p[8], cy = p[9];
        if (mode == MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
        } else if (mode == ZOOM) {
            float before = (float) Math.hypot(lastX - cx, lastY - cy);
            if (before > 0) {
                float scale = (float) Math.hypot(x - cx, y - cy) / before;
                matrix.postScale(scale, scale, cx, cy);
            }
        } else if (mode == ROTATE) {
            double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
            matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
        }
        lastX = x;
        lastY = y;
    }
}
