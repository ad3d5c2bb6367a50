/*
 * Shows comments in a ListView, one row per PingJiaListM.DataBean with name, text, time and
 * avatar, plus a nested MyListView holding that comment's replies. Tapping a row's reply label
 * passes the comment's name and id to the host AnLiDetailActivity through its input method, so the
 * adapter works only when created with that activity as its context.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.AnLiDetailActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.ttjjbean.PingJiaListM;
import com.talnovex.ttjj.view.CircularImage;
import com.talnovex.ttjj.view.MyListView;

import java.util.List;

public class AnLiPingLunListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Read directly by every method; it must be non-null, since getCount calls size on it.
	 */
	private List<PingJiaListM.DataBean> list;
	public AnLiPingLunListAdapter(Context context,List<PingJiaListM.DataBean> list){
		this.list=list;
		this.context=context;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		if(view==null){
			// Inflated without a parent; a recycled view is reused as is, and its children are
			// looked up again below on every call.
			view= LayoutInflater.from(context).inflate(R.layout.jjlay_luntanpinglun_item,null);
		}
		TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
		TextView tv_content=(TextView) view.findViewById(R.id.tv_content);
		TextView tv_date=(TextView) view.findViewById(R.id.tv_date);
		CircularImage img_head=(CircularImage) view.findViewById(R.id.img_head);
		TextView tv_huifu=(TextView) view.findViewById(R.id.tv_huifu);
		MyListView lv_list=(MyListView) view.findViewById(R.id.lv_list);
		tv_name.setText(list.get(i).getName());
		tv_content.setText(list.get(i).getComm());
		tv_date.setText(list.get(i).getTime());
		// The avatar URL is HttpIp.BaseImgPath with the comment's logo appended.
		Glide.with(context).load(HttpIp.BaseImgPath+list.get(i).getLogo()).into(img_head);
		//回复
		tv_huifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((AnLiDetailActivity)context).input(list.get(i).getName(),
						list.get(i).getId());
			}
		});
		// The nested list is emptied first, so a recycled row shows no replies of the comment it
		// showed before. Any exception here is ignored and the row is still returned.
		lv_list.setAdapter(null);
		try {
			if(list.get(i).getTcomm().size()>0) {
				LunTanPingLunListHuiFuAdapter adapter=new LunTanPingLunListHuiFuAdapter(context, list.get(i).getTcomm());
				lv_list.setAdapter(adapter);
			}
		}catch (Exception e){

		}
		return view;
	}
}
