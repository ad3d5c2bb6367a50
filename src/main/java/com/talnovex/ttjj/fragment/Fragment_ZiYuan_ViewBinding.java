/*
 * Assigns Fragment_ZiYuan's six row fields from views found by id under the given root, and clears
 * them again on unbind. Each lookup throws when an id is missing or the view has another class.
 * After unbind the target is null, so a second unbind throws IllegalStateException, and @CallSuper
 * keeps subclasses from skipping the clearing.
 */
package com.talnovex.ttjj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class Fragment_ZiYuan_ViewBinding<T extends Fragment_ZiYuan> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_ZiYuan_ViewBinding(T target, View source) {
    this.target = target;

    target.layShipin = Utils.findRequiredViewAsType(source, R.id.lay_shipin, "field 'layShipin'", LinearLayout.class);
    target.layTuwen = Utils.findRequiredViewAsType(source, R.id.lay_tuwen, "field 'layTuwen'", LinearLayout.class);
    target.layMoban = Utils.findRequiredViewAsType(source, R.id.lay_moban, "field 'layMoban'", LinearLayout.class);
    target.layKecheng = Utils.findRequiredViewAsType(source, R.id.lay_kecheng, "field 'layKecheng'", LinearLayout.class);
    target.layXinren = Utils.findRequiredViewAsType(source, R.id.lay_xinren, "field 'layXinren'", LinearLayout.class);
    target.laySucai = Utils.findRequiredViewAsType(source, R.id.lay_sucai, "field 'laySucai'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target acts as the bound flag: it is non-null only between construction and the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layShipin = null;
    target.layTuwen = null;
    target.layMoban = null;
    target.layKecheng = null;
    target.layXinren = null;
    target.laySucai = null;

    this.target = null;
  }
}
