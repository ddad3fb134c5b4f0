// SKELETON
package sticker;
import android.content.Context;
public class StickerController {
    public StickerController(Context c) {}
}
