/*
 * Runs the editing screen for a photo-frame picture. The photo held in BitmapHolder.photo is shown
 * under a chosen frame overlay, can be recoloured with GPUImage filters, and can carry image and
 * text stickers placed in stickerContainer. The frame, filter and sticker buttons each put a fresh
 * adapter into the single horizontal recyclerView, while the text button starts Text_Activity for
 * a result under request code 9082. touchedView and editingText are shared by the sticker touch
 * callbacks, editLastText and onActivityResult, so a returned text result either replaces the
 * touched sticker or adds a new one. Saving hides sticker borders, captures mainFrame, rescales
 * it, writes a JPEG, opens Save_Activity and then tries to show an interstitial ad.
 */
package com.lanvalor.navratriphotoframe;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.navratriphotoframe.filter.FilterAdapter;
import com.lanvalor.navratriphotoframe.filter.FilterFactory;
import com.lanvalor.navratriphotoframe.filter.FilterItem;
import com.lanvalor.navratriphotoframe.touch.ImageTouchListener;
import com.lanvalor.navratriphotoframe.sticker.ComponentInfo;
import com.lanvalor.navratriphotoframe.sticker.ImageStickerView;
import com.lanvalor.navratriphotoframe.sticker.TextInfo;
import com.lanvalor.navratriphotoframe.sticker.TextStickerView;
import com.lanvalor.navratriphotoframe.utils.AdUtils;
import com.lanvalor.navratriphotoframe.utils.BitmapHolder;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Serves as the listener for filter picks and for touches on both sticker kinds, so every sticker
 * added here reports its touches, double taps and selection changes back to this activity.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility", "SetTextI18n", "InlinedApi"})
public class Profile_Photo_Activity extends BaseDialogActivity implements FilterAdapter.FilterListener, ImageStickerView.TouchEventListener, TextStickerView.TouchEventListener {
    private ImageView photoView;
    private RelativeLayout photoLayer;
    private RelativeLayout stickerContainer;
    private FilterAdapter filterAdapter;
    private InterstitialAd interstitialAd;
    private ImageView backgroundButton, textButton, stickerButton, effectButton, frameView;
    private TextView titleView;
    // Sticker most recently reported by onTouchDown. editLastText and the edit branch of
    // onActivityResult cast it to TextStickerView, so it must be a text sticker whenever an edit
    // is started.
    private View touchedView;
    private CustomSquareLayout mainFrame;

    RecyclerView recyclerView;
    private RelativeLayout backLayer;
    private String savedImagePath;
    private StickerAdapter stickerAdapter;
    // Shared by both adapters and overwritten on every bind as well as every click, so it holds
    // whichever item was last bound or tapped.
    private BitmapHolder selectedItem;
    private ProfileAdapter profileAdapter;
    // True only between editLastText starting the editor and the next 9082 result, which clears it
    // on both the data and the no-data paths.
    private boolean editingText = false;

    // Nothing in this class adds to this list; it only backs the placeholder FilterAdapter
    // installed in onCreate.
    ArrayList<FilterItem> filters = new ArrayList<>();

    // Created once in onCreate and reused by every applyFilter call, which swaps its filter before
    // rendering.
    GPUImage gpuImage;

    // Requests an ad only when none is loading or already loaded, so repeated calls never start a
    // second request over a pending or ready one.
    private void loadAdRequest() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    // Fills the bar with the frame overlays; tapping one sets frameView's image through
    // ProfileAdapter.
    class BackgroundClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clears any sticker selection border before the bar changes mode, as every tool
            // handler here does.
            hideBorders();
            titleView.setTypeface(Typeface.createFromAsset(getAssets(), BitmapHolder.fontPath));
            List<BitmapHolder> items = new ArrayList<>();

