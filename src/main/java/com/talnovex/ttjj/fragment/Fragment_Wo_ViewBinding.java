/*
 * Connects Fragment_Wo's annotated fields to views in an inflated layout and releases them again.
 * The constructor looks up each id under the given root and writes the view straight into the
 * target's fields, which works because both classes share a package and the fields are not
 * private. unbind nulls those fields and forgets the target, and a second call throws, so it must
 * run at most once per binding.
 */
package com.talnovex.ttjj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.view.CircularImage;

public class Fragment_Wo_ViewBinding<T extends Fragment_Wo> implements Unbinder {
  /**
   * The fragment being bound; it becomes null once unbind runs, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public Fragment_Wo_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class, and the quoted field name appears in the message. The lookups are independent, so
    // their order does not matter.
    target.swipeContain = Utils.findRequiredViewAsType(source, R.id.swipe_contain, "field 'swipeContain'", SwipeRefreshLayout.class);
    target.btnShezhi = Utils.findRequiredViewAsType(source, R.id.btn_shezhi, "field 'btnShezhi'", Button.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImage.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvJibei = Utils.findRequiredViewAsType(source, R.id.tv_jibei, "field 'tvJibei'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.llJifen = Utils.findRequiredViewAsType(source, R.id.ll_jifen, "field 'llJifen'", LinearLayout.class);
    target.tvHuoli = Utils.findRequiredViewAsType(source, R.id.tv_huoli, "field 'tvHuoli'", TextView.class);
    target.llFire = Utils.findRequiredViewAsType(source, R.id.ll_fire, "field 'llFire'", LinearLayout.class);
    target.llMyjiangli = Utils.findRequiredViewAsType(source, R.id.ll_myjiangli, "field 'llMyjiangli'", LinearLayout.class);
    target.llMyyeji = Utils.findRequiredViewAsType(source, R.id.ll_myyeji, "field 'llMyyeji'", LinearLayout.class);
    target.llMyReword = Utils.findRequiredViewAsType(source, R.id.ll_my_reword, "field 'llMyReword'", LinearLayout.class);
    target.llDealer = Utils.findRequiredViewAsType(source, R.id.ll_dealer, "field 'llDealer'", LinearLayout.class);
    target.myInvitation = Utils.findRequiredViewAsType(source, R.id.my_invitation, "field 'myInvitation'", LinearLayout.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    target.llCertificate = Utils.findRequiredViewAsType(source, R.id.ll_certificate, "field 'llCertificate'", LinearLayout.class);
    target.llComplaints = Utils.findRequiredViewAsType(source, R.id.ll_complaints, "field 'llComplaints'", LinearLayout.class);
    target.llFahuo = Utils.findRequiredViewAsType(source, R.id.ll_fahuo, "field 'llFahuo'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's view fields are null, so code that touches them must run only
    // while bound.
    target.swipeContain = null;
    target.btnShezhi = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvJibei = null;
    target.ivMore = null;
    target.tvJifen = null;
    target.llJifen = null;
    target.tvHuoli = null;
    target.llFire = null;
    target.llMyjiangli = null;
    target.llMyyeji = null;
    target.llMyReword = null;
    target.llDealer = null;
    target.myInvitation = null;
    target.llInvite = null;
    target.llCertificate = null;
    target.llComplaints = null;
    target.llFahuo = null;

    this.target = null;
  }
}
