/*
 * Shows type names from NewsTypeM and marks one position as selected: that row shows v_tag in the
 * APP_P color, and every other row hides v_tag and uses gray. index starts at 0, so the first row
 * is marked until setIndex or a tap changes it. A tap stores its position in index and calls
 * JiaJiaoLunTanActivity.update with the type's id and name, so the Context must be that activity.
 */
package com.talnovex.ttjj.ttjjadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.main_activity.JiaJiaoLunTanActivity;
import com.talnovex.ttjj.ttjjbean.NewsTypeM;

import java.util.List;

public class LunTanTypeAdapter extends RecyclerView.Adapter<LunTanTypeAdapter.ViewHolder> {
    private List<NewsTypeM.DataBean> mList;
    private Context context;
    private int index = 0;

    public LunTanTypeAdapter(List<NewsTypeM.DataBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root gives the row no layout params from its parent.
        View view = View.inflate(parent.getContext(), R.layout.jjlay_newtype_item, null);
        return new ViewHolder(view);
    }

    /**
     * Sets the position that onBindViewHolder marks. A value outside 0 to size-1, such as -1,
     * leaves every row unmarked.
     */
    public void setIndex(int i) {
        index = i;
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewsTypeM.DataBean vo = mList.get(position);
        holder.tv_name.setText(vo.getName());

        if (position == index) {
            holder.v_tag.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.APP_P));
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
            // keep the same size.
            holder.v_tag.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound.
                index = position;
                ((JiaJiaoLunTanActivity)context).update(vo.getId(),vo.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        View v_tag;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            v_tag = itemView.findViewById(R.id.v_tag);
        }
    }
}
