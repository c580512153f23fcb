/*
 * Shows a row of filter effects and highlights the one selected, much as FilterAdapter does. Here
 * the callback gets the Effect object itself, and unselected items get a gray background. A tap is
 * ignored while the progress bar is visible, or when the item is already selected and
 * reApplyFilter is false. setSelectedPos skips both checks and reports the Effect at the new
 * selection.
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

public class FilterAdapter1 extends RecyclerView.Adapter<FilterAdapter1.FilterHolder> {
    private Effect[] filters;
    private Context context;
    private ICallBack iCallBack;
    /**
     * Index of the highlighted effect; it starts at the first one.
     */
    private int selected = 0;
    /**
     * While this bar is visible, taps on items do nothing.
     */
    private ProgressBar progressBar;
    /**
     * Lets a tap on the already selected item fire the callback again.
     */
    public  boolean reApplyFilter;
    /**
     * Applied only when a holder is built, so it must be set before the rows are created.
     */
    public boolean blackText;

    public FilterAdapter1(Context context,ProgressBar progressBar, Effect[] filters, ICallBack iCallBack) {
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
            // Gray is set explicitly so that a recycled row loses the accent color from an earlier
            // selection.
            holder.thumbSelected.setBackgroundResource(R.color.gray);
            holder.filterName.setBackgroundResource(R.color.gray);
            holder.thumbDone.setVisibility(View.GONE);
        }
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(progressBar.getVisibility()!=View.VISIBLE) {
                    if (selected != position || reApplyFilter) {
                        setSelected(position);
                        // Passes the Effect captured at bind time rather than its position.
                        iCallBack.onComplete(f);
                    }
                }

            }
        });
    }


    public void setSelected(int pos) {
        this.selected = pos;
        // Rebinds all rows so that only the new position shows the accent and the done mark.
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
     * Fires the callback whatever the current selection or progress state, passing
     * filters[finalPos].
     */
    public void setSelectedPos(int finalPos) {
        setSelected(finalPos);
        iCallBack.onComplete(getSelectedItem());
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage,thumbDone;
        private TextView filterName;
        private FrameLayout filterRoot;
        private View thumbSelected;

        public FilterHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.filter_thumb_image);
            filterName = itemView.findViewById(R.id.filter_thumb_name);
            thumbDone = itemView.findViewById(R.id.done);
            filterRoot = itemView.findViewById(R.id.filter_root);
            thumbSelected = itemView.findViewById(R.id.filter_thumb_selected);
            // Checked only when the holder is built; later changes to blackText leave existing
            // rows as they are.
            if (blackText)
                filterName.setTextColor(Color.BLACK);
        }
    }
}
