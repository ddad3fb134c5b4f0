package com.lanvalor.navratriphotoframe.text;

import android.content.Context;

import com.lanvalor.navratriphotoframe.FontStyleAdapter;

/**
 * The font previews of FontStyleAdapter, whose items are the font asset paths.
 */
public class FontAdapter extends FontStyleAdapter {
    private final String[] fonts;

    public FontAdapter(Context context, String[] fonts) {
        super(context, fonts);
        this.fonts = fonts;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }
}
