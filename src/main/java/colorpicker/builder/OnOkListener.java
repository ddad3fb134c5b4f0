// SKELETON
package colorpicker.builder;
import android.content.DialogInterface;
public interface OnOkListener { void onClick(DialogInterface d, int selectedColor, Integer[] allColors); }
