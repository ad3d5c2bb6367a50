/*
 * Binds news entries to jjlay_jiazhangshoucanglist_item rows that show title, image and time.
 * Tapping an entry opens NewsDetail_ShiPinActivity for it.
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
import com.talnovex.ttjj.ttjjbean.NewsListM;

public class PeiXunFuDaoListAdapter extends RecyclerAdapter<NewsListM.DataBean> {

	private boolean isfirst=true;
	private Context context;


	public PeiXunFuDaoListAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public BaseViewHolder<NewsListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new FuDaoHolder(this,parent);
	}

	/**
	 * The holder's view fields are looked up in onInitializeView and then filled by setData for
	 * each bound entry.
	 */
	class FuDaoHolder extends BaseViewHolder<NewsListM.DataBean> {
		TextView  tv_1,tv_date;
		ImageView img_1_1;

		public FuDaoHolder(PeiXunFuDaoListAdapter adapter, ViewGroup parent) {
			super(parent,R.layout.jjlay_jiazhangshoucanglist_item);
		}

		@Override
		public void setData(NewsListM.DataBean bean) {
			super.setData(bean);
			tv_1.setText(bean.getTitle());
			// The image URL is HttpIp.BaseImgPath followed by getImage1(). Any exception while
			// starting the Glide load is dropped, so the date below is still set.
			try{
				Glide.with(context).load(HttpIp.BaseImgPath+bean.getImage1()).into(img_1_1);
			}catch(Exception e){

			}
			tv_date.setText(bean.getTime());
		}
		@Override
		public void onInitializeView() {
			super.onInitializeView();
			tv_1 = (TextView) findViewById(R.id.tv_1);
			img_1_1=(ImageView)findViewById(R.id.img_1_1);
			tv_date=(TextView)findViewById(R.id.tv_date);
		}
		@Override
		public void onItemViewClick(NewsListM.DataBean bean) {
			super.onItemViewClick(bean);
			// The detail screen gets the entry's getId value under the extra key "id", the same
			// key UnReadListAdapter uses for that screen.
			Intent intent = new Intent(context, NewsDetail_ShiPinActivity.class);
			intent.putExtra("id",bean.getId());
			context.startActivity(intent);
		}
	}
}
