package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer that draws its stickers in the order they were added. A touch on a sticker
 * or on a handle of the focused one is handled here; any other touch passes to the views below.
 */
public class StickerLayout extends View {
    final List<StickerController> stickers = new ArrayList<>();
    private Bitmap zoomIcon, removeIcon, rotateIcon;
    private StickerController touched;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomRes(int res) {
        zoomIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRemoveRes(int res) {
        removeIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRotateRes(int res) {
        rotateIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void addStickerResource(int res) {
        addBitmapSticker(BitmapFactory.decodeResource(getResources(), res));
    }

    /** Adds the bitmap as a new sticker in the centre and gives it the focus. */
    public void addBitmapSticker(Bitmap bitmap) {
        StickerController sticker = new StickerController(getContext());
        sticker.setBitmap(bitmap, getWidth(), getHeight());
        sticker.removeIcon = removeIcon;
        sticker.zoomIcon = zoomIcon;
        sticker.rotateIcon = rotateIcon;
        focus(sticker);
        stickers.add(sticker);
        invalidate();
    }

    /** Hides the border and handles so a capture of the screen shows the stickers alone. */
    public void getPreview() {
        focus(null);
        invalidate();
    }

    private void focus(StickerController sticker) {
        for (StickerController s : stickers) {
            s.focused = s == sticker;
        }
        if (sticker != null) {
            sticker.focused = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerController s : stickers) {
            s.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = null;
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    StickerController s = stickers.get(i);
                    int mode = s.touchDown(x, y);
                    if (mode == StickerController.REMOVE) {
                        stickers.remove(i);
                        invalidate();
                        return true;
                    }
                    if (mode != StickerController.NONE) {
                        touched = s;
                        stickers.remove(i);
                        stickers.add(s);
                    }
                }
                focus(touched);
                invalidate();
                return touched != null;
            case MotionEvent.ACTION_MOVE:
                if (touched != null) {
                    touched.touchMove(x, y);
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }
}
