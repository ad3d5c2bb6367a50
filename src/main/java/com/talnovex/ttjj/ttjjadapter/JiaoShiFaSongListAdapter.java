/*
 * Lists JiaoShiFaSongM.DataBean messages with their text, time and a read-count line, reusing the
 * ttjj_lay_jiazhangmsg_item row layout. A tap opens FaSongDetailActivity with the id, total count,
 * time and the number still unread.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.FaSongDetailActivity;
import com.talnovex.ttjj.ttjjbean.JiaoShiFaSongM;

public class JiaoShiFaSongListAdapter extends RecyclerAdapter<JiaoShiFaSongM.DataBean> {
	private boolean isfirst = true;
	private Context context;
	public JiaoShiFaSongListAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public BaseViewHolder<JiaoShiFaSongM.DataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		return new FaSongHolder(this, parent);
	}

	class FaSongHolder extends BaseViewHolder<JiaoShiFaSongM.DataBean> {
		private TextView tv_msg,tv_date,tv_count;
		public FaSongHolder(JiaoShiFaSongListAdapter adapter, ViewGroup parent) {
			// This layout is shared with JiaZhangMsgListAdapter and must also contain tv_count,
			// which setData writes to.
			super(parent, R.layout.ttjj_lay_jiazhangmsg_item);
		}

		@Override
		public void setData(JiaoShiFaSongM.DataBean datas) {
			super.setData(datas);
			tv_msg.setText(datas.getMess());
			tv_date.setText(datas.getTime());
			// Shows read over total: with readNum "12" and allNum "30", the label ends in 12/共30.
			tv_count.setText("已阅："+datas.getReadNum()+"/共"+datas.getAllNum());
		}

		@Override
		public void onInitializeView() {
			super.onInitializeView();
			tv_msg=(TextView) findViewById(R.id.tv_msg);
			tv_date=(TextView) findViewById(R.id.tv_date);
			tv_count=(TextView) findViewById(R.id.tv_count);
		}

		@Override
		public void onItemViewClick(JiaoShiFaSongM.DataBean datas) {
			super.onItemViewClick(datas);
			Intent intent=new Intent(context, FaSongDetailActivity.class);
			intent.putExtra("id",datas.getId());
			intent.putExtra("all",datas.getAllNum());
			intent.putExtra("date",datas.getTime());
			// Unread is worked out from the two strings: allNum "30" minus readNum "12" passes
			// "18". A non-numeric or null value throws NumberFormatException, and the activity is
			// not started.
			intent.putExtra("unread",  ""+(Integer.valueOf(datas.getAllNum())- Integer.valueOf(datas.getReadNum())));
			context.startActivity(intent);

		}
	}
}
