// SKELETON
package sticker;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
public class StickerLayout extends FrameLayout {
    public StickerLayout(Context c, AttributeSet a) { super(c, a); }
    public void setZoomRes(int r) {}
    public void setRemoveRes(int r) {}
    public void setRotateRes(int r) {}
    public void addStickerResource(int r) {}
    public void addBitmapSticker(Bitmap b) {}
    public void getPreview() {}
}
