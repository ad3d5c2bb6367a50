/*
 * Lists students in jjjslay_xuesheng_item2 rows as a multi-select for
 * TongZhi_GetXueShengListctivity. tag "0" means unselected. A tap flips tag between "0" and "1"
 * and calls addIDNAMES or delIDNAMES on the host with the uid and name. It then rebinds every row
 * so the img_tag icon follows the new tag. The selection is kept in the entry objects.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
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
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.tongzhi.TongZhi_GetXueShengListctivity;
import com.talnovex.ttjj.ttjjbean.JiaoShiXueShengListM;

public class XueShengList3Adapter  extends RecyclerAdapter<JiaoShiXueShengListM.DataBean> {
	
	private boolean isfirst=true;
	private boolean   isFanHui=false;
	private Context context;

	public XueShengList3Adapter(Context context) {
		super(context);
		this.context=context;
	}
	public boolean isFanHui() {
		return isFanHui;
	}

	public void setFanHui(boolean isFanHui) {
		this.isFanHui = isFanHui;
	}

	@Override
	public BaseViewHolder<JiaoShiXueShengListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new XueShengHolder(this,parent);
	}

	class XueShengHolder extends BaseViewHolder<JiaoShiXueShengListM.DataBean> {
		TextView  tv_name,tv_del,tv_banji,tv_jiazhang;
		ImageView img_head,img_tag;
		public XueShengHolder(XueShengList3Adapter adapter, ViewGroup parent) {
			super(parent,R.layout.jjjslay_xuesheng_item2);
		}

		@Override
		public void setData(JiaoShiXueShengListM.DataBean bean) {
			super.setData(bean);
	         // tv_del is hidden on every bind.
	         tv_del.setVisibility(View.GONE);
	         
	        RequestOptions options = new RequestOptions()
			.placeholder(R.mipmap.ic_launcher)
			.error(R.mipmap.ic_launcher)
			.fitCenter()
			.centerCrop()
			.skipMemoryCache(true)
		    .diskCacheStrategy(DiskCacheStrategy.ALL)
		    .diskCacheStrategy(DiskCacheStrategy.NONE)
		    .diskCacheStrategy(DiskCacheStrategy.DATA)
		    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
			
	          // The name is trimmed, so " Bob " shows as "Bob". trim needs a non-null name.
	          tv_name.setText(bean.getName().trim());
	          tv_banji.setText("所属班级："+bean.getName2()+"  "+bean.getName3());
	          tv_jiazhang.setText("所属家长："+bean.getParName());
	          Glide.with(context).load(HttpIp.BaseImgPath+bean.getLogo()).apply(options).into(img_head);
	        // Any exception here, such as one from a null tag, is dropped, and img_tag keeps its
	        // previous image.
	        try{
	        	if(bean.getTag().equals("0")){
					img_tag.setImageResource(R.mipmap.weixuan2_2x);
				}else{
					img_tag.setImageResource(R.mipmap.yixuan2_2x);
				}
	        }catch(Exception e){
	        	
	        }
	          
	          
		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			tv_banji=(TextView)findViewById(R.id.tv_banji);
		    tv_name=(TextView)findViewById(R.id.tv_name);
		    img_head=(ImageView)findViewById(R.id.img_head);
		    tv_del=(TextView)findViewById(R.id.tv_del);
		    tv_jiazhang=(TextView)findViewById(R.id.tv_jiazhang);
		    img_tag=(ImageView)findViewById(R.id.img_tag);
		}
		
		
		@Override
		public void onItemViewClick(JiaoShiXueShengListM.DataBean bean) {
			super.onItemViewClick(bean);
			
			// Unlike in setData, this check is not wrapped, so a null tag throws at equals. The
			// tag is flipped before the host is called, so it changes even if the cast fails.
			if(bean.getTag().equals("0")){

		    	bean.setTag("1");
		    	// A ClassCastException, thrown when the context is not a
		    	// TongZhi_GetXueShengListctivity, is swallowed, leaving only the tag change.
		    	try{
		    		((TongZhi_GetXueShengListctivity)context).addIDNAMES(bean.getUid(), bean.getName());
		    	}catch(Exception e){
		    		
		    	}

		    }else{
		    	bean.setTag("0");
		    	try{
		    		((TongZhi_GetXueShengListctivity)context).delIDNAMES(bean.getUid(), bean.getName());
		    	}catch(Exception e){
		    		 
		    	}
		    }
		    // Rebinds all rows so the tapped row's icon shows the new tag.
		    notifyDataSetChanged();
		}
	}
}
