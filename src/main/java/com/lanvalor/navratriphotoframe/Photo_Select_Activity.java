/*
 * Runs the app's start screen, where the user picks a gallery image, crops it with UCrop and opens
 * the frame editor or the profile-photo editor. The choice is carried in the static
 * AppConstants.pickedResId, which onclick sets before the picker starts and onActivityResult reads
 * after the crop returns; the cropped Uri travels through AppConstants.sharedUri. Request code 1
 * is the gallery pick, UCrop.REQUEST_CROP the crop, and 5 the editor launch. Whenever an editor is
 * launched an interstitial is offered, and closing it reopens the gallery and loads the next ad. A
 * native ad replaces the preview image once it loads, storage permissions are asked through a
 * custom dialog, and back shows a rate dialog instead of leaving.
 */
package com.lanvalor.navratriphotoframe;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvalor.navratriphotoframe.utils.BitmapHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

public class Photo_Select_Activity extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    LinearLayout nativeAdContainer;
    /**
     * Holds the native ad now on screen so it can be destroyed when a newer one replaces it or in
     * onDestroy.
     */
    private UnifiedNativeAd nativeAd;
    ImageView previewImage;
    /**
     * Set once a permission request leaves either permission missing; nothing clears it, so every
     * later dialog keeps the settings button.
     */
    private boolean showSettingsButton = false;

    private void loadAd() {
        // Skips the request while an ad is loading or already loaded, so the call can be repeated
        // without overlap.
        if (!this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
            this.interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void openGallery() {
        try {
            // Request code 1 sends the picked image to the crop step in onActivityResult.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AlertDialog buildRateDialog(String title, String message) {
        // Only the positive button records the rating in AppPrefs and leaves this activity
        // running; feedback and ask-later both broadcast ACTION_CLOSE and finish it, so these two
        // are the ways back leads out of this screen.
        return new AlertDialog.Builder(this).setPositiveButton(getString(R.string.dialog_app_rate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Photo_Select_Activity.openPlayStore(Photo_Select_Activity.this);
                AppPrefs.getInstance(Photo_Select_Activity.this.getApplicationContext()).setAppRated(true);
            }
        }).setNegativeButton(getString(R.string.dialog_your_feedback), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Photo_Select_Activity.this.sendBroadcast(new Intent("ACTION_CLOSE"));
                Photo_Select_Activity.this.finish();
            }
        }).setNeutralButton(getString(R.string.dialog_ask_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Photo_Select_Activity.this.sendBroadcast(new Intent("ACTION_CLOSE"));
                Photo_Select_Activity.this.finish();
            }
        }).setMessage(message).setTitle(title).create();
    }

    /**
     * Static and taking a Context so any screen can call it; the toast covers a device with no app
     * for the store link.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.playStoreUrl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every asset view is bound before it is filled, and setNativeAd comes last so the ad is
     * attached to a fully populated view. Missing optional assets are hidden: INVISIBLE keeps
     * their space, while the icon uses GONE and collapses.
     */
    private void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(ad.getHeadline());
        if (ad.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(ad.getCallToAction());
        }
        if (ad.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(ad.getPrice());
        }
        if (ad.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(ad.getStore());
        }
        if (ad.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (ad.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(ad.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(ad);
    }

    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_id_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                if (Photo_Select_Activity.this.nativeAd != null) {
                    // The old ad is destroyed before the field is overwritten, since after that
                    // nothing refers to it.
                    Photo_Select_Activity.this.nativeAd.destroy();
                }
                Photo_Select_Activity.this.nativeAd = ad;
                FrameLayout frameLayout = Photo_Select_Activity.this.findViewById(R.id.fl_adplaceholder);
                // Inflated with no parent so it can be added to the placeholder; removeAllViews
                // first keeps only the newest ad there.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) Photo_Select_Activity.this.getLayoutInflater().inflate(R.layout.ad_unified, null);
                Photo_Select_Activity.this.populateNativeAd(ad, unifiedNativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
                // The native ad takes the place of the preview image; if loading fails, the
                // preview image stays.
                Photo_Select_Activity.this.nativeAdContainer.setVisibility(View.VISIBLE);
                Photo_Select_Activity.this.previewImage.setVisibility(View.GONE);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
        // loadNativeAd runs only from onCreate, so each creation of the activity makes one native
        // ad request.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    private void showAdThenGallery() {
        // With no ad ready the gallery opens directly; otherwise the ad shows and its onAdClosed
        // opens the gallery, so the gallery opens once either way.
        if (this.interstitialAd == null || !this.interstitialAd.isLoaded()) {
            openGallery();
        } else {
            this.interstitialAd.show();
        }
    }

    private void showRateDialog() {
        // Both title and message come from string resources; the dialog is built fresh on each
        // back press.
        buildRateDialog(getString(R.string.app_name), getString(R.string.rate_app_message)).show();
    }

    public void showPermissionDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(R.layout.permissionsdialog);
        dialog.setTitle(getResources().getString(R.string.permission));
        // Not cancelable, so back and outside taps are ignored; the user leaves only through OK or
        // the settings button.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 100 is the one onRequestPermissionsResult accepts; the dialog is dismissed
                // right after the system prompt is requested.
                Photo_Select_Activity.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                dialog.dismiss();
            }
        });
        // The settings button appears only after a request came back short and opens this app's
        // details page in system settings, where permissions can be granted by hand.
        if (this.showSettingsButton) {
            Button button = dialog.findViewById(R.id.settings);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Photo_Select_Activity.this.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", Photo_Select_Activity.this.getPackageName(), null)));
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every crop writes to the same cache file, replacing the previous one.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // UCrop.of(...).start(this) opens the crop screen with the picked image's Uri as
            // source; its result comes back here under UCrop.REQUEST_CROP.
            UCrop.of(intent.getData(), Uri.fromFile(new File(getCacheDir(), "destination.jpg"))).start(this);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // Result of the crop screen
            UCrop.getOutput(intent);
            // pickedResId was written by onclick before the picker opened: 1 leads to the frame
            // editor, 2 to the profile editor, and any other value starts nothing.
            if (AppConstants.pickedResId == 1) {
                AppConstants.sharedUri = UCrop.getOutput(intent);
                Intent frameIntent = new Intent(this, Select_Frame_Activity.class);
                frameIntent.setData(AppConstants.sharedUri);
                // showAdThenGallery first either shows the interstitial, whose close reopens the
                // gallery, or opens the gallery at once; the editor, started last, opens above it.
                showAdThenGallery();
                startActivityForResult(frameIntent, 5);
            } else if (AppConstants.pickedResId == 2) {
                try {
                    AppConstants.sharedUri = UCrop.getOutput(intent);
                    // The cropped image is decoded into the static BitmapHolder.photo before the
                    // editor starts; if decoding throws IOException, neither the ad, the gallery
                    // nor the profile editor opens.
                    BitmapHolder.photo = MediaStore.Images.Media.getBitmap(getContentResolver(), AppConstants.sharedUri);
                    Intent profileIntent = new Intent(this, Profile_Photo_Activity.class);
                    profileIntent.setData(AppConstants.sharedUri);
                    // Same ordering as the frame branch: ad or gallery first, then the profile
                    // editor above it.
                    showAdThenGallery();
                    startActivityForResult(profileIntent, 5);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Crop failed
            UCrop.getError(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the rate dialog's buttons decide whether the activity
        // finishes.
        showRateDialog();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pickphotoactivity);
        // The dialog is shown on API 23 and up when either storage permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // Shown before anything else loads; the dialog's OK button makes the actual permission
            // request.
            showPermissionDialog();
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            new File(getFilesDir(), "temp_photo.jpg");
        }
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad opens the gallery for another pick; pickedResId is unchanged, so
                // that pick is cropped and sent to the same editor type. A new ad is then
                // requested for the next time.
                Photo_Select_Activity.this.openGallery();
                Photo_Select_Activity.this.loadAd();
            }
        });
        // Loading starts at creation so an ad may be ready by the first editor launch.
        loadAd();
        // Both views are looked up before loadNativeAd, whose callback uses them once an ad
        // arrives.
        this.previewImage = findViewById(R.id.previewimage);
        this.nativeAdContainer = findViewById(R.id.llnative);
        loadNativeAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (this.nativeAd != null) {
            // Releases the held native ad before the activity is torn down.
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent intent;
        int itemId = menuItem.getItemId();
        // Each handled item falls through to the final super call, so the method returns the
        // superclass result rather than true.
        if (itemId == R.id.shareapp) {
            String shareText = AppConstants.shareMessage + AppConstants.playStoreUrl;
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(intent);
        } else if (itemId == R.id.moreapp) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.moreAppsUrl));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (itemId != R.id.rateus) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.playStoreUrl));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the code 100 request made from the permission dialog is handled here.
        if (requestCode != 100) {
            return;
        }
        // grantResults[0] belongs to READ_EXTERNAL_STORAGE, the first entry in the request. An
        // interrupted request brings no results and is taken as refused.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // A refused READ returns only below API 23 or when both permissions now read as
            // granted; otherwise it falls through to the settings dialog.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return;
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        } else {
            // Even with READ granted, WRITE is checked again. Example: READ granted and WRITE
            // refused pass grantResults[0], fail this check, and bring the dialog back with the
            // settings button.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Reached whenever either permission is still missing on API 23 and up.
        this.showSettingsButton = true;
        showPermissionDialog();
    }

    public void onclick(View view) {
        Intent intent;
        // Dispatches on the clicked view's id; each case returns on its own, and any exception is
        // printed rather than thrown.
        switch (view.getId()) {
            case R.id.mycreation:
                try {
                    // Opens the saved-images screen on top of this one without finishing it.
                    startActivity(new Intent(this, My_Creation_Activity.class));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.profile:
                try {
                    // pickedResId is written before the picker starts so that onActivityResult,
                    // after the crop, knows to open the profile editor.
                    AppConstants.pickedResId = 2;
                    // Opens the picker directly, without the interstitial.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    return;
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
            case R.id.rateapp:
                try {
                    try {
                        // The inner catch turns a missing store app into a toast; the outer catch
                        // prints any other exception.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.playStoreUrl)));
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.selectphoto:
                try {
                    // Same picker as the profile case but with pickedResId 1, which leads to the
                    // frame editor after the crop.
                    AppConstants.pickedResId = 1;
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.share:
                try {
                    // Shares plain text made of the share message and store link, with no chooser.
                    String shareText = AppConstants.shareMessage + AppConstants.playStoreUrl;
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Any other id is ignored.
                return;
        }
    }
}
