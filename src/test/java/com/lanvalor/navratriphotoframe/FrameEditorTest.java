/*
 * Robolectric tests of the photo frame flow: choosing a frame, picking a sticker, building a text
 * sticker, saving and previewing, picking and cropping a gallery image, and panning, zooming and
 * turning the photo by touch. Before each test a 200 x 300 red PNG is written to external storage
 * and set as AppConstants.sharedUri, the photo the editor loads, so a photo width of 200 means the
 * original photo. Helpers write images, build the editor, read bitmaps and pixels, count drawn
 * pixels, and build multi-pointer touch events.
 */
package com.lanvalor.navratriphotoframe;

import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameEditorTest {
    /**
     * Robolectric's external storage root, where the test images and the saved result are written.
     */
    private final File ext = Environment.getExternalStorageDirectory();

    @Before
    public void photo() throws Exception {
        // Runs before each test, so every editor starts from this photo.
        AppConstants.sharedUri = Uri.fromFile(image("in.png", 200, 300));
    }

    private File image(String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Solid red, so any drawing of the image leaves non-blank pixels.
        b.eraseColor(Color.RED);
        File f = new File(ext, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Builds the activity through create, start, resume and visible; the intent may be null.
     */
    private static Edit_Photo_Activity editor(Intent i) {
        return Robolectric.buildActivity(Edit_Photo_Activity.class, i).setup().get();
    }

    private static Bitmap bitmap(ImageView v) {
        // Expects the image view to hold a BitmapDrawable.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    private static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    private static int ink(View v) {
        // Renders the view offscreen at its current size; the view must already be laid out,
        // because createBitmap rejects a zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int n = 0;
        // Counts every pixel whose value is not 0.
        for (int p : pixels(b)) n += p != 0 ? 1 : 0;
        return n;
    }

    private static EditText edit(View v) {
        // Searches the children before the view itself and returns the first EditText found depth
        // first.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText t = edit(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    @Test
    public void frameTapOpensEditorWithThatFrameOverPhoto() {
        Select_Frame_Activity a = Robolectric.buildActivity(Select_Frame_Activity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Tapping the fourth row must start the editor and record index 3.
        rv.getChildAt(3).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Edit_Photo_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, AppConstants.selectedIndex);
        Edit_Photo_Activity e = editor(next);
        Bitmap frame = bitmap((ImageView) e.findViewById(R.id.imgupimg11));
        // The frame view shows frameResIds[3] and not its neighbour, which shows the index reached
        // the editor.
        assertTrue(frame.sameAs(BitmapFactory.decodeResource(e.getResources(), AppConstants.frameResIds[3])));
        assertFalse(frame.sameAs(BitmapFactory.decodeResource(e.getResources(), AppConstants.frameResIds[2])));
        // The photo view still holds the 200-px-wide photo from setup.
        assertEquals(200, ((ImageView) e.findViewById(R.id.sanboview)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void pickedStickerComesBackAsResAndIsAdded() {
        Sticker_List_View_Activity s = Robolectric.buildActivity(Sticker_List_View_Activity.class).setup().get();
        ((GridView) s.findViewById(R.id.gv)).performItemClick(null, 2, 2);
        assertTrue(s.isFinishing());
        assertEquals(RESULT_OK, shadowOf(s).getResultCode());
        Intent data = shadowOf(s).getResultIntent();
        // Grid item 2 returns drawable s4 under the "res" extra and finishes the picker.
        assertEquals(R.drawable.s4, data.getIntExtra("res", 0));

        Edit_Photo_Activity e = editor(null);
        View layout = e.findViewById(R.id.sticker_layout);
        // The sticker layer draws nothing before a sticker is added.
        assertEquals(0, ink(layout));
        e.findViewById(R.id.bsticker).performClick();
        ShadowActivity.IntentForResult r = shadowOf(e).getNextStartedActivityForResult();
        // The sticker picker is started with request code 200.
        assertEquals(200, r.requestCode);
        assertEquals(Sticker_List_View_Activity.class.getName(), r.intent.getComponent().getClassName());
        shadowOf(e).receiveResult(r.intent, RESULT_OK, data);
        // After the result, more than half of a 64 x 64 area is drawn, which shows the sticker was
        // added.
        assertTrue(ink(layout) > 64 * 64 / 2);
    }

    @Test
    public void typedTextInChosenFontAndColourBecomesSticker() {
        Edit_Photo_Activity e = editor(null);
        e.findViewById(R.id.ivtext).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TextView sample = d.findViewById(R.id.text3);
        ((EditText) d.findViewById(R.id.edit3)).setText("Garba");
        // The sample mirrors the edit field as text is typed.
        assertEquals("Garba", sample.getText().toString());
        ((GridView) d.findViewById(R.id.text_grid3)).performItemClick(null, 2, 2);
        // Grid item 2 sets AppConstants.appTypeface, and the sample uses that same typeface.
        assertSame(AppConstants.appTypeface, sample.getTypeface());
        d.findViewById(R.id.color3).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idle();
        // Green is typed into the picker's hex field, found as the first EditText in the dialog.
        edit(picker.getWindow().getDecorView()).setText("#FF00FF00");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.GREEN, sample.getCurrentTextColor());
        d.findViewById(R.id.done3).performClick();
        // Done closes the text dialog.
        assertFalse(d.isShowing());
        // The saved bitmap has the sample's width and must contain green pixels.
        assertEquals(sample.getWidth(), Edit_Photo_Activity.savedBitmap.getWidth());
        assertTrue(Arrays.toString(pixels(Edit_Photo_Activity.savedBitmap)).contains("" + Color.GREEN));
        // The sticker layer now draws the new text sticker.
        assertTrue(ink(e.findViewById(R.id.sticker_layout)) > 0);
    }

    @Test
    public void doneSavesImageAndOpensPreview() {
        Edit_Photo_Activity e = editor(null);
        // Done writes the image, starts the preview and finishes the editor.
        e.findViewById(R.id.bDone).performClick();
        File saved = new File(AppConstants.savedPath);
        // The file goes into the "Navratri Photo Frame" folder of external storage.
        assertEquals(new File(ext, "Navratri Photo Frame"), saved.getParentFile());
        Bitmap b = BitmapFactory.decodeFile(saved.getPath());
        // The saved width equals the width of the slsave view.
        assertEquals(e.findViewById(R.id.slsave).getWidth(), b.getWidth());
        assertEquals(Save_PreViewActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        // Only one activity is started.
        assertNull(shadowOf(e).getNextStartedActivity());
        assertTrue(e.isFinishing());
        Save_PreViewActivity p = Robolectric.buildActivity(Save_PreViewActivity.class).setup().get();
        // The preview shows exactly the saved file.
        assertTrue(bitmap((ImageView) p.findViewById(R.id.iv_saved)).sameAs(b));
    }

    @Test
    public void galleryPickIsCroppedIntoNewPhoto() throws Exception {
        Edit_Photo_Activity e = editor(null);
        ImageView photo = e.findViewById(R.id.sanboview);
        ShadowActivity sa = shadowOf(e);
        e.findViewById(R.id.bgallery).performClick();
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        // The gallery button starts an ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns a 120 x 80 red image as the pick.
        sa.receiveResult(pick.intent, RESULT_OK, new Intent().setData(Uri.fromFile(image("p.png", 120, 80))));
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(3, crop.requestCode);
        // The picked image goes to CropImage with request code 3, as an image-path extra pointing
        // to a file 120 px wide.
        assertEquals(120, BitmapFactory.decodeFile(crop.intent.getStringExtra("image-path")).getWidth());

        // A crop result without an image path shows the toast and leaves the photo at 200 px.
        sa.receiveResult(crop.intent, RESULT_OK, new Intent());
        assertEquals("Opps Image not found", ShadowToast.getTextOfLatestToast());
        assertEquals(200, photo.getDrawable().getIntrinsicWidth());
        CropImage c = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        // Pressing button1 in CropImage saves the crop and returns its path.
        c.findViewById(android.R.id.button1).performClick();
        Intent cropped = shadowOf(c).getResultIntent();
        sa.receiveResult(crop.intent, shadowOf(c).getResultCode(), cropped);
        // The cropped path becomes the new shared photo.
        assertEquals(cropped.getStringExtra("image-path"), AppConstants.sharedUri.toString());
        // The photo now shows the cropped image, 96 px wide.
        assertEquals(96, photo.getDrawable().getIntrinsicWidth());
    }

    /**
     * Builds an event with one pointer for each x, y pair, with ids counting up from 0; for
     * example, ev(ACTION_MOVE, 100, 100, 100, 300) has two pointers.
     */
    private static MotionEvent ev(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void gesturesPanZoomAndTurnPhoto() {
        Edit_Photo_Activity e = editor(null);
        ImageView photo = e.findViewById(R.id.sanboview);
        View save = e.findViewById(R.id.slsave);
        // t0 is where the picture's origin lies before any touch, and v0 is what the unit x vector
        // maps to.
        float[] t0 = {0, 0}, v0 = {1, 0};
        photo.getImageMatrix().mapPoints(t0);
        photo.getImageMatrix().mapVectors(v0);
        // Touches are sent to the slsave view, and the photo's matrix is checked afterwards.
        save.dispatchTouchEvent(ev(ACTION_DOWN, 10, 10));
        save.dispatchTouchEvent(ev(ACTION_MOVE, 40, 50));
        save.dispatchTouchEvent(ev(ACTION_UP, 40, 50));
        float[] t = {0, 0};
        photo.getImageMatrix().mapPoints(t);
        // Dragging from 10,10 to 40,50 moves the origin by 30 and 40.
        assertEquals(t0[0] + 30, t[0], 0.01);
        assertEquals(t0[1] + 40, t[1], 0.01);

        save.dispatchTouchEvent(ev(ACTION_DOWN, 100, 100));
        // Pointer index 1 goes down at 200,100: 100 px from the first pointer, along a horizontal
        // line.
        save.dispatchTouchEvent(ev(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // The second finger moves to 100,300: now 200 px away and straight below the first, so the
        // expected result is a scale of 2 and a 90 degree turn.
        save.dispatchTouchEvent(ev(ACTION_MOVE, 100, 100, 100, 300));
        float[] v = {1, 0};
        photo.getImageMatrix().mapVectors(v);
        // After scaling by 2 and turning 90 degrees, the x part moves into y at twice its earlier
        // size.
        assertEquals(0, v[0], 0.01);
        assertEquals(2 * v0[0], v[1], 0.01);
    }
}
