// SKELETON
package com.lanvalor.navratriphotoframe.sticker;
import android.content.Context;
import android.view.View;
public class TextStickerView extends View {
    public interface TouchEventListener { void editLastText(); void onTouchDown(View v); void onTouchUp(View v); }
    public TextStickerView(Context c) { super(c); }
    public void setTextInfo(TextInfo i) {}
    public TextInfo getTextInfo() { return null; }
    public void setTouchEventListener(TouchEventListener l) {}
    public void setBorderVisibility(boolean b) {}
}
