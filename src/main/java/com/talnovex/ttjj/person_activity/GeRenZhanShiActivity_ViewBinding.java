/*
 * Connects the four @BindView fields of GeRenZhanShiActivity to the views in its layout and
 * releases them again. The constructor looks up each id in the source view; findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind nulls the fields and the target, so
 * calling it a second time throws.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.view.MyListView;

public class GeRenZhanShiActivity_ViewBinding<T extends GeRenZhanShiActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GeRenZhanShiActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvWenzi = Utils.findRequiredViewAsType(source, R.id.tv_wenzi, "field 'tvWenzi'", TextView.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
        target.lvBanji = Utils.findRequiredViewAsType(source, R.id.lv_banji, "field 'lvBanji'", MyListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, because target is set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDesc = null;
        target.tvWenzi = null;
        target.btnAdd = null;
        target.lvBanji = null;

        this.target = null;
    }
}
