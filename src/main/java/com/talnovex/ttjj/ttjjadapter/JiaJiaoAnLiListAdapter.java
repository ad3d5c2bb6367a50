/*
 * Lists NewsListM.DataBean entries in jjlay_jiajiaoluntan_item rows that show the title, a count
 * and the time. A tap opens AnLiDetailActivity with the entry's id as the "id" extra. Views are
 * found once in onInitializeView and then filled in setData, which needs them set.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.AnLiDetailActivity;
import com.talnovex.ttjj.ttjjbean.NewsListM;

/**
 * Uses the same data type and row layout as JiaJiaoLunTanListAdapter; only the activity opened on
 * tap differs.
 */
public class JiaJiaoAnLiListAdapter extends RecyclerAdapter<NewsListM.DataBean> {
	private boolean isfirst = true;
	private Context context;
	public JiaJiaoAnLiListAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public BaseViewHolder<NewsListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new AnLiHolder(this, parent);
	}

	class AnLiHolder extends BaseViewHolder<NewsListM.DataBean> {
		TextView tv_title,tv_pinglun,tv_date;
		public AnLiHolder(JiaJiaoAnLiListAdapter adapter, ViewGroup parent) {
			super(parent, R.layout.jjlay_jiajiaoluntan_item);
		}

		@Override
		public void setData(NewsListM.DataBean datas) {
			super.setData(datas);
			tv_title.setText(datas.getTitle());
			// The cnum value goes into the tv_pinglun slot of the shared layout.
			tv_pinglun.setText(datas.getCnum());
			tv_date.setText(datas.getTime());
		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_pinglun =(TextView) findViewById(R.id.tv_pinglun);
			tv_date =(TextView) findViewById(R.id.tv_date);

		}

		@Override
		public void onItemViewClick(NewsListM.DataBean datas) {
			super.onItemViewClick(datas);
			Intent intent=new Intent(context, AnLiDetailActivity.class);
			intent.putExtra("id",datas.getId());
			context.startActivity(intent);
		}
	}
}
