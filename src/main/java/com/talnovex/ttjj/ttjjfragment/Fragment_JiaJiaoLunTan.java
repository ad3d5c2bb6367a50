/*
 * Shows a paged list of posts filtered by one of six levels picked in a horizontal tab strip, plus
 * a button that opens the posting screen. getData advances the page counter ye, builds a JSON
 * body, encrypts it with DESUtil into a "str" form field and posts it through CallServer. The
 * reply's items land in Temp_List, and showData appends them to the list adapter. Load-more calls
 * getData again for the next page, while pull-to-refresh and a tab tap (through update) reset ye
 * to 0, cancel the pending request and clear the list first.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.main_activity.LunTanFaBuActivity;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.JiaJiaoLunTanListAdapter;
import com.talnovex.ttjj.ttjjbean.NewsListM;
import com.talnovex.ttjj.ttjjbean.NewsTypeM;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_JiaJiaoLunTan extends Fragment {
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
    @BindView(R.id.btn_fabu)
    Button btnFabu;

    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * The six fixed tabs built in init, in the order they are shown; the position in this list is
     * what the tab adapter's index refers to.
     */
    private List<NewsTypeM.DataBean> Temp_TypeList = new ArrayList<>();
    /**
     * Holds only the most recent page, because getData clears it before every request; onFinally's
     * size check therefore counts that page alone.
     */
    private List<NewsListM.DataBean> Temp_List = new ArrayList<>();

    /**
     * Only the latest request is kept here, and it is the one cancelled on refresh or on a tab
     * change.
     */
    private Request mRequest;
    private SharedPreferences sp;
    private JiaJiaoLunTanListAdapter adapter;

    private LunTanTypeAdapter newsTypeAdapter;

    /**
     * Number of the last requested page; 0 means none yet, and getData increments it before use,
     * so the first request asks for page 1.
     */
    private int ye = 0;
    //当前选中类型的信息
    private String level = "全班级";
    /**
     * Sent as "level" in every request; "6" matches the first tab, which the tab adapter
     * highlights by default at index 0.
     */
    private String levelid = "6";

    public Fragment_JiaJiaoLunTan(){}

    public static Fragment_JiaJiaoLunTan instantiation() {
        return new Fragment_JiaJiaoLunTan();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiajiaoluntan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);

        init();
        getData();
    }

    private void init() {
        //初始化类型
        NewsTypeM.DataBean type_6 = new NewsTypeM.DataBean();
        // The tabs are added from id "6" down to "1", so position 0 is the same level that levelid
        // starts with.
        type_6.setName("班级");
        type_6.setId("6");
        NewsTypeM.DataBean type_5 = new NewsTypeM.DataBean();
        type_5.setName("年级");
        type_5.setId("5");
        NewsTypeM.DataBean type_4 = new NewsTypeM.DataBean();
        type_4.setName("学校");
        type_4.setId("4");
        NewsTypeM.DataBean type_3 = new NewsTypeM.DataBean();
        type_3.setName("区县");
        type_3.setId("3");
        NewsTypeM.DataBean type_2 = new NewsTypeM.DataBean();
        type_2.setName("全市");
        type_2.setId("2");
        NewsTypeM.DataBean type_1 = new NewsTypeM.DataBean();
        type_1.setName("全省");
        type_1.setId("1");

        Temp_TypeList.add(type_6);
        Temp_TypeList.add(type_5);
        Temp_TypeList.add(type_4);
        Temp_TypeList.add(type_3);
        Temp_TypeList.add(type_2);
        Temp_TypeList.add(type_1);

        try {
            LinearLayoutManager typemanager = new LinearLayoutManager(getActivity());
            typemanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcList.setLayoutManager(typemanager);
            newsTypeAdapter = new LunTanTypeAdapter(Temp_TypeList, getActivity());
            rcList.setAdapter(newsTypeAdapter);
        } catch (Exception e) {

        }


        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        adapter=new JiaJiaoLunTanListAdapter(getActivity());
        lvList.setSwipeRefreshColors(Color.rgb(67, 120, 69), Color.rgb(228, 79, 152), Color.rgb(47, 172, 33));
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Each load-more trigger asks for page ye + 1 at the current level and appends the result
        // below the rows already shown.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the adapter first removes the old rows at once, before the new page 1
                // arrives.
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                // Resetting ye to 0 makes the following getData() request page 1 into the emptied
                // adapter; the page still on its way is cancelled.
                mRequest.cancel();
                Temp_List.clear();
                ye = 0;
                // The spinner stays on until onFinally turns it off, whether the request succeeds
                // or fails.
                swipeCon.setRefreshing(true);
                getData();
            }
        });


        btnFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here a missing role defaults to "0", and only "2" is refused, so users without a
                // saved role may open the posting screen.
                if (sp.getString("role", "0").equals("2")) {
                    Utils.showToast(getActivity(), "无权限");
                    return;
                }
                Intent i = new Intent(getActivity(), LunTanFaBuActivity.class);
                startActivity(i);
            }
        });
    }



    /**
     * Called when a tab is tapped. notifyDataSetChanged redraws the strip with the new index
     * highlighted; levelid must change before getData, which reads it into the request.
     */
    public void update(String id,String name) {
        newsTypeAdapter.notifyDataSetChanged();
        levelid = id;
        level = name;
        try {
            swipeCon.setRefreshing(true);
            ye = 0;
            // The list is emptied and ye reset so the new level starts again at page 1; the page
            // still on its way for the old level is cancelled, so none of it reaches the list.
            mRequest.cancel();
            adapter.clear();
            adapter.notifyDataSetChanged();
            getData();
        } catch (Exception e) {

        }
    }
    /*
    加载类型
     */
    public class LunTanTypeAdapter extends RecyclerView.Adapter<LunTanTypeAdapter.ViewHolder> {
        private List<NewsTypeM.DataBean> mList;
        private Context context;
        /**
         * Position of the highlighted tab; it starts at 0, the first tab.
         */
        private int index = 0;

        public LunTanTypeAdapter(List<NewsTypeM.DataBean> mList, Context context) {
            this.mList = mList;
            this.context = context;
        }

        @Override
        public LunTanTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.jjlay_newtype_item, null);
            return new ViewHolder(view);
        }

        /**
         * Changes the highlight without reloading; the caller must notify the adapter for the
         * change to be drawn.
         */
        public void setIndex(int position) {
            index = position;
        }

        @Override
        public void onBindViewHolder(LunTanTypeAdapter.ViewHolder holder, final int position) {
            final NewsTypeM.DataBean vo = mList.get(position);
            holder.tv_name.setText(vo.getName());
            // Exactly one row matches index; for example, tapping the third tab sets index 2, so
            // only "学校" shows its marker and the app colour.
            if (position == index) {
                holder.v_tag.setVisibility(View.VISIBLE);
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.APP_P));
            } else {
                holder.v_tag.setVisibility(View.INVISIBLE);
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.gray));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // index is set before update because update's notifyDataSetChanged rebinds
                    // every row against it.
                    index = position;
                    update(vo.getId(),vo.getName());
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

            public ViewHolder(View convertView) {
                super(convertView);
                tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                v_tag = convertView.findViewById(R.id.v_tag);
            }
        }
    }

    /**
     * 请求数据
     */
    private void getData() {
        // Increment comes first: after a refresh sets ye to 0, this request is page 1; the next
        // load-more sends page 2.
        ye++;
        Temp_List.clear();

        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject json = new JsonObject();
        json.addProperty("action", "get_News");
        json.addProperty("id", "0");
        json.addProperty("page", ye);
        json.addProperty("keyword", "");                 //关键字
        json.addProperty("site", "3");
        // Only role "0", which is also the default when no role is saved, sends the stored uid;
        // every other role sends "0".
        if (!sp.getString("role", "0").equals("0")) {
            json.addProperty("uid", "0");               //用户uid
        } else {
            json.addProperty("uid", sp.getString("uid", "0"));               //用户uid
        }

        json.addProperty("level", levelid);              //6：班级 5：年级  4：学校  3：区县 2：市 1：省

        String jsonStr = json.toString();

        // If encoding throws, the exception is swallowed and the request goes out without a "str"
        // field.
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<NewsListM>(getActivity(), true, NewsListM.class) {
            @Override
            public void doWork(NewsListM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // If the reply has no data list, addAll throws, the catch swallows it and
                    // showData is skipped, so nothing is appended.
                    Temp_List.addAll(data.getData());
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // Runs after success or failure. A page with fewer than 8 items ends paging: for
                // example, page 3 returning 5 items calls showNoMore, and so does a failed
                // request, because Temp_List was cleared in getData and stays at size 0.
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

    /**
     * 请求数据之后加载到列表中
     */
    private void showData() {
        try {
            adapter.addAll(Temp_List);
            // The list jumps back to the top only for page 1, so a fresh level or refresh starts
            // at the top while later pages keep the scroll position.
            if (ye == 1) {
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
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // Same rule as in the other fragments: there is no view to hide before creation or after
        // destruction, and GONE also frees its layout space.
        if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
    }
}
