/*
 * Shows the frame drawables as a two-column RecyclerView grid, adds a banner ad only when a
 * network is reported, and styles a toolbar with the shared font asset. What a tap on a frame does
 * is decided by FrameAdapter. Back and the toolbar home button both return to
 * Photo_Select_Activity, while the menu shares the app text or opens store pages.
 */
package com.lanvalor.navratriphotoframe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Select_Frame_Activity extends AppCompatActivity {

    private GridLayoutManager layoutManager;
    private AdView adView;

    /**
     * Seventeen entries, frame2 through frame18, so index 0 holds frame2; the order matches
     * AppConstants.frameResIds.
     */
    private List<FrameItem> buildFrameList() {
        List<FrameItem> list = new ArrayList<>();
        /*1*/ list.add(new FrameItem(R.drawable.frame2));
        /*2*/ list.add(new FrameItem(R.drawable.frame3));
        /*3*/ list.add(new FrameItem(R.drawable.frame4));
        /*4*/ list.add(new FrameItem(R.drawable.frame5));
        /*5*/ list.add(new FrameItem(R.drawable.frame6));
        /*6*/ list.add(new FrameItem(R.drawable.frame7));
        /*7*/ list.add(new FrameItem(R.drawable.frame8));
        /*8*/ list.add(new FrameItem(R.drawable.frame9));
        /*9*/ list.add(new FrameItem(R.drawable.frame10));
        /*10*/ list.add(new FrameItem(R.drawable.frame11));
        /*11*/ list.add(new FrameItem(R.drawable.frame12));
        /*12*/ list.add(new FrameItem(R.drawable.frame13));
        /*13*/ list.add(new FrameItem(R.drawable.frame14));
        /*14*/ list.add(new FrameItem(R.drawable.frame15));
        /*15*/ list.add(new FrameItem(R.drawable.frame16));
        /*16*/ list.add(new FrameItem(R.drawable.frame17));
        /*17*/ list.add(new FrameItem(R.drawable.frame18));
        return list;
    }

    /**
     * Called only after adView has been found in onCreate.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and is connected or connecting;
        // getActiveNetworkInfo() is read once for the null check and again for the state.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    @Override
    public void onBackPressed() {
        try {

            Intent intent = new Intent(getApplicationContext(), Photo_Select_Activity.class);
            // With CLEAR_TOP, an existing Photo_Select_Activity in the task is brought forward and
            // the activities above it are closed; finish() also ends this screen when a new
            // instance is started instead.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_mycreation layout must provide recycler_view, ad_view, toolbar and
        // toolbar_title.
        setContentView(R.layout.activity_mycreation);
        List<FrameItem> frameList = buildFrameList();


        layoutManager = new GridLayoutManager(Select_Frame_Activity.this, 2);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Fixed size lets RecyclerView skip re-measuring itself when adapter content changes; the
        // frame list built above never changes here.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new FrameAdapter(Select_Frame_Activity.this, frameList));


        //adview
        adView = findViewById(R.id.ad_view);


        // Without a network the banner is hidden instead of loaded, and the check is not repeated
        // later in this activity.
        if (!isNetworkAvailable()) {
            adView.setVisibility(View.GONE);

        } else {
            loadAd();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // AppConstants.fontFileName must name an existing asset; createFromAsset throws if it does
        // not.
        Typeface face= Typeface.createFromAsset(getAssets(), AppConstants.fontFileName);
        toolbarTitle.setTypeface(face);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // Clearing the title after setSupportActionBar leaves toolbar_title as the only title
        // view.
        ab.setTitle(null);
        ab.setDisplayHomeAsUpEnabled(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is given in pixels and is only set on Lollipop and later.
            ab.setElevation(25);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true directly; every other branch falls through to
        // super.onOptionsItemSelected.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;

        } else if (item.getItemId() == R.id.share_app) {
            // The store link is appended straight after shareMessage with no separator.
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
                // When no app can open the link, startActivity throws ActivityNotFoundException,
                // which shows a toast instead.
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
        return super.onOptionsItemSelected(item);

    }
}
