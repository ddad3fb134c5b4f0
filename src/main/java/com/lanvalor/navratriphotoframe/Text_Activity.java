/*
 * Edits a text label and its styling, then returns the settings to the calling activity as intent
 * extras. Settings arrive in the launching intent's extras and are applied to the views once the
 * first layout has run. The user changes them through tab panels and seek bars: font, text color
 * and alpha, shadow color and radius, and a background texture or solid color with its own alpha.
 * Listeners write each choice into fields and onto the editor view, and on save buildResultBundle
 * writes the fields and seek-bar positions back under the nine keys that restoreState reads. A
 * global layout listener watches for the soft keyboard, hiding the bottom panel while it is open
 * and reopening the last tab when it closes.
 */
package com.lanvalor.navratriphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanvalor.navratriphotoframe.text.AutoFitEditText;
import com.lanvalor.navratriphotoframe.text.ColorAdapter;
import com.lanvalor.navratriphotoframe.text.FontAdapter;
import com.lanvalor.navratriphotoframe.text.HorizontalListView;
import com.lanvalor.navratriphotoframe.utils.BitmapHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * One onClick handles the keyboard icon, the four tab icons and the no-background button,
 * dispatching on view id. One onProgressChanged serves all three seek bars the same way.
 */
public class Text_Activity extends Activity implements OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Holds the launching intent's extras after restoreState. buildResultBundle reuses this object
     * when it is non-null, so any other keys the caller passed go back in the result unchanged,
     * and only the nine style keys are overwritten.
     */
    private Bundle bundle;
    private AutoFitEditText textEditor;
    /**
     * bottomLayout is the container for the four panels. onClick makes exactly one of the four
     * panels visible at a time.
     */
    private RelativeLayout bottomLayout,fontLayout,colorLayout,shadowLayout,bgLayout;
    /**
     * seekBar1 sets text alpha as progress over max, seekBar2 sets shadow radius, and seekBar3
     * sets background alpha as progress over 255.
     */
    private SeekBar alphaSeekBar, shadowSeekBar, bgAlphaSeekBar;
    private TextView hintText;
    private ImageView backgroundImage, keyboardIcon, fontTabIcon, colorTabIcon, shadowTabIcon, alignTabIcon;
    private InputMethodManager inputMethodManager;
    private GridView fontGridView;
    /**
     * The tab whose panel was last opened, starting on the font tab. The layout listener clicks it
     * again once the keyboard closes.
     */
    View currentTab;
    /**
     * "0" means no texture is chosen. Otherwise this holds a drawable name of the form "btxt" plus
     * a digit, which restoreState resolves again with getIdentifier.
     */
    private String bgDrawableName = "0";
    /**
     * The two hex fields hold Integer.toHexString output from applyColor. shadowColorHex stays
     * empty until a shadow color is applied, and while it is empty onProgressChanged uses a fixed
     * fallback color.
     */
    private String fontName = "", text = "", textColorHex = "", shadowColorHex = "";
    /**
     * Cleared when the layout listener sees the keyboard open, and set again after it restores
     * currentTab. It stays true while the keyboard is closed, so the restore happens once per
     * keyboard close rather than on every layout pass.
     */
    boolean keyboardVisible = true;

    /**
     * Twenty-three color strings, each given to three separate ColorAdapters for the background,
     * shadow and text palettes. The click handlers cast each adapter item to Integer.
     */
    private String[] colorPalette = {

            "#000000",
            "#515A5A",
            "#AAB7B8",
            "#FFFFFF",

            "#873600",
            "#DC7633",
            "#9C640C",
            "#9A7D0A",
            "#0E6655",
            "#1D8348",
            "#52BE80",
            "#48C9B0",
            "#1A5276",
            "#2980B9",
            "#5DADE2",
            "#5B2C6F",
            "#A569BD",
            "#C39BD3",
            "#7B241C",
            "#C0392B",
            "#E74C3C",
            "#FA8072",
            "#F08080"
    };

    /**
     * Fallback values that restoreState repeats as its defaults. bgColor 0 means no solid
     * background color, and bgAlpha 255 gives full opacity through the progress/255 mapping.
     */
    private int bgAlpha = 255, bgColor = 0, textColor = Color.parseColor("#4149b6"), textAlpha = 100, shadowProgress = 5, alphaProgress = 100, shadowColor = Color.parseColor("#7641b6");

    /**
     * Reads the trimmed text, the font name, the three seek-bar positions and the color and
     * background fields into a bundle for the caller. The alphas and shadow radius come from the
     * seek bars themselves, not from the textAlpha, shadowProgress or bgAlpha fields.
     */
    private Bundle buildResultBundle() {
        // The bundle is null only when the activity was launched without extras; otherwise the
        // extras object is reused.
        if (bundle == null) {
            try {
                bundle = new Bundle();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Trims first, then turns every newline into a space. For example, " Hi\nthere " becomes
        // "Hi there".
        text = textEditor.getText().toString().trim().replace("\n", " ");
        bundle.putString("text", text);
        bundle.putString("fontName", fontName);
        bundle.putInt("tColor", textColor);
        bundle.putInt("tAlpha", alphaSeekBar.getProgress());
        bundle.putInt("shadowColor", shadowColor);
        bundle.putInt("shadowProg", shadowSeekBar.getProgress());
        bundle.putString("bgDrawable", bgDrawableName);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgAlpha", bgAlphaSeekBar.getProgress());
        return bundle;
    }

    /**
     * This tiles the drawable with id resId over an imageWidth by imageHeight ARGB_8888 bitmap.
     * Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so it must
     * only be called after textEditor has been laid out.
     */
    private Bitmap createTiledBitmap(Context context, int resId, int imageWidth, int imageHeight) {
        Rect rect = new Rect(0, 0, imageWidth, imageHeight);
        Paint paint = new Paint();
        // REPEAT on both axes tiles the decoded drawable from the top-left corner. For example, a
        // 100 by 100 tile over a 350 by 120 target gives 3.5 copies across and 1.2 down.
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(context.getResources(), resId, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        // ARGB_8888 takes four bytes per pixel, so a 1000 by 500 editor area needs 2,000,000
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawRect(rect, paint);
        return bitmap;
    }

    @SuppressLint({"WrongConstant"})
    private void initViews() {
        this.fontGridView = findViewById(R.id.font_gridview);
        this.textEditor = findViewById(R.id.auto_fit_edit_text);
        this.backgroundImage = findViewById(R.id.lay_back_txt);
        this.hintText = findViewById(R.id.hint_txt);
        this.bottomLayout = findViewById(R.id.lay_below);
        this.fontLayout = findViewById(R.id.font_grid_rel);
        this.colorLayout = findViewById(R.id.color_rel);
        this.fontTabIcon = findViewById(R.id.lay_txtfont);
        this.colorTabIcon = findViewById(R.id.lay_txtcolor);
        this.shadowTabIcon = findViewById(R.id.lay_txtshadow);
        this.alignTabIcon = findViewById(R.id.ivalign);
        this.shadowLayout = findViewById(R.id.shadow_rel);
        this.bgLayout = findViewById(R.id.bg_rel);
        this.keyboardIcon = findViewById(R.id.ic_kb);
        // Starts on the font tab, so the first keyboard close reopens the font panel.
        this.currentTab = this.fontTabIcon;
        this.keyboardIcon.setOnClickListener(this);
        this.alphaSeekBar = findViewById(R.id.seekBar1);
        this.shadowSeekBar = findViewById(R.id.seekBar2);
        this.bgAlphaSeekBar = findViewById(R.id.seekBar3);
        // This runs before the seek-bar listeners are attached further down, so it moves the thumb
        // without calling onProgressChanged and without changing the editor's alpha.
        this.alphaSeekBar.setProgress(alphaProgress);
        this.textEditor.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Shows the hint only while the editor is empty. Deleting the last character brings it
            // back.
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence.length() == 0) {
                    hintText.setVisibility(View.VISIBLE);
                } else {
                    hintText.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.txt_bg_none).setOnClickListener(this);
        ArrayList<Map<String, Integer>> textures = new ArrayList<>();
        // Builds ten single-entry maps whose key "t" holds the resource id of btxt0 to btxt9.
        // SimpleAdapter binds each Integer to the R.id.texture ImageView as an image resource.
        // getIdentifier returns 0 for a name with no drawable.
        for (int i = 0; i < 10; i++) textures.add(Collections.singletonMap("t", getResources().getIdentifier("btxt" + i, "drawable", getPackageName())));
        ((HorizontalListView) findViewById(R.id.listview)).setAdapter(new SimpleAdapter(this, textures, R.layout.item_texture, new String[]{"t"}, new int[]{R.id.texture}));
        ((HorizontalListView) findViewById(R.id.listview)).setOnItemClickListener(new OnItemClickListener() {
            // Position i maps back to the same "btxt" + i name used when the list was built.
            // Setting bgColor to 0 keeps texture and solid color from both being reported, and the
            // texture is tiled to the editor's current width and height.
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                backgroundImage.setVisibility(View.VISIBLE);
                String str = "btxt" + i;
                int identifier = getResources().getIdentifier(str, "drawable", getPackageName());
                bgDrawableName = str;
                bgColor = 0;
                backgroundImage.setImageBitmap(createTiledBitmap(Text_Activity.this, identifier, textEditor.getWidth(), textEditor.getHeight()));
            }
        });
        findViewById(R.id.color_picker3).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Opens the picker on the current background color. On OK it drops any texture
                // bitmap and marks bgDrawableName as "0", so the result reports the color and not
                // a texture.
                new AmbilWarnaDialog(Text_Activity.this, bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        bgDrawableName = "0";
                        bgColor = color;
                        backgroundImage.setImageBitmap(null);
                        backgroundImage.setBackgroundColor(bgColor);
                        backgroundImage.setVisibility(View.VISIBLE);
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        findViewById(R.id.color_picker2).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The shadow picker starts on the current shadowColor, and OK routes through
                // applyColor target 2, which also reads the shadow seek bar for the radius.
                new AmbilWarnaDialog(Text_Activity.this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        applyColor(color, 2);
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        findViewById(R.id.color_picker1).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The text picker starts on the current textColor, and OK routes through
                // applyColor target 1.
                new AmbilWarnaDialog(Text_Activity.this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        applyColor(color, 1);
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        final HorizontalListView horizontalListView3 = findViewById(R.id.color_listview3);
        final ColorAdapter colorAdapter3 = new ColorAdapter(this, this.colorPalette);
        horizontalListView3.setAdapter(colorAdapter3);
        horizontalListView3.setOnItemClickListener(new OnItemClickListener() {
            // Has the same effect as OK in the background color picker, using the palette entry at
            // position i.
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                bgDrawableName = "0";
                bgColor = (Integer) colorAdapter3.getItem(i);
                backgroundImage.setImageBitmap(null);
                backgroundImage.setBackgroundColor(bgColor);
                backgroundImage.setVisibility(View.VISIBLE);
            }
        });
        final HorizontalListView horizontalListView2 = findViewById(R.id.color_listview2);
        final ColorAdapter colorAdapter2 = new ColorAdapter(this, this.colorPalette);
        horizontalListView2.setAdapter(colorAdapter2);
        horizontalListView2.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Palette click for the shadow color, which keeps the current shadow radius from
                // the seek bar.
                applyColor((Integer) colorAdapter2.getItem(i), 2);
            }
        });
        final HorizontalListView horizontalListView1 = findViewById(R.id.color_listview1);
        final ColorAdapter colorAdapter1 = new ColorAdapter(this, this.colorPalette);
        horizontalListView1.setAdapter(colorAdapter1);
        horizontalListView1.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Palette click for the text color.
                applyColor((Integer) colorAdapter1.getItem(i), 1);
            }
        });
        this.fontTabIcon.setOnClickListener(this);
        this.colorTabIcon.setOnClickListener(this);
        this.shadowTabIcon.setOnClickListener(this);
        this.alignTabIcon.setOnClickListener(this);
        this.alphaSeekBar.setOnSeekBarChangeListener(this);
        this.shadowSeekBar.setOnSeekBarChangeListener(this);
        this.bgAlphaSeekBar.setOnSeekBarChangeListener(this);
        // Runs after the listener is attached, so if this changes the progress, onProgressChanged
        // applies a shadow of radius 5. Until a shadow color is chosen, that shadow uses the
        // fallback color.
        this.shadowSeekBar.setProgress(5);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.textEditor, 0);
    }

    /**
     * Copies each extra into its field, falling back to the initializer defaults, and then pushes
     * the values onto the views. It runs from a post on backgroundImage, after layout, so the
     * editor's width and height are nonzero when the texture is tiled. Any listed exception stops
     * the remaining steps and is only printed.
     */
    private void restoreState() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                text = bundle.getString("text", "");
                fontName = bundle.getString("fontName", "");
                textColor = bundle.getInt("tColor", Color.parseColor("#4149b6"));
                textAlpha = bundle.getInt("tAlpha", 100);
                shadowColor = bundle.getInt("shadowColor", Color.parseColor("#7641b6"));
                shadowProgress = bundle.getInt("shadowProg", 5);
                bgDrawableName = bundle.getString("bgDrawable", "0");
                bgColor = bundle.getInt("bgColor", 0);
                bgAlpha = bundle.getInt("bgAlpha", 255);
                textEditor.setText(text);
                // The seek-bar listeners are attached by now, so a changed progress here also
                // reaches onProgressChanged and sets the view alpha.
                alphaSeekBar.setProgress(textAlpha);
                // The shadow progress is set before applyColor target 2 runs, because applyColor
                // reads the radius from this seek bar.
                shadowSeekBar.setProgress(shadowProgress);
                applyColor(textColor, 1);
                applyColor(shadowColor, 2);
                // The texture and the color checks are independent. If both are set, the ImageView
                // draws the tiled bitmap over its background color.
                if (!bgDrawableName.equals("0")) {
                    try {
                        backgroundImage.setImageBitmap(createTiledBitmap(Text_Activity.this, getResources().getIdentifier(bgDrawableName, "drawable", getPackageName()), textEditor.getWidth(), textEditor.getHeight()));
                        backgroundImage.setVisibility(View.VISIBLE);
                        backgroundImage.postInvalidate();
                        backgroundImage.requestLayout();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                if (bgColor != 0) {
                    try {
                        backgroundImage.setBackgroundColor(bgColor);
                        backgroundImage.setVisibility(View.VISIBLE);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                bgAlphaSeekBar.setProgress(bgAlpha);
                try {
                    // createFromAsset fails when fontName is empty or names no asset. That
                    // exception is swallowed, so the editor keeps its current typeface.
                    textEditor.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
                } catch (Exception unused) {
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (NotFoundException e) {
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

    /**
     * Fills the grid from the fonts_array string resource. A click stores the asset path in
     * fontName, which is later returned to the caller, and applies it to the editor.
     */
    private void setupFontList() {
        final FontAdapter fontLibraryAdapter = new FontAdapter(this, getResources().getStringArray(R.array.fonts_array));
        this.fontGridView = findViewById(R.id.font_gridview);
        this.fontGridView.setAdapter(fontLibraryAdapter);
        this.fontGridView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                fontName = (String) fontLibraryAdapter.getItem(i);
                Editable text = textEditor.getText();
                textEditor.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
                // Reassigns the current text after the typeface change, which runs the editor's
                // text-change handling again, including the hint watcher.
                textEditor.setText(text);
                textEditor.invalidate();
            }
        });
    }

    /**
     * Measures how far the visible window frame stops above the root view's bottom edge and treats
     * a gap over 128 dp as an open keyboard. For example, at density 2.75 the threshold is 352 px,
     * so a root bottom of 2200 with a visible bottom of 1400 gives 800 and returns true.
     */
    private boolean isKeyboardOpen(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return view.getBottom() - rect.bottom > 128.0f * view.getResources().getDisplayMetrics().density;
    }

    /**
     * Target 1 sets the text color and target 2 sets the shadow color; any other target changes
     * nothing. The color goes through a hex round trip, for example 0xFF4149B6 becomes "ff4149b6"
     * and then "#ff4149b6", which parses back to the same int.
     */
    private void applyColor(int color, int target) {
        try {
            if (target == 1) {
                textColor = color;
                textColorHex = Integer.toHexString(color);
                textEditor.setTextColor(Color.parseColor("#" + textColorHex));
            } else if (target == 2) {
                shadowColor = color;
                int progress = shadowSeekBar.getProgress();
                shadowColorHex = Integer.toHexString(color);
                // The shadow has zero offset, so it spreads evenly around the glyphs. A radius of
                // 0 removes the shadow layer.
                textEditor.setShadowLayer(progress, 0.0f, 0.0f, Color.parseColor("#" + shadowColorHex));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the seek bar's id. alphaProgress records the latest progress from whichever of
     * the three bars moved.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        alphaProgress = progress;
        try {
            float alpha ;
            int id = seekBar.getId();
            if (id == R.id.seekBar1) {
                // Text alpha is progress over the bar's max; with a max of 100, a progress of 50
                // gives 0.5.
                alpha = ((float) seekBar.getProgress()) / ((float) seekBar.getMax());
                textEditor.setAlpha(alpha);
            } else if (id == R.id.seekBar2) {
                if (shadowColorHex.equals("")) {
                    // This fallback is used before any shadow color has been applied, because
                    // shadowColorHex is still empty.
                    textEditor.setShadowLayer(progress, 0.0f, 0.0f, Color.parseColor("#fdab52"));
                } else {
                    textEditor.setShadowLayer(progress, 0.0f, 0.0f, Color.parseColor("#" + shadowColorHex));
                }
            } else if (id == R.id.seekBar3) {
                // Background alpha assumes a 0 to 255 range; for example, 128 gives about 0.502.
                alpha = progress / 255.0f;
                backgroundImage.setAlpha(alpha);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED and no extras.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.ic_kb) {
                // Setting this to true means the layout listener will not reopen a tab until it
                // has seen the keyboard open and cleared the flag.
                keyboardVisible = true;
                updateTabHighlight(view.getId());
                inputMethodManager.showSoftInput(textEditor, 0);
            } else if (id == R.id.lay_txtfont) {
                updateTabHighlight(view.getId());
                currentTab = view;
                fontLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            } else if (id == R.id.lay_txtcolor) {
                updateTabHighlight(view.getId());
                currentTab = view;
                fontLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.VISIBLE);
                shadowLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            } else if (id == R.id.lay_txtshadow) {
                updateTabHighlight(view.getId());
                currentTab = view;
                fontLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            } else if (id == R.id.ivalign) {
                // updateTabHighlight has no branch for this id, so clicking it leaves all four
                // icon tints as they were.
                updateTabHighlight(view.getId());
                currentTab = view;
                fontLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            } else if (id == R.id.txt_bg_none) {
                backgroundImage.setVisibility(View.GONE);
                bgDrawableName = "0";
                bgColor = 0;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The setup order matters. The input method manager is fetched before initViews because
     * onClick uses it, and the posted Runnable runs only after the first layout, once the editor
     * has a size. That Runnable restores the extras and then clicks the keyboard icon, which shows
     * the keyboard and highlights its icon.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.editmenu);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setTypeface(Typeface.createFromAsset(getAssets(), BitmapHolder.titleFont));
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        setupFontList();
        this.backgroundImage.post(new Runnable() {
            public void run() {
                restoreState();
                keyboardIcon.performClick();
            }
        });
        // Navigation finishes without a result, so the caller sees RESULT_CANCELED.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Save is ignored when the trimmed text is empty; for example, "   " has length 0
                // and nothing is returned.
                if (menuItem.getItemId() == R.id.save && textEditor.getText().toString().trim().length() > 0) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtras(buildResultBundle());
                        // The caller receives the bundle keys written in buildResultBundle.
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // The menu click is reported as unhandled even after saving.
                return false;
            }
        });
        this.textEditor.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            // The layout listener fires on every layout pass. When the keyboard is up, it hides
            // the bottom panel and clears keyboardVisible. On the first pass without the keyboard,
            // it re-clicks currentTab, which brings back the panel that was open before typing,
            // and sets keyboardVisible again so later passes leave the keyboard alone.
            public void onGlobalLayout() {
                if (isKeyboardOpen(textEditor.getRootView())) {
                    try {
                        bottomLayout.setVisibility(View.INVISIBLE);
                        // Highlights the keyboard icon even when the keyboard was opened by
                        // tapping the editor rather than the icon.
                        updateTabHighlight(R.id.ic_kb);
                        keyboardVisible = false;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else if (!keyboardVisible) {
                    try {
                        updateTabHighlight(currentTab.getId());
                        // The click runs a tab branch in onClick, which makes the bottom panel and
                        // that tab's panel visible again.
                        currentTab.performClick();
                        keyboardVisible = true;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (NotFoundException e) {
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
        });
    }

    /**
     * At most one of the four checks matches. It gives the chosen icon the Bottom_Button_Color
     * tint and the other three white, and MULTIPLY with white leaves an icon's pixels unchanged.
     * Any other id, including the align tab and the no-background button, changes no tint, and
     * alignTabIcon is never tinted.
     */
    public void updateTabHighlight(int viewId) {
        if (viewId == R.id.ic_kb) {
            try {
                keyboardIcon.setColorFilter(ContextCompat.getColor(this, R.color.Bottom_Button_Color), Mode.MULTIPLY);
                fontTabIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), Mode.MULTIPLY);
                colorTabIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), Mode.MULTIPLY);
                shadowTabIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), Mode.MULTIPLY);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (viewId == R.id.lay_txtfont) {
            try {
                keyboardIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), Mode.MULTIPLY);
                fontTabIcon.setColorFilter(ContextCompat.getColor(this, R.color.Bottom_Button_Color), Mode.MULTIPLY);
                colorTabIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), Mode.MULTIPLY);
                shadowTabIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), Mode.MULTIPLY);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (viewId == R.id.lay_txtcolor) {
            try {
                keyboardIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), Mode.MULTIPLY);
                fontTabIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), Mode.MULTIPLY);
                colorTabIcon.setColorFilter(ContextCompat.getColor(this, R.color.Bottom_Button_Color), Mode.MULTIPLY);
                shadowTabIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), Mode.MULTIPLY);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (viewId == R.id.lay_txtshadow) {
            try {
                keyboardIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), Mode.MULTIPLY);
                fontTabIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), Mode.MULTIPLY);
                colorTabIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), Mode.MULTIPLY);
                shadowTabIcon.setColorFilter(ContextCompat.getColor(this, R.color.Bottom_Button_Color), Mode.MULTIPLY);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (NotFoundException e) {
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
}
