/*
 * Binds comment entries to jjlay_pinglun_item rows showing name, text, time, a round avatar, a
 * like count and a like icon. The like icon's listener sends the comment id to DianZan or
 * QuXiaoDianZan on the host ZiXunCommListActivity. The adapter must therefore be built with that
 * activity as its context, or the cast throws ClassCastException on click. The adapter never
 * changes isLike or the count itself.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.ZiXunCommListActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.PingJiaListM;
import com.talnovex.ttjj.view.CircularImage;
import com.yolanda.nohttp.rest.Request;

public class PingLunListAdapter extends RecyclerAdapter<PingJiaListM.DataBean> {
	
	private boolean isfirst=true;
	private Context context;
	public SharedPreferences sp;
	public Request<String> mRequest;
	public PingLunListAdapter(Context context) {
		super(context);
		this.context=context;
		
		

	}
	
	@Override
	public BaseViewHolder<PingJiaListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new PingLunHolder(this,parent);
	}

	
	class PingLunHolder extends BaseViewHolder<PingJiaListM.DataBean> {
		TextView tv_name;
		TextView tv_content;
		TextView tv_date;
		TextView tv_num;
		ImageView img_zan;
		CircularImage img_head;
		public PingLunHolder(PingLunListAdapter adapter, ViewGroup parent) {
			super(parent,R.layout.jjlay_pinglun_item);
		}

		@Override
		public void setData(final PingJiaListM.DataBean object) {
			super.setData(object);
			
			// These options are built anew on each bind. Each later diskCacheStrategy call
			// replaces the one before, so RESOURCE is the strategy in effect. The avatar is
			// requested at 400 by 400 pixels, skips the memory cache, and shows ic_launcher while
			// loading or on error.
			RequestOptions options = new RequestOptions()
			.placeholder(R.mipmap.ic_launcher)
			.error(R.mipmap.ic_launcher)
			.override(400, 400)
			.fitCenter()
			.centerCrop()
			.skipMemoryCache(true)
		    .diskCacheStrategy(DiskCacheStrategy.ALL)
		    .diskCacheStrategy(DiskCacheStrategy.NONE)
		    .diskCacheStrategy(DiskCacheStrategy.DATA)
		    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
			
			tv_name.setText(object.getName());
			tv_content.setText(object.getComm());
			tv_date.setText(object.getTime());
			Glide.with(context).load(HttpIp.BaseImgPath+object.getLogo()).apply(options).into(img_head);
			
		    // getLnum and getIsLike are Strings compared with equals, so neither may be null. A
		    // count of "0" is hidden with INVISIBLE, which keeps its space so the row layout does
		    // not shift. A count of "3" is shown as 3.
		    tv_num.setText(object.getLnum());
		    if(object.getLnum().equals("0")){
		    	tv_num.setVisibility(View.INVISIBLE);
		    }else{
		    	tv_num.setVisibility(View.VISIBLE);
		    }
		    if(object.getIsLike().equals("0")){
		    	img_zan.setImageResource(R.mipmap.zanno);
		    }else{
		    	img_zan.setImageResource(R.mipmap.zanyes);
		    }
		    img_zan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                   // isLike is read when the click happens. "0" calls DianZan and anything else
                   // calls QuXiaoDianZan, both with the comment id.
                   if(object.getIsLike().equals("0")){
                	   ((ZiXunCommListActivity)context).DianZan(object.getId()); 
                   }else{
                	   ((ZiXunCommListActivity)context).QuXiaoDianZan(object.getId()); 
                   }
				}
			});
		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			tv_name=(TextView)findViewById(R.id.tv_name);
			tv_content=(TextView)findViewById(R.id.tv_content);
			tv_date=(TextView)findViewById(R.id.tv_date);
			img_head=(CircularImage) findViewById(R.id.img_head);
			tv_num=(TextView)findViewById(R.id.tv_num);
			img_zan=(ImageView)findViewById(R.id.img_zan);
		}
		
		@Override
		public void onItemViewClick(PingJiaListM.DataBean bean) {
			super.onItemViewClick(bean);
			
		}
	}
}
