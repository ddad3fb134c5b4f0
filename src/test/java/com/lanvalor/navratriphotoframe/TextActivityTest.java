/*
 * Drives Text_Activity under Robolectric the way a user would: it opens the screen with optional
 * extras, types into the AutoFitEditText, picks tabs, list colours, textures and seek-bar values,
 * then fires the toolbar save item and reads the result intent. Each test calls open first, which
 * sets the shared activity field that every helper reads. Each helper that changes the screen then
 * runs the main looper for 100 ms, so work the activity posts has landed before the assertions.
 */
package com.lanvalor.navratriphotoframe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.lanvalor.navratriphotoframe.text.AutoFitEditText;
import com.lanvalor.navratriphotoframe.text.HorizontalListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    /**
     * Set by open and read by every helper, so calling a helper before open throws a
     * NullPointerException.
     */
    private Activity activity;

    private void open(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Text_Activity.class);
        if (extras != null) intent.putExtras(extras);
        // setup() takes the activity through create, start and resume until it is visible, and the
        // idle afterwards runs what it posted during that.
        activity = Robolectric.buildActivity(Text_Activity.class, intent).setup().get();
        idle();
    }

    private void idle() {
        // Runs every main-looper task due within the next 100 ms, delayed ones included.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The return type is inferred from the assignment, so a view of the wrong type fails with a
     * ClassCastException at the caller, not here.
     */
    private <T extends View> T v(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
        idle();
    }

    /**
     * Sends a down and then an up 50 ms later at a point 2 px inside the child's top-left corner,
     * so the touch lands in that child; position indexes the list's laid-out children, which
     * matches the adapter position only while the first child shown is item 0.
     */
    private void tap(int listId, int position) {
        HorizontalListView list = v(listId);
        View child = list.getChildAt(position);
        float x = child.getLeft() + 2, y = child.getTop() + 2;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Fires the save menu item directly, with no click on a view; a null return means the activity
     * set no result intent.
     */
    private Bundle save() {
        ((Toolbar) v(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        Intent data = shadowOf(activity).getResultIntent();
        return data == null ? null : data.getExtras();
    }

    private AutoFitEditText editor() {
        return v(R.id.auto_fit_edit_text);
    }

    @Test
    public void saveReturnsTrimmedTextWithChoicesAndKeepsPlacement() {
        // X, Y, wi and he are only passed through: the last four assertions expect them back
        // unchanged.
        Bundle in = new Bundle();
        in.putInt("X", 240);
        in.putInt("Y", 300);
        in.putInt("wi", 600);
        in.putInt("he", 500);
        open(in);
        // Surrounding spaces and the inner newline: save must return "Happy Navratri", trimmed and
        // with the newline turned into a space.
        editor().setText(" Happy\nNavratri \n");
        GridView fonts = v(R.id.font_gridview);
        // Clicks grid item 1, so fontName must equal fonts_array[1].
        fonts.performItemClick(fonts.getChildAt(1), 1, 1);
        click(R.id.lay_txtcolor);
        tap(R.id.color_listview1, 2);
        ((SeekBar) v(R.id.seekBar1)).setProgress(60);
        click(R.id.lay_txtshadow);
        tap(R.id.color_listview2, 6);
        ((SeekBar) v(R.id.seekBar2)).setProgress(9);
        click(R.id.ivalign);
        // A colour is picked first and a texture after it; the texture wins, so bgColor comes back
        // 0 and bgDrawable names texture item 3 as btxt3.
        tap(R.id.color_listview3, 1);
        tap(R.id.listview, 3);
        ((SeekBar) v(R.id.seekBar3)).setProgress(128);
        assertEquals(0.6f, editor().getAlpha(), 0.001f);
        assertEquals(Color.parseColor("#AAB7B8"), editor().getCurrentTextColor());
        // The texture bitmap is sized to the editor, so its width must equal the editor's.
        BitmapDrawable texture = (BitmapDrawable) ((ImageView) v(R.id.lay_back_txt)).getDrawable();
        assertEquals(editor().getWidth(), texture.getBitmap().getWidth());

        // Saving with text sets RESULT_OK and finishes the activity.
        Bundle out = save();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("Happy Navratri", out.getString("text"));
        assertEquals(activity.getResources().getStringArray(R.array.fonts_array)[1], out.getString("fontName"));
        assertEquals(Color.parseColor("#AAB7B8"), out.getInt("tColor"));
        assertEquals(60, out.getInt("tAlpha"));
        assertEquals(Color.parseColor("#9C640C"), out.getInt("shadowColor"));
        assertEquals(9, out.getInt("shadowProg"));
        assertEquals("btxt3", out.getString("bgDrawable"));
        assertEquals(0, out.getInt("bgColor"));
        assertEquals(128, out.getInt("bgAlpha"));
        assertEquals(240, out.getInt("X"));
        assertEquals(300, out.getInt("Y"));
        assertEquals(600, out.getInt("wi"));
        assertEquals(500, out.getInt("he"));
    }

    @Test
    public void blankTextReturnsNothing() {
        open(null);
        // Whitespace only counts as blank: save sets no result, the code stays at the default
        // RESULT_CANCELED and the activity stays open.
        editor().setText("  \n ");
        assertNull(save());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void textureThenColourKeepOnlyTheLastAndNoneClearsBoth() {
        open(null);
        editor().setText("Hi");
        click(R.id.ivalign);
        tap(R.id.listview, 0);
        // Colour after texture: the drawable stays but its bitmap becomes null, and bgDrawable
        // falls back to "0".
        tap(R.id.color_listview3, 4);
        ImageView back = v(R.id.lay_back_txt);
        assertNull(((BitmapDrawable) back.getDrawable()).getBitmap());
        Bundle out = save();
        assertEquals("0", out.getString("bgDrawable"));
        assertEquals(Color.parseColor("#873600"), out.getInt("bgColor"));

        // This second save runs on the activity the first save finished; under Robolectric
        // finish() only marks it finishing, so its views still respond. None hides the background
        // view and clears both texture and colour.
        click(R.id.txt_bg_none);
        assertEquals(View.GONE, back.getVisibility());
        out = save();
        assertEquals("0", out.getString("bgDrawable"));
        assertEquals(0, out.getInt("bgColor"));
    }

    @Test
    public void openingWithBundleRestoresIntoViews() {
        // Uses the same keys save writes: tAlpha 40 becomes view alpha 0.4, shadowProg 8 becomes
        // shadow radius 8, and bgAlpha 100 is applied as 100/255 to the background view.
        Bundle in = new Bundle();
        in.putString("text", "Hi");
        in.putString("fontName", RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.fonts_array)[0]);
        in.putInt("tColor", Color.RED);
        in.putInt("tAlpha", 40);
        in.putInt("shadowColor", Color.BLUE);
        in.putInt("shadowProg", 8);
        in.putString("bgDrawable", "btxt2");
        in.putInt("bgAlpha", 100);
        open(in);
        AutoFitEditText e = editor();
        assertEquals("Hi", e.getText().toString());
        // The hint is hidden once restored text is present.
        assertEquals(View.GONE, v(R.id.hint_txt).getVisibility());
        assertNotEquals(Typeface.DEFAULT, e.getTypeface());
        assertEquals(Color.RED, e.getCurrentTextColor());
        assertEquals(0.4f, e.getAlpha(), 0.001f);
        assertEquals(Color.BLUE, e.getShadowColor());
        assertEquals(8f, e.getShadowRadius(), 0f);
        ImageView back = v(R.id.lay_back_txt);
        assertEquals(View.VISIBLE, back.getVisibility());
        // The restored texture bitmap matches the editor's height, so it is built for the laid-out
        // editor.
        assertEquals(e.getHeight(), ((BitmapDrawable) back.getDrawable()).getBitmap().getHeight());
        assertEquals(100 / 255f, back.getAlpha(), 0.001f);
    }

    @Test
    public void tabIconsShowOnlyTheirOwnPanel() {
        open(null);
        // tabs[i] and panels[i] must stay paired by index; each click must show lay_below and
        // exactly panel i.
        int[] tabs = {R.id.lay_txtcolor, R.id.lay_txtshadow, R.id.ivalign, R.id.lay_txtfont};
        int[] panels = {R.id.color_rel, R.id.shadow_rel, R.id.bg_rel, R.id.font_grid_rel};
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            assertEquals(View.VISIBLE, v(R.id.lay_below).getVisibility());
            for (int j = 0; j < panels.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, v(panels[j]).getVisibility());
            }
        }
    }

    @Test
    public void closedKeyboardBringsBackThePanelOnceOnly() {
        open(null);
        View root = editor().getRootView();
        int w = root.getWidth(), h = root.getHeight();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Growing the root by 2000 px and firing a global-layout pass hides lay_below as
        // INVISIBLE, keeping its space; restoring the size shows it again.
        root.layout(0, 0, w, h + 2000);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.INVISIBLE, v(R.id.lay_below).getVisibility());
        root.layout(0, 0, w, h);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, v(R.id.lay_below).getVisibility());
        // A further pass with the size unchanged must leave the soft keyboard shown.
        imm.showSoftInput(editor(), 0);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void autoFitShrinksLongTextAndGrowsBack() {
        open(null);
        AutoFitEditText e = editor();
        float max = e.getTextSize();
        // 360 characters, 40 copies of "Navratri ", long enough to overflow at the starting size.
        e.setText(new String(new char[40]).replace("\0", "Navratri "));
        idle();
        assertTrue(e.getTextSize() < max);
        // The laid-out text must fit the content height: the view height minus compound top and
        // bottom padding.
        assertTrue(e.getLayout().getHeight() <= e.getHeight() - e.getCompoundPaddingTop() - e.getCompoundPaddingBottom());
        // No idle before the check, so the return to the starting size must happen within setText
        // itself.
        e.setText("Hi");
        assertEquals(max, e.getTextSize(), 0f);
    }
}
