/*
 * Adapts a list of relative image paths to grid cells, each loaded by Glide from
 * HttpIp.BaseImgPath plus the path.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;

import java.util.List;

/**
 * Grid of images. Items are paths relative to HttpIp.BaseImgPath. The host grid handles the
 * item clicks.
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public ImageAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as zero cells instead of failing.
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
		// Recycled cells are reused; item_image is inflated only when no view is passed in.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_image, viewGroup, false);
		}
		// Glide is bound to the adapter's context, and loading into a reused ImageView replaces
		// that view's earlier request.
		Glide.with(context).load(HttpIp.BaseImgPath + list.get(i)).into((ImageView) view.findViewById(R.id.img));
		return view;
	}
}
