/*
 * Connects a CameraFrag's view fields to the matching widgets in an inflated layout, and later
 * disconnects them. The constructor looks up each widget by resource id in the source view, checks
 * its type and assigns it directly into the fragment's field. unbind clears the same fields and
 * the stored target. A binding must exist before the fragment reads these fields, and it can be
 * unbound only once.
 */
package com.ElbeRel.Cinemagraph.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ElbeRel.Cinemagraph.R;
import com.ElbeRel.Cinemagraph.model.RecordButton;
import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;

import org.wysaid.view.CameraRecordGLSurfaceView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release every binding with
 * one unbind call.
 */
public class CameraFrag_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it stays non-null until unbind, which uses null to mark the
   * binding as cleared.
   */
  private CameraFrag target;

  /**
   * Must run on the UI thread; source is the root view searched for each id.
   */
  @UiThread
  public CameraFrag_ViewBinding(CameraFrag target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is not of
    // the requested class, so binding stops at the first bad id and later fields stay unassigned.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.myGLSurfaceView, "field 'mCameraView'", CameraRecordGLSurfaceView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", ImageView.class);
    target.ivTimer = Utils.findRequiredViewAsType(source, R.id.cameratimer, "field 'ivTimer'", ImageView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more1, "field 'more'", ImageView.class);
    target.settinglayout = Utils.findRequiredViewAsType(source, R.id.settinglayout, "field 'settinglayout'", LinearLayout.class);
    // Field names need not match ids: gridimage comes from R.id.splash, mCameraView from
    // R.id.myGLSurfaceView and rvFilters from R.id.filterrecycle.
    target.gridimage = Utils.findRequiredViewAsType(source, R.id.splash, "field 'gridimage'", ImageView.class);
    target.cameragrid = Utils.findRequiredViewAsType(source, R.id.cameragrid, "field 'cameragrid'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.snacklayout = Utils.findRequiredViewAsType(source, R.id.snacklayout, "field 'snacklayout'", RelativeLayout.class);
    target.snack = Utils.findRequiredViewAsType(source, R.id.snack, "field 'snack'", TextView.class);
    target.texthint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'texthint'", TextView.class);
    target.cameratimertext = Utils.findRequiredViewAsType(source, R.id.cameratimertext, "field 'cameratimertext'", TextView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.filterrecycle, "field 'rvFilters'", RecyclerView.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", RecordButton.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // ivFlash is bound to R.id.more while the field named more uses R.id.more1, so renaming either
    // id changes which field gets which view.
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.more, "field 'ivFlash'", ImageView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", LinearLayout.class);
    target.filtertext = Utils.findRequiredViewAsType(source, R.id.filtertext, "field 'filtertext'", TextView.class);
    target.albumtext = Utils.findRequiredViewAsType(source, R.id.albumtext, "field 'albumtext'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", ImageView.class);
    target.cameraswitch = Utils.findRequiredViewAsType(source, R.id.cameraswitch, "field 'cameraswitch'", ImageView.class);
    target.textfilter = Utils.findRequiredViewAsType(source, R.id.textfilter, "field 'textfilter'", TextView.class);
    target.album = Utils.findRequiredViewAsType(source, R.id.album, "field 'album'", LinearLayout.class);
    target.beauty = Utils.findRequiredViewAsType(source, R.id.beauty, "field 'beauty'", ImageView.class);
    target.beautyseekbar = Utils.findRequiredViewAsType(source, R.id.beautyseekbar, "field 'beautyseekbar'", DiscreteSlider.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraFrag target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored target first means this object no longer references the fragment after
    // the call.
    this.target = null;

    // Every field assigned in the constructor is set back to null, so the fragment keeps no
    // references to the bound layout's views; a field added to the constructor needs a matching
    // line here.
    target.mCameraView = null;
    target.change = null;
    target.ivTimer = null;
    target.more = null;
    target.settinglayout = null;
    target.gridimage = null;
    target.cameragrid = null;
    target.seekBar = null;
    target.snacklayout = null;
    target.snack = null;
    target.texthint = null;
    target.cameratimertext = null;
    target.rvFilters = null;
    target.record = null;
    target.progress = null;
    target.ivFlash = null;
    target.filter = null;
    target.filtertext = null;
    target.albumtext = null;
    target.size = null;
    target.cameraswitch = null;
    target.textfilter = null;
    target.album = null;
    target.beauty = null;
    target.beautyseekbar = null;
  }
}
