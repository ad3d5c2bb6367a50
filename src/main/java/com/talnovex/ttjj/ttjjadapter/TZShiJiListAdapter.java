/*
 * Shows a selectable list of TZShiJiListM entries, where tag "0" means unselected and any other
 * value means selected. Tapping a row flips tag between "0" and "1" and reports the entry's uid
 * and name to the host activity through addIDNAMES or delIDNAMES. It then rebinds every row so the
 * check icon follows the new tag. The selection lives in the entry objects themselves, so it stays
 * with them across rebinds.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.tongzhi.TongZhi_GetBanJiJiActivity;
import com.talnovex.ttjj.tongzhi.TongZhi_GetNianJiJiActivity;
import com.talnovex.ttjj.tongzhi.TongZhi_GetShiJiActivity;
import com.talnovex.ttjj.tongzhi.TongZhi_GetXianJiActivity;
import com.talnovex.ttjj.tongzhi.TongZhi_GetXueXiaoJiActivity;
import com.talnovex.ttjj.ttjjbean.TZShiJiListM;

public class TZShiJiListAdapter extends RecyclerAdapter<TZShiJiListM.DataBean> {
	
	private boolean isfirst=true;
	private Context context;

	public TZShiJiListAdapter(Context context) {
		super(context);
		this.context=context;
	}
	
	@Override
	public BaseViewHolder<TZShiJiListM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new ShiJiHolder(this,parent);
	}

	class ShiJiHolder extends BaseViewHolder<TZShiJiListM.DataBean> {
		ImageView img_head;
		TextView tv_name,tv_desc;
		public ShiJiHolder(TZShiJiListAdapter adapter, ViewGroup parent) {
			super(parent,R.layout.jjlay_tzshi_item);
		}

		@Override
		public void setData(TZShiJiListM.DataBean bean) {
			super.setData(bean);
			tv_name.setText(bean.getName());
			// Any tag other than "0", such as "1", shows the yixuan2_2x icon. A null tag throws at
			// equals.
			if(bean.getTag().equals("0")){
				img_head.setImageResource(R.mipmap.weixuan2_2x);
			}else{
				img_head.setImageResource(R.mipmap.yixuan2_2x);
			}
			// The description is hidden first so a recycled row does not keep the previous entry's
			// text. It is shown only when cName is non-empty; for example, gName "A" and cName "B"
			// give "A/B".
			tv_desc.setVisibility(View.GONE);
			try{
				if(!TextUtils.isEmpty(bean.getcName())){
					tv_desc.setVisibility(View.VISIBLE);
					tv_desc.setText(bean.getgName()+"/"+bean.getcName());
				}
			}catch(Exception e){
				
			}
		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			
			// setData relies on these three views, which are looked up once per holder.
			img_head=(ImageView)findViewById(R.id.img_head);
			tv_name=(TextView)findViewById(R.id.tv_name);
			tv_desc=(TextView)findViewById(R.id.tv_desc);
		}
		
		
		@Override
		public void onItemViewClick(TZShiJiListM.DataBean bean) {
			super.onItemViewClick(bean);
		    // The tag is flipped before the host is told, so it changes even when the context
		    // matches none of the five activities.
		    if(bean.getTag().equals("0")){
		    	bean.setTag("1");
		    	// The host may be any of five activities. Each cast sits in its own try, so the
		    	// casts that do not match throw ClassCastException and are ignored. Only the
		    	// matching addIDNAMES runs.
		    	try{
		    		((TongZhi_GetShiJiActivity)context).addIDNAMES(bean.getUid(), bean.getName());
		    	}catch(Exception e){
		    		
		    	}
		    	try{
		    		((TongZhi_GetXianJiActivity)context).addIDNAMES(bean.getUid(), bean.getName());
		    	}catch(Exception e){
		    		
		    	}
		    	try{
		    		((TongZhi_GetXueXiaoJiActivity)context).addIDNAMES(bean.getUid(), bean.getName());
		    	}catch(Exception e){
		    		
		    	}
		    	try{
		    		((TongZhi_GetNianJiJiActivity)context).addIDNAMES(bean.getUid(), bean.getName());
		    	}catch(Exception e){
		    		 
		    	}
		    	try{
		    		((TongZhi_GetBanJiJiActivity)context).addIDNAMES(bean.getUid(), bean.getName());
		    	}catch(Exception e){
		    		
		    	}
		    }else{
		    	// Removal uses the same five-way dispatch, calling delIDNAMES.
		    	bean.setTag("0");
		    	try{
		    		((TongZhi_GetShiJiActivity)context).delIDNAMES(bean.getUid(), bean.getName());
		    	}catch(Exception e){
		    		 
		    	}
		    	try{
		    		((TongZhi_GetXianJiActivity)context).delIDNAMES(bean.getUid(), bean.getName());
		    	}catch(Exception e){
		    		 
		    	}
		    	try{
		    		((TongZhi_GetXueXiaoJiActivity)context).delIDNAMES(bean.getUid(), bean.getName());
		    	}catch(Exception e){
		    		 
		    	}
		    	try{
		    		((TongZhi_GetNianJiJiActivity)context).delIDNAMES(bean.getUid(), bean.getName());
		    	}catch(Exception e){
		    		 
		    	}
		    	try{
		    		((TongZhi_GetBanJiJiActivity)context).delIDNAMES(bean.getUid(), bean.getName());
		    	}catch(Exception e){
		    		
		    	}
		    }
		    // Rebinds every row so the tapped row's icon reflects the flipped tag.
		    notifyDataSetChanged();
			
		}
	}
}
