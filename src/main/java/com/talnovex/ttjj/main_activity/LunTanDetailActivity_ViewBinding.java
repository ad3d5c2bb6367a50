/*
 * Binds the ten views of the forum detail screen into fields of LunTanDetailActivity and clears
 * them again. The constructor looks up each resource id in source with findRequiredViewAsType,
 * including the custom MyListView that holds the comments. That call throws with the quoted field
 * description if a view is missing or has another type, so a layout mismatch fails at bind time
 * rather than on first use. unbind nulls the same ten fields and then the target.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.view.MyListView;

public class LunTanDetailActivity_ViewBinding<T extends LunTanDetailActivity> implements Unbinder {
  /**
   * Target activity, kept only until unbind; a null value afterwards marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public LunTanDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", MyListView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.tvFaburen = Utils.findRequiredViewAsType(source, R.id.tv_faburen, "field 'tvFaburen'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.etPinglun = Utils.findRequiredViewAsType(source, R.id.et_pinglun, "field 'etPinglun'", EditText.class);
    target.layPinglun = Utils.findRequiredViewAsType(source, R.id.lay_pinglun, "field 'layPinglun'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here instead of clearing fields again, since target was
    // nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.lvList = null;
    target.webContent = null;
    target.tvFaburen = null;
    target.tvCount = null;
    target.etPinglun = null;
    target.layPinglun = null;

    this.target = null;
  }
}
