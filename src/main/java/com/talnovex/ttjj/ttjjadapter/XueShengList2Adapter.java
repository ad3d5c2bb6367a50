/*
 * Lists students in jjjslay_xuesheng_item rows with avatar, name, class names and parent name. A
 * tap does one of two things, chosen by isFanHui at click time. It either returns the student's
 * name and id as a result to the host JiaoShiXueShengListctivity and closes it, or opens a RongIM
 * private chat with the parent. Callers switch modes with setFanHui, and no rebind is needed
 * because the flag is read only in the click handler.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.Intent;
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
import com.talnovex.ttjj.person_activity.JiaoShiXueShengListctivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjbean.JiaoShiXueShengListM;

import io.rong.imkit.RongIM;

public class XueShengList2Adapter  extends RecyclerAdapter<JiaoShiXueShengListM.DataBean> {
	
	private boolean isfirst=true;
	private boolean   isFanHui=false;
	private Context context;

	public XueShengList2Adapter(Context context) {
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
		ImageView img_head;
		public XueShengHolder(XueShengList2Adapter adapter, ViewGroup parent) {
			super(parent,R.layout.jjjslay_xuesheng_item);
		}
		
		@Override
		public void setData(JiaoShiXueShengListM.DataBean bean) {
			super.setData(bean);
	         // tv_del is hidden on every bind, so this list never shows it.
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
			
	          tv_name.setText(bean.getName());
	          // The class line is the label, then name2, two spaces, then name3; name2 "X" and
	          // name3 "Y" give "所属班级：X  Y".
	          tv_banji.setText("所属班级："+bean.getName2()+"  "+bean.getName3());
	          tv_jiazhang.setText("所属家长："+bean.getParName());
	          Glide.with(context).load(HttpIp.BaseImgPath+bean.getLogo()).apply(options).into(img_head);
	          
	          
		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			tv_banji=(TextView)findViewById(R.id.tv_banji);
		    tv_name=(TextView)findViewById(R.id.tv_name);
		    img_head=(ImageView)findViewById(R.id.img_head);
		    tv_del=(TextView)findViewById(R.id.tv_del);
		    tv_jiazhang=(TextView)findViewById(R.id.tv_jiazhang);
			
		}
		
		
		@Override
		public void onItemViewClick(JiaoShiXueShengListM.DataBean bean) {
			super.onItemViewClick(bean);
			
			// The result code is Params.N101, with extras "name" and "id". The context must be a
			// JiaoShiXueShengListctivity or the cast throws.
			if(isFanHui){
				Intent intent=new Intent();
				intent.putExtra("name", bean.getName());
				intent.putExtra("id", bean.getId());
				((JiaoShiXueShengListctivity)context).setResult(Params.N101, intent);
				((JiaoShiXueShengListctivity)context).finish();
			}else{
				// The chat target id is the student's phone and the chat title is the parent name.
				// Any exception from RongIM is swallowed, so the tap then does nothing.
				try{
                    RongIM.getInstance().startPrivateChat(context, bean.getPhone(),bean.getParName());
				}catch(Exception e){
					System.out.print("");
				}
			}
		}
	}
}
