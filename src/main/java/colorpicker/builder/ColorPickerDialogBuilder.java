/*
 * Collects wheel and dialog options, then assembles a vertical layout of wheel, lightness bar,
 * alpha bar and optional hex field inside an AlertDialog. The wheel is made in the constructor, so
 * density and listeners go straight to it, while the starting color and accent are held until
 * build. build joins the bars and field to the wheel before applying the starting color, so every
 * control shows it from the start. build suits a single call, since the one wheel view can have
 * only one parent.
 */
package colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.colorpicker.view.AlphaSlider;
import app.colorpicker.view.BrightnessSlider;
import colorpicker.ColorPicker;
import colorpicker.OnColorChangedListener;
import colorpicker.OnColorSelectedListener;

/** Builds an AlertDialog holding the wheel, the lightness and alpha bars and, if asked, a hex editor. */
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorPicker picker;
    /**
     * Opaque white unless initialColor is called.
     */
    private int initialColor = 0xFFFFFFFF;
    private boolean showEditor;
    /**
     * Null keeps the dialog's default button color.
     */
    private Integer accentColor;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        picker = new ColorPicker(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /** FLOWER is the only wheel there is. */
    public ColorPickerDialogBuilder wheelType(ColorPicker.WheelType type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        picker.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener l) {
        picker.setOnColorChangedListener(l);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener l) {
        picker.setOnColorSelectedListener(l);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final OnOkListener l) {
        // The color is read when the button is pressed, not when the listener is set; allColors
        // holds only that one color.
        builder.setPositiveButton(text, (dialog, which) -> {
            int color = picker.getSelectedColor();
            l.onClick(dialog, color, new Integer[]{color});
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener l) {
        builder.setNegativeButton(text, l);
        return this;
    }

    public ColorPickerDialogBuilder showEditor(boolean show) {
        showEditor = show;
        return this;
    }

    /** The color of the dialog's buttons. */
    public ColorPickerDialogBuilder accentColor(int color) {
        accentColor = color;
        return this;
    }

    public AlertDialog build() {
        Context context = builder.getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        // 16 dp on the sides and top, e.g. 32 px at density 2; the bottom stays 0.
        box.setPadding(pad, pad, pad, 0);
        BrightnessSlider lightness = new BrightnessSlider(context);
        AlphaSlider alpha = new AlphaSlider(context);
        EditText edit = null;
        box.addView(picker);
        box.addView(lightness);
        box.addView(alpha);
        if (showEditor) {
            edit = new EditText(context);
            edit.setSingleLine();
            // Nine characters fit the #AARRGGBB text the wheel writes.
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            box.addView(edit);
        }
        lightness.setColorPicker(picker);
        alpha.setColorPicker(picker);
        picker.setControls(lightness, alpha, edit);
        // Runs after setControls so changed() reaches the bars and the field.
        picker.setColor(initialColor);
        final AlertDialog dialog = builder.setView(box).create();
        // The buttons exist only once the dialog is shown, so their color is set in the show
        // listener.
        if (accentColor != null)
            dialog.setOnShowListener(d -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
            });
        return dialog;
    }
}
