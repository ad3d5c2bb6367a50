/*
 * Lists provinces for picking: each ShengDataM.DataBean becomes one built-in single-line text row
 * showing its pname, with rows recycled as the list scrolls.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnovex.ttjj.ttjjbean.ShengDataM;

import java.util.List;

/**
 * One row per province, showing its name. The host list handles the item clicks.
 */
public class SelectShengAdapter extends BaseAdapter {
	private Context context;
	private List<ShengDataM.DataBean> list;

	public SelectShengAdapter(Context context, List<ShengDataM.DataBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself, so the host can cast it back to ShengDataM.DataBean to read
		// pid.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Both branches end with the name being written, because a recycled row still shows the
		// name of whichever province it held before.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
		}
		((TextView) view.findViewById(android.R.id.text1)).setText(list.get(i).getPname());
		return view;
	}
}
