/*
 * A paged, searchable dealer list that can also send a batch of box codes to one chosen dealer.
 * getData raises the page number, posts it with the search text, and appends that page's rows to
 * the adapter. Load-more asks for the next page, and a search restarts from page 1. submit splits
 * the comma-separated "num" extra and sends one GaiMa request per code, as minCode when the "type"
 * extra is "xiao" and as maxCode otherwise. Each code's row in Params.Temp_GaiMaFaHuoActivity is
 * marked "1" or "-1", and the screen closes once the callback for the last index finishes.
 */
package com.talnovex.ttjj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.adapter.MyDaiLiAdapter;
import com.talnovex.ttjj.bean.MyDaiLiM;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FaHuoJingXiaoShangActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    @BindView(R.id.img_ettag)
    ImageView imgEttag;
    @BindView(R.id.lv_list)
    RefreshRecyclerView lvList;
    @BindView(R.id.swipe_contain)
    SwipeRefreshLayout swipeContain;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    @BindView(R.id.lay_null)
    LinearLayout layNull;

    /**
     * Holds only the page just fetched; the adapter keeps the full accumulated list.
     */
    private List<MyDaiLiM.DealerlistBean> dealers = new ArrayList<>();
    private MyDaiLiAdapter adapter;
    public Request<String> mRequest;
    /**
     * Page counter, 0 before any fetch. getData raises it before sending, so the first request is
     * page 1.
     */
    private int ye = 0;
    /**
     * Passed as the last argument of every CallServer.add. It is true for the first list load and
     * for each submitted code, and each onFinally sets it back to false.
     */
    private boolean isfirst = true;
    /**
     * Codes whose response code was not "100".
     */
    private List<String> failList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_huo_jing_xiao_shang);
        ButterKnife.bind(this);
        changTitle("我的经销商");
        init();
        getData();
    }

    private void init() {
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new MyDaiLiAdapter(this);
        lvList.setSwipeRefreshColors(
                Color.rgb(67, 120, 69),
                Color.rgb(228, 79, 152),
                Color.rgb(47, 172, 33));
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Scrolling to the end fetches the next page.
        lvList.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData();
            }
        });
        etSearch.setOnEditorActionListener(this);
    }

    private void getData() {
        // Cleared before each fetch because showData adds all of dealers to the adapter, and
        // keeping old rows would add them twice.
        dealers.clear();
        ye = ye + 1;
        mRequest = NoHttp.createStringRequest(HttpIp.JingXiaoShangList, HttpIp.POST);
        // The cache key includes uid, page and search text, so each combination is cached
        // separately; page 2 with search "li" ends in "&page=2&userName=li". With
        // REQUEST_NETWORK_FAILED_READ_CACHE the cached copy is used only when the network request
        // fails.
        mRequest.setCacheKey(HttpIp.JingXiaoShangList + "?uid=" + sp.getString("uid", "") + "&page=" + ye + "&userName=" + etSearch.getText());
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", ye);
        mRequest.add("userName", etSearch.getText().toString());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyDaiLiM>(this, true, MyDaiLiM.class) {
            @Override
            public void doWork(MyDaiLiM myDaiLiM, String code, String rawJson) {
                try {
                    // A missing dealer list throws here and is swallowed, so nothing is added.
                    dealers.addAll(myDaiLiM.getDealerlist());
                    showData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = false;
                swipeContain.setRefreshing(false);
                // A page with fewer than 15 rows is treated as the last one and stops load-more;
                // 15 rows keeps it active, 7 does not.
                if (dealers.size() < 15) {
                    lvList.showNoMore();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showData() {
        try {
            adapter.addAll(dealers);
            // On page 1, which means the first load or a new search, the list scrolls back to the
            // top.
            if (ye == 1) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * With "num" = "A1,B2,C3" this sends three requests with i = 0, 1, 2 and size 3. isfirst is
     * set to true before each request, so every code is sent with true.
     */
    public void submit(String userInfoId) {
        failList.clear();
        if (getIntent().getStringExtra("type").equals("xiao")) {
            String[] codes = getIntent().getStringExtra("num").split(",");
            for (int i = 0; i < codes.length; i++) {
                isfirst = true;
                submitxiao(userInfoId, codes[i], i, codes.length);
            }
        } else {
            String[] codes = getIntent().getStringExtra("num").split(",");
            for (int i = 0; i < codes.length; i++) {
                isfirst = true;
                submitDa(userInfoId, codes[i], i, codes.length);
            }
        }
    }
    /**
     * Sends one code as minCode. mRequest is rebuilt on each call, so every code gets its own
     * request object before it is queued.
     */
    public void submitxiao(String userInfoId, final String num, final int i,final int size) {
        mRequest = NoHttp.createStringRequest(HttpIp.GaiMa, HttpIp.POST);
        // Every code shares the same cache key.
        mRequest.setCacheKey(HttpIp.GaiMa);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("codeType", "minCode");
        mRequest.add("boxQrCode", num);
        mRequest.add("userInfoId", userInfoId);
        mRequest.add("agentAppUser", "agentAppUser");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true,ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    Params.Temp_GaiMaFaHuoActivity.notifyAd(num, "1");
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = false;
                try {
                    // A msgcode other than "100" marks the row "-1". A missing field or a null
                    // json throws, and that exception is ignored.
                    if(!json.getString("msgcode").equals("100")){
                        Params.Temp_GaiMaFaHuoActivity.notifyAd(num, "-1");
                    }
                } catch (Exception e) {

                }
                // The code argument is checked separately from msgcode and decides whether num
                // goes into failList.
                if(!code.equals("100")){
                    try {
                        failList.add(num);
                    } catch (Exception e) {

                    }

                }
                // The screen closes in the onFinally of the request whose index is size - 1,
                // whatever order the responses come back in.
                if(i == size -1){
                    FaHuoJingXiaoShangActivity.this.finish();
                    failList.size();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * Same as submitxiao except that codeType is maxCode.
     */
    public void submitDa(String userInfoId, final String num, final int i,final int size) {
        mRequest = NoHttp.createStringRequest(HttpIp.GaiMa, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.GaiMa);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("codeType", "maxCode");
        mRequest.add("boxQrCode", num);
        mRequest.add("userInfoId", userInfoId);
        mRequest.add("agentAppUser", "agentAppUser");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true,ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    Params.Temp_GaiMaFaHuoActivity.notifyAd(num, "1");
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = false;
                try {
                    if(!json.getString("msgcode").equals("100")){
                        Params.Temp_GaiMaFaHuoActivity.notifyAd(num, "-1");
                    }
                } catch (Exception e) {

                }
                if(!code.equals("100")){
                    try {
                        failList.add(num);
                    } catch (Exception e) {

                    }

                }
                if(i == size -1){
                    FaHuoJingXiaoShangActivity.this.finish();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A search clears the adapter and the page buffer, resets ye to 0 so getData asks for page
        // 1, and shows the refresh spinner. Returning true consumes the action; any other action
        // returns false and gets default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            dealers.clear();
            ye = 0;
            swipeContain.setRefreshing(true);
            getData();
            return true;
        }
        return false;
    }


}
