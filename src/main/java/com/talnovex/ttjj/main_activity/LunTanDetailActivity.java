/*
 * Shows one forum post with its comments and lets the user post a comment or a reply to one.
 * onCreate binds the views, and init wires the comment list and input box. getData then loads the
 * post into the title, time, WebView and up to three images, and getPingLun appends a page of
 * comments to Temp_List. Each request is a JSON object encrypted with DESUtil and sent as the
 * "str" parameter through the shared mRequest field. The send key calls SendPingLun, which reloads
 * the comments from page one on success; input turns the next comment into a reply.
 */
package com.talnovex.ttjj.main_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.LunTanPingLunListAdapter;
import com.talnovex.ttjj.ttjjbean.NewsDetails;
import com.talnovex.ttjj.ttjjbean.PingJiaListM;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.MyListView;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LunTanDetailActivity extends BaseActivity implements TextView.OnEditorActionListener{


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.lv_list)
    MyListView lvList;
    @BindView(R.id.web_content)
    WebView webContent;
    @BindView(R.id.tv_faburen)
    TextView tvFaburen;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_pinglun)
    EditText etPinglun;
    @BindView(R.id.lay_pinglun)
    LinearLayout layPinglun;


    private LunTanPingLunListAdapter adapter;
    /**
     * Comments shown by the list: handed to the adapter in init, then changed here only in place
     * (addAll, clear), each time followed by notifyDataSetChanged.
     */
    private List<PingJiaListM.DataBean> Temp_List = new ArrayList<>();

    private NewsDetails newsDetails;

    /**
     * Number of the last comment page requested; it is 0 before the first load, so the
     * pre-increment in getPingLun asks for page 1.
     */
    private int ye = 0;
    /**
     * Parent id and level sent with a new comment: "0" and "0" post at top level, input sets them
     * for a reply, and emptying the input box resets them.
     */
    private String fid = "0";
    private String level = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lun_tan_detail);
        // Binding has to come first, because init reads layPinglun, lvList and etPinglun.
        ButterKnife.bind(this);


        changTitle("详情");
        init();
        getData();
        getPingLun();
    }

    private void init() {

        // Users whose stored role is "4", "5", "6" or "7" get no comment box; the same role test
        // makes getData and getPingLun send uid 0.
        if(sp.getString("role","").equals("4") || sp.getString("role","").equals("5") || sp.getString("role","").equals("6") || sp.getString("role","").equals("7")){
            layPinglun.setVisibility(View.GONE);
        }
        adapter = new LunTanPingLunListAdapter(this,Temp_List);
        lvList.setAdapter(adapter);

        etPinglun.setOnEditorActionListener(this);


        // Once the box is emptied, a pending reply set up by input is dropped, so the next comment
        // goes in at top level; both callbacks apply the same reset.
        etPinglun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    fid = "0";
                    level = "0";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    fid = "0";
                    level = "0";
                }
            }
        });
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_NewsDetails");
        // Post id comes from the launching Intent's "id" extra; getPingLun and SendPingLun read
        // the same extra.
        jsonObject.addProperty("id",getIntent().getStringExtra("id"));
        if(sp.getString("role","").equals("4") || sp.getString("role","").equals("5") || sp.getString("role","").equals("6") || sp.getString("role","").equals("7")){
            jsonObject.addProperty("uid",0);
        }else{
            jsonObject.addProperty("uid", sp.getString("uid", ""));
        }

        String jsonStr = jsonObject.toString();
        // If encryption throws, the error is swallowed and the request still goes out without the
        // "str" parameter.
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<NewsDetails>(this, true, NewsDetails.class) {
            @Override
            public void doWork(NewsDetails entity, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    newsDetails = entity;
                    showData();

                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // isfirst is cleared once the post request ends, whatever its outcome; SendPingLun
                // sets it back to true.
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);

    }

    private void showData() {
        // Any exception, such as a missing data object, silently stops the rest of the display, so
        // the views after that point keep their layout state.
        try {
            // JavaScript is enabled, and the HTML body is loaded with HttpIp.BaseIp as base URL,
            // so relative links and images in the content resolve against the server.
            webContent.getSettings().setJavaScriptEnabled(true);
            webContent.loadDataWithBaseURL(HttpIp.BaseIp, newsDetails.getData().getContent(), "text/html", "utf-8", "");

            tvName.setText(newsDetails.getData().getTitle());
            tvFaburen.setText(newsDetails.getData().getTime());

            // All three slots start hidden and one is shown per logo, up to three. With two logos,
            // img1 and img2 appear and img3 stays invisible; logos past the third are ignored.
            img1.setVisibility(View.INVISIBLE);
            img2.setVisibility(View.INVISIBLE);
            img3.setVisibility(View.INVISIBLE);

            if(newsDetails.getData().getLogos().size()>0) {
                Glide.with(this).load(HttpIp.BaseImgPath + newsDetails.getData().getLogos().get(0)).into(img1);
                img1.setVisibility(View.VISIBLE);
            }
            if(newsDetails.getData().getLogos().size()>1) {
                Glide.with(this).load(HttpIp.BaseImgPath + newsDetails.getData().getLogos().get(1)).into(img2);
                img2.setVisibility(View.VISIBLE);
            }
            if(newsDetails.getData().getLogos().size()>2) {
                Glide.with(this).load(HttpIp.BaseImgPath + newsDetails.getData().getLogos().get(2)).into(img3);
                img3.setVisibility(View.VISIBLE);
            }

            tvCount.setText(newsDetails.getData().getCnum());

            // Each click opens ShowImgActivity with that logo's path, without the
            // HttpIp.BaseImgPath prefix, as the "url" extra.
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LunTanDetailActivity.this, ShowImgActivity.class);
                    intent.putExtra("url", newsDetails.getData().getLogos().get(0));
                    startActivity(intent);
                }
            });
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LunTanDetailActivity.this, ShowImgActivity.class);
                    intent.putExtra("url", newsDetails.getData().getLogos().get(1));
                    startActivity(intent);
                }
            });
            img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LunTanDetailActivity.this, ShowImgActivity.class);
                    intent.putExtra("url", newsDetails.getData().getLogos().get(2));
                    startActivity(intent);
                }
            });

        } catch (Exception e) {

        }
    }

    private void getPingLun() {
        // Page counter advances before the request is made, so even after a failed request the
        // next call asks for the following page.
        ye++;


        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_comments");
        jsonObject.addProperty("id",getIntent().getStringExtra("id"));
        jsonObject.addProperty("page",ye);

        if(sp.getString("role","").equals("4") || sp.getString("role","").equals("5") || sp.getString("role","").equals("6") || sp.getString("role","").equals("7")){
            jsonObject.addProperty("uid",0);
        }else{
            jsonObject.addProperty("uid", sp.getString("uid", ""));
        }

        String jsonStr = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<PingJiaListM>(this, true, PingJiaListM.class) {
            @Override
            public void doWork(PingJiaListM entity, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // New comments are appended to those already listed; when a full reload is
                    // needed, SendPingLun first clears the list and resets ye.
                    Temp_List.addAll(entity.getData());
                    showPingLunData();

                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);

    }

    private void showPingLunData(){
        try {


            adapter.notifyDataSetChanged();



        }catch (Exception e){

        }
    }

    private void SendPingLun() {
        isfirst = true;
        // Any unfinished request still held in mRequest, such as a comment page being loaded, is
        // cancelled before the field is reused.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "do_comm");
        jsonObject.addProperty("level", level);
        jsonObject.addProperty("fid", fid);
        jsonObject.addProperty("content", etPinglun.getText().toString());
        jsonObject.addProperty("id",getIntent().getStringExtra("id"));
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        String jsonStr = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonStr));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM entity, String code, String rawJson) {
                try {

                    Utils.showToast(LunTanDetailActivity.this, entity.getMsg());

                    // Emptying the box fires the TextWatcher, which resets fid and level for the
                    // next comment.
                    etPinglun.setText("");
                    // The shown count is raised locally, e.g. "12" becomes "13". A non-numeric
                    // count throws, and the catch then skips reloading the list.
                    tvCount.setText((Integer.valueOf(tvCount.getText().toString())+1)+"");

                    // List is cleared and ye reset to 0, so getPingLun fetches again from page 1
                    // and the new comment appears.
                    Temp_List.clear();
                    adapter.notifyDataSetChanged();

                    ye=0;
                    getPingLun();


                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                // On a network failure the user is asked to retry, and the typed text stays in the
                // box.
                Utils.showToast(LunTanDetailActivity.this, "请重试");
            }
        }, true, isfirst);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Send key is consumed even when the box is empty, which sends nothing; other actions
        // return false so default handling applies.
        if (actionId == EditorInfo.IME_ACTION_SEND) { //判断是否是发送键
            if (!TextUtils.isEmpty(etPinglun.getText().toString())) {

                SendPingLun();

            }
            return true;
        }
        return false;
    }

    public void input(String name,String parentId) {
        etPinglun.setText("@"+name+":");
        fid = parentId;
        level = "1";
    }
}
