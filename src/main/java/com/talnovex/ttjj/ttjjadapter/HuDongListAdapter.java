/*
 * Binds HuDongListM.DataBean entries to jjlay_zhuanjia_item rows for the cn.lemon RecyclerAdapter.
 * Each row is a HuDongHolder: onInitializeView finds its views, and setData fills them with the
 * level name, show text, name and an avatar loaded by Glide with the shared options. A tap opens
 * ZhuanJiaDetailActivity with the entry's id as the "id" extra.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.ZhuanJiaDetailActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.HuDongListM;

public class HuDongListAdapter extends RecyclerAdapter<HuDongListM.DataBean> {
	private boolean isfirst = true;
	private Context context;
	public HuDongListAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public BaseViewHolder<HuDongListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new HuDongHolder(this, parent);
	}

	/**
	 * Shared by every holder's avatar load, which shows the launcher icon while loading and on
	 * error. Later calls of the same kind replace earlier ones, so centerCrop applies at 400 by
	 * 400 pixels, the memory cache is skipped, and DiskCacheStrategy.RESOURCE is the disk strategy
	 * in effect.
	 */
	RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
			.override(400,400).fitCenter().centerCrop().skipMemoryCache(true)
			.diskCacheStrategy(DiskCacheStrategy.ALL).diskCacheStrategy(DiskCacheStrategy.NONE)
			.diskCacheStrategy(DiskCacheStrategy.DATA).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

	class HuDongHolder extends BaseViewHolder<HuDongListM.DataBean> {
		TextView tv_zhicheng,tv_show,tv_name;
		ImageView img_head;
		public HuDongHolder(HuDongListAdapter adapter, ViewGroup parent) {
			super(parent, R.layout.jjlay_zhuanjia_item);
		}

		@Override
		public void setData(HuDongListM.DataBean datas) {
			super.setData(datas);
			tv_zhicheng.setText(datas.getLevelName());
			tv_show.setText(datas.getShow());
			tv_name.setText(datas.getName());

				// The URL is HttpIp.BaseImgPath with the entry's logo appended.
				Glide.with(context).load(HttpIp.BaseImgPath+datas.getLogo()).apply(options).into(img_head);
		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			img_head = (ImageView) findViewById(R.id.img_head);
			tv_name =(TextView) findViewById(R.id.tv_name);
			tv_show =(TextView) findViewById(R.id.tv_show);
			tv_zhicheng =(TextView) findViewById(R.id.tv_zhicheng);
		}

		@Override
		public void onItemViewClick(HuDongListM.DataBean datas) {
			super.onItemViewClick(datas);
			// Only the id is passed, so the detail screen has to look up the rest from it.
			Intent intent=new Intent(context, ZhuanJiaDetailActivity.class);
			intent.putExtra("id",datas.getId());
			context.startActivity(intent);
		}
	}
}
