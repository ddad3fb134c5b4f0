// SKELETON
package com.lanvalor.navratriphotoframe.sticker;
import android.content.Context;
import android.view.View;
public class ImageStickerView extends View {
    public interface TouchEventListener { void onTouchDown(View v); void onTouchUp(View v); void onNoneSelected(); void onItemChosen(View v, String tag); }
    public ImageStickerView(Context c) { super(c); }
    public void setComponentInfo(ComponentInfo i) {}
    public void setTouchEventListener(TouchEventListener l) {}
    public void setBorderVisibility(boolean b) {}
}
