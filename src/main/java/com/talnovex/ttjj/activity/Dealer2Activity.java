/*
 * Lists the dealers belonging to the user whose id arrives in the intent extra "id". onCreate
 * binds the views and starts one POST request. Its parsed result is appended to the dealers list,
 * and showData marks every row collapsed and then builds or refreshes the adapter. The two public
 * methods update a single row by index: one attaches its sub-list, the other changes its show
 * flag. Both depend on the adapter already existing.
 */
package com.talnovex.ttjj.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.adapter.JingXiaoShangAdapter;
import com.talnovex.ttjj.bean.JingXiaoShangListM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Dealer2Activity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.swipe_contain)
    SwipeRefreshLayout swipeContain;


    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    @BindView(R.id.img_ettag)
    ImageView imgEttag;
    private JingXiaoShangAdapter adapter;

    /**
     * Sent as the last argument of each request and reset to false in onFinally. It starts false,
     * so every request receives false.
     */
    private  boolean isfirst =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydealer);
        ButterKnife.bind(this);
        changTitle("我的经销商");
        init();

        getData();
    }



    private void init() {

    }


    /**
     * The rows currently shown. getData clears it before each request and doWork refills it.
     */
    private List<JingXiaoShangListM.DealerlistBean> dealers=new ArrayList<>();
    /**
     * The same extra is used for both the cache key and the userInfoId parameter, so each user's
     * cached response is stored and read under its own key.
     */
    private void getData() {
        dealers.clear();
        mRequest = NoHttp.createStringRequest(HttpIp.JingXiaoShangList, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.JingXiaoShangList + "?userInfoId=" + getIntent().getStringExtra("id"));
        // The network is tried first. If it fails, the last cached response for this user is used.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("userInfoId", getIntent().getStringExtra("id"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JingXiaoShangListM>(this, true, JingXiaoShangListM.class) {
            @Override
            public void doWork(JingXiaoShangListM m, String code, String rawJson) {
                try {
                    // An empty list from the server skips showData. On a first load the adapter is
                    // then never created, and addData and setIsShow cannot refresh anything.
                    if (m.getDealerlist().size() > 0) {
                        dealers.addAll(m.getDealerlist());
                        showData();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // Hides the pull-to-refresh indicator once the request has finished.
                isfirst=false;
                swipeContain.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        },true,isfirst);
    }

    /**
     * Sets every row's isshow to "0" before display. For example, three loaded dealers all start
     * with the flag "0".
     */
    private void showData() {
            try {
                for (int i = 0; i < dealers.size(); i++) {
                    dealers.get(i).setIsshow("0");
                }
                // The adapter is created only once and then reused. Later loads just notify it.
                if (adapter == null) {
                    adapter = new JingXiaoShangAdapter(dealers, this);
                    lv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }

    }

    /**
     * Stores the sub-list under row i and refreshes the list. An index outside the list, or a call
     * before the adapter exists, throws and is caught, so nothing changes.
     */
    public void addData(List<JingXiaoShangListM.DealerlistBean> zilist, int i) {
        try {
            dealers.get(i).setZilist(zilist);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    /**
     * Any show value other than "0" only stores the flag and does not refresh. Hiding a row with
     * "0" also empties its sub-list, so that row must already have one, and show must not be null.
     */
    public void setIsShow(String show, int i) {
        dealers.get(i).setIsshow(show);
        if (show.equals("0")) {
            dealers.get(i).getZilist().clear();
            adapter.notifyDataSetChanged();
        }
    }
}
