/*
 * Binds and releases the seven view fields of Fragment_JiaoYuDongTai. The constructor finds each
 * id in the given root view and casts it to the field's type, throwing if a required view is
 * missing or has another type. Binding happens in onCreateView, before init in onViewCreated reads
 * these fields. unbind first nulls the target reference and then every field, so the fragment
 * keeps no views afterwards. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.talnovex.ttjj.R;

public class Fragment_JiaoYuDongTai_ViewBinding<T extends Fragment_JiaoYuDongTai> implements Unbinder {
    protected T target;

    @UiThread
    public Fragment_JiaoYuDongTai_ViewBinding(T target, View source) {
        this.target = target;

        target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
        target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
        target.layNull = Utils.findRequiredViewAsType(source, R.id.lay_null, "field 'layNull'", LinearLayout.class);
        target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
        target.toolbarTaborder = Utils.findRequiredViewAsType(source, R.id.toolbar_taborder, "field 'toolbarTaborder'", TabLayout.class);
        target.etTsearch = Utils.findRequiredViewAsType(source, R.id.et_tsearch, "field 'etTsearch'", EditText.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcList = null;
        target.lvList = null;
        target.layYes = null;
        target.layNull = null;
        target.swipeCon = null;
        target.toolbarTaborder = null;
        target.etTsearch = null;
    }
}
