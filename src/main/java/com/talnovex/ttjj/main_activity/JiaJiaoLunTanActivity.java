/*
 * Shows a paged list of forum posts filtered by one of six fixed levels, picked from a horizontal
 * strip above the list. onCreate calls init, which builds the strip and the list and wires their
 * listeners, and then loads the first page. Pull-to-refresh, a change of level through update, and
 * load-more all end in getData. getData advances the page counter ye, posts an encrypted request
 * and appends the returned page to the list adapter. The fields ye, levelid and Temp_List are
 * shared by these paths, so a new page-1 load must reset ye and clear the adapter before calling
 * getData.
 */
package com.talnovex.ttjj.main_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.JiaJiaoLunTanListAdapter;
import com.talnovex.ttjj.ttjjadapter.LunTanTypeAdapter;
import com.talnovex.ttjj.ttjjbean.NewsListM;
import com.talnovex.ttjj.ttjjbean.NewsTypeM;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JiaJiaoLunTanActivity extends BaseActivity {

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
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;

    //类型集合
    private LunTanTypeAdapter newsTypeAdapter;
    /**
     * Holds the six fixed level entries in display order, with ids "6" down to "1"; init fills it
     * once and it backs the type strip.
     */
    private List<NewsTypeM.DataBean> Temp_TypeList = new ArrayList<>();

    private JiaJiaoLunTanListAdapter adapter;
    private WrapContentLinearLayoutManager linearLayoutManager;

    /**
     * Holds only the most recently fetched page, because getData clears it before every request;
     * onFinally uses its size to decide whether more pages exist.
     */
    private List<NewsListM.DataBean> Temp_List = new ArrayList<>();

    /**
     * The last page requested: 0 means none yet, so the next getData asks for page 1.
     */
    private int ye = 0;

    private String level="全班级";
    /**
     * Default level id "6" matches the first entry added to the type strip, so the first load uses
     * that entry's level.
     */
    private String levelid="6";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_jiao_lun_tan);
        ButterKnife.bind(this);

        changTitle("家教论坛");

        init();

        getData();
    }


    private void init() {
        // The title-bar button is reused as the publish button and opens LunTanFaBuActivity when
        // clicked.
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("发布");

        NewsTypeM.DataBean newsTypeM = new NewsTypeM.DataBean();
        newsTypeM.setName("班级");
        newsTypeM.setId("6");
        NewsTypeM.DataBean newsTypeM2 = new NewsTypeM.DataBean();
        newsTypeM2.setName("年级");
        newsTypeM2.setId("5");
        NewsTypeM.DataBean newsTypeM3 = new NewsTypeM.DataBean();
        newsTypeM3.setName("学校");
        newsTypeM3.setId("4");
        NewsTypeM.DataBean newsTypeM4 = new NewsTypeM.DataBean();
        newsTypeM4.setName("区县");
        newsTypeM4.setId("3");
        NewsTypeM.DataBean newsTypeM5 = new NewsTypeM.DataBean();
        newsTypeM5.setName("全市");
        newsTypeM5.setId("2");
        NewsTypeM.DataBean newsTypeM6 = new NewsTypeM.DataBean();
        newsTypeM6.setName("全省");
        newsTypeM6.setId("1");

        // The order of these adds sets the left-to-right order of the horizontal strip.
        Temp_TypeList.add(newsTypeM);
        Temp_TypeList.add(newsTypeM2);
        Temp_TypeList.add(newsTypeM3);
        Temp_TypeList.add(newsTypeM4);
        Temp_TypeList.add(newsTypeM5);
        Temp_TypeList.add(newsTypeM6);

        try {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcList.setLayoutManager(manager);
            newsTypeAdapter = new LunTanTypeAdapter(Temp_TypeList, this);
            rcList.setAdapter(newsTypeAdapter);
        } catch (Exception e) {
        }

        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter=new JiaJiaoLunTanListAdapter(this);
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);


        // Load-more simply calls getData again, which raises ye by one, so a list showing page 1
        // next requests page 2.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter and Temp_List and resetting ye to 0 makes the following
                // getData request page 1 into an empty list.
                if(adapter!=null)
                {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }

                Temp_List.clear();
                ye=0;
                swipeCon.setRefreshing(true);

                getData();
            }
        });

        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent w=new Intent(JiaJiaoLunTanActivity.this,LunTanFaBuActivity.class);
                startActivity(w);
            }
        });
    }


    /**
     * Switches the level filter to the given id and reloads from page 1: ye is reset to 0 and the
     * adapter is emptied before getData runs, so posts from the old level are not mixed with the
     * new ones.
     */
    public void update(String id,String name){
        newsTypeAdapter.notifyDataSetChanged();
        levelid=id;
        level=name;

        try{
            swipeCon.setRefreshing(true);
            ye=0;
            adapter.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
        catch (Exception e){}
    }


    private void getData(){
        // Increments before building the request, so the "page" value sent is always one past the
        // previous request, e.g. 0 becomes page 1.
        ye=ye+1;
        Temp_List.clear();

        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_News");
        jsonObject.addProperty("id", "0");
        jsonObject.addProperty("page", ye);
        jsonObject.addProperty("keyword", "");
        jsonObject.addProperty("site", "3");

        String role=sp.getString("role","0");
        // For any stored role other than "0" the request sends uid "0"; only role "0" sends the
        // stored uid. Both branches send the current levelid.
        if(!role.equals("0")){
            jsonObject.addProperty("uid", "0");
            jsonObject.addProperty("level",levelid);
        }
        else {
            jsonObject.addProperty("uid", sp.getString("uid","0"));
            jsonObject.addProperty("level",levelid);
        }

        String json = jsonObject.toString();
        try {
            // The whole JSON payload is DES-encoded with Params.Temp_key and sent as the single
            // "str" form parameter.
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<NewsListM>(this, true, NewsListM.class) {
            @Override
            public void doWork(NewsListM response, String code, String rawJson) {
                System.out.print(rawJson);
                try{
                    // Appends the page to Temp_List and then hands it to showData. If getData()
                    // returns null, addAll throws, the exception is caught and nothing is shown.
                    Temp_List.addAll(response.getData());
                    showData();
                }
                catch (Exception e){}
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                swipeCon.setRefreshing(false);
                // Fewer than 10 items in the latest page disables load-more: a page of 7 calls
                // showNoMore, while a page of 10 leaves it on. A failed request also leaves
                // Temp_List empty (it was cleared in getData), so it too ends load-more.
                if(Temp_List.size()<10)
                {
                    lvList.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception
                    exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);

    }

    /**
     * Appends the latest page to the adapter. On page 1 (ye == 1) it also scrolls to the top, so a
     * refresh or a change of level starts at the first post.
     */
    private void showData() {
        try{
            adapter.addAll(Temp_List);
            if(ye==1)
            {
                linearLayoutManager.scrollToPositionWithOffset(0,0);
            }
        }
        catch (Exception e)
        {

        }
    }

}
