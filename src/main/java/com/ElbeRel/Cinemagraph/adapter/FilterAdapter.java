/*
 * Shows a row of filter effects, each with a thumbnail and a name, and highlights the selected
 * one. A tap on an item is ignored while the given progress bar is visible. It also does nothing
 * if the item is already selected, unless reApplyFilter is set. Otherwise the tap moves the
 * highlight and passes the item's position to the callback. setSelectedPos lets code pick an item
 * directly and fires the callback without those checks.
 */
package com.ElbeRel.Cinemagraph.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ElbeRel.Cinemagraph.R;
import com.ElbeRel.Cinemagraph.gpuImagePlusHelper.Effect;
import com.ElbeRel.Cinemagraph.utility.ICallBack;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    private Effect[] filters;
    private Context context;
    private ICallBack iCallBack;
    /**
     * Index into filters of the highlighted item; it starts at the first effect.
     */
    private int selected = 0;
    /**
     * Treated as a busy flag: while it is visible, taps on items are dropped.
     */
    private ProgressBar progressBar;
    /**
     * When true, tapping the item that is already selected fires the callback again.
     */
    public  boolean reApplyFilter;
    /**
     * Read only when a holder is built, so it must be set before the list creates its rows to
     * affect them.
     */
    public boolean blackText;

    public FilterAdapter(Context context,ProgressBar progressBar, Effect[] filters, ICallBack iCallBack) {
        this.filters = filters;
        this.context = context;
        this.iCallBack = iCallBack;
        this.progressBar=progressBar;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.filter_item_layout, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        final Effect f = filters[position];
        holder.thumbImage.setImageResource(f.preRes);
        holder.filterName.setText(f.name);
        if (position == selected) {
            holder.thumbSelected.setBackgroundResource(R.color.colorAccent);
            holder.filterName.setBackgroundResource(R.color.colorAccent);
            holder.thumbDone.setVisibility(View.VISIBLE);
        } else {
            // Resource 0 removes the background, which clears the highlight a recycled row may
            // still carry.
            holder.thumbSelected.setBackgroundResource(0);
            holder.filterName.setBackgroundResource(R.color.white_alpha);
            holder.thumbDone.setVisibility(View.GONE);
        }
        // The listener captures this binding's position, so each rebind replaces it with one for
        // the new position.
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(progressBar.getVisibility()!=View.VISIBLE) {
                    if (selected != position || reApplyFilter) {
                        setSelected(position);
                        // The callback receives the position as an Integer, not the Effect.
                        iCallBack.onComplete(position);
                    }
                }

            }
        });
    }


    public void setSelected(int pos) {
        this.selected = pos;
        // Rebinding every row moves the highlight to the new position and clears it from the old
        // one.
        notifyDataSetChanged();
    }

    public Effect getSelectedItem() {
        return filters[selected];
    }


    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.length;
    }

    /**
     * Fires the callback even if the position is already selected or the progress bar is showing.
     */
    public void setSelectedPos(int finalPos) {
        setSelected(finalPos);
        iCallBack.onComplete(finalPos);
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage;
        private ImageView thumbDone;
        private TextView filterName;
        private FrameLayout filterRoot;
        private View thumbSelected;

        public FilterHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.filter_thumb_image);
            thumbDone = itemView.findViewById(R.id.done);
            filterName = itemView.findViewById(R.id.filter_thumb_name);
            filterRoot = itemView.findViewById(R.id.filter_root);
            thumbSelected = itemView.findViewById(R.id.filter_thumb_selected);
            // blackText is read here, in the holder constructor, so changing it later does not
            // recolor existing rows.
            if (blackText)
                filterName.setTextColor(Color.BLACK);
        }
    }
}
