package colorpicker;

import android.graphics.Color;

public class ColorUtils {

    public static float getAlphaPercent(int color) {
        return Color.alpha(color) / 255f;
    }

    /** The opaque color of the same hue and saturation at the HSV value lightness. */
    public static int colorAtLightness(int color, float lightness) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = lightness;
        return Color.HSVToColor(hsv);
    }

    public static float lightnessOfColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }
}
