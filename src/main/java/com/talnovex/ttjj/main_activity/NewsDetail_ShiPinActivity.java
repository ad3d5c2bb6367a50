/*
 * Shows one video news item, identified by the "id" extra of the launching Intent. onCreate binds
 * the views, wires the comment and favourite buttons, then requests the article details and the
 * two advert images. Every server call builds a JSON object with an "action" key, DES-encodes it
 * with Params.Temp_key into one "str" POST parameter and sends it through CallServer; the shared
 * mRequest field holds the latest request. The details reply sets the favourite state and renders
 * the article HTML in a WebView created at runtime. When getIsFree() returns "1", a blocking
 * dialog starts a chain of order creation, server signing and an Alipay PayTask, whose result
 * comes back to a Handler.
 */
package com.talnovex.ttjj.main_activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.alipay.sdk.app.PayTask;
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
import com.talnovex.ttjj.ttjjbean.PayReturnM;
import com.talnovex.ttjj.ttjjbean.SubmitOrderReturnM;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.NoScrollWebView;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * Listens for editor actions on its own comment box, so the keyboard's send key posts a comment
 * through onEditorAction.
 */
public class NewsDetail_ShiPinActivity extends BaseActivity implements TextView.OnEditorActionListener {


    /**
     * Current favourite state: getData sets it from isColl ("1" means true), and the add and
     * delete calls flip it only when their reply reaches doWork. The star click chooses del_coll
     * or add_coll from this value.
     */
    private boolean isshoucang = false;
    @BindView(R.id.img_shoucang)
    ImageView imgShoucang;
    @BindView(R.id.img_comm)
    ImageView imgComm;
    @BindView(R.id.et_pinglun)
    EditText etPinglun;
    @BindView(R.id.web_content)
    NoScrollWebView webContent;
    @BindView(R.id.tv_biaoti)
    TextView tvBiaoti;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.img_bottom)
    ImageView imgBottom;
    @BindView(R.id.lay_web)
    LinearLayout layWeb;
    @BindView(R.id.tv_pinglunnum)
    TextView tvPinglunnum;
    /**
     * Parsed details reply, kept after getData. showData, showPay, submit and Pay read the
     * content, title, count and fee from it.
     */
    private NewsDetails newsDetails;
    @BindView(R.id.video)
    JZVideoPlayerStandard video;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.img_head)
    ImageView imgHead;
    /**
     * Frame that MyWebChromeClient fills with the page's fullscreen video view; it stays hidden
     * until onShowCustomView.
     */
    @BindView(R.id.full_video)
    FrameLayout fullVideo;
    @BindView(R.id.lay_pinglun)
    LinearLayout layPinglun;
    private DialogInterface dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail__shi_pin);
        ButterKnife.bind(this);
        // init attaches listeners to the bound views, so it must run after ButterKnife.bind.
        init();
        changTitle("详情");
        // getData and getGuangGaoData both assign mRequest, so afterwards the field refers to the
        // advert request. ShouCang, QuXiaoShouCang and SendPingLun cancel that request if it is
        // still running.
        getData();
        getGuangGaoData();

    }

    private void init() {
        etPinglun.setOnEditorActionListener(this);
        imgComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsDetail_ShiPinActivity.this, ZiXunCommListActivity.class);
                // The comment list gets the same article id this screen was opened with.
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
            }
        });
        imgShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isshoucang) {  //取消收藏
                    QuXiaoShouCang();
                } else { //收藏
                    ShouCang();
                }
            }
        });
        // Roles "4" to "7" hide the whole comment bar. Role "8" keeps the bar visible, although
        // getData sends uid "0" for it. Any other role, including a missing one (default ""), also
        // keeps the bar.
        if (sp.getString("role", "").equals("4") || sp.getString("role", "").equals("5") || sp.getString("role", "").equals("6") || sp.getString("role", "").equals("7")) {
            layPinglun.setVisibility(View.GONE);
        }
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject object = new JsonObject();
        object.addProperty("action", "get_NewsDetails");
        object.addProperty("id", getIntent().getStringExtra("id"));
        // For roles "4" to "8" the details are fetched with uid "0" instead of the stored uid, so
        // the isColl value in the reply is the one for uid "0".
        if (sp.getString("role", "").equals("4") || sp.getString("role", "").equals("5") || sp.getString("role", "").equals("6") || sp.getString("role", "").equals("7") || sp.getString("role", "").equals("8")) {
            object.addProperty("uid", "0");
        } else {
            object.addProperty("uid", sp.getString("uid", ""));
        }
        String json = object.toString();
        try {
            // The JSON is sent only in encoded form, under the single "str" parameter. If encoding
            // throws, the request is still sent without that parameter.
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<NewsDetails>(this, true, NewsDetails.class) {
            @Override
            public void doWork(NewsDetails newsDetails, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    NewsDetail_ShiPinActivity.this.newsDetails = newsDetails;
                    // isColl "1" marks the article as already favourited and swaps in the filled
                    // icon; any other value leaves the icon as laid out. A null data or isColl
                    // throws and is swallowed, and then showData is not reached.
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
                // The details and advert requests clear isfirst when they finish, while the
                // favourite and comment calls set it to true. Its value is passed as the last
                // argument of each CallServer add.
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
        try {
            // Wraps the body in a page whose CSS scales images to the view width, then rewrites
            // the fixed-size embeds. For example, <embed src="v.asf" width="550" height="400"
            // type="video/x-ms-asf-plugin"> becomes an iframe tag that keeps src, has
            // width="100%", drops the height and type, and gains the align, allowScriptAccess,
            // allowFullScreen and wmode attributes.
            String s = "<!DOCTYPE html><html><head lang='en'>" + "<style type='text/css'> img{width: auto; max-width: 100%;height: auto;margin:0 auto;display:block; border:0;}" + "</style>" + "<body>" + newsDetails.getData().getContent().replace("width=\"550\"", "width=\"100%\"").replace("height=\"400\"", "").replace("type=\"video/x-ms-asf-plugin\"", "").replace("<embed", "<iframe  align=\"middle\" allowScriptAccess=\"always\"  allowFullScreen=\"true\" wmode=\"transparent\" ") + "</body>" + "</html>";
            // A new WebView is built on each call and appended to layWeb; the bound webContent
            // does not show the article.
            wv = new WebView(this);
            wv.getSettings().setJavaScriptEnabled(true);  //支持js
            wv.getSettings().setJavaScriptEnabled(true);
            wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            wv.getSettings().setPluginState(WebSettings.PluginState.ON);
            wv.getSettings().setAllowFileAccess(true);
            wv.getSettings().setLoadWithOverviewMode(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            }
            // Relative paths in the content resolve against HttpIp.BaseImgPath, the same prefix
            // used for the advert images.
            wv.loadDataWithBaseURL(HttpIp.BaseImgPath, s, "text/html", "utf-8", "");
            tvBiaoti.setText(newsDetails.getData().getTitle());
            // The count shown here is later parsed as an integer by SendPingLun.
            tvPinglunnum.setText(newsDetails.getData().getCnum());
            // MyWebChromeClient supplies the fullscreen video handling through onShowCustomView,
            // and MyWebViewClient keeps navigations inside this WebView.
            wv.setWebChromeClient(new MyWebChromeClient());
            wv.setWebViewClient(new MyWebViewClient());
            layWeb.addView(wv);
        } catch (Exception e) {
        }
        // Runs in its own try, so the pay prompt still appears if building the page threw. "1"
        // opens showPay. Any other value shows no dialog, and so does a null value, whose
        // exception is swallowed.
        try {
            if (newsDetails.getData().getIsFree().equals("1")) {
                showPay();
            }
        } catch (Exception e) {

        }
    }

    private void ShouCang() {
        // Cancels whatever request mRequest last referred to, if it is still running, before the
        // field is reused. That may be the details or advert request from onCreate.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject object = new JsonObject();
        object.addProperty("action", "add_coll");
        object.addProperty("flag", "0");
        object.addProperty("id", getIntent().getStringExtra("id"));
        object.addProperty("uid", sp.getString("uid", ""));
        String json = object.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                try {
                    Utils.showToast(NewsDetail_ShiPinActivity.this, returnM.getMsg());
                    // The icon and state change only after a parsed success reply. A failed call
                    // leaves isshoucang false, so the next click sends add_coll again.
                    imgShoucang.setImageResource(R.mipmap.yishoucang);
                    isshoucang = true;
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

    private void QuXiaoShouCang() {
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject object = new JsonObject();
        // Mirrors ShouCang with action del_coll. On success the state goes back to false and the
        // empty-star icon is shown.
        object.addProperty("action", "del_coll");
        object.addProperty("flag", "0");
        object.addProperty("id", getIntent().getStringExtra("id"));
        object.addProperty("uid", sp.getString("uid", ""));
        String json = object.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                try {
                    Utils.showToast(NewsDetail_ShiPinActivity.this, returnM.getMsg());
                    isshoucang = false;
                    imgShoucang.setImageResource(R.mipmap.weishoucang);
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
        // IME_ACTION_SEND is consumed even when the text is empty, so the keyboard does nothing
        // further. Other actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (!TextUtils.isEmpty(etPinglun.getText().toString())) {
                SendPingLun();
            }
            return true;
        }
        return false;
    }

    private void SendPingLun() {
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
        String json = object.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String code, String rawJson) {
                try {
                    Utils.showToast(NewsDetail_ShiPinActivity.this, returnM.getMsg());
                    etPinglun.setText("");
                    // Raises the visible count locally instead of refetching: "12" becomes "13".
                    // If the text is not a plain integer, valueOf throws and the exception is
                    // swallowed. The count then stays as it was, but the box has already been
                    // cleared.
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
                // Only the comment call shows a retry toast on failure here; the other requests'
                // onFailed just call super.
                Utils.showToast(NewsDetail_ShiPinActivity.this, "请重试");
            }
        }, true, isfirst);
    }

    private void getGuangGaoData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject object = new JsonObject();
        // The advert request carries only the action, with no user or article id.
        object.addProperty("action", "get_Adver");
        String json = object.toString();
        try {
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GuangGaoM>(this, true, GuangGaoM.class) {
            @Override
            public void doWork(final GuangGaoM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // Element 0 feeds the top banner and element 1 the bottom one. With fewer than
                    // two entries, get(1) throws, so the top image loads but neither banner gets a
                    // click listener.
                    Glide.with(NewsDetail_ShiPinActivity.this).load(HttpIp.BaseImgPath + data.getData().get(0).getImg()).into(imgTop);
                    Glide.with(NewsDetail_ShiPinActivity.this).load(HttpIp.BaseImgPath + data.getData().get(1).getImg()).into(imgBottom);
                    imgTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // Each banner opens its web address in whichever app handles
                            // ACTION_VIEW for that URI.
                            intent.setData(Uri.parse(data.getData().get(0).getWeb()));//Url 就是你要打开的网址
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent); //启动浏览器
                        }
                    });
                    imgBottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(data.getData().get(1).getWeb()));//Url 就是你要打开的网址
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent); //启动浏览器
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

    private void showPay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back presses and outside taps do not close it; the user must pick one
        // of the two buttons.
        builder.setCancelable(false);
        // The fee string goes into the message unchanged; for example, fee "9.9" shows
        // 需支付9.9元查看详情. The positive button, labelled 取消, closes the dialog and finishes the
        // activity. The negative button, labelled 确认, starts payment.
        builder.setTitle("提示").setMessage("需支付" + newsDetails.getData().getFee() + "元查看详情")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The Handler below is assigned in this same click, right after
                            // submit. alipay's pay thread later posts its result to mHandler,
                            // which is null until this point.
                            submit();
                        } catch (Exception e) {
                        }
                        try {
                            // Created inside the click callback on the main thread, so
                            // handleMessage runs there and can show toasts and start activities.
                            mHandler = new Handler() {
                                @SuppressWarnings("unused")
                                public void handleMessage(Message msg) {
                                    String result = (String) msg.obj;
                                    switch (msg.what) {
                                        // Only what 1, which the pay thread sends, is handled;
                                        // result is the raw string that PayTask.pay returned.
                                        case 1: {
                                            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                                            if (result.startsWith("resultStatus={9000}")) {
                                                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                                                System.out.print("");
                                                Utils.showToast(NewsDetail_ShiPinActivity.this, "支付成功");
                                                // On success the content opens in
                                                // NewsDetail2Activity with the same id.
                                                Intent intent = new Intent(NewsDetail_ShiPinActivity.this, NewsDetail2Activity.class);
                                                intent.putExtra("id", getIntent().getStringExtra("id"));
                                                startActivity(intent);

                                            } else if (result.startsWith("resultStatus={6001}")) {
                                                //判断resultStatus为"6001"则代表用户主动取消支付
                                                Utils.showToast(NewsDetail_ShiPinActivity.this, "支付失败");
                                                System.out.print("");

                                            } else {

                                                System.out.print("");
                                                Utils.showToast(NewsDetail_ShiPinActivity.this, "支付失败");
                                            }

                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            };
                        } catch (Exception e) {
                            System.out.print("");
                        }

                    }
                }).show();

    }

    private void submit() {
        // Creates the order. Its doWork calls Pay with the returned oid, and Pay's doWork calls
        // alipay, so each step starts only from the previous step's reply. A failed or unparseable
        // reply at any step ends the chain there.
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject object = new JsonObject();
        object.addProperty("action", "down_order");
        // The article id is sent as suid, and the fee from the details reply is sent as payRMB.
        object.addProperty("suid", getIntent().getStringExtra("id"));
        object.addProperty("uid", sp.getString("uid", ""));
        object.addProperty("desc", "培训辅导");
        object.addProperty("payway", "0");
        object.addProperty("payRMB", newsDetails.getData().getFee());
        object.addProperty("flag", "1");
        String json = object.toString();
        try {
            String s = DESUtil.encode(Params.Temp_key, json);
            mRequest.add("str", s);
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<SubmitOrderReturnM>(this, true, SubmitOrderReturnM.class) {
            @Override
            public void doWork(SubmitOrderReturnM submitOrderReturnM, String Json, String result) {
                System.out.print(result);
                try {
                    Pay(submitOrderReturnM.getData().getOid());
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                super.onFinally(jsonObject, result, isSuccess);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int
                    responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, isfirst);
    }

    private void Pay(String oid) {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject object = new JsonObject();
        // Asks the server to sign the order oid for the same fee. The returned sign string is
        // passed unchanged to the Alipay SDK as orderInfo.
        object.addProperty("action", "get_alipay_sign");
        object.addProperty("type", "1");
        object.addProperty("oid", oid);
        object.addProperty("money", newsDetails.getData().getFee());
        String json = object.toString();
        try {
            String s = DESUtil.encode(Params.Temp_key, json);
            mRequest.add("str", s);
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<PayReturnM>(this, true, PayReturnM.class) {
            @Override
            public void doWork(PayReturnM payReturnM, String Json, String result) {
                System.out.print(result);
                try {
                    alipay(payReturnM.getData().getMySign());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean isSuccess) {
                super.onFinally(jsonObject, result, isSuccess);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int
                    responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, isfirst);
    }

    /**
     * Receives the pay result. It is null until the confirm button in showPay assigns it, and it
     * is read from the pay thread in alipay.
     */
    Handler mHandler = null;

    private void alipay(final String orderInfo) {
        Runnable payRunnable = null;
        try {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(this);
            // A PayTask is built on the calling thread and its version is read. If anything here
            // throws, the catch below shows a toast and no pay thread starts.
            alipay.getVersion();
            // payRunnable is a Thread object used only as the Runnable of payThread, so its run
            // executes on payThread.
            payRunnable = new Thread() {
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(NewsDetail_ShiPinActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(orderInfo, true);
                    Message msg = new Message();
                    // what = 1 selects the result branch in mHandler's handleMessage.
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    // Runs right after the result is posted, whatever the status, so the screen
                    // closes once PayTask.pay returns; the toast and any follow-up activity come
                    // from the Handler.
                    finish();
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast(this, "Failure calling remote service");
        }
    }

    /**
     * The page's fullscreen view while one is shown; set in onShowCustomView and checked in
     * onHideCustomView.
     */
    private View customView = null;
    /**
     * The runtime WebView holding the article. It stays null until showData builds it, hence the
     * null checks in onPause and onResume.
     */
    private WebView wv;
    /**
     * Only forwards to WebViewClient. Setting any WebViewClient makes the WebView load navigations
     * itself instead of handing them to another app.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap
                bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        /**
         * 页面加载完成时调用的方法
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onHideCustomView() {
            // Returns early when no fullscreen view has been shown.
            if (customView == null) {
                return;
            }
            fullVideo.removeView(customView);
            fullVideo.setVisibility(View.GONE);
            // Undoes onShowCustomView: portrait orientation again and the fullscreen window flag
            // cleared.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            customView = view;
            fullVideo.setVisibility(View.VISIBLE);
            fullVideo.addView(customView);
            // Keeps the frame above the other children of its parent. Landscape orientation and
            // the fullscreen flag are then set for playback.
            fullVideo.bringToFront();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    /**
     * 网页播放相关
     */

    @Override
    public void onPause() {
        super.onPause();
        webContent.onPause();
        // pauseTimers applies to all WebViews in the process, so it also stops wv's JavaScript
        // timers until resumeTimers runs in onResume.
        webContent.pauseTimers();
        if (wv != null)
            wv.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webContent.onResume();
        webContent.resumeTimers();
        if (wv != null)
            wv.onResume();
    }

    @Override
    protected void onDestroy() {
        // Loading about:blank unloads the page in webContent before it is destroyed. The field is
        // then nulled, so onPause and onResume must not run after this.
        webContent.loadUrl("about:blank");
        webContent.destroy();
        webContent = null;
        // Requests transient audio focus and, if granted, abandons it at once. The listener does
        // nothing, so the only effect is the focus-change callback that the current focus holder
        // receives.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager.requestAudioFocus(adfocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(adfocusChangeListener);
            }
        }
        super.onDestroy();
    }

    /**
     * Empty callback. requestAudioFocus and abandonAudioFocus each take a listener, and the same
     * instance is passed to both so the abandon matches the request.
     */
    private AudioManager.OnAudioFocusChangeListener adfocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };
    /**
     * Fetched lazily in onDestroy the first time it is needed.
     */
    AudioManager audioManager;




}
