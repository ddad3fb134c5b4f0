/*
 * Lists FilterItem thumbnails and names as filter_item cells and reports taps to the hosting
 * screen through FilterListener instead of a listener field. The host gets only the row index, the
 * same index FilterFactory.createFilter takes.
 */
package com.lanvalor.navratriphotoframe.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.navratriphotoframe.R;

import java.util.List;

/**
 * Effects bar. A tap on row n calls applyFilter(n) on the context, which must be a FilterListener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private Context context;
    private List<FilterItem> items;

    public interface FilterListener {
        void applyFilter(int position);
    }

    public FilterAdapter(Context context, List<FilterItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but left for RecyclerView to attach.
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        holder.thumb.setImageResource(items.get(position).getThumb());
        holder.name.setText(items.get(position).getName());
        // Uses the position bound here; the context is cast to FilterListener, so a context that
        // does not implement it throws ClassCastException on the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FilterListener) context).applyFilter(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView name;

        FilterViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.filter_thumb);
            // Both views are found once per cell and reused on rebinding.
            name = itemView.findViewById(R.id.filter_name);
        }
    }
}
