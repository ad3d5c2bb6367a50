/*
 * Binds the profile screen's views onto fields of ZhuanJiaGeRenZiLiaoActivity (or a subclass) and
 * releases them again. The constructor looks up each view in the given source view by resource id
 * and stores it on the target. unbind() later sets every one of those fields to null and drops the
 * target reference, so it may run only once per binding.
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

public class ZhuanJiaGeRenZiLiaoActivity_ViewBinding<T extends ZhuanJiaGeRenZiLiaoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZhuanJiaGeRenZiLiaoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into that error message. So one missing layout id stops the whole
    // binding.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImage.class);
    target.ivNick = Utils.findRequiredViewAsType(source, R.id.iv_nick, "field 'ivNick'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    target.ivJianjie = Utils.findRequiredViewAsType(source, R.id.iv_jianjie, "field 'ivJianjie'", ImageView.class);
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianjie'", TextView.class);
    target.rlJianjie = Utils.findRequiredViewAsType(source, R.id.rl_jianjie, "field 'rlJianjie'", RelativeLayout.class);
    target.ivZhanshi = Utils.findRequiredViewAsType(source, R.id.iv_zhanshi, "field 'ivZhanshi'", ImageView.class);
    target.tvZhanshi = Utils.findRequiredViewAsType(source, R.id.tv_zhanshi, "field 'tvZhanshi'", TextView.class);
    target.rlZhanshi = Utils.findRequiredViewAsType(source, R.id.rl_zhanshi, "field 'rlZhanshi'", RelativeLayout.class);
    target.rlModifypwd = Utils.findRequiredViewAsType(source, R.id.rl_modifypwd, "field 'rlModifypwd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() on the same binding ends here, because the first call clears the target at
    // its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHead = null;
    target.ivNick = null;
    target.tvNick = null;
    target.rlNickname = null;
    target.ivJianjie = null;
    target.tvJianjie = null;
    target.rlJianjie = null;
    target.ivZhanshi = null;
    target.tvZhanshi = null;
    target.rlZhanshi = null;
    target.rlModifypwd = null;

    // Dropping the target after nulling its fields means neither this binding nor the activity
    // keeps the views alive once released.
    this.target = null;
  }
}
