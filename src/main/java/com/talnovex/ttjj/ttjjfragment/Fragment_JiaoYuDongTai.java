/*
 * Shows news items in a paged list, filtered by a news type, a sort tab and a search keyword.
 * Loading starts with getTypeData, which fetches the types, keeps those with flag "0", shows them
 * in a horizontal row and then calls getData for the first type. getData asks for one page at a
 * time, and showData appends it to the adapter. A tab change, swipe refresh, the keyboard's search
 * action and update(id) all clear the adapter, set ye to 0 and reload. Reaching the end of the
 * list loads the next page. Every request body is JSON encoded with DESUtil and sent as the "str"
 * parameter.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.IndexM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.NewsListAdapter;
import com.talnovex.ttjj.ttjjadapter.NewsTypeAdapter;
import com.talnovex.ttjj.ttjjbean.NewsListM;
import com.talnovex.ttjj.ttjjbean.NewsTypeM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 教育动态
 */
public class Fragment_JiaoYuDongTai extends Fragment implements TextView.OnEditorActionListener {


    public Request mRequest;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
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


    @BindView(R.id.et_tsearch)
    EditText etTsearch;
    private IndexM indexM;
    private NewsListAdapter adapter;
    private SharedPreferences sp;
    /**
     * Holds only the latest response page; getData clears it before each request.
     */
    private List<NewsListM.DataBean> Temp_List = new ArrayList<>();
    /**
     * Keeps the filtered types, and showType passes this same list object to the type row's
     * adapter.
     */
    private List<NewsTypeM.DataBean> Temp_TypeList = new ArrayList<>();
    /**
     * Type id sent as "id" in list requests. showType sets it to the first type, and update
     * replaces it.
     */
    private String newTypeId = "";
    /**
     * Last requested page. It starts at 0 and getData increments it before sending, so a reset
     * always leads to page 1.
     */
    private int ye = 0;
    /**
     * Sort value "0", "1" or "2" taken from the selected tab; the default "0" matches the first
     * tab.
     */
    private String orderby = "0";
    /**
     * Created only in showType, so update must not run before the types have loaded, or it throws
     * on a null adapter.
     */
    private NewsTypeAdapter newsTypeAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;


    public static Fragment_JiaoYuDongTai instantiation() {
        return new Fragment_JiaoYuDongTai();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_jiaoyudongtai, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        init();
        // Shows the spinner while types load; the type request's onFinally hides it.
        swipeCon.setRefreshing(true);
        // The list is not loaded here. getTypeData calls getData only after the types arrive, so
        // newTypeId is already set for the first page.
        getTypeData();
        etTsearch.setOnEditorActionListener(this);
    }

    private void init() {

        toolbarTaborder.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to the sort value. Any other position leaves orderby unchanged
                // but still reloads.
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
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                // Resets paging so the reload asks for page 1 with the new sort order.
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
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        adapter = new NewsListAdapter(getActivity());
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Load-more keeps ye and filters, so it asks for the next page with the same type, sort
        // and keyword.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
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

    private void getTypeData() {

        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject json = new JsonObject();
        json.addProperty("action", "get_NewsType");
        String jsonStr = json.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<NewsTypeM>(getActivity(), true, NewsTypeM.class) {
            @Override
            public void doWork(NewsTypeM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    Temp_TypeList.clear();
                    // Keeps types flagged "0" in their order. For example, [A flag 0, B flag 1, C
                    // flag 0] gives [A, C].
                    for (int i = 0; i < data.getData().size(); i++) {
                        if (data.getData().get(i).getFlag().equals("0")) {

                            Temp_TypeList.add(data.getData().get(i));
                        }
                    }
                    // Blanks the id of the first kept type, which showType then uses as newTypeId.
                    // If no type is kept, get(0) throws, the exception is swallowed, and neither
                    // the type row nor the list is loaded.
                    Temp_TypeList.get(0).setId("");
                    showType();
                } catch (Exception e) {
                    System.out.print("");
                }

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // Hides the spinner when the type request finishes.
                swipeCon.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);


    }


    private void showType() {

        try {
            // Lays the type row out horizontally.
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            // 创建布局管理
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcList.setLayoutManager(manager);
            newsTypeAdapter = new NewsTypeAdapter(Temp_TypeList, getActivity());
            rcList.setAdapter(newsTypeAdapter);
            // The first type becomes the initial filter. ye is still 0 here, so getData loads page
            // 1.
            newTypeId = Temp_TypeList.get(0).getId();
            getData();
        } catch (Exception e) {
        }
    }

    /**
     * Switches the filter to the given type id. It redraws the type row, clears the list, sets ye
     * to 0 and loads page 1 for that type.
     */
    public void update(String id) {

        newsTypeAdapter.notifyDataSetChanged();

        newTypeId = id;
        try {
            swipeCon.setRefreshing(true);
            ye = 0;
            adapter.clear();
            adapter.notifyDataSetChanged();
            getData();
        } catch (Exception e) {
        }


    }

    private void getData() {

        // Increment first, so the reset paths, which set ye to 0, produce page 1.
        ye++;
        // Cleared so the short-page check in onFinally counts only this response.
        Temp_List.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject json = new JsonObject();
        json.addProperty("action", "get_NewsN");
        json.addProperty("id", newTypeId);
        json.addProperty("page", ye);
        // Reads the search box at request time, so load-more pages keep the current keyword.
        json.addProperty("keyword", etTsearch.getText().toString());
        json.addProperty("site", "0");
        json.addProperty("uid", "0");
        json.addProperty("level", "0");
        json.addProperty("levelid", "0");
        json.addProperty("orderby", orderby);

        String jsonStr = json.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<NewsListM>(getActivity(), true, NewsListM.class) {
            @Override
            public void doWork(NewsListM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // If the response list is null or appending fails, the exception is swallowed
                    // and the list is left unchanged.
                    Temp_List.addAll(data.getData());
                    showData();

                } catch (Exception e) {
                }

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // Ends paging when a page has fewer than 8 items. For example, 5 items calls
                // showNoMore, and so does a failed request, because it leaves Temp_List empty.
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
            // Appends the page. On page 1 the list scrolls to the top, so new results start at the
            // first row.
            adapter.addAll(Temp_List);
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the root view with GONE when the host marks this fragment's menu invisible, and shows
     * it again when the menu becomes visible.
     */
    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);

        if (this.getView() != null) {
            //根据菜单可见性显示隐藏页面
            this.getView().setVisibility(menuVisibility ? View.VISIBLE : View.GONE);
        }
        getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getRomData() {


        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject json = new JsonObject();
        json.addProperty("action", "get_NewsRandom");
        json.addProperty("id", newTypeId);
        json.addProperty("keyword", "");
        json.addProperty("site", "0");
        json.addProperty("uid", "0");
        json.addProperty("level", "0");
        json.addProperty("levelid", "0");
        json.addProperty("orderby", orderby);

        String jsonStr = json.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<NewsListM>(getActivity(), true, NewsListM.class) {
            @Override
            public void doWork(NewsListM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {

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
     * Handles only the keyboard search action. It clears the list, sets ye to 0 and reloads with
     * the box's current text, then returns true to consume the event; any other action returns
     * false.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean Temp_Res = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                swipeCon.setRefreshing(true);
                ye = 0;
                adapter.clear();
                adapter.notifyDataSetChanged();
                getData();
                Temp_Res = true;
            }

        return Temp_Res;
        }

}
