/*
 * Fills a RecyclerView of frame thumbnails from a list of FrameItem, one frame_item cell per
 * entry, inflated with the given context. The chosen index is passed on through the static
 * AppConstants.selectedIndex rather than an Intent extra, so it must be written before the
 * activity starts, as the click handler does.
 */
package com.lanvalor.navratriphotoframe;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Grid cells of the frames. A tap keeps the cell's position in AppConstants.selectedIndex and
 * opens the editor, which shows AppConstants.frameResIds at that index.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    private final Context context;
    private final List<FrameItem> frames;

    public FrameAdapter(Context context, List<FrameItem> frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached; RecyclerView adds the
        // view itself.
        return new FrameViewHolder(LayoutInflater.from(context).inflate(R.layout.frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FrameViewHolder holder, int position) {
        holder.frameView.setImageResource(frames.get(position).getFrameResId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than from the bound position, so a cell that moved
                // since binding reports its current index.
                AppConstants.selectedIndex = holder.getAdapterPosition();
                context.startActivity(new Intent(context, Edit_Photo_Activity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    static class FrameViewHolder extends RecyclerView.ViewHolder {
        final ImageView frameView;

        FrameViewHolder(View itemView) {
            super(itemView);
            // Looked up once per cell and reused on every rebind.
            frameView = itemView.findViewById(R.id.iv_frame);
        }
    }
}
