// SKELETON
package com.lanvalor.navratriphotoframe.text;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
public class ColorAdapter extends BaseAdapter {
    public ColorAdapter(Context c, String[] items) {}
    public int getCount() { return 0; }
    public Object getItem(int p) { return null; }
    public long getItemId(int p) { return p; }
    public View getView(int p, View v, ViewGroup g) { return v; }
}
