/*
 * ButterKnife binding for the personal-centre screen. The constructor looks up twelve views by id,
 * checks that each has the declared type and assigns it to the matching activity field; a missing
 * view or a wrong type makes the lookup throw with the quoted field name. unbind clears the same
 * twelve fields and then the stored target, so the binding can only be released once.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.view.CircularImage;

public class JiaZhangInfoActivity_ViewBinding<T extends JiaZhangInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaZhangInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The ids must exist in the layout set by setContentView before ButterKnife.bind runs, because
    // each lookup is required.
    target.layXueshenglist = Utils.findRequiredViewAsType(source, R.id.lay_xueshenglist, "field 'layXueshenglist'", LinearLayout.class);
    target.layShoucang = Utils.findRequiredViewAsType(source, R.id.lay_shoucang, "field 'layShoucang'", LinearLayout.class);
    target.layHudong = Utils.findRequiredViewAsType(source, R.id.lay_hudong, "field 'layHudong'", LinearLayout.class);
    target.layShezhi = Utils.findRequiredViewAsType(source, R.id.lay_shezhi, "field 'layShezhi'", LinearLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layMsgs = Utils.findRequiredViewAsType(source, R.id.lay_msgs, "field 'layMsgs'", LinearLayout.class);
    target.layMsglist = Utils.findRequiredViewAsType(source, R.id.lay_msglist, "field 'layMsglist'", LinearLayout.class);
    target.layJiatingxuesheng = Utils.findRequiredViewAsType(source, R.id.lay_jiatingxuesheng, "field 'layJiatingxuesheng'", LinearLayout.class);
    target.layJiazhangorjiaoshi = Utils.findRequiredViewAsType(source, R.id.lay_jiazhangorjiaoshi, "field 'layJiazhangorjiaoshi'", LinearLayout.class);
    target.layJifen = Utils.findRequiredViewAsType(source, R.id.lay_jifen, "field 'layJifen'", LinearLayout.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layXueshenglist = null;
    target.layShoucang = null;
    target.layHudong = null;
    target.layShezhi = null;
    target.imgHead = null;
    target.tvName = null;
    target.layMsgs = null;
    target.layMsglist = null;
    target.layJiatingxuesheng = null;
    target.layJiazhangorjiaoshi = null;
    target.layJifen = null;
    target.tvJifen = null;

    // Clearing the target last keeps the null check above valid for the next call.
    this.target = null;
  }
}
