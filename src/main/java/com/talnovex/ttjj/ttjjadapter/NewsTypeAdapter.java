/*
 * Shows one row per type entry from a list the caller supplies. The row at index is highlighted
 * with a visible v_tag and APP_P text color, and every other row gets an invisible tag and gray
 * text. A tapped row stores its position in index and passes the entry id to update on the host
 * MainActivity's fragment_jiaoYuDongTai. setIndex lets the caller pick the highlighted row
 * directly.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.MainActivity;
import com.talnovex.ttjj.ttjjbean.NewsTypeM;

import java.util.List;

public class NewsTypeAdapter extends RecyclerView.Adapter<NewsTypeAdapter.ViewHolder> {
	private Context context;
	private List<NewsTypeM.DataBean> mList;
	/**
	 * Position of the highlighted row. At 0 the first entry is highlighted until setIndex or a tap
	 * changes it.
	 */
	private   int   index=0;
	public NewsTypeAdapter(List<NewsTypeM.DataBean>  mList,Context context) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view=View.inflate(parent.getContext(), R.layout.jjlay_newtype_item,null);
		//实例化viewholder
		return new ViewHolder(view);
	}
  public   void  setIndex(int  index){
	  this.index=index;
  }
	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
         final NewsTypeM.DataBean  vo=mList.get(position);
		holder.tv_name.setText(vo.getName());
		// Both branches set both visibility and color, so a recycled row never keeps the previous
		// row's highlight.
		if(position==index){
			holder.v_tag.setVisibility(View.VISIBLE);
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.APP_P));
		}else{
			holder.v_tag.setVisibility(View.INVISIBLE);
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray));
		}
		// position is the position the row had when it was last bound, and that is the value
		// stored in index. context must be a MainActivity or the cast throws on tap.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
               index=position;
				((MainActivity)context).fragment_jiaoYuDongTai.update(vo.getId());
			}
		});

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_name;
		View  v_tag;
		public ViewHolder(View view) {
			super(view);
			tv_name=(TextView)view.findViewById(R.id.tv_name);
			v_tag=view.findViewById(R.id.v_tag);
		}
	}

}
