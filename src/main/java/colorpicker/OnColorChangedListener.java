/*
 * Receives the wheel's color after each change from any control.
 */
package colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
