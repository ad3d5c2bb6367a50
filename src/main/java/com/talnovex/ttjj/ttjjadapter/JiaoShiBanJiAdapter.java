/*
 * Shows JiaoShiSelectBanJiDataM.DataBean records in a ListView, each row with the school, grade
 * and class names plus edit and delete buttons. Edit opens XiuGaiJiaoShiRenZhengActivity with the
 * record's id. Delete calls del with that id on the host GeRenZhanShiActivity, so the adapter must
 * be created with that activity as its context.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.person_activity.GeRenZhanShiActivity;
import com.talnovex.ttjj.person_activity.XiuGaiJiaoShiRenZhengActivity;
import com.talnovex.ttjj.ttjjbean.JiaoShiSelectBanJiDataM;

import java.util.List;

public class JiaoShiBanJiAdapter extends BaseAdapter {
	private Context context;
	private List<JiaoShiSelectBanJiDataM.DataBean> list;
	private int index;
	public JiaoShiBanJiAdapter(Context context,List<JiaoShiSelectBanJiDataM.DataBean> list){
		this.context=context;
		this.list=list;
	}

	@Override
	public int getCount() {
		// A null list makes size throw; the exception is caught and 0 is returned, so the ListView
		// shows no rows and getView is never reached.
		try {
			return list.size();
		}catch (Exception e){
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setIndex(int index){
		this.index=index;
	}
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			// Inflated without a parent; a recycled view keeps its children, which are looked up
			// again below on every call.
			view = LayoutInflater.from(context).inflate(R.layout.jjlay_jsbanji_item, null);
		}
		TextView tv_xuexiao=(TextView) view.findViewById(R.id.tv_xuexiao);
		tv_xuexiao.setText(list.get(i).getSname());
		TextView tv_nianji=(TextView) view.findViewById(R.id.tv_nianji);
		tv_nianji.setText(list.get(i).getGname());
		TextView tv_banji=(TextView) view.findViewById(R.id.tv_banji);
		tv_banji.setText(list.get(i).getCname());

		Button btn_edit=(Button) view.findViewById(R.id.btn_edit);
		Button btn_del=(Button) view.findViewById(R.id.btn_del);
		// Listeners are replaced on every call, so a recycled row's buttons act on the record at
		// its current position i.
		btn_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context, XiuGaiJiaoShiRenZhengActivity.class);
				intent.putExtra("id",list.get(i).getId());
				context.startActivity(intent);
			}
		});
		// The cast throws ClassCastException if the context is not a GeRenZhanShiActivity.
		btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((GeRenZhanShiActivity)context).del(list.get(i).getId());
			}
		});
		return view;
	}
}