            items.add(new BitmapHolder(R.drawable.profile_0));
            items.add(new BitmapHolder(R.drawable.profile_1));
            items.add(new BitmapHolder(R.drawable.profile_2));
            items.add(new BitmapHolder(R.drawable.profile_3));
            items.add(new BitmapHolder(R.drawable.profile_4));
            items.add(new BitmapHolder(R.drawable.profile_5));
            items.add(new BitmapHolder(R.drawable.profile_6));
            items.add(new BitmapHolder(R.drawable.profile_7));
            items.add(new BitmapHolder(R.drawable.profile_8));
            items.add(new BitmapHolder(R.drawable.profile_9));
            items.add(new BitmapHolder(R.drawable.profile_10));
            items.add(new BitmapHolder(R.drawable.profile_11));
            items.add(new BitmapHolder(R.drawable.profile_12));
            items.add(new BitmapHolder(R.drawable.profile_13));
            items.add(new BitmapHolder(R.drawable.profile_14));

            // A new adapter is built on each tap, so the bar always restarts from the first frame.
            profileAdapter = new ProfileAdapter(items);
            recyclerView.setLayoutManager(new LinearLayoutManager(Profile_Photo_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(profileAdapter);
        }
    }

    // Fills the bar with filter thumbnails; choosing one comes back through applyFilter.
    class EffectClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            hideBorders();
            titleView.setTypeface(Typeface.createFromAsset(getAssets(), BitmapHolder.fontPath));

            // Thumbnails appear in this order, with "Original" first at position 0.
            ArrayList<FilterItem> filterItems = new ArrayList<>();
            filterItems.add(new FilterItem(R.drawable.filter_thumb_1, "Original"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_2, "Tropic"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_3, "Valencia"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_4, "Nashville"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_5, "B&W"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_6, "Lomo"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_7, "Autumn"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_8, "Fresh"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_9, "Elegance"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_10, "Mellow"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_11, "Time"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_12, "Earlybird"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_13, "Dark"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_14, "Retro"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_15, "Twilight"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_16, "Inkwell"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_17, "Rise"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_18, "Myth"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_19, "Soft"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_20, "Sweet"));
            filterItems.add(new FilterItem(R.drawable.filter_thumb_21, "Forest"));

            // FilterAdapter receives the activity as its listener argument as well as the list,
            // which is how a pick reaches applyFilter.
            filterAdapter = new FilterAdapter(Profile_Photo_Activity.this, filterItems);

            recyclerView.setLayoutManager(new LinearLayoutManager(Profile_Photo_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(filterAdapter);

        }
    }

    // Fills the bar with sticker images; tapping one adds a new sticker to stickerContainer
    // through addStickerView.
    class StickerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            hideBorders();
            titleView.setTypeface(Typeface.createFromAsset(getAssets(), BitmapHolder.fontPath));

            List<BitmapHolder> items = new ArrayList<>();

            items.add(new BitmapHolder(R.drawable.s1));
            items.add(new BitmapHolder(R.drawable.s2));
            items.add(new BitmapHolder(R.drawable.s3));
            items.add(new BitmapHolder(R.drawable.s4));
            items.add(new BitmapHolder(R.drawable.s5));
            items.add(new BitmapHolder(R.drawable.s6));
            items.add(new BitmapHolder(R.drawable.s7));
            items.add(new BitmapHolder(R.drawable.s8));
            items.add(new BitmapHolder(R.drawable.s9));
            items.add(new BitmapHolder(R.drawable.s10));

            items.add(new BitmapHolder(R.drawable.s18));
            items.add(new BitmapHolder(R.drawable.s19));
            items.add(new BitmapHolder(R.drawable.s20));
            items.add(new BitmapHolder(R.drawable.s21));

