/*
 * Connects one AppListAdapter row holder to its views. The constructor finds each view by ID in
 * the row layout, stores it in the holder's fields and sends clicks on the cover view to the
 * holder's onClick. unbind undoes this by clearing those fields and the listener, and it may run
 * only once.
 */
package com.ElbeRel.Cinemagraph.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.Cinemagraph.R;

public class AppListAdapter$IMAGE_ITEMS_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call detect that it already ran.
   */
  private AppListAdapter.IMAGE_ITEMS target;

  /**
   * Kept so that unbind can detach the click listener after the holder's own field has been
   * cleared.
   */
  private View ivFrameCoverView;

  @UiThread
  public AppListAdapter$IMAGE_ITEMS_ViewBinding(final AppListAdapter.IMAGE_ITEMS target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted field description if the
    // layout lacks that ID.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image_frame_item, "field 'imageView'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.iv_image_frame_layout, "field 'cardView'", CardView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_frame_cover, "field 'ivFrameCover' and method 'onClick'");
    target.ivFrameCover = Utils.castView(view, R.id.iv_frame_cover, "field 'ivFrameCover'", LinearLayout.class);
    ivFrameCoverView = view;
    // Quick repeat taps are filtered out before the holder's onClick receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppListAdapter.IMAGE_ITEMS target = this.target;
    // Checked before any clearing, so a second call fails fast instead of dereferencing cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.cardView = null;
    target.progressBar = null;
    target.ivFrameCover = null;
    target.text = null;

    ivFrameCoverView.setOnClickListener(null);
    ivFrameCoverView = null;
  }
}
