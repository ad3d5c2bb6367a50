/*
 * Shows a points history in lay_jifen_item rows for the cn.lemon RecyclerAdapter, one row per
 * JiFenListM.DataBean, with its time, points value and a label chosen from its flag. A tap does
 * nothing beyond the base class handling.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.ttjjbean.JiFenListM;

public class JiFenListAdapter extends RecyclerAdapter<JiFenListM.DataBean> {
	private boolean isfirst = true;
	private Context context;
	public JiFenListAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public BaseViewHolder<JiFenListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new JiFenHolder(this, parent);
	}

	class JiFenHolder extends BaseViewHolder<JiFenListM.DataBean> {
		TextView tv_date,tv_jifen,tv_name;
		public JiFenHolder(JiFenListAdapter adapter, ViewGroup parent) {
			super(parent, R.layout.lay_jifen_item);
		}

		@Override
		public void setData(JiFenListM.DataBean datas) {
			// The three TextView fields must already be set by onInitializeView before this runs.
			super.setData(datas);
			tv_date.setText(datas.getTime());
			tv_jifen.setText(datas.getInte());
			// Flags "0" to "5" each select a fixed label. Any other value leaves tv_name
			// unchanged, so a recycled holder keeps its previous label. A null flag throws
			// NullPointerException, because a switch on a String calls hashCode.
			switch (datas.getFlag()) {
				case "0":
					tv_name.setText("每日登陆");
					break;
				case "1":
					tv_name.setText("注册");
					break;
				case "2":
					tv_name.setText("发表评论");
					break;
				case "3":
					tv_name.setText("发布论坛");
					break;
				case "4":
					tv_name.setText("论坛回复");
					break;
				case "5":
					tv_name.setText("其他");
					break;

			}

		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			tv_date = (TextView) findViewById(R.id.tv_date);
			tv_name =(TextView) findViewById(R.id.tv_name);
			tv_jifen =(TextView) findViewById(R.id.tv_jifen);

		}

		@Override
		public void onItemViewClick(JiFenListM.DataBean datas) {
			super.onItemViewClick(datas);

		}
	}
}
