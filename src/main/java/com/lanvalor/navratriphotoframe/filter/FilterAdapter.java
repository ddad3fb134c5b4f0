// SKELETON
package com.lanvalor.navratriphotoframe.filter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public interface FilterListener { void applyFilter(int position); }
    public FilterAdapter(Context c, List<FilterItem> l) {}
    public Holder onCreateViewHolder(ViewGroup p, int t) { return new Holder(new View(p.getContext())); }
    public void onBindViewHolder(Holder h, int p) {}
    public int getItemCount() { return 0; }
    static class Holder extends RecyclerView.ViewHolder { Holder(View v) { super(v); } }
}
