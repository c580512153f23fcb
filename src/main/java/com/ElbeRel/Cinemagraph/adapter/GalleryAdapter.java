/*
 * Shows gallery images as square tiles, each a third of the screen width, and tracks which ones
 * are selected. Each container view carries its Gallery item as a tag. A long press toggles that
 * item's isSelected flag and its overlay view, keeps selectedPaths up to date and notifies the
 * caller. While any item is selected, a plain tap also toggles selection; with none selected, a
 * tap is passed to the caller's onClick.
 */
package com.ElbeRel.Cinemagraph.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ElbeRel.Cinemagraph.R;
import com.ElbeRel.Cinemagraph.model.Gallery;
import com.ElbeRel.Cinemagraph.utility.AppUtilityMethods;
import com.ElbeRel.Cinemagraph.utility.ICallBackClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Gallery> galleryList;
    private ICallBackClick itemClick;

    /**
     * Null until the first long press; it then holds the items whose isSelected flag is true, in
     * the order they were picked.
     */
    public ArrayList<Gallery> selectedPaths;
    /**
     * Side length of a tile in pixels; for example, a 1080-pixel-wide screen gives 360.
     */
    private int size;

    public GalleryAdapter(Context context, ArrayList<Gallery> galleryList, ICallBackClick itemClick) {
        this.context = context;
        this.galleryList = galleryList;
        this.itemClick = itemClick;

        size=AppUtilityMethods .getInstance().getDisplayMetrics(context).widthPixels/3;
   }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        Gallery gallery = galleryList.get(i);

        Glide.with(context).asBitmap()
                .apply(new RequestOptions().override(150,150).diskCacheStrategy(DiskCacheStrategy.NONE))
                .load(gallery.getImgPath()).into(viewHolder.imageView);

        viewHolder.cont.setTag(gallery);

        // Sets the overlay from the item's flag so that a recycled row shows the right selection
        // state.
        setVisibility(gallery,viewHolder.viewAlpha);


    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView imageView;
        @BindView(R.id.cont)
        View cont;
        @BindView(R.id.view_alpha)
        View viewAlpha;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            cont.getLayoutParams().height=GalleryAdapter.this.size;
            cont.getLayoutParams().width=GalleryAdapter.this.size;
        }
        @OnClick(R.id.cont)
         protected void onClick(View view) {

            // With at least one item selected, a tap toggles selection instead of opening the
            // item; once none is selected, taps open items again.
            if (selectedPaths!=null&&selectedPaths.size()>0)
                onLongClick(view);
            else
                itemClick.onClick(view.getTag());
        }
        @OnLongClick(R.id.cont)
         protected boolean onLongClick(View view) {

            Gallery gallery=(Gallery) view.getTag();
            // The flag lives on the Gallery object, so it stays as set when the row scrolls away
            // and is rebound.
            if (gallery.isSelected)
                gallery.isSelected=false;
            else
                gallery.isSelected=true;
            setVisibility(gallery,viewAlpha);

            if (selectedPaths==null)
                selectedPaths=new ArrayList<>();
            // Adds the tagged item when it becomes selected and removes it when it is cleared, so
            // the list matches the flags.
            if (gallery.isSelected)
                selectedPaths.add((Gallery) view.getTag());
            else
                selectedPaths.remove(view.getTag());

            itemClick.onLongClick(view.getTag());

            // Returning true consumes the long press, so no ordinary click follows it.
            return true;

   }

    }

     /**
      * The overlay is VISIBLE for selected items and INVISIBLE otherwise; INVISIBLE keeps its
      * layout space.
      */
     private  void setVisibility(Gallery media,View view){

        if (media.isSelected)
            view.setVisibility(View.VISIBLE);
        else
            view. setVisibility(View.INVISIBLE);

    }
}
