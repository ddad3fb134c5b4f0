/*
 * Receives the wheel's color when a touch on it lifts.
 */
package colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
