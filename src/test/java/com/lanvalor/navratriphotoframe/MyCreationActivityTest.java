/*
 * Drives the saved-creations screen under Robolectric against a folder of generated files on
 * external storage. setUp registers a media content provider whose delete removes the file named
 * in its first selection argument, writes four files into the "Navratri Photo Frame" folder,
 * builds the activity and keeps its grid. Each test lays the grid out through row and clicks a
 * row's view or a menu item. It then reads the intents recorded on the activity shadow, the
 * dialogs, the files on disk, and the static imagePaths list and AppConstants.sharedUri that the
 * activity fills.
 */
package com.lanvalor.navratriphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    /**
     * The 40-pixel navratri1.jpg written in setUp; tests find its row by its path rather than
     * assuming a position.
     */
    private File big;
    private My_Creation_Activity activity;
    private ShadowActivity shadow;
    private RecyclerView grid;

    /**
     * Writes a square PNG of random opaque pixels under the given name, whatever its extension, so
     * the ".jpg" and ".txt" files hold PNG bytes too. Seeding with size makes each size produce
     * the same pixels on every run. The noise keeps compression from shrinking the file much: 40
     * by 40 pixels carry 4800 bytes of colour, well over the 1 KB the size label counts in.
     */
    private static File write(File dir, String name, int size) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Random random = new Random(size);
        for (int x = 0; x < size; x++)
            for (int y = 0; y < size; y++)
                bitmap.setPixel(x, y, random.nextInt() | 0xff000000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's media store: deleting a file's row deletes the file. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return new File(args[0]).delete() ? 1 : 0;
        }

        /**
         * The remaining overrides do nothing: onCreate reports success, query, getType and insert
         * return null, and update changes no rows.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Registers MediaProvider under the "media" authority, the one MediaStore content URIs
        // use, so deletes aimed at the media store reach its delete.
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        Robolectric.buildContentProvider(MediaProvider.class).create(media);
        File dir = new File(Environment.getExternalStorageDirectory(), "Navratri Photo Frame");
        dir.mkdirs();
        // The four files cover the listing rules checked below: two images, a text file, and
        // tiny.jpg, which differs from navratri1.jpg only in being 2 by 2 pixels.
        big = write(dir, "navratri1.jpg", 40);
        write(dir, "navratri2.png", 30);
        write(dir, "notes.txt", 40);
        write(dir, "tiny.jpg", 2);
        activity = Robolectric.buildActivity(My_Creation_Activity.class).setup().get();
        shadow = shadowOf(activity);
        grid = activity.findViewById(R.id.rv_mycreation);
    }

    /**
     * Measuring with zero (UNSPECIFIED) specs and then laying out at a fixed 480 by 2000 makes the
     * RecyclerView bind its visible rows; without a layout pass, findViewHolderForAdapterPosition
     * returns null.
     */
    private RecyclerView.ViewHolder row(int position) {
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        return grid.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void gridListsSavedImagesWithSizeAndOpensPreview() {
        // Two rows from four files: notes.txt and tiny.jpg are both left out, so the listing
        // filters on more than the file extension.
        assertEquals(2, grid.getAdapter().getItemCount());
        int index = My_Creation_Activity.imagePaths.indexOf(big.getPath());
        assertTrue(index >= 0);
        RecyclerView.ViewHolder holder = row(index);
        // The size label is the byte length integer-divided by 1024 plus " KB"; for example, a
        // 5000-byte file shows "4 KB".
        assertEquals(big.length() / 1024 + " KB", ((TextView) holder.itemView.findViewById(R.id.img_size)).getText().toString());
        holder.itemView.findViewById(R.id.iv_creationimage).performClick();
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(Preview_Images_Activity.class.getName(), preview.getComponent().getClassName());
        // Besides starting the preview, the click records the image's path in the static
        // AppConstants.sharedUri.
        assertEquals(big.getPath(), AppConstants.sharedUri.getPath());
        // Building the preview from the recorded intent and finding a drawable in its first
        // content child shows the image actually loads.
        ViewGroup content = Robolectric.buildActivity(Preview_Images_Activity.class, preview).setup().get().findViewById(android.R.id.content);
        assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
    }

    @Test
    public void shareSendsContentUriOfTheFile() {
        int index = My_Creation_Activity.imagePaths.indexOf(big.getPath());
        row(index).itemView.findViewById(R.id.imgShare).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, so the
        // stream is read from the inner intent.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI under the app's own provider authority that ends in the
        // file name, rather than a raw file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.lanvalor.navratriphotoframe.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/navratri1.jpg"));
    }

    @Test
    public void deleteAsksFirstAndUpdatesTheGrid() {
        // Position 0 is whichever file the listing put first; the test reads the order back from
        // imagePaths rather than assuming it.
        row(0).itemView.findViewById(R.id.imgDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sure to Delete ?", shadowOf(dialog).getTitle().toString());
        // Cancelling must leave both rows. Idling the main looper lets any posted dialog or
        // adapter work run before the count is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        // Paths are captured before confirming, because the deletion shifts the remaining entries
        // down.
        String deleted = My_Creation_Activity.imagePaths.get(0), kept = My_Creation_Activity.imagePaths.get(1);
        row(0).itemView.findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, the surviving path moves to index 0 and the removed file no longer
        // exists on disk.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(kept, My_Creation_Activity.imagePaths.get(0));
        assertTrue(!new File(deleted).exists());
        // Laying the grid out again proves the RecyclerView itself now shows one child, not just
        // that the adapter count dropped.
        row(0);
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void menuUpAndBackLeadWhereTheCodeSays() {
        // Share-app and rate-us menu items start intents carrying the store URL. Up
        // (android.R.id.home) and the back key both start the home screen, and the test checks
        // that back also finishes the activity.
        shadow.clickMenuItem(R.id.share_app);
        assertEquals(AppConstants.shareMessage + AppConstants.playStoreUrl, shadow.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        shadow.clickMenuItem(R.id.rate_us);
        assertEquals(Uri.parse(AppConstants.playStoreUrl), shadow.getNextStartedActivity().getData());
        shadow.clickMenuItem(android.R.id.home);
        assertEquals(Photo_Select_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(Photo_Select_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