            items.add(new BitmapHolder(R.drawable.s22));
            items.add(new BitmapHolder(R.drawable.s23));
            items.add(new BitmapHolder(R.drawable.s24));
            items.add(new BitmapHolder(R.drawable.s25));
            items.add(new BitmapHolder(R.drawable.s26));
            items.add(new BitmapHolder(R.drawable.s27));
            items.add(new BitmapHolder(R.drawable.s28));
            items.add(new BitmapHolder(R.drawable.s29));
            items.add(new BitmapHolder(R.drawable.s30));
            items.add(new BitmapHolder(R.drawable.s31));
            items.add(new BitmapHolder(R.drawable.s32));
            items.add(new BitmapHolder(R.drawable.s33));
            items.add(new BitmapHolder(R.drawable.s34));
            items.add(new BitmapHolder(R.drawable.s35));
            items.add(new BitmapHolder(R.drawable.s36));
            items.add(new BitmapHolder(R.drawable.s37));
            items.add(new BitmapHolder(R.drawable.s38));
            items.add(new BitmapHolder(R.drawable.s39));
            items.add(new BitmapHolder(R.drawable.s40));
            items.add(new BitmapHolder(R.drawable.s41));
            items.add(new BitmapHolder(R.drawable.s42));
            items.add(new BitmapHolder(R.drawable.s43));
            items.add(new BitmapHolder(R.drawable.s44));
            items.add(new BitmapHolder(R.drawable.s45));
            items.add(new BitmapHolder(R.drawable.s46));
            items.add(new BitmapHolder(R.drawable.s47));
            items.add(new BitmapHolder(R.drawable.s48));
            items.add(new BitmapHolder(R.drawable.s49));
            items.add(new BitmapHolder(R.drawable.s50));
            items.add(new BitmapHolder(R.drawable.s51));
            items.add(new BitmapHolder(R.drawable.s52));

            // Rebuilt on each tap, like the other tool lists, so nothing of an earlier list is
            // kept.
            stickerAdapter = new StickerAdapter(items);
            recyclerView.setLayoutManager(new LinearLayoutManager(Profile_Photo_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(stickerAdapter);

        }
    }

