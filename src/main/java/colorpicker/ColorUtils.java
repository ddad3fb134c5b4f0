// SKELETON
package colorpicker;
public class ColorUtils {
    public static float getAlphaPercent(int c) { return 0; }
    public static int colorAtLightness(int c, float l) { return 0; }
    public static float lightnessOfColor(int c) { return 0; }
}
