/*
 * Shows a sent notice and who has not read it. onCreate binds the views, writes the date and
 * recipient counts from the intent extras and sets up the unread list. It then starts two requests
 * with the same notice id, and neither depends on the other's result. getData fills the web view,
 * image grid and attachment link through showData, and getUnRead appends unread recipients to the
 * adapter. Both requests send their JSON encrypted with DESUtil under the field str, and each
 * listener catches errors in doWork, so a bad answer leaves only that part empty.
 */
package com.talnovex.ttjj.main_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lemon.view.RefreshRecyclerView;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.activity.PhotoViewA;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.person_activity.ShowFileWebActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.ImageAdapter;
import com.talnovex.ttjj.ttjjadapter.UnReadListAdapter;
import com.talnovex.ttjj.ttjjbean.JJMsgDetailM;
import com.talnovex.ttjj.ttjjbean.XueShengListM;
import com.talnovex.ttjj.view.MyGridView;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A notice the user sent (row of 我的发送): its content, images and attachment as in
 * JJMsgDetailActivity, the recipient counts from the extras "all" and "unread", and the list of
 * recipients who have not read it yet.
 */
public class FaSongDetailActivity extends BaseActivity {
    /**
     * Assigned by findViewById in onCreate before any request starts.
     */
    WebView webContent;
    MyGridView gvImg;
    TextView tvWenjian;
    RefreshRecyclerView lvList;

    private UnReadListAdapter adapter;
    /**
     * Non-empty image names in slot order. The grid and the full-screen viewer both read this
     * list, so a grid position is also the viewer index.
     */
    private List<String> strList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_song_detail);
        webContent = findViewById(R.id.web_content);
        gvImg = findViewById(R.id.gv_img);
        tvWenjian = findViewById(R.id.tv_wenjian);
        lvList = findViewById(R.id.lv_list);
        changTitle("详情");
        ((TextView) findViewById(R.id.tv_date)).setText(getIntent().getStringExtra("date"));
        ((TextView) findViewById(R.id.tv_count)).setText("共" + getIntent().getStringExtra("all") + "人，未读" + getIntent().getStringExtra("unread") + "人");
        // Enabled so that scripts inside the notice HTML can run.
        webContent.getSettings().setJavaScriptEnabled(true);
        // linearLayoutManager, like mRequest and isfirst, is inherited from BaseActivity.
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        adapter = new UnReadListAdapter(this);
        lvList.setLayoutManager(linearLayoutManager);
        lvList.setAdapter(adapter);
        // Each loader builds a fresh mRequest before adding parameters, so starting the second one
        // right after the first does not change the first one's parameters.
        getData();
        getUnRead();
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_mess_Details");
        jsonObject.addProperty("id", getIntent().getStringExtra("id"));
        try {
            // Sends {"action":"get_mess_Details","id":...} encrypted with Params.Temp_key as str;
            // if encryption throws, the request still goes out, without str.
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonObject.toString()));
        } catch (Exception e) {

        }
        // The answer is parsed into JJMsgDetailM; isfirst is passed to CallServer here and cleared
        // in onFinally, so later loads pass false.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<JJMsgDetailM>(
                FaSongDetailActivity.this, true, JJMsgDetailM.class) {

            @Override
            public void doWork(JJMsgDetailM detailM, String code, String rawJson) {
                try {
                    showData(detailM.getData());
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showData(final JJMsgDetailM.DataBean data) {
        // Wraps the content in a page whose style shrinks each image to at most the view width and
        // centres it.
        String head = "<!DOCTYPE html><html><head lang='en'>" +
                "<style type='text/css'>" +
                " img{width: auto; max-width: 100%;height: auto;" +
                "margin:0 auto;display:block; border:0;}" +
                "</style>" +
                "<body>";
        String foot = "</body></html>";
        // Relative image and link paths in the content resolve against HttpIp.BaseImgPath.
        webContent.loadDataWithBaseURL(HttpIp.BaseImgPath, head + data.getContent() + foot, "text/html", "utf-8", "");

        // Nine slots are checked and null or empty ones are skipped: images only in slots 1, 2 and
        // 5 give a grid of three at positions 0 to 2.
        String[] images = {data.getImage1(), data.getImage2(), data.getImage3(), data.getImage4(),
                data.getImage5(), data.getImage6(), data.getImage7(), data.getImage8(), data.getImage9()};
        for (String image : images) {
            if (!TextUtils.isEmpty(image)) {
                strList.add(image);
            }
        }
        gvImg.setAdapter(new ImageAdapter(FaSongDetailActivity.this, strList));
        gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FaSongDetailActivity.this, PhotoViewA.class);
                // The viewer gets the whole list and the tapped position, so it opens at the same
                // image.
                intent.putExtra("image_urls", strList.toArray(new String[strList.size()]));
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });

        // TextUtils.isEmpty covers both null and "", so either hides the attachment row.
        if (TextUtils.isEmpty(data.getFile1())) {
            findViewById(R.id.lay_wenjian).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lay_wenjian).setVisibility(View.VISIBLE);
            // Shows only the last path segment, e.g. "upload/doc/plan.pdf" shows "plan.pdf"; a
            // value without "/" is shown whole.
            tvWenjian.setText(data.getFile1().split("/")[data.getFile1().split("/").length - 1]);
            tvWenjian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FaSongDetailActivity.this, ShowFileWebActivity.class);
                    // The full stored path, not the shortened name, goes to the file viewer.
                    intent.putExtra("file", data.getFile1());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Recipients of this notice who have not read it (action get_unread).
     */
    private void getUnRead() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        // Same encrypted envelope as getData, with action get_unread and the same notice id.
        jsonObject.addProperty("action", "get_unread");
        jsonObject.addProperty("id", getIntent().getStringExtra("id"));
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, jsonObject.toString()));
        } catch (Exception e) {

        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<XueShengListM>(
                FaSongDetailActivity.this, true, XueShengListM.class) {

            @Override
            public void doWork(XueShengListM listM, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // Rows are appended to what the adapter already holds; any exception is
                    // caught, so a malformed answer leaves the list as it was.
                    adapter.addAll(listM.getData());
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }
}
