/*
 * Loads a paged news list from the server and shows it in a RefreshRecyclerView inside a
 * SwipeRefreshLayout. Each getData call increments currentPage and sends a DES-encoded get_News
 * request for that page. On success the page passes through Temp_List and is appended to
 * JiaJiaoAnLiListAdapter. Reaching the end of the list asks for the next page, and pull-to-refresh
 * clears everything and starts again at page 1. A page with fewer than eight rows ends further
 * loading. setMenuVisibility hides the root view so that the tab hosts can show one page at a
 * time.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.JiaJiaoAnLiListAdapter;
import com.talnovex.ttjj.ttjjbean.NewsListM;
import com.talnovex.ttjj.ttjjbean.NewsTypeM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_JiaJiaoAnLi extends Fragment {
    private SharedPreferences sp;
    private Request mRequest;
    /**
     * Holds only the page currently being delivered: getData clears it before each request and
     * doWork fills it. Its size tells onFinally how many rows the latest page had.
     */
    private List<NewsListM.DataBean> Temp_List = new ArrayList<>();

    private JiaJiaoAnLiListAdapter adapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * The number of the last page requested. It is 0 when no page has been requested yet, so the
     * first getData asks for page 1.
     */
    private int currentPage = 0;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    public static Fragment_JiaJiaoAnLi instantiation() {
        return new Fragment_JiaJiaoAnLi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_jia_jiao_an_li, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        // init must run before getData so that the adapter and layout manager exist when the
        // response arrives.
        init();
        swipeCon.setRefreshing(true);
        getData();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        adapter = new JiaJiaoAnLiListAdapter(getActivity());

        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Load-more only calls getData, which moves on to the next page by itself.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh cancels the page still on its way and empties the adapter, the page
                // buffer and the counter before asking for page 1 again.
                mRequest.cancel();
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                // The counter is reset to 0 because getData increments it before building the
                // request. The refresh therefore asks for page 1, and showData scrolls back to the
                // top.
                currentPage = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        // The counter advances before the request is built and is not rolled back if the request
        // fails.
        currentPage++;
        Temp_List.clear();
        // mRequest keeps the latest request so that pull-to-refresh can cancel it.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);

        JsonObject jsonObject = new JsonObject();
        // Only page changes between calls. The other fields are fixed values sent as strings,
        // while page is sent as a number.
        jsonObject.addProperty("action", "get_News");
        jsonObject.addProperty("id", "0");
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("site", "4");
        jsonObject.addProperty("uid", "0");
        jsonObject.addProperty("level", "0");
        jsonObject.addProperty("levelid", "0");

        String json = jsonObject.toString();
        try {
            // The whole JSON string is DES-encoded with Params.Temp_key and sent as the single
            // field "str". If encoding throws, the exception is swallowed and the request is sent
            // without that field.
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<NewsListM>(getActivity(), true, NewsListM.class) {

            @Override
            public void doWork(NewsListM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // Any exception here, for example from a null data list, is swallowed. That
                    // page then adds no rows and Temp_List stays empty.
                    Temp_List.addAll(data.getData());
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // The check ignores success, so an empty Temp_List also ends the list. For
                // example, a page of 5 rows calls showNoMore, while a page of 8 allows another
                // load-more.
                if (Temp_List.size() < 8) {
                    lvList.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    private void showData() {
        try {
            // addAll appends, so pages build up in the adapter while Temp_List only ever holds the
            // newest page.
            adapter.addAll(Temp_List);
            // On page 1 (the first load, or the first load after a refresh) the list jumps to the
            // top; later pages keep the current scroll position.
            if (currentPage == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the whole view when a parent adapter makes this page non-primary, which lets a tab
        // host stack pages in one container.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);

    }

    /**
     * Requests get_NewsRandom without a page field and appends the result straight to the adapter.
     * Its onFinally then calls getData, so the random batch is followed by the next regular page.
     */
    private void getRomData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_NewsRandom");
        jsonObject.addProperty("id", "0");
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("site", "4");
        jsonObject.addProperty("uid", "0");
        jsonObject.addProperty("level", "0");
        jsonObject.addProperty("levelid", "0");

        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<NewsListM>(getActivity(), true, NewsListM.class) {

            @Override
            public void doWork(NewsListM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // These rows go directly into the adapter rather than through Temp_List, so
                    // they do not count toward the fewer-than-8 check.
                    adapter.addAll(data.getData());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                getData();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    /**
     * Adapter for a row of type names in which the item at index is drawn highlighted and every
     * other item is drawn in gray.
     */
    public class LunTanTypeAdapter extends RecyclerView.Adapter<LunTanTypeAdapter.ViewHolder> {
        private List<NewsTypeM.DataBean> mList;
        private Context context;
        /**
         * Position of the highlighted item; it starts at the first entry.
         */
        private int index = 0;

        public LunTanTypeAdapter(List<NewsTypeM.DataBean> mList, Context context) {
            this.mList = mList;
            this.context = context;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The item is inflated with a null parent, so the item layout's own root layout params
            // are not applied.
            View view = View.inflate(parent.getContext(), R.layout.jjlay_newtype_item, null);

            return new ViewHolder(view);
        }

        /**
         * Changing index does not redraw anything; the caller has to notify the adapter for the
         * highlight to move.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final NewsTypeM.DataBean bean = mList.get(position);
            holder.tv_name.setText(bean.getName());
            // Both branches set visibility and text color because a recycled holder keeps whatever
            // its previous binding left.
            if (position == index) {
                holder.v_tag.setVisibility(View.VISIBLE);// 设置切换时索引对应的底部条颜色
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.APP_P));
            } else {
                holder.v_tag.setVisibility(View.INVISIBLE);// 设置切换时索引对应的底部条颜色
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap stores the position captured when the row was bound. The highlight
                    // changes only when the affected rows are bound again.
                    index = position;

                }
            });

        }

        @Override
        public int getItemCount() {
            // mList is kept by reference, so changes the caller makes to that list appear once the
            // adapter is notified.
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
}
