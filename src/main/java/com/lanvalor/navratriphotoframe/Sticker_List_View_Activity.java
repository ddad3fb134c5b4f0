/*
 * Shows sticker drawables in a GridView and returns the tapped one to the activity that started
 * it, through setResult with a "res" extra holding the drawable resource id. A banner ad is loaded
 * only when a network is reported, and an interstitial is created and preloaded in onCreate, then
 * shown if ready right after a sticker is picked. The toolbar uses the font named by
 * AppConstants.fontFileName, which onCreate also stores as the shared AppConstants.appTypeface.
 * The options menu shares the app text or opens store pages, as in Select_Frame_Activity.
 */
package com.lanvalor.navratriphotoframe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Sticker_List_View_Activity extends AppCompatActivity implements
        AdapterView.OnItemClickListener {
    private GridView gridView;
    /**
     * Drawable resource ids in display order; the grid position indexes this list directly.
     */
    private List<Integer> stickers;

    /**
     * Created in onCreate before loadInterstitial, which uses it without a null check.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;


    //interstitial
    private void loadInterstitial() {
        // Returns early when either isLoading() or isLoaded() reports true, so no new request is issued in those
        // states.
        if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Empty hook. It runs when the listener's onAdClosed() fires and when showInterstitial has nothing to
     * show.
     */
    private void onInterstitialClosed() {
    }

    /**
     * Calls show() only when the ad exists and isLoaded() is true; every other case goes to
     * onInterstitialClosed().
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            onInterstitialClosed();
        }
    }

    /**
     * Only called when isNetworkAvailable() is true, after adView has been found.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * True only when an active network exists and is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_selector);
        gridView = findViewById(R.id.gv);
        // The activity itself handles taps, in onItemClick below.
        gridView.setOnItemClickListener(this);

        stickers = new ArrayList<>();

        // 51 stickers: s1, s2, then s4 through s52; s3 is not listed, so position 2 maps to s4.
        stickers.add(R.drawable.s1);
        stickers.add(R.drawable.s2);
        stickers.add(R.drawable.s4);
        stickers.add(R.drawable.s5);
        stickers.add(R.drawable.s6);
        stickers.add(R.drawable.s7);
        stickers.add(R.drawable.s8);
        stickers.add(R.drawable.s9);
        stickers.add(R.drawable.s10);
        stickers.add(R.drawable.s11);
        stickers.add(R.drawable.s12);
        stickers.add(R.drawable.s13);
        stickers.add(R.drawable.s14);
        stickers.add(R.drawable.s15);
        stickers.add(R.drawable.s16);
        stickers.add(R.drawable.s17);
        stickers.add(R.drawable.s18);
        stickers.add(R.drawable.s19);
        stickers.add(R.drawable.s20);
        stickers.add(R.drawable.s21);
        stickers.add(R.drawable.s22);
        stickers.add(R.drawable.s23);
        stickers.add(R.drawable.s24);
        stickers.add(R.drawable.s25);
        stickers.add(R.drawable.s26);
        stickers.add(R.drawable.s27);
        stickers.add(R.drawable.s28);
        stickers.add(R.drawable.s29);
        stickers.add(R.drawable.s30);
        stickers.add(R.drawable.s31);
        stickers.add(R.drawable.s32);
        stickers.add(R.drawable.s33);
        stickers.add(R.drawable.s34);
        stickers.add(R.drawable.s35);
        stickers.add(R.drawable.s36);
        stickers.add(R.drawable.s37);
        stickers.add(R.drawable.s38);
        stickers.add(R.drawable.s39);
        stickers.add(R.drawable.s40);
        stickers.add(R.drawable.s41);
        stickers.add(R.drawable.s42);
        stickers.add(R.drawable.s43);
        stickers.add(R.drawable.s44);
        stickers.add(R.drawable.s45);
        stickers.add(R.drawable.s46);
        stickers.add(R.drawable.s47);
        stickers.add(R.drawable.s48);
        stickers.add(R.drawable.s49);
        stickers.add(R.drawable.s50);
        stickers.add(R.drawable.s51);
        stickers.add(R.drawable.s52);

        // A failure building or attaching the adapter is only logged, leaving an empty grid.
        try {
            StickerAdapter adapter = new StickerAdapter(Sticker_List_View_Activity.this,
                    stickers);
            gridView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adView = findViewById(R.id.ad_view);

// Banner Ad
        if (!isNetworkAvailable()) {
            // Without a network the banner is hidden and no request is made; the check is not
            // repeated later.
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            loadBannerAd();
        }
        // Sets the shared typeface on AppConstants; createFromAsset throws if the asset named by
        // fontFileName is missing.
        AppConstants.appTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), AppConstants.fontFileName);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        Typeface face = Typeface.createFromAsset(getAssets(), AppConstants.fontFileName);
        toolbarTitle.setTypeface(face);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar installed just above, so it is non-null here.
        ActionBar ab = getSupportActionBar();
        ab.setTitle(null);
        ab.setDisplayHomeAsUpEnabled(true);

        // Elevation is in pixels and is only applied on Lollipop and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ab.setElevation(25);
        }

        // Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        // The ad unit id must be set before loadInterstitial requests an ad at the end of
        // onCreate.
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // Closing the interstitial only calls the empty onInterstitialClosed hook; no new ad is
        // requested afterwards.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onInterstitialClosed();
            }
        });
        loadInterstitial();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // getItemAtPosition goes to StickerAdapter.getItem, which returns the drawable id for that
        // position; position 0 gives R.drawable.s1.
        int res = (Integer) parent.getItemAtPosition(position);
        // Resource ids are positive, so only a positive value is treated as a pick.
        if (res > 0) {
            // The launching intent is reused as result data, so "res" is added to whatever extras
            // it already carries; the caller reads it in onActivityResult.
            Intent data = getIntent();
            data.putExtra("res", res);
            setResult(RESULT_OK, data);
            // finish() does not return from this method, so showInterstitial still runs after it.
            finish();
            showInterstitial();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home calls onBackPressed, which ends the screen without setResult being called on this
        // path, so the caller gets RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;

        } else if (item.getItemId() == R.id.share_app) {
            // The store link is appended directly after shareMessage.
            String body = AppConstants.shareMessage + AppConstants.playStoreUrl;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(sharingIntent);

        } else if (item.getItemId() == R.id.moreapp) {
            Uri uri = Uri.parse(AppConstants.moreAppsUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                // ActivityNotFoundException, thrown when no app can open the link, is turned into
                // a toast.
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();

            }

        } else if (item.getItemId() == R.id.rate_us) {
            Uri uri = Uri.parse(AppConstants.playStoreUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Every branch except home falls through to the superclass result.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Static, so it keeps no hidden reference to the activity beyond the context passed in; it
     * shows one image per resource id.
     */
    private static class StickerAdapter extends BaseAdapter {

        private Context context;
        private List<Integer> stickers;

        public StickerAdapter(Context context, List<Integer> stickers) {
            this.context = context;
            this.stickers = stickers;
        }

        @Override
        public Integer getItem(int position) {
            // Returns the id boxed as an Integer, which onItemClick casts back from
            // getItemAtPosition.
            return stickers.get(position);
        }

        @Override
        public int getCount() {
            return stickers.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and its image is reset below on every bind, so it
            // never keeps the previous sticker.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sticker,
                        null);
            }

            ((ImageView) convertView.findViewById(R.id.iv_sticker))
                    .setImageResource(getItem(position));
            return convertView;
        }
    }
}
