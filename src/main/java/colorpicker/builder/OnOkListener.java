/*
 * Receives the dialog and the wheel's color when the positive button is pressed.
 */
package colorpicker.builder;

import android.content.DialogInterface;

public interface OnOkListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
