package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.ttjjbean.NewsTypeM;

import java.util.List;

/**
 * Grid of categories, one tile per name, in the tab row layout of NewsTypeAdapter without the
 * selection marker. The host grid handles the item clicks.
 */
public class FuDaoTypeAdapter extends BaseAdapter {
	private Context context;
	private List<NewsTypeM.DataBean> list;

	public FuDaoTypeAdapter(Context context, List<NewsTypeM.DataBean> list) {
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
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.jjlay_newtype_item, viewGroup, false);
		}
		((TextView) view.findViewById(R.id.tv_name)).setText(list.get(i).getName());
		view.findViewById(R.id.v_tag).setVisibility(View.INVISIBLE);
		return view;
	}
}
