/*
 * Shows one news item, identified by the intent extra "id": its title, comment count and HTML
 * content in a WebView, two advert images, a favourite toggle and a comment box. onCreate binds
 * the views, wires listeners in init, and then starts the detail request and the advert request.
 * The detail callback stores the response in newsDetails and fills the screen through showData.
 * shouCang and sendPingLun post to the same server with the same id and update the icon or the
 * comment count when their response is handled. All four requests share the inherited mRequest
 * field and the inherited isfirst flag, which each callback sets again in onFinally.
 */
package com.talnovex.ttjj.main_activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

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
import com.talnovex.ttjj.ttjjbean.GuangGaoM;
import com.talnovex.ttjj.ttjjbean.NewsDetails;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * The news detail opened after paying (NewsDetail_ShiPinActivity, Alipay 9000) with the same "id":
 * like NewsDetail_ShiPinActivity, without the payment prompt; the content goes into web_content.
 */
public class NewsDetail2Activity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.tv_biaoti)
    TextView tvBiaoti;
    @BindView(R.id.video)
    JZVideoPlayerStandard video;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.web_content)
    WebView webContent;
    @BindView(R.id.et_pinglun)
    EditText etPinglun;
    @BindView(R.id.tv_pinglunnum)
    TextView tvPinglunnum;
    @BindView(R.id.img_comm)
    ImageView imgComm;
    @BindView(R.id.img_shoucang)
    ImageView imgShoucang;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.img_bottom)
    ImageView imgBottom;

    /**
     * Whether the item is currently in the user's favourites. getData sets it from the server's
     * isColl and shouCang flips it; it decides whether a tap sends "del_coll" or "add_coll".
     */
    private boolean isshoucang = false;
    /**
     * Response of the detail request, kept for showData; null until that response arrives.
     */
    private NewsDetails newsDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail2);
        // Binding must happen before init, which uses etPinglun, webContent, imgComm and
        // imgShoucang.
        ButterKnife.bind(this);
        init();
        changTitle("详情");
        getData();
        getGuangGaoData();
    }

    private void init() {
        etPinglun.setOnEditorActionListener(this);
        // JavaScript is turned on so scripts inside the server's HTML content can run in
        // webContent.
        webContent.getSettings().setJavaScriptEnabled(true);
        imgComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsDetail2Activity.this, ZiXunCommListActivity.class);
                // The comment list receives the same "id" extra this screen was opened with.
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
            }
        });
        imgShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isshoucang) {  //取消收藏
                    shouCang("del_coll");
                } else { //收藏
                    shouCang("add_coll");
                }
            }
        });
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject object = new JsonObject();
        object.addProperty("action", "get_NewsDetails");
        object.addProperty("id", getIntent().getStringExtra("id"));
        // Roles "4" through "8" request the details as uid "0". Any other role, including no
        // stored role, sends the stored uid; for example, role "2" sends the user's own uid.
        if (sp.getString("role", "").equals("4") || sp.getString("role", "").equals("5") || sp.getString("role", "").equals("6") || sp.getString("role", "").equals("7") || sp.getString("role", "").equals("8")) {
            object.addProperty("uid", "0");
        } else {
            object.addProperty("uid", sp.getString("uid", ""));
        }
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, object.toString()));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<NewsDetails>(this, true, NewsDetails.class) {
            @Override
            public void doWork(NewsDetails newsDetails, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    NewsDetail2Activity.this.newsDetails = newsDetails;
                    // isColl "1" marks the item as favourited and shows the filled icon; any other
                    // value only clears the flag and leaves the icon as the layout set it.
                    if (newsDetails.getData().getIsColl().equals("1")) {
                        isshoucang = true;
                        imgShoucang.setImageResource(R.mipmap.yishoucang);
                    } else {
                        isshoucang = false;
                    }
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // getData and getGuangGaoData set isfirst to false when they finish, while
                // shouCang and sendPingLun set it to true, so the next request is passed whichever
                // value the last finished one left.
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int
                    responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showData() {
        // The content is wrapped in a minimal HTML page whose style scales every img to at most
        // the page width and centres it on its own line.
        String s = "<!DOCTYPE html><html><head lang='en'>" + "<style type='text/css'> img{width: auto; max-width: 100%;height: auto;margin:0 auto;display:block; border:0;}" + "</style>" + "<body>" + newsDetails.getData().getContent() + "</body>" + "</html>";
        // BaseImgPath serves as the base URL, so relative image and link paths in the content
        // resolve against it.
        webContent.loadDataWithBaseURL(HttpIp.BaseImgPath, s, "text/html", "utf-8", "");
        tvBiaoti.setText(newsDetails.getData().getTitle());
        tvPinglunnum.setText(newsDetails.getData().getCnum());
    }

    /**
     * action is "add_coll" or "del_coll"; the icon follows on success.
     */
    private void shouCang(final String action) {
        // mRequest may still hold the detail, advert or comment request; whichever request it last
        // pointed to is cancelled if unfinished before the field is reused.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject object = new JsonObject();
        object.addProperty("action", action);
        object.addProperty("flag", "0");
        object.addProperty("id", getIntent().getStringExtra("id"));
        object.addProperty("uid", sp.getString("uid", ""));
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, object.toString()));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                try {
                    Utils.showToast(NewsDetail2Activity.this, returnM.getMsg());
                    // The new state is derived from the action sent, not from the response body:
                    // after "add_coll" the item counts as favourited, and after "del_coll" it does
                    // not.
                    isshoucang = action.equals("add_coll");
                    imgShoucang.setImageResource(isshoucang ? R.mipmap.yishoucang : R.mipmap.weishoucang);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int
                    responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's send action is consumed. It posts the comment when the box is not
        // empty and returns true even when it is, so an empty send does nothing; other actions
        // return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (!TextUtils.isEmpty(etPinglun.getText().toString())) {
                sendPingLun();
            }
            return true;
        }
        return false;
    }

    private void sendPingLun() {
        isfirst = true;
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject object = new JsonObject();
        object.addProperty("action", "do_comm");
        object.addProperty("level", "0");
        object.addProperty("fid", "0");
        object.addProperty("content", etPinglun.getText().toString());
        object.addProperty("id", getIntent().getStringExtra("id"));
        object.addProperty("uid", sp.getString("uid", ""));
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, object.toString()));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                try {
                    Utils.showToast(NewsDetail2Activity.this, returnM.getMsg());
                    etPinglun.setText("");
                    // The count is incremented locally instead of reloading, so "12" becomes "13".
                    // If the text is not a number, the NumberFormatException is swallowed after
                    // the toast and the cleared box, and the count stays as it was.
                    tvPinglunnum.setText((Integer.valueOf(tvPinglunnum.getText().toString()) + 1) + "");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int
                    responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                // Besides the base handling, a failed post asks the user to retry; the typed text
                // stays because the box is only cleared in doWork.
                Utils.showToast(NewsDetail2Activity.this, "请重试");
            }
        }, true, isfirst);
    }

    private void getGuangGaoData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject object = new JsonObject();
        object.addProperty("action", "get_Adver");
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, object.toString()));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GuangGaoM>(this, true, GuangGaoM.class) {
            @Override
            public void doWork(final GuangGaoM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // The response must hold at least two adverts: index 0 fills imgTop and index
                    // 1 fills imgBottom. With only one, get(1) throws on the next line after the
                    // top image has started loading; the exception is swallowed and neither image
                    // gets a click listener.
                    Glide.with(NewsDetail2Activity.this).load(HttpIp.BaseImgPath + data.getData().get(0).getImg()).into(imgTop);
                    Glide.with(NewsDetail2Activity.this).load(HttpIp.BaseImgPath + data.getData().get(1).getImg()).into(imgBottom);
                    imgTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap opens the advert's web address as an ACTION_VIEW intent,
                            // handled by whichever app accepts that URI.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getData().get(0).getWeb())));
                        }
                    });
                    imgBottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getData().get(1).getWeb())));
                        }
                    });
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int
                    responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The lifecycle is forwarded so the WebView pauses and resumes along with the activity.
        webContent.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webContent.onResume();
    }

    @Override
    protected void onDestroy() {
        // Loading a blank page before destroy replaces the current content before the WebView is
        // released, and super.onDestroy runs last.
        webContent.loadUrl("about:blank");
        webContent.destroy();
        super.onDestroy();
    }
}
