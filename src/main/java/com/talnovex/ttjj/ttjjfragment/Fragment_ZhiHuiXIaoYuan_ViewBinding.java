/*
 * Binds the fragment's two tiles: the constructor finds lay_qiandao and lay_tongzhi in the
 * inflated view and assigns them. unbind clears those fields and the target.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class Fragment_ZhiHuiXIaoYuan_ViewBinding<T extends Fragment_ZhiHuiXIaoYuan> implements Unbinder {
	protected T target;

	@UiThread
	public Fragment_ZhiHuiXIaoYuan_ViewBinding(T target, View source) {
		this.target = target;

		target.layQiandao = Utils.findRequiredViewAsType(source, R.id.lay_qiandao, "field 'layQiandao'", LinearLayout.class);
		target.layTongzhi = Utils.findRequiredViewAsType(source, R.id.lay_tongzhi, "field 'layTongzhi'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.layQiandao = null;
		target.layTongzhi = null;

		this.target = null;
	}
}
