/*
 * Shows a paged list of KeChengListM.ListBean items fetched over HTTP in a RefreshRecyclerView.
 * Once the view exists, init wires the adapter, load-more and pull-to-refresh, then getData
 * requests the first page. Each getData call advances the page counter ye, posts it with the saved
 * token, and appends the returned items to the adapter through Temp_List. Pull-to-refresh empties
 * the adapter and resets ye, so the next request is page 1 again. A response with no items
 * switches the list to its no-more state.
 */
package com.talnovex.ttjj.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.adapter.KeChengAdapter;
import com.talnovex.ttjj.bean.KeChengListM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_KeChengShiPin extends Fragment {
    // 加载网络标识
    public Request mRequest;
    private SharedPreferences sp;
    /**下拉刷新控件*/
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    /**
     * Last page number requested; 0 means none yet, and getData increments it before building the
     * request, so the first request asks for page 1.
     */
    private int ye=0;
    @BindView(R.id.lv_list) RefreshRecyclerView lvList;
    private KeChengAdapter adapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Holds only the items of the latest response, cleared at the start of every getData call.
     */
    private List<KeChengListM.ListBean> Temp_List=new ArrayList<>();
    public static Fragment_KeChengShiPin instantiation(){
        return new Fragment_KeChengShiPin();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View child = inflater.inflate(R.layout.lay_kecheng_list, container, false);
        ButterKnife.bind(this, child);
        return child;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before getData runs, since getData reads the token from it.
        sp=getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        init();
        getData();
    }
    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        adapter = new KeChengAdapter(getActivity(),"1");
        // Three ARGB colors for the list's own refresh indicator.
        lvList.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);

        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });

        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Order matters: ye returns to 0 before getData, which raises it back to 1 and so
                // refetches the first page into an emptied adapter.
                if(adapter!=null){
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                Temp_List.clear();
                ye=0;
                swipeCon.setRefreshing(true);
                getData();
            }
        });
    }
    private void getData() {
        Temp_List.clear();
        ye++;
        mRequest = NoHttp.createStringRequest(HttpIp .KeChengList, HttpIp.POST);
        // A missing token is sent as an empty string header.
        mRequest.setHeader("token", sp.getString("token",""));
        mRequest.add("page",ye);
        mRequest.add("courseType","1");
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<KeChengListM>(getActivity(), true,KeChengListM.class) {

            @Override
            public void doWork(KeChengListM info,String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // Any exception here, for example from a null list, is dropped, leaving
                    // Temp_List empty so onFinally shows the no-more state.
                    Temp_List.addAll(info.getList());
                    showData();
                } catch (Exception e) {
                }
            }
            @Override
            public void onFinally(JSONObject json,String code, boolean success) {
                super.onFinally(json,code, success);
                swipeCon.setRefreshing(false);
                // An empty Temp_List, e.g. page 3 coming back with no items, marks the list as
                // having no more pages.
                if(Temp_List.size()==0){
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
        adapter.addAll(Temp_List);
        // Only the first page scrolls to the top; later pages append without moving the view.
        if(ye==1){
            linearLayoutManager.scrollToPositionWithOffset(0,0);
        }
    }

    /**按菜单可见性显示或隐藏视图*/
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the whole fragment view while its menu is not visible; before the view exists
        // nothing changes.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible? View.VISIBLE : View.GONE);
        getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
