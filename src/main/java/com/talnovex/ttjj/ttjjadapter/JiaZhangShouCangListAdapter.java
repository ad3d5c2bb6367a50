/*
 * Lists JiaZhangShouCangM.DataBean items in jjlay_jiazhangshoucanglist_item rows, each with a
 * title and one image loaded by Glide from HttpIp.BaseImgPath plus image1. A tap opens
 * NewsDetail_ShiPinActivity with the item's id as the "id" extra.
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
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.NewsDetail_ShiPinActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.JiaZhangShouCangM;

public class JiaZhangShouCangListAdapter extends RecyclerAdapter<JiaZhangShouCangM.DataBean> {
	private boolean isfirst = true;
	private Context context;
	public JiaZhangShouCangListAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public BaseViewHolder<JiaZhangShouCangM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new ShouCangHolder(this, parent);
	}

	class ShouCangHolder extends BaseViewHolder<JiaZhangShouCangM.DataBean> {
		TextView tv_1;
		ImageView img_1_1;
		public ShouCangHolder(JiaZhangShouCangListAdapter adapter, ViewGroup parent) {
			super(parent, R.layout.jjlay_jiazhangshoucanglist_item);
		}

		@Override
		public void setData(JiaZhangShouCangM.DataBean datas) {
			super.setData(datas);
			// The title is set before the image load, so it shows even if that load fails.
			tv_1.setText(datas.getTitle());
			// Any exception thrown while starting the image load is caught and dropped, and the
			// row stays bound without a new image.
			try {
				Glide.with(context).load(HttpIp.BaseImgPath+datas.getImage1()).into(img_1_1);
			}catch (Exception e){

			}
		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			tv_1 = (TextView) findViewById(R.id.tv_1);
			// Both views must exist in the row layout, because setData uses them without checks.
			img_1_1 =(ImageView) findViewById(R.id.img_1_1);

		}

		@Override
		public void onItemViewClick(JiaZhangShouCangM.DataBean datas) {
			super.onItemViewClick(datas);
			Intent intent=new Intent(context, NewsDetail_ShiPinActivity.class);
			intent.putExtra("id",datas.getId());
			context.startActivity(intent);
		}
	}
}
