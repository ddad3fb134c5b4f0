/*
 * Exercises the home screen: its buttons and menu, the pick-crop-route flow driven through
 * onActivityResult, the exit dialog on back, the permission dialog, and native ad display. Each
 * test clicks a view or calls a callback directly, then reads what the activity started from its
 * shadow, in the order it was started. Several checks rest on static state the activity writes,
 * such as AppConstants.pickedResId, AppConstants.sharedUri and BitmapHolder.photo. Tests therefore
 * set or clear that state before the step that reads it.
 */
package com.lanvalor.navratriphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lanvalor.navratriphotoframe.utils.BitmapHolder;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectActivityTest {
    private Photo_Select_Activity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Photo_Select_Activity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Clicks the view with that id and returns the next intent the activity started, or null if it
     * started none.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void homeButtonsAndMenuStartWhatTheyShould() {
        // The two pick buttons differ in the value they leave in AppConstants.pickedResId, 1 for
        // selectphoto and 2 for profile; that value later decides where a cropped image goes.
        assertEquals(Intent.ACTION_PICK, click(R.id.selectphoto).getAction());
        assertEquals(1, AppConstants.pickedResId);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, click(R.id.profile).getData());
        assertEquals(2, AppConstants.pickedResId);
        assertEquals(My_Creation_Activity.class.getName(), click(R.id.mycreation).getComponent().getClassName());
        assertEquals(Uri.parse(AppConstants.playStoreUrl), click(R.id.rateapp).getData());
        // Share sends plain text made of the share message followed directly by the store URL.
        Intent share = click(R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppConstants.shareMessage + AppConstants.playStoreUrl, share.getStringExtra(Intent.EXTRA_TEXT));
        shadow.clickMenuItem(R.id.moreapp);
        assertEquals(Uri.parse(AppConstants.moreAppsUrl), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void pickGoesToUCropAndCropRoutesByPickedResId() throws Exception {
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(picture);
        // Request code 1 with a picked image URI must start UCropActivity for a result, passing
        // the same URI as the crop input.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(uri, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // The crop result is given as request code 69 with EXTRA_OUTPUT_URI set; here the output
        // is the picked file itself.
        Intent cropped = new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, uri);
        AppConstants.pickedResId = 1;
        activity.onActivityResult(69, Activity.RESULT_OK, cropped);
        // With pickedResId 1, the crop leads to the frame chooser with the URI as data, and the
        // same URI is stored in AppConstants.sharedUri. A second start, an ACTION_PICK, follows,
        // so the intents are read in that order.
        Intent frames = shadow.getNextStartedActivity();
        assertEquals(Select_Frame_Activity.class.getName(), frames.getComponent().getClassName());
        assertEquals(uri, frames.getData());
        assertEquals(uri, AppConstants.sharedUri);
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());

        AppConstants.pickedResId = 2;
        // Clearing BitmapHolder.photo first makes the final assertion prove that this crop result
        // put a bitmap into it.
        BitmapHolder.photo = null;
        activity.onActivityResult(69, Activity.RESULT_OK, cropped);
        // With pickedResId 2, the crop goes to the profile editor instead, again followed by an
        // ACTION_PICK start.
        assertEquals(Profile_Photo_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
        assertNotNull(BitmapHolder.photo);
    }

    @Test
    public void backShowsRateDialogWhoseButtonsDoWhatTheySay() {
        // Back opens a dialog instead of leaving; its positive button opens the store page and
        // keeps the activity open.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse(AppConstants.playStoreUrl), shadow.getNextStartedActivity().getData());
        assertTrue(!activity.isFinishing());
        // A second back press raises a new dialog; its neutral button broadcasts "ACTION_CLOSE"
        // and finishes the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ACTION_CLOSE", shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionBringsDialogBackWithSettings() {
        // The permission dialog is already showing after setup, with its settings button hidden.
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, first.findViewById(R.id.settings).getVisibility());
        first.findViewById(R.id.ok).performClick();
        // OK requests the permissions under request code 100.
        assertEquals(100, shadow.getLastRequestedPermission().requestCode);
        // Answering -1 (PERMISSION_DENIED) for both requested permissions must show a fresh
        // dialog. Its settings button is now usable and opens the app's details page in system
        // settings.
        activity.onRequestPermissionsResult(100, shadow.getLastRequestedPermission().requestedPermissions, new int[]{-1, -1});
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != first && again.isShowing());
        again.findViewById(R.id.settings).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void servedNativeAdFillsTheAdLayout() {
        // The ad has a headline, call to action, price and icon but no body text, which is why
        // ad_body is expected to be INVISIBLE.
        UnifiedNativeAd ad = new UnifiedNativeAd();
        ad.headline = "Diwali lights";
        ad.callToAction = "Install";
        ad.price = "Free";
        ad.icon = new UnifiedNativeAd.Image(new ColorDrawable(0xff00ff00));
        // Serving an ad must inflate one view into fl_adplaceholder, show llnative and hide
        // previewimage.
        AdLoader.serve(ad);
        FrameLayout holder = activity.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, holder.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llnative).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.previewimage).getVisibility());
        assertEquals("Diwali lights", ((TextView) holder.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.INVISIBLE, holder.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.VISIBLE, holder.findViewById(R.id.ad_app_icon).getVisibility());

        // Serving again without an icon replaces the earlier ad view rather than adding a second
        // one, and hides the icon with GONE.
        ad.icon = null;
        AdLoader.serve(ad);
        assertEquals(1, holder.getChildCount());
        assertNotNull(holder.findViewById(R.id.ad_headline));
        assertEquals(View.GONE, holder.findViewById(R.id.ad_app_icon).getVisibility());
    }
}
