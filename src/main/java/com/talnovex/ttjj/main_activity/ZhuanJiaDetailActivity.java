/*
 * Shows one expert's profile, fetched by the "id" intent extra, and lets the user start a chat
 * with that expert, paying first when the fee is not zero. getData loads the record into
 * newsDetails and showData fills the views from it, and the button handler reads the same record.
 * A non-zero fee runs a chain of three steps: submit places an order, its success calls Pay with
 * the order id to get a signed string, and that success calls alipay. alipay runs the Alipay
 * PayTask on a worker thread and hands the result to mHandler on the main thread. Every request
 * DES-encodes its JSON with Params.Temp_key and sends it as "str". submit and Pay set isfirst to
 * true before sending, and every request clears it in onFinally.
 */
package com.talnovex.ttjj.main_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjbean.PayReturnM;
import com.talnovex.ttjj.ttjjbean.SubmitOrderReturnM;
import com.talnovex.ttjj.ttjjbean.ZhuanJiaDetailM;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import io.rong.imkit.RongIM;

import org.json.JSONObject;

/**
 * 专家信息
 */
public class ZhuanJiaDetailActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zhicheng)
    TextView tvZhicheng;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Holds the last loaded profile. It stays null until getData succeeds, so the button ignores
     * taps until then.
     */
    private ZhuanJiaDetailM newsDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_jia_detail);
        ButterKnife.bind(this);
        changTitle("专家简介");
        getData();
        // For stored role values "4" through "7" the button is hidden, so those users cannot start
        // the chat or the payment from this screen.
        if (sp.getString("role", "").equals("4") || sp.getString("role", "").equals("5") || sp.getString("role", "").equals("6") || sp.getString("role", "").equals("7")) {
            btnSave.setVisibility(View.GONE);
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsDetails == null) {
                    return;
                }
                try {
                    // The fee is parsed as a float, so "0" and "0.00" both compare equal to 0 and
                    // open the chat directly. Any other value goes to submit, and so does a fee
                    // that fails to parse, through the outer catch.
                    if (Float.valueOf(newsDetails.getData().getFree()) == 0) {
                        try {
                            // The expert's phone is passed as the chat target id and the name as
                            // the chat title.
                            RongIM.getInstance().startPrivateChat(ZhuanJiaDetailActivity.this, newsDetails.getData().getPhone(), newsDetails.getData().getName());
                        } catch (Exception e) {
                            System.out.print("");
                        }
                    } else {
                        submit();
                    }
                } catch (Exception e) {
                    submit();
                }
            }
        });
    }

    /**
     * The id comes from the starting intent. The result is stored before showData runs, and an
     * exception from either is swallowed, which leaves the views unfilled.
     */
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject json = new JsonObject();// 创建json对象
        json.addProperty("action", "get_teacher_details");// 调用方法
        json.addProperty("id", getIntent().getStringExtra("id"));
        String jsonVal = json.toString();// json对象转换string字符串
        try {// 异常处理
            jsonVal = DESUtil.encode(Params.Temp_key, jsonVal);// DES加密json字符串
            mRequest.add("str", jsonVal);
        } catch (Exception e) {// 抓异常
        }
        CallServer.getRequestInstance().add(ZhuanJiaDetailActivity.this, 0, mRequest, new CustomHttpListener<ZhuanJiaDetailM>(ZhuanJiaDetailActivity.this, true, ZhuanJiaDetailM.class) {
            @Override
            public void doWork(ZhuanJiaDetailM result, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    newsDetails = result;
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showData() {
        try {
            tvName.setText(newsDetails.getData().getName());
            tvZhicheng.setText(newsDetails.getData().getLevelName());
            // Image URLs are HttpIp.BaseImgPath followed by the stored path, while ShowImgActivity
            // receives only the raw path on tap.
            Glide.with(this).load(HttpIp.BaseImgPath + newsDetails.getData().getLogo()).into(imgHead);
            tvDesc.setText(Html.fromHtml(newsDetails.getData().getDesc()));
            // All three thumbnails start invisible and one is shown per entry in getLogos, up to
            // three. For example, with two logos img1 and img2 appear and img3 stays invisible.
            // Entries after the third are never shown.
            img1.setVisibility(View.INVISIBLE);
            img2.setVisibility(View.INVISIBLE);
            img3.setVisibility(View.INVISIBLE);
            if (newsDetails.getData().getLogos().size() > 0) {
                Glide.with(this).load(HttpIp.BaseImgPath + newsDetails.getData().getLogos().get(0)).into(img1);
                img1.setVisibility(View.VISIBLE);
            }
            if (newsDetails.getData().getLogos().size() > 1) {
                Glide.with(this).load(HttpIp.BaseImgPath + newsDetails.getData().getLogos().get(1)).into(img2);
                img2.setVisibility(View.VISIBLE);
            }
            if (newsDetails.getData().getLogos().size() > 2) {
                Glide.with(this).load(HttpIp.BaseImgPath + newsDetails.getData().getLogos().get(2)).into(img3);
                img3.setVisibility(View.VISIBLE);
            }

            tvShow.setText(Html.fromHtml(newsDetails.getData().getShow()));

            // Each thumbnail opens ShowImgActivity with its own list entry, and the entry is read
            // again from newsDetails at tap time.
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(ZhuanJiaDetailActivity.this, ShowImgActivity.class);
                    in.putExtra("url", newsDetails.getData().getLogos().get(0));
                    startActivity(in);
                }
            });
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(ZhuanJiaDetailActivity.this, ShowImgActivity.class);
                    in.putExtra("url", newsDetails.getData().getLogos().get(1));
                    startActivity(in);
                }
            });
            img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(ZhuanJiaDetailActivity.this, ShowImgActivity.class);
                    in.putExtra("url", newsDetails.getData().getLogos().get(2));
                    startActivity(in);
                }
            });

            imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(ZhuanJiaDetailActivity.this, ShowImgActivity.class);
                    in.putExtra("url", newsDetails.getData().getLogo());
                    startActivity(in);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Places an order for this expert (suid) on behalf of the stored uid, with the fee as payRMB.
     * On success the returned order id goes straight to Pay. It reads newsDetails, which the
     * button handler has already checked is not null.
     */
    private void submit() {// 提交订单
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject json = new JsonObject();// 创建json对象
        json.addProperty("action", "down_order");// 调用方法
        json.addProperty("suid", newsDetails.getData().getUid());
        json.addProperty("uid", sp.getString("uid", ""));
        json.addProperty("desc", "我要学习");
        json.addProperty("payway", "0");
        json.addProperty("payRMB", newsDetails.getData().getFree());
        json.addProperty("flag", "0");
        String jsonVal = json.toString();// json对象转换string字符串
        try {// 异常处理
            jsonVal = DESUtil.encode(Params.Temp_key, jsonVal);// DES加密json字符串
            mRequest.add("str", jsonVal);
        } catch (Exception e) {// 抓异常
        }
        CallServer.getRequestInstance().add(ZhuanJiaDetailActivity.this, 0, mRequest, new CustomHttpListener<SubmitOrderReturnM>(ZhuanJiaDetailActivity.this, true, SubmitOrderReturnM.class) {
            @Override
            public void doWork(SubmitOrderReturnM result, String json, String jsonMsg) {
                System.out.print(jsonMsg);
                try {
                    Pay(result.getData().getOid());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String jsonCode, boolean isCache) {
                super.onFinally(jsonObject, jsonCode, isCache);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }


    /**
     * Requests a payment signature for the order id and the same fee. A successful reply passes
     * getMySign to alipay.
     */
    private void Pay(String oid) {
        isfirst = true;
        // 支付宝
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject json = new JsonObject();// 创建json对象
        json.addProperty("action", "get_alipay_sign");// 调用方法
        json.addProperty("type", "0");
        json.addProperty("oid", oid);//订单id
        json.addProperty("money", newsDetails.getData().getFree());//支付金额
        String jsonVal = json.toString();// json对象转换string字符串
        try {// 异常处理
            jsonVal = DESUtil.encode(Params.Temp_key, jsonVal);// DES加密json字符串
            mRequest.add("str", jsonVal);
        } catch (Exception e) {// 抓异常
        }
        CallServer.getRequestInstance().add(ZhuanJiaDetailActivity.this, 0, mRequest, new CustomHttpListener<PayReturnM>(ZhuanJiaDetailActivity.this, true, PayReturnM.class) {
            @Override
            public void doWork(PayReturnM result, String json, String jsonMsg) {
                System.out.print(jsonMsg);
                try {
                    alipay(result.getData().getMySign());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String jsonCode, boolean isCache) {
                super.onFinally(jsonObject, jsonCode, isCache);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there even though the message
     * is sent from the payment thread. Only what == 1 is handled. The result string is matched by
     * prefix, and only the branch marked as success shows a toast and opens the chat.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    String obj = (String) msg.obj;
                    if (obj.startsWith("resultStatus={9000}")) {
                        System.out.print("");// 支付成功
                        Utils.showToast(ZhuanJiaDetailActivity.this, "支付成功");
                        try {
                            RongIM.getInstance().startPrivateChat(ZhuanJiaDetailActivity.this, newsDetails.getData().getPhone(), newsDetails.getData().getName());
                        } catch (Exception e) {
                            System.out.print("");
                        }
                    } else if (obj.startsWith("resultStatus={6001}")) {
                        System.out.print("");// 取消支付

                    } else {
                        System.out.print("");// 支付失败

                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.pay blocks until the payment ends, so it runs on a new thread. Its result string is
     * wrapped in a Message with what 1 for mHandler. The activity is finished right after the
     * message is posted, so the toast and the chat start run while it is closing.
     */
    private void alipay(final String orderInfo) {
        try {
            PayTask alipay = new PayTask(this);// 构造PayTask 对象
            // The PayTask built here only reads the SDK version. The payment itself uses a second
            // instance created inside the thread.
            alipay.getVersion();// 获取APLipaySDK版本号
            Thread payThread = new Thread() {
                public void run() {
                    String result = new PayTask(ZhuanJiaDetailActivity.this).pay(orderInfo, true);// 调用pay方法获取支付结果
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    ZhuanJiaDetailActivity.this.finish();
                }
            };
            payThread.start();// 启动支付宝支付线程
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showToast(this, "Failure calling remote service");
        }
    }
}
