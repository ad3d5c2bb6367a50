/*
 * Shows a paged, pull-to-refresh list of news items whose sort order is picked from a tab row.
 * Each fetch builds a JSON request with the current page number and order, encodes it with DESUtil
 * under Params.Temp_key, posts it as the "str" field, and hands the parsed items to the adapter.
 * Temp_List holds only the latest page's items, and ye counts the pages requested so far. A tab
 * change or a pull-down clears both, and the adapter, before fetching page 1 again. Reaching the
 * list end fetches the next page until a page comes back with fewer than eight items.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.talnovex.ttjj.ttjjadapter.NewsListAdapter;
import com.talnovex.ttjj.ttjjbean.NewsListM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 界面说明：文明之风
 */
public class Fragment_WenMingZhiFeng extends Fragment {
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.toolbar_taborder)
    TabLayout toolbarTaborder;

    private NewsListAdapter adapter;
    private SharedPreferences sp;
    /**
     * Items from the most recent response only. getData clears it before each request, so it never
     * gathers items across pages.
     */
    private List<NewsListM.DataBean> Temp_List = new ArrayList<>();
    private int ye = 0; //页数
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Sort order sent to the server. The selected tab sets it to "0", "1" or "2", and it starts at
     * "0".
     */
    private String orderby = "0";
    /**
     * Replaced by each getData or getRomData call, so it always holds the last request built.
     */
    public Request mRequest;

    /**
     * Factory that takes no arguments. The fragment reads no Bundle.
     */
    public static Fragment_WenMingZhiFeng instantiation() {
        return new Fragment_WenMingZhiFeng();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wenmingzhifeng, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs an attached activity, which is why this runs here and not at construction.
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        init();
        // The spinner is turned on by hand because the first load is not started by a pull.
        // onFinally turns it off again.
        swipeCon.setRefreshing(true);
        getData();
    }

    private void init() {
        toolbarTaborder.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 to 2 map to orderby "0" to "2". Any other position keeps the
                // previous order.
                switch (tab.getPosition()) {
                    case 0:
                        orderby = "0";
                        break;
                    case 1:
                        orderby = "1";
                        break;
                    case 2:
                        orderby = "2";
                        break;
                }
                // The adapter, the page buffer and the counter are all cleared, so the next
                // getData sends page 1 under the new order and old rows are not mixed in.
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Kept in a field so showData can scroll back to the top after a first page.
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        adapter = new NewsListAdapter(getActivity());
        lvList.setSwipeRefreshColors(0xFF437845, 0xFFE44F98, 0xFF2FAC21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);

        // Fires when the user reaches the list end. ye is not reset here, so getData asks for the
        // next page: after pages 1 and 2 it sends 3.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });

        // Same reset as a tab change, but it keeps the current orderby.
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                ye = 0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        // Incremented before the request, so with ye starting at 0 the first call sends page 1. A
        // failed request still uses up that number.
        ye++;
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_NewsN");
        jsonObject.addProperty("id", "0");
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("site", "1");
        jsonObject.addProperty("uid", "0");
        jsonObject.addProperty("level", "0");
        jsonObject.addProperty("levelid", "0");
        jsonObject.addProperty("orderby", orderby);
        // Sent as one encoded string. If DESUtil.encode throws, the request goes out without the
        // "str" field.
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception ex) {

        }
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<NewsListM>(getActivity(),
                true, NewsListM.class) {

            @Override
            public void doWork(final NewsListM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // New items go to Temp_List first, and showData then appends them to the
                    // adapter. If data or its list is null, the exception is swallowed and nothing
                    // is added.
                    Temp_List.addAll(data.getData());
                    showData();
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // A page shorter than eight items counts as the last one and ends load-more: 5
                // items stops it, while 8 leaves it on. After a failed or empty response Temp_List
                // is empty, so load-more stops as well.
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
            adapter.addAll(Temp_List);
            // Only the first page scrolls to the top. A refresh or a tab change therefore starts
            // at item 0, while later pages are appended in place.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);

            }

        } catch (Exception e) {
        }
    }

    /**
     * Ties the root view's visibility to menu visibility, hiding the fragment's content while it
     * is not menu-visible. Before onCreateView there is no view, so only the super call runs.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Fetches random news for the current order, sending no page number, and appends the result
     * straight to the adapter. When that request finishes, with success or failure, onFinally
     * starts getData, so the random items come before the next paged fetch.
     */
    private void getRomData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_NewsRandom");
        jsonObject.addProperty("id", "0");
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("site", "1");
        jsonObject.addProperty("uid", "0");
        jsonObject.addProperty("level", "0");
        jsonObject.addProperty("levelid", "0");
        jsonObject.addProperty("orderby", orderby);
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception ex) {

        }
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<NewsListM>(getActivity(),
                true, NewsListM.class) {

            @Override
            public void doWork(final NewsListM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    adapter.addAll(data.getData());
                } catch (Exception ex) {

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
