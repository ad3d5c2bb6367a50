package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.person_activity.XueShengListctivity;
import com.talnovex.ttjj.ttjjbean.XueShengListM;

import java.util.List;

/**
 * A parent's students: each row shows the name and a delete button keyed by the student's id.
 * The host list handles the row clicks.
 */
public class JiaZhangXueShengAdapter extends BaseAdapter {
	private Context context;
	private List<XueShengListM.DataBean> list;

	public JiaZhangXueShengAdapter(Context context, List<XueShengListM.DataBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_jia_zhang_xue_sheng, viewGroup, false);
		}
		((TextView) view.findViewById(R.id.tv_name)).setText(list.get(i).getName());
		// Delete is handled by the host, so context must be a XueShengListctivity.
		view.findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((XueShengListctivity) context).del(list.get(i).getId());
			}
		});
		return view;
	}
}
