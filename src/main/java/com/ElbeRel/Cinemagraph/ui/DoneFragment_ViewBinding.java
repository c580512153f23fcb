/*
 * The constructor finds each view in source by id and stores it in a field of target. Each
 * clickable view gets a debouncing listener that passes the click to target.onClick, and the view
 * is kept in a field of this binding. unbind uses those kept views: it clears target's fields,
 * removes every listener and drops the views. After the first unbind, target is null, so a second
 * call throws.
 */
package com.ElbeRel.Cinemagraph.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ElbeRel.Cinemagraph.R;

/**
 * Binds DoneFragment's fields by id and sends the clicks of the faces, share buttons, fabs and the
 * rate button to its one onClick. A missing required view throws.
 */
public class DoneFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private DoneFragment target;
  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View excellentView;
  private View goodView;
  private View badView;
  private View shareInstaView;
  private View shareFacebookView;
  private View shareTwitterView;
  private View sharewhatsappView;
  private View fabHomeView;
  private View fabBackView;
  private View shareView;
  private View rateClickView;

  /**
   * Must run on the main thread, before the fragment uses any bound field.
   */
  @UiThread
  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or its view is not of the given class. Field and id
    // names differ here: videoView takes R.id.imageView and imageView takes R.id.imageView1.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'videoView'", VideoView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView'", ImageView.class);
    target.appList = Utils.findRequiredViewAsType(source, R.id.appList, "field 'appList'", RecyclerView.class);
    target.mainBottomLayout = Utils.findRequiredViewAsType(source, R.id.mainBottomLayout, "field 'mainBottomLayout'", RelativeLayout.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedbackLayout, "field 'feedbackLayout'", LinearLayout.class);
    target.moreAppsLayout = Utils.findRequiredViewAsType(source, R.id.moreAppsLayout, "field 'moreAppsLayout'", LinearLayout.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    target.excellentImage = Utils.findRequiredViewAsType(source, R.id.excellentImage, "field 'excellentImage'", ImageView.class);
    target.goodImage = Utils.findRequiredViewAsType(source, R.id.goodImage, "field 'goodImage'", ImageView.class);
    target.badImage = Utils.findRequiredViewAsType(source, R.id.badImage, "field 'badImage'", ImageView.class);
    target.rateText = Utils.findRequiredViewAsType(source, R.id.rateText, "field 'rateText'", TextView.class);
    target.excellentText = Utils.findRequiredViewAsType(source, R.id.excellentText, "field 'excellentText'", TextView.class);
    target.goodText = Utils.findRequiredViewAsType(source, R.id.goodText, "field 'goodText'", TextView.class);
    target.badText = Utils.findRequiredViewAsType(source, R.id.badText, "field 'badText'", TextView.class);
    target.information0 = Utils.findRequiredViewAsType(source, R.id.information0, "field 'information0'", TextView.class);
    target.information1 = Utils.findRequiredViewAsType(source, R.id.information1, "field 'information1'", TextView.class);
    target.information2 = Utils.findRequiredViewAsType(source, R.id.information2, "field 'information2'", TextView.class);
    target.rateImage = Utils.findRequiredViewAsType(source, R.id.rateimage, "field 'rateImage'", ImageView.class);
    // rateClick is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.rateClick, "field 'rateclick' and method 'onClick'");
    target.rateclick = Utils.castView(view, R.id.rateClick, "field 'rateclick'", LinearLayout.class);
    rateClickView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same method, which gets the clicked view as its only way
        // to tell them apart.
        target.onClick(p0);
      }
    });
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    // The three rating faces are click targets only; target has no field for them.
    view = Utils.findRequiredView(source, R.id.excellent, "method 'onClick'");
    excellentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.good, "method 'onClick'");
    goodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bad, "method 'onClick'");
    badView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four app share buttons, like the other targets, only forward their clicks.
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    sharewhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both fabs go through onClick too.
    view = Utils.findRequiredView(source, R.id.fabHome, "method 'onClick'");
    fabHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "method 'onClick'");
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The general share button is the last view bound.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy stays usable after this.target is cleared below.
    DoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops target's references to views of a layout that is going away.
    target.videoView = null;
    target.imageView = null;
    target.appList = null;
    target.mainBottomLayout = null;
    target.feedbackLayout = null;
    target.moreAppsLayout = null;
    target.privacy = null;
    target.excellentImage = null;
    target.goodImage = null;
    target.badImage = null;
    target.rateText = null;
    target.excellentText = null;
    target.goodText = null;
    target.badText = null;
    target.information0 = null;
    target.information1 = null;
    target.information2 = null;
    target.rateImage = null;
    target.rateclick = null;
    target.bottomlayout = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // target.
    rateClickView.setOnClickListener(null);
    rateClickView = null;
    excellentView.setOnClickListener(null);
    excellentView = null;
    goodView.setOnClickListener(null);
    goodView = null;
    badView.setOnClickListener(null);
    badView = null;
    shareInstaView.setOnClickListener(null);
    shareInstaView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    sharewhatsappView.setOnClickListener(null);
    sharewhatsappView = null;
    fabHomeView.setOnClickListener(null);
    fabHomeView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
