/*
 * Connects the seven row fields of Fragment_JiaJiaoLianMeng to views in an inflated layout and
 * releases them again. The constructor looks up each id in the source view as a LinearLayout, and
 * unbind sets every field and the stored target to null.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class Fragment_JiaJiaoLianMeng_ViewBinding<T extends Fragment_JiaJiaoLianMeng> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_JiaJiaoLianMeng_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error ButterKnife raises when the id is missing or the
    // view has another type, so a layout change shows up as a failure here.
    target.layLuntan = Utils.findRequiredViewAsType(source, R.id.lay_luntan, "field 'layLuntan'", LinearLayout.class);
    target.layAnli = Utils.findRequiredViewAsType(source, R.id.lay_anli, "field 'layAnli'", LinearLayout.class);
    target.layHudong = Utils.findRequiredViewAsType(source, R.id.lay_hudong, "field 'layHudong'", LinearLayout.class);
    target.layXuexiaoxuesheng = Utils.findRequiredViewAsType(source, R.id.lay_xuexiaoxuesheng, "field 'layXuexiaoxuesheng'", LinearLayout.class);
    target.layJiatingxuesheng = Utils.findRequiredViewAsType(source, R.id.lay_jiatingxuesheng, "field 'layJiatingxuesheng'", LinearLayout.class);
    target.layJiazhangorjiaoshi = Utils.findRequiredViewAsType(source, R.id.lay_jiazhangorjiaoshi, "field 'layJiazhangorjiaoshi'", LinearLayout.class);
    target.layMingshi = Utils.findRequiredViewAsType(source, R.id.lay_mingshi, "field 'layMingshi'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.layLuntan = null;
    target.layAnli = null;
    target.layHudong = null;
    target.layXuexiaoxuesheng = null;
    target.layJiatingxuesheng = null;
    target.layJiazhangorjiaoshi = null;
    target.layMingshi = null;

    // Clearing target is what makes the guard above trip on a repeated call.
    this.target = null;
  }
}
