/*
 * Stand-in for the adapter contract of com.timehop.stickyheadersrecyclerview 0.4.3, whose published
 * build targets the pre-androidx RecyclerView. Written from the app's callers: only the members the
 * app uses, on androidx.recyclerview.
 */
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Adjacent items with the same id share one header; a negative id means the item has none.
     */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
