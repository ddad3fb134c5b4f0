/*
 * Drives the profile photo editor, which places a frame, image stickers and text stickers over a
 * photo and saves the result. setUp reports OpenGL ES 2.0 support and fills BitmapHolder.photo
 * with a 400 by 400 red bitmap, then builds the activity and keeps the sticker container. Tests
 * choose tools through row and feed touch sequences through touch and doubleTap. They answer each
 * text-editor launch with a result intent built by result. The last tests call FilterFactory and
 * FilterAdapter directly, without the activity.
 */
package com.lanvalor.navratriphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.navratriphotoframe.filter.FilterAdapter;
import com.lanvalor.navratriphotoframe.filter.FilterFactory;
import com.lanvalor.navratriphotoframe.filter.FilterItem;
import com.lanvalor.navratriphotoframe.sticker.ImageStickerView;
import com.lanvalor.navratriphotoframe.sticker.TextInfo;
import com.lanvalor.navratriphotoframe.sticker.TextStickerView;
import com.lanvalor.navratriphotoframe.utils.BitmapHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoActivityTest {
    private Profile_Photo_Activity activity;
    private ViewGroup stickers;

    @Before
    public void setUp() {
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 reports OpenGL
        // ES 2.0 to the ActivityManager.
        gl.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // Solid red makes the photo recognisable later: pixel (20, 20) of the saved JPEG is
        // checked for strong red and weak green.
        BitmapHolder.photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        BitmapHolder.photo.eraseColor(Color.RED);
        activity = Robolectric.buildActivity(Profile_Photo_Activity.class).setup().get();
        stickers = activity.findViewById(R.id.txt_stkr_rel);
    }

    /**
     * Measures with EXACTLY specs and lays out at the origin, so the view ends up exactly w by h
     * regardless of its layout params.
     */
    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /**
     * Clicks a toolbar icon to fill the shared rvselect bar, lays the bar out wide enough for
     * several items, and returns the myimgSticker view of the child at the given position. Child
     * index equals adapter position only because nothing has scrolled.
     */
    private View row(int tool, int position) {
        activity.findViewById(tool).performClick();
        RecyclerView bar = activity.findViewById(R.id.rvselect);
        layout(bar, 2000, 200);
        return bar.getChildAt(position).findViewById(R.id.myimgSticker);
    }

    /**
     * Sends one event at x and a fixed y of 10, with down time equal to event time; callers pass
     * increasing times so the events form an ordered sequence.
     */
    private static void touch(View v, int action, long time, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 10, 0));
    }

    @Test
    public void backgroundTapSetsFrameOverPhoto() {
        // Background position 2 must set profile_2 as the frame, compared pixel for pixel with the
        // decoded resource.
        row(R.id.icbackground, 2).performClick();
        ImageView frame = activity.findViewById(R.id.ivframe);
        Bitmap shown = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.profile_2)));
    }

    @Test
    public void stickerTapAddsMovableStickerInCentre() {
        row(R.id.icsticker, 0).performClick();
        View photo = activity.findViewById(R.id.rlphoto);
        ImageStickerView s = (ImageStickerView) stickers.getChildAt(0);
        int size = s.getLayoutParams().width;
        // A new image sticker is a square 140 dp wide, with its centre within one pixel of the
        // photo area's centre.
        assertEquals(BitmapHolder.dpToPx(activity, 140), size);
        assertTrue(photo.getWidth() > size);
        assertEquals(photo.getWidth() / 2f, s.getX() + size / 2f, 1);
        assertEquals(photo.getHeight() / 2f, s.getY() + size / 2f, 1);
        float x = s.getX();
        // Dragging from x 10 to x 40 moves the sticker by the 30-pixel difference, so its X goes
        // from x to x + 30.
        touch(s, MotionEvent.ACTION_DOWN, 0, 10);
        touch(s, MotionEvent.ACTION_MOVE, 5, 40);
        touch(s, MotionEvent.ACTION_UP, 10, 40);
        assertEquals(x + 30, s.getX(), 0.01);
    }

    /**
     * Builds the extras a text editor result carries: position (10, 20), size 300 by 100, the
     * text, font, colours, alpha values and shadow level.
     */
    private static Intent result(String text) {
        return new Intent().putExtra("X", 10).putExtra("Y", 20).putExtra("wi", 300).putExtra("he", 100)
                .putExtra("text", text).putExtra("fontName", "font3.ttf").putExtra("tColor", Color.RED)
                .putExtra("tAlpha", 100).putExtra("shadowColor", Color.BLACK).putExtra("shadowProg", 3)
                .putExtra("bgColor", Color.BLUE).putExtra("bgDrawable", "0").putExtra("bgAlpha", 128);
    }

    @Test
    public void textResultAddsTextStickerAndEditReplacesTheTappedOne() {
        activity.findViewById(R.id.ictext).performClick();
        ShadowActivity sa = shadowOf(activity);
        Intent open = sa.getNextStartedActivityForResult().intent;
        assertEquals(Text_Activity.class.getName(), open.getComponent().getClassName());
        // Receiving the result must add a TextStickerView that keeps each extra in its TextInfo,
        // placed at X 10 and 300 wide.
        sa.receiveResult(open, Activity.RESULT_OK, result("Jai Mata Di"));
        TextStickerView t = (TextStickerView) stickers.getChildAt(0);
        TextInfo info = t.getTextInfo();
        assertEquals(Arrays.asList("Jai Mata Di", "font3.ttf", Color.RED, 3, Color.BLUE, 128, 10f, 300),
                Arrays.asList(info.getText(), info.getFontName(), info.getTextColor(), info.getShadowProg(), info.getBgColor(), info.getBgAlpha(), t.getX(), t.getLayoutParams().width));
        layout(stickers, 500, 500);
        Bitmap drawn = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        t.draw(new Canvas(drawn));
        // Pixel (1, 1) holds only the background, blue at alpha 128. Scanning the middle row, y
        // 50, for any strongly red pixel shows the red text was drawn.
        assertEquals(Color.argb(128, 0, 0, 255), drawn.getPixel(1, 1));
        boolean red = false;
        for (int x = 0; x < 300; x++) {
            red |= Color.red(drawn.getPixel(x, 50)) > 200;
        }
        assertTrue(red);

        // Adding an image sticker between the text stickers fixes the child indexes used below: t
        // at 0, the image at 1, the next text at 2.
        row(R.id.icsticker, 0).performClick();
        // Double-tapping the text sticker reopens the editor for a result, passing the sticker's
        // current text and background alpha as extras. Cancelling leaves the sticker unchanged.
        doubleTap(t, 0);
        Intent edit = sa.getNextStartedActivityForResult().intent;
        assertEquals("Jai Mata Di", edit.getStringExtra("text"));
        assertEquals(128, edit.getIntExtra("bgAlpha", 0));
        sa.receiveResult(edit, Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.ictext).performClick();
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result("Garba"));
        // A new OK result from the text tool appends a third sticker.
        assertEquals(3, stickers.getChildCount());
        // The second double-tap starts at time 1000 so its taps do not pair with the earlier ones.
        // Its OK result replaces t's text in place, keeping three children and leaving "Garba" at
        // index 2.
        doubleTap(t, 1000);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result("Dandiya"));
        assertEquals(3, stickers.getChildCount());
        assertEquals("Dandiya", t.getTextInfo().getText());
        assertEquals("Garba", ((TextStickerView) stickers.getChildAt(2)).getTextInfo().getText());
    }

    /**
     * Two down/up pairs at the same point, 100 ms apart, fit inside Android's default double-tap
     * timeout of 300 ms.
     */
    private static void doubleTap(View v, long time) {
        touch(v, MotionEvent.ACTION_DOWN, time, 10);
        touch(v, MotionEvent.ACTION_UP, time + 10, 10);
        touch(v, MotionEvent.ACTION_DOWN, time + 100, 10);
        touch(v, MotionEvent.ACTION_UP, time + 110, 10);
    }

    @Test
    public void frameFitsFillingChildrenToItsComputedHeight() {
        // The frame layout is inflated on its own and measured exactly 500 wide with at most 2000
        // tall. It must settle at 500 high, as tall as it is wide, and stretch rlphoto to that
        // height.
        View frame = LayoutInflater.from(activity).inflate(R.layout.activity_edit, null).findViewById(R.id.main_frm);
        frame.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        frame.layout(0, 0, 500, frame.getMeasuredHeight());
        assertEquals(500, frame.getHeight());
        assertEquals(500, frame.findViewById(R.id.rlphoto).getHeight());
    }

    @Test
    public void saveWritesScaledJpegAndOpensSaveActivity() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Laying main_frm out at 500 by 750 fixes the source size for saving. The JPEG comes out
        // scaled so its height is 1000: 500 × 1000 / 750 = 666.7, rounded to 667 wide.
        activity.findViewById(R.id.main_frm).layout(0, 0, 500, 750);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Save_Activity.class.getName(), open.getComponent().getClassName());
        // The file must be written into the "Navratri Photo Frame" folder on external storage, the
        // same folder the creations screen lists.
        String path = open.getStringExtra("ImagePath");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Navratri Photo Frame"), new File(path).getParentFile());
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(path, o);
        assertEquals(Arrays.asList("image/jpeg", 667, 1000), Arrays.asList(o.outMimeType, saved.getWidth(), saved.getHeight()));
        assertTrue(Color.red(saved.getPixel(20, 20)) > 200 && Color.green(saved.getPixel(20, 20)) < 60);
        // Save_Activity, opened with the same intent, must show exactly the decoded saved bitmap.
        ImageView shown = Robolectric.buildActivity(Save_Activity.class, open).setup().get().findViewById(R.id.saved_image);
        assertTrue(saved.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    @Test
    public void eachFilterPositionHasItsOwnFilter() {
        // Positions 0 to 20 must each yield a different filter class, with position 0 giving the
        // plain GPUImageFilter.
        Set<Class<?>> kinds = new HashSet<>();
        for (int i = 0; i < 21; i++) {
            kinds.add(FilterFactory.createFilter(activity, i).getClass());
        }
        assertEquals(21, kinds.size());
        assertEquals(GPUImageFilter.class, FilterFactory.createFilter(activity, 0).getClass());
    }

    /**
     * A Context that also implements FilterAdapter.FilterListener and records the last applied
     * position; applied stays -1 until a tap.
     */
    static class Listener extends ContextWrapper implements FilterAdapter.FilterListener {
        int applied = -1;

        Listener(Context base) {
            super(base);
        }

        @Override
        public void applyFilter(int position) {
            applied = position;
        }
    }

    @Test
    public void filterRowTapAppliesItsPosition() {
        // l serves as both the RecyclerView's context and the adapter's first argument; tapping
        // the third row, "Valencia", must call applyFilter(2).
        Listener l = new Listener(activity);
        RecyclerView bar = new RecyclerView(l);
        bar.setLayoutManager(new LinearLayoutManager(l, LinearLayoutManager.HORIZONTAL, false));
        bar.setAdapter(new FilterAdapter(l, Arrays.asList(new FilterItem(R.drawable.filter_thumb_1, "Original"),
                new FilterItem(R.drawable.filter_thumb_2, "Tropic"), new FilterItem(R.drawable.filter_thumb_3, "Valencia"))));
        layout(bar, 1000, 200);
        bar.getChildAt(2).performClick();
        assertEquals(2, l.applied);
    }
}
