/*
 * Robolectric tests of the colour picker dialog opened from the frame editor's text dialog. Setup
 * opens the text tool, keeps the sample text view and opens the colour dialog. The tests then
 * touch the wheel and sliders or type into the hex field, press OK, and use pressOk to check that
 * the sample and the editor's static textColor received the same colour. The last test checks the
 * ColorUtils lightness and alpha helpers directly.
 */
package colorpicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Dialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvalor.navratriphotoframe.Edit_Photo_Activity;
import com.lanvalor.navratriphotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.colorpicker.view.AlphaSlider;
import app.colorpicker.view.BrightnessSlider;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {
    Edit_Photo_Activity a;
    AlertDialog dialog;
    TextView sample;

    /** The text tool of the frame editor, then the colour button of its text dialog. */
    @Before
    public void open() {
        a = Robolectric.buildActivity(Edit_Photo_Activity.class).setup().get();
        a.findViewById(R.id.ivtext).performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        sample = text.findViewById(R.id.text3);
        text.findViewById(R.id.color3).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Runs the posted main-thread work so the dialog's views are laid out and sized before
        // they are touched.
        shadowOf(getMainLooper()).idle();
    }

    <T extends View> T find(View v, Class<T> c) {
        // Depth-first search that returns v itself, the first matching descendant in child order,
        // or null.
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
        // Sends a down and then an up at xPart of the view's width and half its height; for
        // example, 0.25 touches a quarter of the way across.
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, v.getWidth() * xPart, v.getHeight() / 2f, 0));
    }

    int pressOk() {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Every accepted colour must reach both the static textColor and the sample.
        assertEquals(Edit_Photo_Activity.textColor, sample.getCurrentTextColor());
        return sample.getCurrentTextColor();
    }

    boolean red(int c) {
        float[] hsv = new float[3];
        Color.colorToHSV(c, hsv);
        // Counts as red when the hue is within 5 degrees of 0 and the saturation is full.
        return (hsv[0] < 5 || hsv[0] > 355) && hsv[1] == 1;
    }

    @Test
    public void wheelAndBarsColorTheTextSample() {
        // The OK button's text colour and the opaque white hex value show the dialog's starting
        // state.
        assertEquals(a.getColor(android.R.color.holo_blue_bright), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals("#FFFFFFFF", ((EditText) view(EditText.class)).getText().toString());
        // The test expects a touch at the wheel's right edge, at middle height, to pick a red hue.
        touch(view(ColorPicker.class), 1);
        touch(view(BrightnessSlider.class), 0.5f);
        touch(view(AlphaSlider.class), 0.25f);
        int c = pressOk();
        assertTrue(red(c));
        // Half way along the brightness slider should give a lightness of 0.5, and a quarter along
        // the alpha slider an alpha of about 0.25.
        assertEquals(0.5f, ColorUtils.lightnessOfColor(c), 0.01f);
        assertEquals(0.25f, ColorUtils.getAlphaPercent(c), 0.05f);
        // The hex field shows the accepted colour as eight uppercase hex digits, alpha first.
        assertEquals(String.format("#%08X", c), ((EditText) view(EditText.class)).getText().toString());
    }

    @Test
    public void hexEditorSetsTheColorOnceItParses() {
        EditText edit = (EditText) view(EditText.class);
        edit.setText("#4000FF00");
        // "#12" does not parse, so the colour stays at the earlier "#4000FF00".
        edit.setText("#12");
        assertEquals(0x4000FF00, pressOk());
    }

    @Test
    public void lightnessAndAlphaRules() {
        // The red channel becomes 0.2 * 255 = 51, which is 0x33, and the alpha 0x80 becomes opaque
        // 0xFF.
        assertEquals(0xFF330000, ColorUtils.colorAtLightness(0x80FF0000, 0.2f));
        // The largest channel, 0x99, is 153, and 153 / 255 = 0.6.
        assertEquals(0.6f, ColorUtils.lightnessOfColor(0xFF336699), 1e-6f);
        // Alpha 0x80 is 128, so the percentage is 128 / 255.
        assertEquals(128 / 255f, ColorUtils.getAlphaPercent(0x80123456), 1e-6f);
    }
}
