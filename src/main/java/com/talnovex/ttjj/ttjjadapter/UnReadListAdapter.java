/*
 * Lists XueShengListM entries in jjlay_jiajiaoluntan_item rows showing only the entry name.
 * Tapping an entry opens NewsDetail_ShiPinActivity for it.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.NewsDetail_ShiPinActivity;
import com.talnovex.ttjj.ttjjbean.XueShengListM;

public class UnReadListAdapter extends RecyclerAdapter<XueShengListM.DataBean> {
	
	private boolean isfirst=true;
	private Context context;

	
	public UnReadListAdapter(Context context) {
		super(context);
		this.context=context;
	}
	
	@Override
	public BaseViewHolder<XueShengListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new UnReadHolder(this,parent);
	}

	/**
	 * One holder per row. Views are looked up in onInitializeView, and setData writes the name
	 * into tv_title.
	 */
	class UnReadHolder extends BaseViewHolder<XueShengListM.DataBean> {
		TextView  tv_title,tv_pinglun,tv_date;
		public UnReadHolder(UnReadListAdapter adapter, ViewGroup parent) {
			super(parent,R.layout.jjlay_jiajiaoluntan_item);
		}

		@Override
		public void setData(XueShengListM.DataBean bean) {
			super.setData(bean);
			tv_title.setText(bean.getName());
		}
		@Override
		public void onInitializeView() {
			super.onInitializeView();
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_pinglun=(TextView)findViewById(R.id.tv_pinglun);
			tv_date=(TextView)findViewById(R.id.tv_date);
		}
		@Override
		public void onItemViewClick(XueShengListM.DataBean bean) {
			super.onItemViewClick(bean);

			// The entry's getId value is passed under the extra key "id", the same key
			// PeiXunFuDaoListAdapter uses for the same screen.
			Intent intent = new Intent(context, NewsDetail_ShiPinActivity.class);
			intent.putExtra("id",bean.getId());
			context.startActivity(intent);
		}
	}
}
