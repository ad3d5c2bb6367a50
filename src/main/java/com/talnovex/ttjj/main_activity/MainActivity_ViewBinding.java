/*
 * Looks up MainActivity's views by id in the given source view, stores them in the activity's
 * fields, and later sets those same fields back to null. The constructor must run before unbind,
 * and unbind can run only once, because it clears target and then rejects a repeat call. Fields
 * are assigned directly, so each bound field in MainActivity has to stay non-private and keep the
 * view type named here.
 */
package com.talnovex.ttjj.main_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

/**
 * T lets the same binding serve subclasses of MainActivity, whose inherited fields are filled the
 * same way.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * This is held only between construction and unbind; once it is null, the binding is spent.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // container is bound first, as a FrameLayout; a layout that gives this id another view type
    // makes the lookup throw with 'field container' in the message.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // Six sections follow, each an img, tv and lay triple of ImageView, TextView and LinearLayout,
    // from jiaoyudongtai through zhihuixiaoyuan; adding a section means adding all three lookups
    // here and all three nulls in unbind.
    target.imgJiaoyudongtai = Utils.findRequiredViewAsType(source, R.id.img_jiaoyudongtai, "field 'imgJiaoyudongtai'", ImageView.class);
    target.tvJiaoyudongtai = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyudongtai, "field 'tvJiaoyudongtai'", TextView.class);
    target.layJiaoyudongtai = Utils.findRequiredViewAsType(source, R.id.lay_jiaoyudongtai, "field 'layJiaoyudongtai'", LinearLayout.class);
    target.imgTiantianjiajiao = Utils.findRequiredViewAsType(source, R.id.img_tiantianjiajiao, "field 'imgTiantianjiajiao'", ImageView.class);
    target.tvTiantianjiajiao = Utils.findRequiredViewAsType(source, R.id.tv_tiantianjiajiao, "field 'tvTiantianjiajiao'", TextView.class);
    target.layTiantianjiajiao = Utils.findRequiredViewAsType(source, R.id.lay_tiantianjiajiao, "field 'layTiantianjiajiao'", LinearLayout.class);
    target.imgWenmingzhifeng = Utils.findRequiredViewAsType(source, R.id.img_wenmingzhifeng, "field 'imgWenmingzhifeng'", ImageView.class);
    target.tvWenmingzhifeng = Utils.findRequiredViewAsType(source, R.id.tv_wenmingzhifeng, "field 'tvWenmingzhifeng'", TextView.class);
    target.layWenmingzhifeng = Utils.findRequiredViewAsType(source, R.id.lay_wenmingzhifeng, "field 'layWenmingzhifeng'", LinearLayout.class);
    target.imgJiajiaolianmeng = Utils.findRequiredViewAsType(source, R.id.img_jiajiaolianmeng, "field 'imgJiajiaolianmeng'", ImageView.class);
    target.tvJiajiaolianmeng = Utils.findRequiredViewAsType(source, R.id.tv_jiajiaolianmeng, "field 'tvJiajiaolianmeng'", TextView.class);
    target.layJiajiaolianmeng = Utils.findRequiredViewAsType(source, R.id.lay_jiajiaolianmeng, "field 'layJiajiaolianmeng'", LinearLayout.class);
    target.imgPeixunfudao = Utils.findRequiredViewAsType(source, R.id.img_peixunfudao, "field 'imgPeixunfudao'", ImageView.class);
    target.tvPeixunfudao = Utils.findRequiredViewAsType(source, R.id.tv_peixunfudao, "field 'tvPeixunfudao'", TextView.class);
    target.layPeixunfudao = Utils.findRequiredViewAsType(source, R.id.lay_peixunfudao, "field 'layPeixunfudao'", LinearLayout.class);
    target.imgZhihuixiaoyuan = Utils.findRequiredViewAsType(source, R.id.img_zhihuixiaoyuan, "field 'imgZhihuixiaoyuan'", ImageView.class);
    target.tvZhihuixiaoyuan = Utils.findRequiredViewAsType(source, R.id.tv_zhihuixiaoyuan, "field 'tvZhihuixiaoyuan'", TextView.class);
    target.layZhihuixiaoyuan = Utils.findRequiredViewAsType(source, R.id.lay_zhihuixiaoyuan, "field 'layZhihuixiaoyuan'", LinearLayout.class);
    // activityMain is the LinearLayout with id activity_main, looked up inside source like every
    // other view.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    // imgLeft and imgRight are bound last; the order of lookups only decides which missing view is
    // reported first.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copying target into a local before the check gives one reference that all the nulling below
    // works on.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field leaves the activity with no references to these views; a field
    // left out here would keep its view after unbind.
    target.container = null;
    target.imgJiaoyudongtai = null;
    target.tvJiaoyudongtai = null;
    target.layJiaoyudongtai = null;
    target.imgTiantianjiajiao = null;
    target.tvTiantianjiajiao = null;
    target.layTiantianjiajiao = null;
    target.imgWenmingzhifeng = null;
    target.tvWenmingzhifeng = null;
    target.layWenmingzhifeng = null;
    target.imgJiajiaolianmeng = null;
    target.tvJiajiaolianmeng = null;
    target.layJiajiaolianmeng = null;
    target.imgPeixunfudao = null;
    target.tvPeixunfudao = null;
    target.layPeixunfudao = null;
    target.imgZhihuixiaoyuan = null;
    target.tvZhihuixiaoyuan = null;
    target.layZhihuixiaoyuan = null;
    target.activityMain = null;
    target.imgLeft = null;
    target.imgRight = null;

    this.target = null;
  }
}
