package colorpicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.colorpicker.view.AlphaSlider;
import app.colorpicker.view.BrightnessSlider;
import colorpicker.builder.ColorPickerDialogBuilder;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {
    AlertDialog dialog;
    int ok, selected;

    @Before
    public void open() {
        Activity a = Robolectric.setupActivity(Activity.class);
        ColorPickerDialogBuilder b = ColorPickerDialogBuilder.with(a);
        b.initialColor(Color.WHITE);
        b.wheelType(ColorPicker.WheelType.FLOWER);
        b.density(12);
        b.setOnColorSelectedListener(c -> selected = c);
        b.setPositiveButton("ok", (d, c, all) -> ok = c);
        b.setNegativeButton("cancel", null);
        b.showEditor(true);
        b.accentColor(Color.BLUE);
        dialog = b.build();
        dialog.show();
        shadowOf(getMainLooper()).idle();
    }

    <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v))
            return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null)
                return t;
        }
        return null;
    }

    View view(Class<? extends View> c) {
        return find(dialog.getWindow().getDecorView(), c);
    }

    void touch(View v, float xPart) {
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, v.getWidth() * xPart, v.getHeight() / 2f, 0));
    }

    int pressOk() {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return ok;
    }

    boolean red(int c) {
        float[] hsv = new float[3];
        Color.colorToHSV(c, hsv);
        return (hsv[0] < 5 || hsv[0] > 355) && hsv[1] == 1;
    }

    @Test
    public void wheelAndBarsMakeTheColorOkHandsOn() {
        assertEquals(Color.BLUE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals("#FFFFFFFF", ((EditText) view(EditText.class)).getText().toString());
        touch(view(ColorPicker.class), 1);
        assertTrue(red(selected) && ColorUtils.lightnessOfColor(selected) == 1);
        touch(view(BrightnessSlider.class), 0.5f);
        touch(view(AlphaSlider.class), 0.25f);
        int c = pressOk();
        assertTrue(red(c));
        assertEquals(0.5f, ColorUtils.lightnessOfColor(c), 0.01f);
        assertEquals(0.25f, ColorUtils.getAlphaPercent(c), 0.05f);
        assertEquals(String.format("#%08X", c), ((EditText) view(EditText.class)).getText().toString());
    }

    @Test
    public void hexEditorSetsTheColorOnceItParses() {
        EditText edit = (EditText) view(EditText.class);
        edit.setText("#4000FF00");
        edit.setText("#12");
        assertEquals(0x4000FF00, pressOk());
    }

    @Test
    public void lightnessAndAlphaRules() {
        assertEquals(0xFF330000, ColorUtils.colorAtLightness(0x80FF0000, 0.2f));
        assertEquals(0.6f, ColorUtils.lightnessOfColor(0xFF336699), 1e-6f);
        assertEquals(128 / 255f, ColorUtils.getAlphaPercent(0x80123456), 1e-6f);
    }
}
