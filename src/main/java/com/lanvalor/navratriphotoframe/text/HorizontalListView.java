// SKELETON
package com.lanvalor.navratriphotoframe.text;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter a;
    public HorizontalListView(Context c, AttributeSet s) { super(c, s); }
    public ListAdapter getAdapter() { return a; }
    public void setAdapter(ListAdapter a) { this.a = a; }
    public View getSelectedView() { return null; }
    public void setSelection(int p) {}
}
