/*
 * Lists cities: each ShiDataM.DataBean becomes one built-in single-line text row showing its
 * cname, with rows reused as the list scrolls.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnovex.ttjj.ttjjbean.ShiDataM;

import java.util.List;

/**
 * One row per city, showing its name; SelectShiActivity handles the clicks.
 */
public class SelectShiAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; getItem and getView index it directly, so positions must stay below its
	 * size.
	 */
	private List<ShiDataM.DataBean> list;

	public SelectShiAdapter(Context context, List<ShiDataM.DataBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Row ids are just positions, so they are not stable when the list changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
		}
		((TextView) view.findViewById(android.R.id.text1)).setText(list.get(i).getCname());
		return view;
	}
}
