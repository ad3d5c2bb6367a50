/*
 * Binds AddJiaoShiRenZhengActivity's annotated view fields to the views in a layout and later
 * clears them. The constructor looks up each id in the source view and assigns the result to the
 * target. unbind nulls the same fields and then the stored target, so it can run only once.
 */
package com.talnovex.ttjj.person_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovex.ttjj.R;

public class AddJiaoShiRenZhengActivity_ViewBinding<T extends AddJiaoShiRenZhengActivity> implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Must run on the UI thread after the activity's layout is set, since every field is required.
     */
    @UiThread
    public AddJiaoShiRenZhengActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Utils here is ButterKnife's helper, not the app's. It finds the view by id, casts it to
        // the given class, and throws if the view is missing, using the quoted field description
        // in the error.
        target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tv_sheng, "field 'tvSheng'", TextView.class);
        target.laySheng = Utils.findRequiredViewAsType(source, R.id.lay_sheng, "field 'laySheng'",
                LinearLayout.class);
        target.tvShi = Utils.findRequiredViewAsType(source, R.id.tv_shi, "field 'tvShi'", TextView.class);
        target.layShi = Utils.findRequiredViewAsType(source, R.id.lay_shi, "field 'layShi'", LinearLayout.class);
        target.tvQu = Utils.findRequiredViewAsType(source, R.id.tv_qu, "field 'tvQu'", TextView.class);
        target.layQu = Utils.findRequiredViewAsType(source, R.id.lay_qu, "field 'layQu'", LinearLayout.class);
        target.tvXuexiao = Utils.findRequiredViewAsType(source, R.id.tv_xuexiao, "field 'tvXuexiao'", TextView.class);
        target.layXuexiao = Utils.findRequiredViewAsType(source, R.id.lay_xuexiao, "field 'layXuexiao'",
                LinearLayout.class);
        target.tvNianji = Utils.findRequiredViewAsType(source, R.id.tv_nianji, "field 'tvNianji'", TextView.class);
        target.layNianji = Utils.findRequiredViewAsType(source, R.id.lay_nianji, "field 'layNianji'",
                LinearLayout.class);
        target.tvBanji = Utils.findRequiredViewAsType(source, R.id.tv_banji, "field 'tvBanji'", TextView.class);
        target.layBanji = Utils.findRequiredViewAsType(source, R.id.lay_banji, "field 'layBanji'",
                LinearLayout.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast instead of touching the target again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the views drops the activity's references to the layout.
        target.tvSheng = null;
        target.laySheng = null;
        target.tvShi = null;
        target.layShi = null;
        target.tvQu = null;
        target.layQu = null;
        target.tvXuexiao = null;
        target.layXuexiao = null;
        target.tvNianji = null;
        target.layNianji = null;
        target.tvBanji = null;
        target.layBanji = null;
        target.btnSave = null;

        this.target = null;
    }
}
