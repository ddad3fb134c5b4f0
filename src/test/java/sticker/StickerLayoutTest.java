/*
 * Checks StickerLayout inside a real Edit_Photo_Activity. A sticker added from a drawable starts
 * centred, a drag on its body moves it, a drag on its bottom-right corner scales it about its
 * centre, and a drag on its top-right corner turns it. getPreview drops its focus, and a tap on
 * its top-left corner does nothing right after that but removes the sticker once it has been
 * dragged again. place maps points through the sticker's matrix, so every position check is in
 * layout coordinates.
 */
package sticker;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanvalor.navratriphotoframe.Edit_Photo_Activity;
import com.lanvalor.navratriphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerLayoutTest {
    private StickerLayout layout;

    /**
     * Every event has time 0; the return says whether the layout consumed it.
     */
    private boolean touch(int action, float x, float y) {
        return layout.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
    }

    /**
     * Returns only whether the down was consumed; the move and up results are ignored.
     */
    private boolean drag(float[] from, float x, float y) {
        boolean taken = touch(ACTION_DOWN, from[0], from[1]);
        touch(ACTION_MOVE, x, y);
        touch(ACTION_UP, x, y);
        return taken;
    }

    private Bitmap capture() {
        Bitmap b = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(b));
        return b;
    }

    /** Top left, top right, bottom right, centre of the sticker, and its x unit vector at the end. */
    private static float[] place(StickerController s) {
        float w = s.bitmap.getWidth(), h = s.bitmap.getHeight();
        float[] p = {0, 0, w, 0, w, h, w / 2, h / 2};
        s.matrix.mapPoints(p);
        float[] v = {1, 0};
        s.matrix.mapVectors(v);
        return new float[]{p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], v[0], v[1]};
    }

    @Test
    public void handlesMoveZoomTurnAndRemoveSticker() {
        Edit_Photo_Activity a = Robolectric.buildActivity(Edit_Photo_Activity.class).setup().get();
        layout = a.findViewById(R.id.sticker_layout);
        layout.addStickerResource(R.drawable.s1);
        StickerController s = layout.stickers.get(0);
        float[] p = place(s);
        assertEquals(layout.getWidth() / 2f, p[6], 0.01);
        assertEquals(layout.getHeight() / 2f, p[7], 0.01);

        assertTrue(drag(new float[]{p[6], p[7]}, p[6] + 20, p[7] + 10));
        float[] q = place(s);
        assertEquals(p[6] + 20, q[6], 0.01);
        assertEquals(p[7] + 10, q[7], 0.01);

        // Dragging the bottom-right corner to 2 * corner - centre doubles its distance from the
        // centre, so the x unit vector grows to length 2 and the centre stays put.
        drag(new float[]{q[4], q[5]}, 2 * q[4] - q[6], 2 * q[5] - q[7]);
        p = place(s);
        assertEquals(2, p[8], 0.01);
        assertEquals(q[6], p[6], 0.01);

        float cx = p[6], cy = p[7];
        // Moving the top-right corner from (cx + dx, cy + dy) to (cx - dy, cy + dx) turns it 90°
        // about the centre, so the x vector (2, 0) becomes (0, 2).
        drag(new float[]{p[2], p[3]}, cx - (p[3] - cy), cy + (p[2] - cx));
        q = place(s);
        assertEquals(0, q[8], 0.01);
        assertEquals(2, q[9], 0.01);

        Bitmap focused = capture();
        layout.getPreview();
        assertFalse(s.focused);
        assertFalse(capture().sameAs(focused));

        // A point far from the sticker is not consumed.
        assertFalse(touch(ACTION_DOWN, 1, 1));
        q = place(s);
        touch(ACTION_DOWN, q[0], q[1]);
        assertEquals(1, layout.stickers.size());
        drag(new float[]{q[6], q[7]}, q[6], q[7]);
        touch(ACTION_DOWN, q[0], q[1]);
        assertTrue(layout.stickers.isEmpty());
    }
}
