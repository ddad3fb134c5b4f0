/*
 * Lists the images saved in the app's folder on external storage as a two-column grid and lets the
 * user share or preview each one. onCreate clears the static imagePaths list and fills it by
 * scanning the folder. Only then does it hand the list to CreationAdapter, which calls back
 * onShare or onPreview with a grid position that indexes the same list. A preview goes through an
 * interstitial when one has loaded, and the ad's close handler opens Preview_Images_Activity, so
 * both routes end in openPreview. Back and the home arrow both return to Photo_Select_Activity and
 * finish this screen.
 */
package com.lanvalor.navratriphotoframe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class My_Creation_Activity extends AppCompatActivity implements CreationAdapter.CreationActionListener {
    /**
     * Static, so it outlives the activity and is shared by every instance; onCreate clears it
     * before each scan so entries do not pile up across visits.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    CreationAdapter adapter;
    RecyclerView recyclerView;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Requests an interstitial only when none is loading or ready, so repeated calls do not start
     * overlapping requests.
     */
    private void loadAd() {
        if (!this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
            this.interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void openPreview() {
        try {
            startActivity(new Intent(this, Preview_Images_Activity.class));
            // Finishing removes this screen, so going back from the preview does not land here
            // again.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Collects the paths of .jpg/.png/.jpeg files larger than 1 KB in the folder
    private void scanImages(File file) {
        // listFiles gives null when the folder is missing or unreadable; that case, and an
        // exception thrown around the loop, reach the "Empty Folder" log, while a completed scan
        // returns before it.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            try {
                // Walks the listing from last to first, so imagePaths holds files in the reverse
                // of the order listFiles gave.
                for (int i = listFiles.length - 1; i >= 0; i--) {
                    try {
                        String path = listFiles[i].toString();
                        File imageFile = new File(path);
                        Log.d("" + imageFile.length(), "" + imageFile.length());
                        // A file of exactly 1024 bytes or fewer is only logged; larger files are
                        // kept when their path contains .jpg, .png or .jpeg.
                        if (imageFile.length() > 1024) {
                            try {
                                if (imageFile.toString().contains(".jpg") || imageFile.toString().contains(".png") || imageFile.toString().contains(".jpeg")) {
                                    imagePaths.add(path);
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Log.e("Invalid Image", "Delete Image");
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        System.out.println(path);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.out.println("Empty Folder");
    }

    private void showAdThenPreview() {
        // With no ad ready the preview opens at once; otherwise the ad shows and the onAdClosed
        // listener set in onCreate opens the preview, so it opens once either way.
        if (this.interstitialAd == null || !this.interstitialAd.isLoaded()) {
            openPreview();
        } else {
            this.interstitialAd.show();
        }
    }

    @Override
    public void onShare(int i) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, AppConstants.appName + " Create By : " + AppConstants.playStoreUrl + getPackageName());
            // getUriForFile turns the stored path into a content Uri for the given authority; it
            // throws when the file lies outside the provider's configured paths, and the catch
            // below absorbs that.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.lanvalor.navratriphotoframe.provider", new File(imagePaths.get(i))));
            startActivity(Intent.createChooser(intent, "Share Image using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreview(int i) {
        try {
            // The path is stored in the shared AppConstants.sharedUri before either route starts,
            // so it is already set whichever one opens the preview.
            AppConstants.sharedUri = Uri.parse(imagePaths.get(i));
            showAdThenPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the picker screen explicitly and finishes, instead of the default back behavior.
        startActivity(new Intent(this, Photo_Select_Activity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_frame);
        // Clearing, then scanning, then building the adapter means the grid's first layout already
        // shows this visit's files.
        imagePaths.clear();
        scanImages(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConstants.appName + "/"));
        this.recyclerView = findViewById(R.id.rv_mycreation);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.adapter = new CreationAdapter(this, this, imagePaths);
        this.recyclerView.setAdapter(this.adapter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setTypeface(Typeface.createFromAsset(getAssets(),AppConstants.fontFileName));
        setSupportActionBar(toolbar);
        // The built-in title is cleared so only the custom toolbar_title view, with its asset
        // font, shows the name.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25.0f);
        }
        this.adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        // The listener is set right after loadAd; the banner becomes visible only when an ad
        // loads, and a failure leaves it as the layout set it.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                My_Creation_Activity.this.adView.setVisibility(View.VISIBLE);
            }
        });
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the interstitial carries on to the preview the user asked for.
                My_Creation_Activity.this.openPreview();
            }
        });
        // Starts loading at creation so an ad may be ready by the time a preview is tapped.
        loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent intent;
        // The home arrow enabled above behaves like back: it reopens the picker screen and
        // finishes this one.
        if (menuItem.getItemId() == android.R.id.home) {
            try {
                startActivity(new Intent(this, Photo_Select_Activity.class));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (menuItem.getItemId() == R.id.share_app) {
            String shareText = AppConstants.shareMessage + AppConstants.playStoreUrl;
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(intent);
            // The share, more-apps and rate branches start their intent and then return the
            // superclass result rather than true.
            return super.onOptionsItemSelected(menuItem);
        } else if (menuItem.getItemId() == R.id.moreapp) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.moreAppsUrl));
            try {
                startActivity(intent);
                return super.onOptionsItemSelected(menuItem);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(menuItem);
            }
        } else if (menuItem.getItemId() != R.id.rate_us) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.playStoreUrl));
            try {
                startActivity(intent);
                return super.onOptionsItemSelected(menuItem);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }
}
