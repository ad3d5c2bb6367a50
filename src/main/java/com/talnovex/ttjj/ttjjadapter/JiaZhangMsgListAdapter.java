/*
 * Lists JiaZhangMsgM.DataBean messages in ttjj_lay_jiazhangmsg_item rows with their text and time,
 * and colours the text by the isR flag. Tapping a row opens JJMsgDetailActivity with the message's
 * id and time as the "id" and "date" extras.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.JJMsgDetailActivity;
import com.talnovex.ttjj.ttjjbean.JiaZhangMsgM;

public class JiaZhangMsgListAdapter extends RecyclerAdapter<JiaZhangMsgM.DataBean> {
	private boolean isfirst = true;
	private Context context;
	public JiaZhangMsgListAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public BaseViewHolder<JiaZhangMsgM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new MsgHolder(this, parent);
	}

	class MsgHolder extends BaseViewHolder<JiaZhangMsgM.DataBean> {
		private TextView tv_msg,tv_date;
		public MsgHolder(JiaZhangMsgListAdapter adapter, ViewGroup parent) {
			super(parent, R.layout.ttjj_lay_jiazhangmsg_item);
		}

		@Override
		public void setData(JiaZhangMsgM.DataBean datas) {
			super.setData(datas);
			tv_msg.setText(datas.getMess());
			tv_date.setText(datas.getTime());
			// An isR of "1" turns the text grey. Any other value, such as "0", sets black
			// explicitly, so a recycled holder never keeps an earlier row's grey. A null isR
			// throws NullPointerException.
			if(datas.getIsR().equals("1")){
				tv_msg.setTextColor(Color.GRAY);
			}else{
				tv_msg.setTextColor(Color.BLACK);
			}
		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			// Both fields are set here, before setData writes to them.
			tv_msg=(TextView) findViewById(R.id.tv_msg);
			tv_date=(TextView) findViewById(R.id.tv_date);
		}

		@Override
		public void onItemViewClick(JiaZhangMsgM.DataBean datas) {
			super.onItemViewClick(datas);
			Intent intent=new Intent(context, JJMsgDetailActivity.class);
			intent.putExtra("id",datas.getId());
			intent.putExtra("date",datas.getTime());
			context.startActivity(intent);

		}
	}
}
