/*
 * Lists font asset names and renders each row's text in its own font. getItem returns null and
 * getItemId returns 0, so callers work from the position and their own copy of the names array.
 */
package com.lanvalor.navratriphotoframe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontStyleAdapter extends BaseAdapter {
    private final String[] fontNames;
    private Context context;


    public FontStyleAdapter(Context context, String[] fontNames) {
        this.context=context;
        this.fontNames = fontNames;


    }

    @Override
    public int getCount() {
        return fontNames.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        final FontViewHolder holder;

        if (row == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            row = inflater.inflate(R.layout.listitem_fontstyle, parent, false);
            holder = new FontViewHolder();
            holder.label = row.findViewById(R.id.img_grid_item);
            row.setTag(holder);
        } else {
            holder = (FontViewHolder) row.getTag();
        }

        // A Typeface is created from assets on every bind, recycled rows included, so a reused row
        // always takes the font of its new position.
        holder.typeface = Typeface.createFromAsset(this.context.getAssets(), fontNames[position]);
        holder.label.setTypeface(holder.typeface);

        return row;
    }

    static class FontViewHolder {
        Typeface typeface;
        TextView label;
    }
}
