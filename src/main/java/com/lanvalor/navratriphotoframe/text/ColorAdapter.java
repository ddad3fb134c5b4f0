/*
 * Adapter showing one swatch per colour string. Each item is parsed to an int colour whenever it
 * is asked for, and getView paints that colour as the item view's background.
 */
package com.lanvalor.navratriphotoframe.text;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvalor.navratriphotoframe.R;

/**
 * Swatches of the colours given as strings Color.parseColor accepts. Items are the parsed colours.
 */
public class ColorAdapter extends BaseAdapter {
    private final Context context;
    private final String[] colors;

    public ColorAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        // Parsed on every call; Color.parseColor throws IllegalArgumentException for a string it
        // cannot read.
        return Color.parseColor(colors[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled view is kept as it is, and only its background colour is replaced.
            view = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);
        }
        view.setBackgroundColor((Integer) getItem(position));
        return view;
    }
}
