// SKELETON
package colorpicker.builder;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import colorpicker.ColorPicker;
import colorpicker.OnColorChangedListener;
import colorpicker.OnColorSelectedListener;
public class ColorPickerDialogBuilder {
    private Context c;
    public static ColorPickerDialogBuilder with(Context c) { ColorPickerDialogBuilder b = new ColorPickerDialogBuilder(); b.c = c; return b; }
    public ColorPickerDialogBuilder initialColor(int c) { return this; }
    public ColorPickerDialogBuilder wheelType(ColorPicker.WheelType t) { return this; }
    public ColorPickerDialogBuilder density(int d) { return this; }
    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener l) { return this; }
    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener l) { return this; }
    public ColorPickerDialogBuilder setPositiveButton(String s, OnOkListener l) { return this; }
    public ColorPickerDialogBuilder setNegativeButton(String s, DialogInterface.OnClickListener l) { return this; }
    public ColorPickerDialogBuilder showEditor(boolean b) { return this; }
    public ColorPickerDialogBuilder accentColor(int c) { return this; }
    public AlertDialog build() { return new AlertDialog.Builder(c).create(); }
}