    // Adapter for the frame overlays; its items hold drawable ids that are loaded into thumbnails
    // and, on click, shown in frameView.
    public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder> {

        private List<BitmapHolder> items;

        public ProfileAdapter(List<BitmapHolder> items) {
            this.items = items;
        }

        @Override
        public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()
            ).inflate(R.layout.stickerstyle, parent, false);
            return new ProfileViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ProfileViewHolder holder, final int position) {

            // Writes the shared selectedItem as a side effect of binding; the click handler below
            // does not rely on this value because it reads items again.
            selectedItem = items.get(position);
            Glide.with(Profile_Photo_Activity.this).load(selectedItem.resId).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the item by the bound position, so the frame shown is the one under
                    // the tapped thumbnail whatever was bound since.
                    getActivity().selectedItem = items.get(position);
                    frameView.setImageResource(selectedItem.resId);
                }
            });
        }

        /**
         * Returns the enclosing activity so the click handler can write its field explicitly.
         */
        final Profile_Photo_Activity getActivity() {
            return Profile_Photo_Activity.this;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ProfileViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ProfileViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.myimgSticker);
            }

        }

    }

    // Adapter for sticker thumbnails; unlike ProfileAdapter, a click adds a sticker rather than
    // replacing an image.
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        private List<BitmapHolder> items;

        public StickerAdapter(List<BitmapHolder> items) {
            this.items = items;
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickerstyle, parent, false);
            return new StickerViewHolder(v);
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, final int position) {

            selectedItem = items.get(position);
            Glide.with(Profile_Photo_Activity.this).load(selectedItem.resId).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Borders are cleared first so that only the sticker about to be added could
                    // show a border, and addStickerView hides that too.
                    hideBorders();
                    getActivity().selectedItem = items.get(position);
                    Glide.with(Profile_Photo_Activity.this).load(selectedItem.resId);
                    // Each click adds another sticker, so tapping the same thumbnail twice gives
                    // two stacked stickers at the centre.
                    addStickerView(selectedItem.resId);
                }
            });
        }

        final Profile_Photo_Activity getActivity() {
            return Profile_Photo_Activity.this;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.myimgSticker);
            }
        }

    }

    // Starts Text_Activity for a new blank text sticker, seeding it with a centred 200dp box and
    // default styling. The matching result is handled by onActivityResult under the same request
    // code as edits, with editingText left false.
    private void openNewTextEditor() {
        try {
            hideBorders();
            Intent intent = new Intent(this, Text_Activity.class);
            Bundle bundle = new Bundle();
            // Centres the box: if dpToPx gives 300 for 100dp and photoLayer is 1080 wide, X is 540
            // - 300 = 240 and the 600-wide box spans 240 to 840, centred on 540.
            bundle.putInt("X", photoLayer.getWidth() / 2 - BitmapHolder.dpToPx(this, 100));
            bundle.putInt("Y", photoLayer.getHeight() / 2 - BitmapHolder.dpToPx(this, 100));
            bundle.putInt("wi", BitmapHolder.dpToPx(this, 200));
            bundle.putInt("he", BitmapHolder.dpToPx(this, 200));
            // Empty text and font name start the editor blank, and tAlpha 100 with bgAlpha 0 give
            // opaque white text with no background.
            bundle.putString("text", "");
            bundle.putString("fontName", "");
            bundle.putInt("tColor", Color.WHITE);
            bundle.putInt("tAlpha", 100);
            bundle.putInt("shadowColor", Color.BLACK);
            bundle.putInt("shadowProg", 5);
            bundle.putInt("bgDrawable", 0);
            bundle.putInt("bgColor", Color.BLACK);
            bundle.putInt("bgAlpha", 0);
            bundle.putFloat("rotation", 0.0f);
            // Only the new-text path sends the "view" key; editLastText does not include it.
            bundle.putString("view", "mosaic");
            intent.putExtras(bundle);
            // 9082 is the one code onActivityResult answers, for both new and edited text.
            startActivityForResult(intent, 9082);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // Reopens the text editor seeded with every property of the double-tapped text sticker.
    // Position and size are truncated to whole pixels for the bundle.
    @Override
    public void editLastText() {
        hideBorders();
        editingText = true;

        // The double tap that calls this began with onTouchDown on the same text sticker, so
        // touchedView is the sticker to edit, wherever it stands in stickerContainer.
        TextInfo textInfo = ((TextStickerView) touchedView).getTextInfo();

        Intent intent = new Intent(this, Text_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("X", (int) textInfo.getXPos());
        bundle.putInt("Y", (int) textInfo.getYPos());
        bundle.putInt("wi", textInfo.getWidth());
        bundle.putInt("he", textInfo.getHeight());
        bundle.putString("text", textInfo.getText());
        bundle.putString("fontName", textInfo.getFontName());
        bundle.putInt("tColor", textInfo.getTextColor());
        bundle.putInt("tAlpha", textInfo.getTextAlpha());
        bundle.putInt("shadowColor", textInfo.getShadowColor());
        bundle.putInt("shadowProg", textInfo.getShadowProg());
        bundle.putString("bgDrawable", textInfo.getBgDrawable());
        bundle.putInt("bgColor", textInfo.getBgColor());
        bundle.putInt("bgAlpha", textInfo.getBgAlpha());
        bundle.putFloat("rotation", textInfo.getRotation());
        intent.putExtras(bundle);
        startActivityForResult(intent, 9082);
    }

    @Override
    public void onNoneSelected() {
    }

    @Override
    public void onItemChosen(View v, String tag) {
    }

    // Records the touched sticker so a later double tap knows which text to edit; touching any
    // sticker first clears all borders.
    @Override
    public void onTouchDown(View v) {
        hideBorders();
        if (v != touchedView) {
            hideBorders();
            touchedView = v;
        }
    }

    @Override
    public void onTouchUp(View v) {
    }

    // Adds an image sticker for a drawable id, centred in photoLayer at 140dp square with no
    // rotation.
    public void addStickerView(int stickerId) {
        try {
            hideBorders();
            ComponentInfo componentInfo = new ComponentInfo();
            // Half of 140dp is subtracted from each half-size: with 70dp giving 210px and a 1080
            // by 1080 layer, the sticker's corner sits at 330, 330 and it spans 330 to 750.
            componentInfo.setPosX((photoLayer.getWidth() / 2) - BitmapHolder.dpToPx(this, 70));
            componentInfo.setPosY((photoLayer.getHeight() / 2) - BitmapHolder.dpToPx(this, 70));
            componentInfo.setWidth(BitmapHolder.dpToPx(this, 140));
            componentInfo.setHeight(BitmapHolder.dpToPx(this, 140));
            componentInfo.setRotation(0.0f);
            componentInfo.setResId(stickerId);
            // Marks the component as resource-backed, matching the drawable id stored in resId.
            componentInfo.setType("res");

            ImageStickerView currentSticker = new ImageStickerView(this);
            currentSticker.setComponentInfo(componentInfo);
            // The view joins stickerContainer before the listener is set, so touches on it report
            // to this activity from the start.
            stickerContainer.addView(currentSticker);
            currentSticker.setTouchEventListener(this);
            // New stickers start without a border, so nothing looks selected until the user
            // touches one.
            currentSticker.setBorderVisibility(false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // Turns off the selection border on every text and image sticker in stickerContainer; other
    // child views are skipped. Called before each mode switch, add and save so no border shows in
    // the editor or in the captured image.
    public void hideBorders() {
        int i;
        int childCount = stickerContainer.getChildCount();
        for (i = 0; i < childCount; i++) {
            View sticker = stickerContainer.getChildAt(i);
            if (sticker instanceof TextStickerView) {
                ((TextStickerView) sticker).setBorderVisibility(false);
            }
            if (sticker instanceof ImageStickerView) {
                ((ImageStickerView) sticker).setBorderVisibility(false);
            }
        }
    }

    // Renders the chosen filter over BitmapHolder.photo, the unfiltered source, so picks replace
    // one another instead of stacking. A failure is only printed and the previous image stays.
    @Override
    public void applyFilter(int position) {
        try {
            gpuImage.setFilter(FilterFactory.createFilter(Profile_Photo_Activity.this, position));
            // getBitmapWithFilterApplied returns a new bitmap; the shared source photo itself is
            // not changed.
            photoView.setImageBitmap(gpuImage.getBitmapWithFilterApplied(BitmapHolder.photo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handles the Text_Activity result: with data it builds a TextInfo and either updates the
    // sticker being edited or adds a new text sticker; without data it only ends any pending edit.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9082 && data != null) {
            try {
                hideBorders();
                // An editor that returns no data (cancelled, or blank text) takes the branch
                // below, which ends any edit, so the next new text is added.
                Bundle extras = data.getExtras();
                TextInfo textInfo = new TextInfo();
                // Each key has a fallback, so a result missing, say, "wi" gets a 200dp width and
                // one missing "bgAlpha" gets 255.
                textInfo.setXPos(extras.getInt("X", 0));
                textInfo.setYPos(extras.getInt("Y", 0));
                textInfo.setWidth(extras.getInt("wi", BitmapHolder.dpToPx(this, 200)));
                textInfo.setHeight(extras.getInt("he", BitmapHolder.dpToPx(this, 200)));
                textInfo.setText(extras.getString("text", ""));
                textInfo.setFontName(extras.getString("fontName", ""));
                textInfo.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
                textInfo.setTextAlpha(extras.getInt("tAlpha", 100));
                textInfo.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
                textInfo.setShadowProg(extras.getInt("shadowProg", 5));
                textInfo.setBgColor(extras.getInt("bgColor", 0));
                textInfo.setBgDrawable(extras.getString("bgDrawable", "0"));
                textInfo.setBgAlpha(extras.getInt("bgAlpha", 255));
                textInfo.setRotation(extras.getFloat("rotation", 0.0f));
                // editingText tells the two uses of request code 9082 apart. When set, the result
                // replaces the TextInfo of the edited sticker in place instead of adding a new
                // sticker. The flag is cleared here, so only one result is treated as an edit.
                if (this.editingText) {
                    ((TextStickerView) touchedView).setTextInfo(textInfo);
                    this.editingText = false;
                    return;
                }
                // Reached only for new text: a fresh sticker is added to stickerContainer, then
                // given its TextInfo and this activity as listener, and shown without a border.
                hideBorders();
                TextStickerView textSticker = new TextStickerView(this);
                this.stickerContainer.addView(textSticker);
                textSticker.setTextInfo(textInfo);
                textSticker.setTouchEventListener(this);
                textSticker.setBorderVisibility(false);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 9082) {
            try {
                hideBorders();
                this.editingText = false;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    // Going back does not simply return: it opens Photo_Select_Activity afresh and finishes this
    // screen.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent backToHome_Activity = new Intent(getApplicationContext(), Photo_Select_Activity.class);
        startActivity(backToHome_Activity);
        finish();
    }

    // Binds the views, wires the four tool buttons, the toolbar back and save actions, and the
    // interstitial ad, then shows the shared photo. Every listener set here relies on the fields
    // found just above it.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Toolbar toolbar;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Ads are initialised before the interstitial is created and loaded at the end of this
        // method.
        AdUtils.initializeAds(Profile_Photo_Activity.this);
        mainFrame = findViewById(R.id.main_frm);
        photoLayer = findViewById(R.id.rlphoto);
        photoView = findViewById(R.id.rlend);
        toolbar = findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.toolbar_title);
        toolbar.inflateMenu(R.menu.editmenu);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), BitmapHolder.fontPath));
        stickerContainer = findViewById(R.id.txt_stkr_rel);
        frameView = findViewById(R.id.ivframe);
        recyclerView = findViewById(R.id.rvselect);
        backLayer = findViewById(R.id.rlback);
        // The bar scrolls horizontally.
        recyclerView.setLayoutManager(new LinearLayoutManager(Profile_Photo_Activity.this, LinearLayoutManager.HORIZONTAL, false));
        backgroundButton = findViewById(R.id.icbackground);
        backgroundButton.setOnClickListener(new BackgroundClickListener());
        effectButton = findViewById(R.id.iceffect);
        effectButton.setOnClickListener(new EffectClickListener());
        stickerButton = findViewById(R.id.icsticker);
        stickerButton.setOnClickListener(new StickerClickListener());
        // Touching the background clears sticker borders; returning false leaves the touch free
        // for any other handling.
        backLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideBorders();
                return false;
            }
        });
        textButton = findViewById(R.id.ictext);
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBorders();
                openNewTextEditor();
            }
        });
        // filters is empty here, so the bar shows nothing until one of the tool buttons installs a
        // real adapter.
        recyclerView.setAdapter(new FilterAdapter(Profile_Photo_Activity.this, filters));
        gpuImage = new GPUImage(Profile_Photo_Activity.this);
        // The photo has its own touch handling through ImageTouchListener, separate from the
        // sticker listeners.
        photoView.setOnTouchListener(new ImageTouchListener());
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shows the shared source photo unfiltered; applyFilter later replaces this image with
        // filtered copies.
        photoView.setImageBitmap(BitmapHolder.photo);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the save item is handled; other menu ids fall through to return false.
                if (item.getItemId() == R.id.save) {
                    try {
                        hideBorders();
                        // Borders are hidden just before, so mainFrame's drawing cache is captured
                        // without any selection outline.
                        mainFrame.setDrawingCacheEnabled(true);
                        Bitmap resizeImage = mainFrame.getDrawingCache();
                        float actualWidth = (float) resizeImage.getWidth();
                        float actualHeight = (float) resizeImage.getHeight();
                        int maxWidth = 1000;
                        int maxHeight = 1000;
                        float imgRatio = actualWidth / actualHeight;

                        // Captures narrower than 1000px are scaled up so their longer side becomes 1000px
                        int newWidth;
                        int newHeight;
                        // Three cases: 1080x1080 is kept as is; 600x800 has ratio 0.75 and becomes
                        // 750x1000; 800x600 has ratio 1.333 and becomes 1000x750.
                        if (resizeImage.getWidth() >= maxWidth) {
                            newWidth = resizeImage.getWidth();
                            newHeight = resizeImage.getHeight();
                        } else if (resizeImage.getWidth() < resizeImage.getHeight()) {
                            newWidth = Math.round(maxHeight * imgRatio);
                            newHeight = maxHeight;
                        } else {
                            newHeight = Math.round(maxHeight / imgRatio);
                            newWidth = maxWidth;
                        }
                        // The scale factors come from the target size, e.g. 750/600 = 1.25 and
                        // 1000/800 = 1.25 for the portrait case, so the aspect is kept.
                        float scaleWidth = ((float) newWidth) / ((float) resizeImage.getWidth());
                        float scaleHeight = ((float) newHeight) / ((float) resizeImage.getHeight());
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        // createBitmap with the matrix makes a resized copy, filtered because the
                        // last argument is true.
                        resizeImage = Bitmap.createBitmap(resizeImage, 0, 0, resizeImage.getWidth(), resizeImage.getHeight(), matrix, true);


                        // Hands the bitmap to SavedImage before the file is written, and the path
                        // goes to Save_Activity as "ImagePath".
                        SavedImage.bitmap = resizeImage;
                        savedImagePath = saveBitmap(Profile_Photo_Activity.this, resizeImage, getResources().getString(R.string.app_name));

                        Intent save_Intent = new Intent(Profile_Photo_Activity.this, Save_Activity.class);
                        save_Intent.putExtra("ImagePath", savedImagePath);
                        startActivity(save_Intent);
                        // The ad is offered after Save_Activity has been started; if none is
                        // loaded, onAdFinished runs at once.
                        showInterstitialAd();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodError e2) {
                        e2.printStackTrace();
                    } catch (NullPointerException e3) {
                        e3.printStackTrace();
                    } catch (IllegalStateException e4) {
                        e4.printStackTrace();
                    }
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
        // The listener routes a closed ad to onAdFinished, the same end point used when no ad was
        // ready.
        interstitialAd = new InterstitialAd(Profile_Photo_Activity.this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onAdFinished();
            }
        });
        loadAdRequest();
    }

    // Shared end point for both the closed-ad and no-ad paths; it currently does nothing.
    private void onAdFinished() {
    }

    // Shows the interstitial only if loaded; otherwise the flow continues through onAdFinished
    // without waiting.
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            onAdFinished();
        }
    }

    // Writes a bitmap as a JPEG under a folder named after the app in external storage, asks the
    // media scanner to index it, and returns the file's absolute path. IO failures are printed and
    // the path is still returned.
    public static String saveBitmap(Context context, Bitmap image, String name) {
        FileOutputStream fileOutputStream;
        File imagesDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The folder name comes from the app_name resource, not from the name parameter, which
            // is only used in the file name.
            imagesDir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + context.getResources().getString(R.string.app_name));
            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }
            @SuppressLint("SimpleDateFormat") SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
            String format = s.format(new Date());
            // The timestamp gives names like name_yyyyMMddHHmmss.jpg, so saves in different
            // seconds get different files.
            imagesDir = new File(imagesDir.getAbsolutePath() + "/" + name + "_" + format + ".jpg");
        }
        try {
            fileOutputStream = new FileOutputStream(imagesDir);
            // Quality 100 is the highest JPEG setting.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The scan broadcast lets the gallery pick up the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imagesDir)));
        return imagesDir.getAbsolutePath();
    }
}
