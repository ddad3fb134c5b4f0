// SKELETON
package colorpicker;
import android.content.Context;
import android.view.View;
public class ColorPicker extends View {
    public enum WheelType { FLOWER }
    public ColorPicker(Context c) { super(c); }
    public void setAlphaValue(float v) {}
    public void setLightness(float v) {}
}
