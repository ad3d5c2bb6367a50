/*
 * Connects the teacher profile activity's annotated view fields to the views in its layout, and
 * disconnects them again in unbind.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.view.CircularImage;

public class JIaoShiGeRenZiLiaoActivity_ViewBinding<T extends JIaoShiGeRenZiLiaoActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup finds the view by id in source and casts it to the field's type; the string names
   * the field in the error raised when the view is missing or has the wrong type.
   */
  @UiThread
  public JIaoShiGeRenZiLiaoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImage.class);
    target.ivNick = Utils.findRequiredViewAsType(source, R.id.iv_nick, "field 'ivNick'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    target.rlModifypwd = Utils.findRequiredViewAsType(source, R.id.rl_modifypwd, "field 'rlModifypwd'", RelativeLayout.class);
    target.rlJianjie = Utils.findRequiredViewAsType(source, R.id.rl_jianjie, "field 'rlJianjie'", RelativeLayout.class);
    target.rlZhanshi = Utils.findRequiredViewAsType(source, R.id.rl_zhanshi, "field 'rlZhanshi'", RelativeLayout.class);
    target.rlBanji = Utils.findRequiredViewAsType(source, R.id.rl_banji, "field 'rlBanji'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to its views.
    target.imgHead = null;
    target.ivNick = null;
    target.tvNick = null;
    target.rlNickname = null;
    target.rlModifypwd = null;
    target.rlJianjie = null;
    target.rlZhanshi = null;
    target.rlBanji = null;

    this.target = null;
  }
}
