/*
 * Shows app entries as a grid of tiles, each with a thumbnail loaded by Glide and a name. Tile
 * size comes from a width passed to the constructor, so every holder shares one set of dimensions.
 * Each cover view carries its AppResponse as a tag, and a tap hands that tag to the caller's
 * ICallBack. The entry at index 2 is left out of the displayed list.
 */
package com.ElbeRel.Cinemagraph.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ElbeRel.Cinemagraph.R;
import com.ElbeRel.Cinemagraph.model.AppResponse;
import com.ElbeRel.Cinemagraph.utility.AnimUtils;
import com.ElbeRel.Cinemagraph.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<AppResponse> appList;
    /**
     * The only view type; getItemViewType returns it for every position.
     */
    public final static int IMAGE_ITEMS=0;
    private int size;
    AnimUtils animUtils;
    ICallBack callBack;

    public AppListAdapter(Context context, List<AppResponse> appList, int size,ICallBack callBack) {
        this.context=context;
        this.appList=new ArrayList<>(appList);
        // Removes index 2 from its own copy, so the caller's list stays whole. The list needs at
        // least three items, or remove throws IndexOutOfBoundsException.
        this.appList.remove(2);
        this.callBack=callBack;
        // Tile width derived from the given size; for example, 1080 becomes 1080/3 - 20 = 340.
        this.size=size/3-20;
        animUtils=AnimUtils.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_app_item,parent,false);
        return new IMAGE_ITEMS(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        IMAGE_ITEMS imageItem=(IMAGE_ITEMS)holder;
        Glide.with(context)
                .load(Uri.parse(appList.get(position).getThumbUrl()))
                .apply(new RequestOptions().override(size/2+size/3,size/2+size/3))
                .into(imageItem.imageView);

        imageItem.text.setText(appList.get(position).getAppName());
        // onClick reads this tag back, so the callback receives the entry bound to the tapped
        // tile.
        imageItem.ivFrameCover.setTag(appList.get(position));


    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * Removes index 2 from the given list itself, not from a copy, so the caller sees the change
     * too; the list needs at least three items.
     */
    public void setAppList(List<AppResponse> appList) {
        this.appList = appList;
        appList.remove(2);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {

        return IMAGE_ITEMS;

    }

    public class IMAGE_ITEMS extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.iv_image_frame_item)
        ImageView imageView;
        @BindView(R.id.iv_image_frame_layout)
        CardView cardView;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.iv_frame_cover)
        LinearLayout ivFrameCover;

        public IMAGE_ITEMS(View itemView) {

            super(itemView);

            ButterKnife.bind(this,itemView);

            // With size 340, the cover is 340 wide and 340 + 68 = 408 high, and the card is 283
            // square.
            ivFrameCover.getLayoutParams().width=size;
            ivFrameCover.getLayoutParams().height=size+size/5;

            cardView.getLayoutParams().width=size/2+size/3;
            cardView.getLayoutParams().height=size/2+size/3;


            // The pulse starts 100 ms after the holder is built and then repeats without end for
            // this card.
            cardView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animUtils.pulseAnimationInfinite(cardView,null);
                }
            },100);

        }


        @OnClick(R.id.iv_frame_cover)
        void onClick(View view) {

            // Passes the AppResponse tagged in onBindViewHolder, then rebinds every visible row.
            callBack.onComplete(view.getTag());

            notifyDataSetChanged();
        }

    }
}
