/*
 * ButterKnife view binding for the video news detail screen. The constructor looks up fifteen
 * views under source on the UI thread and stores each in a field of the target activity. unbind
 * nulls every one of those fields again and must be called at most once.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.view.NoScrollWebView;

public class NewsDetail_ShiPinActivity_ViewBinding<T extends NewsDetail_ShiPinActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public NewsDetail_ShiPinActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. ButterKnife's
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type, and the quoted field name appears in that message.
    target.tvBiaoti = Utils.findRequiredViewAsType(source, R.id.tv_biaoti, "field 'tvBiaoti'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JZVideoPlayerStandard.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", NoScrollWebView.class);
    target.etPinglun = Utils.findRequiredViewAsType(source, R.id.et_pinglun, "field 'etPinglun'", EditText.class);
    target.tvPinglunnum = Utils.findRequiredViewAsType(source, R.id.tv_pinglunnum, "field 'tvPinglunnum'", TextView.class);
    target.imgComm = Utils.findRequiredViewAsType(source, R.id.img_comm, "field 'imgComm'", ImageView.class);
    target.imgShoucang = Utils.findRequiredViewAsType(source, R.id.img_shoucang, "field 'imgShoucang'", ImageView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.imgBottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'imgBottom'", ImageView.class);
    target.fullVideo = Utils.findRequiredViewAsType(source, R.id.full_video, "field 'fullVideo'", FrameLayout.class);
    target.layPinglun = Utils.findRequiredViewAsType(source, R.id.lay_pinglun, "field 'layPinglun'", LinearLayout.class);
    target.layWeb = Utils.findRequiredViewAsType(source, R.id.lay_web, "field 'layWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every view reference means the activity object no longer keeps its old layout
    // reachable through these fields.
    target.tvBiaoti = null;
    target.video = null;
    target.imgHead = null;
    target.imgPlay = null;
    target.pb = null;
    target.webContent = null;
    target.etPinglun = null;
    target.tvPinglunnum = null;
    target.imgComm = null;
    target.imgShoucang = null;
    target.imgTop = null;
    target.imgBottom = null;
    target.fullVideo = null;
    target.layPinglun = null;
    target.layWeb = null;

    // Clearing the target makes the null check above trip on any later call.
    this.target = null;
  }
}
