/*
 * Main screen of the app: a bottom bar of six tabs swaps fragments inside a FrameLayout, and a
 * header icon on each side opens the conversation list or a profile screen chosen by the stored
 * role. Fragments come from a FragmentPagerAdapter that is driven by hand from onClick, with the
 * clicked view id used as the item position. onCreate registers a push alias through a Handler,
 * connects the RongIM client with the saved token and asks the server for the newest version. Each
 * onResume runs a role-dependent check that can open a dialog. Server calls build a JSON action
 * object, DES-encode it into the form field "str" and send it through CallServer, using sp, key,
 * mRequest and isfirst from BaseActivity.
 */
package com.talnovex.ttjj.main_activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.bean.IndexM;
import com.talnovex.ttjj.bean.UserInfoM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.person_activity.GuanLiInfoActivity;
import com.talnovex.ttjj.person_activity.JiaZhangInfoActivity;
import com.talnovex.ttjj.person_activity.JiaoShiInfoActivity;
import com.talnovex.ttjj.person_activity.JiaoShiRenZhengActivity;
import com.talnovex.ttjj.person_activity.QiTaInfoActivity;
import com.talnovex.ttjj.person_activity.XueShengListctivity;
import com.talnovex.ttjj.person_activity.ZhangJiaInfoActivity;
import com.talnovex.ttjj.person_activity.ZhuanJiaRenZhengActivity;
import com.talnovex.ttjj.rong.rong.fast.activity.ConversationListActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjbean.BanBenM;
import com.talnovex.ttjj.ttjjbean.JJUserInfoM;
import com.talnovex.ttjj.ttjjbean.RoleM;
import com.talnovex.ttjj.ttjjbean.XueShengListM;
import com.talnovex.ttjj.ttjjfragment.AllTianTianJiaJiaoFragment;
import com.talnovex.ttjj.ttjjfragment.AllTianTianJiaJiaoFragment2;
import com.talnovex.ttjj.ttjjfragment.Fragment_JiaJiaoLianMeng;
import com.talnovex.ttjj.ttjjfragment.Fragment_JiaoYuDongTai;
import com.talnovex.ttjj.ttjjfragment.Fragment_PeiXunFuDao;
import com.talnovex.ttjj.ttjjfragment.Fragment_WenMingZhiFeng;
import com.talnovex.ttjj.ttjjfragment.Fragment_ZhiHuiXIaoYuan;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Set;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_jiajiaolianmeng)
    ImageView imgJiajiaolianmeng;
    @BindView(R.id.tv_jiajiaolianmeng)
    TextView tvJiajiaolianmeng;
    @BindView(R.id.lay_jiajiaolianmeng)
    LinearLayout layJiajiaolianmeng;
    @BindView(R.id.img_jiaoyudongtai)
    ImageView imgJiaoyudongtai;
    @BindView(R.id.tv_jiaoyudongtai)
    TextView tvJiaoyudongtai;
    @BindView(R.id.lay_jiaoyudongtai)
    LinearLayout layJiaoyudongtai;
    @BindView(R.id.img_peixunfudao)
    ImageView imgPeixunfudao;
    @BindView(R.id.tv_peixunfudao)
    TextView tvPeixunfudao;
    @BindView(R.id.lay_peixunfudao)
    LinearLayout layPeixunfudao;
    @BindView(R.id.img_tiantianjiajiao)
    ImageView imgTiantianjiajiao;
    @BindView(R.id.tv_tiantianjiajiao)
    TextView tvTiantianjiajiao;
    @BindView(R.id.lay_tiantianjiajiao)
    LinearLayout layTiantianjiajiao;
    @BindView(R.id.img_wenmingzhifeng)
    ImageView imgWenmingzhifeng;
    @BindView(R.id.tv_wenmingzhifeng)
    TextView tvWenmingzhifeng;
    @BindView(R.id.lay_wenmingzhifeng)
    LinearLayout layWenmingzhifeng;
    @BindView(R.id.img_zhihuixiaoyuan)
    ImageView imgZhihuixiaoyuan;
    @BindView(R.id.tv_zhihuixiaoyuan)
    TextView tvZhihuixiaoyuan;
    @BindView(R.id.lay_zhihuixiaoyuan)
    LinearLayout layZhihuixiaoyuan;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Filled by the adapter's getItem the first time its tab is shown. Before that they are null,
     * so code that reads them must handle a tab that has not been opened yet.
     */
    public Fragment_JiaJiaoLianMeng fragment_jiaJiaoLianMeng;
    public Fragment_JiaoYuDongTai fragment_jiaoYuDongTai;
    public Fragment_PeiXunFuDao fragment_peiXunFuDao;
    public AllTianTianJiaJiaoFragment fragment_tianTianJiaJiao;
    public AllTianTianJiaJiaoFragment2 fragment_tianTianJiaJiao2;
    public Fragment_WenMingZhiFeng fragment_wenMingZhiFeng;
    public Fragment_ZhiHuiXIaoYuan fragment_zhiHuiXIaoYuan;
    private IndexM indexM;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first back press always counts as "more than 2000 ms ago".
     */
    private long mExitTime;
    // Positions passed in are the clicked tab view ids
    private FragmentPagerAdapter mFragmentPagerAdapter =
            new FragmentPagerAdapter(getSupportFragmentManager()) {
                // instantiateItem is called directly from onClick and does not consult this count,
                // so tab switching does not depend on it.
                @Override
                public int getCount() {
                    return 6;
                }

                @Override
                public Fragment getItem(int position) {
                    // Each case stores the new fragment in its field before returning it, so the
                    // field points to the instance the FragmentManager keeps. The
                    // lay_wenmingzhifeng case creates AllTianTianJiaJiaoFragment2. Any id outside
                    // the six cases builds the same type as the lay_jiaoyudongtai tab and also
                    // resets the title to that tab's title.
                    switch (position) {
                        case R.id.lay_jiajiaolianmeng:
                            fragment_jiaJiaoLianMeng = Fragment_JiaJiaoLianMeng.instantiation();
                            return fragment_jiaJiaoLianMeng;
                        case R.id.lay_jiaoyudongtai:
                            fragment_jiaoYuDongTai = Fragment_JiaoYuDongTai.instantiation();
                            return fragment_jiaoYuDongTai;
                        case R.id.lay_peixunfudao:
                            fragment_peiXunFuDao = Fragment_PeiXunFuDao.instantiation();
                            return fragment_peiXunFuDao;
                        case R.id.lay_tiantianjiajiao:
                            fragment_tianTianJiaJiao = AllTianTianJiaJiaoFragment.instantiation();
                            return fragment_tianTianJiaJiao;
                        case R.id.lay_wenmingzhifeng:
                            fragment_tianTianJiaJiao2 = AllTianTianJiaJiaoFragment2.instantiation();
                            return fragment_tianTianJiaJiao2;
                        case R.id.lay_zhihuixiaoyuan:
                            fragment_zhiHuiXIaoYuan = Fragment_ZhiHuiXIaoYuan.instantiation();
                            return fragment_zhiHuiXIaoYuan;
                        default:
                            fragment_jiaoYuDongTai = Fragment_JiaoYuDongTai.instantiation();
                            changTitle("教育动态");
                            return fragment_jiaoYuDongTai;
                    }
                }
            };

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    /**
     * Records which tab is selected: 1 lay_jiaoyudongtai, 2 lay_tiantianjiajiao, 3
     * lay_wenmingzhifeng, 4 lay_jiajiaolianmeng, 5 lay_peixunfudao, 6 lay_zhihuixiaoyuan. The
     * initial 1 matches the tab that init selects.
     */
    private int IndexTag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before init, because init dereferences the bound views and would
        // otherwise throw a NullPointerException.
        ButterKnife.bind(this);
        init();
        // The push SDK is initialised before setAlias posts its message, so the alias call in the
        // handler runs against an initialised client. A missing uid or token is sent as an empty
        // string.
        JPushInterface.init(getApplicationContext());
        setAlias(sp.getString("uid", ""));
        conn(sp.getString("token", ""));
        getBanBenData();
    }

    /**
     * Profile model filled by getData and copied into preferences by showData.
     */
    private UserInfoM infoM;

    /**
     * Sets up the header. The back button is hidden, the left icon opens a profile screen and the
     * right icon opens the conversation list. The six tabs are then wired to this activity's
     * onClick.
     */
    private void init() {
        HiddenBtnBack();
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setImageResource(R.mipmap.gereninfo);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.mipmap.xiaoxi);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ConversationListActivity.class);
                startActivity(intent);
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the stored role to a profile screen: "0", "1", "2" and "3" each open their
                // own activity. Any other value, including an unexpected string, opens
                // GuanLiInfoActivity. A missing role defaults to "0".
                if (sp.getString("role", "0").equals("0")) {
                     Intent intent = new Intent(MainActivity.this, JiaZhangInfoActivity.class);
                                            startActivity(intent);
                }else if (sp.getString("role", "0").equals("1")) {
                    Intent   intent = new Intent(MainActivity.this, JiaoShiInfoActivity.class);
                                            startActivity(intent);
                }else if (sp.getString("role", "0").equals("2")){
                    Intent   intent = new Intent(MainActivity.this, ZhangJiaInfoActivity.class);
                                            startActivity(intent);
                }else if (sp.getString("role", "0").equals("3")) {
                    Intent      intent = new Intent(MainActivity.this, QiTaInfoActivity.class);
                                            startActivity(intent);
                }else  {
                    Intent intent = new Intent(MainActivity.this, GuanLiInfoActivity.class);
                    startActivity(intent);
                }

            }
        });

        layJiajiaolianmeng.setOnClickListener(this);
        layJiaoyudongtai.setOnClickListener(this);
        layPeixunfudao.setOnClickListener(this);
        layTiantianjiajiao.setOnClickListener(this);
        layWenmingzhifeng.setOnClickListener(this);
        layZhihuixiaoyuan.setOnClickListener(this);
        // Must run after the listeners are set: performClick goes through onClick, which colours
        // the tab, sets the title and attaches the first fragment. Without it the container starts
        // empty.
        layJiaoyudongtai.performClick();
    }

    @Override
    public void onClick(View view) {
        // Every tab label is reset to gray first, so after the switch only the clicked label
        // carries the highlight colour.
        initFoot();
        switch (view.getId()) {
            case R.id.lay_jiajiaolianmeng:
                IndexTag = 4;
                tvJiajiaolianmeng.setTextColor(getResources().getColor(R.color.APP_P));
                changTitle("家教联盟");
                break;
            case R.id.lay_jiaoyudongtai:
                IndexTag = 1;
                tvJiaoyudongtai.setTextColor(getResources().getColor(R.color.APP_P));
                changTitle("教育动态");
                break;
            case R.id.lay_peixunfudao:
                IndexTag = 5;
                tvPeixunfudao.setTextColor(getResources().getColor(R.color.APP_P));
                changTitle("在线学院");
                break;
            case R.id.lay_tiantianjiajiao:
                IndexTag = 2;
                tvTiantianjiajiao.setTextColor(getResources().getColor(R.color.APP_P));
                changTitle("天天家教");
                break;
            case R.id.lay_wenmingzhifeng:
                IndexTag = 3;
                tvWenmingzhifeng.setTextColor(getResources().getColor(R.color.APP_P));
                changTitle("家教工作室");
                break;
            case R.id.lay_zhihuixiaoyuan:
                IndexTag = 6;
                tvZhihuixiaoyuan.setTextColor(getResources().getColor(R.color.APP_P));
                changTitle("智慧家校");
                break;
        }
        // FragmentPagerAdapter tags each fragment with the container id and the item id, which by
        // default equals the position, here the view id. A second click on a tab therefore finds
        // the fragment already in the FragmentManager and reattaches it, and getItem runs only on
        // a tab's first visit.
        Fragment fragment =
                (Fragment) mFragmentPagerAdapter.instantiateItem(container, view.getId());
        mFragmentPagerAdapter.setPrimaryItem(container, 0, fragment);
        // instantiateItem and setPrimaryItem only queue work in a FragmentTransaction.
        // finishUpdate commits it, so it has to come last or the fragment never appears.
        mFragmentPagerAdapter.finishUpdate(container);
    }

    private void initFoot() {
        tvPeixunfudao.setTextColor(getResources().getColor(R.color.Foot_Gray));
        tvZhihuixiaoyuan.setTextColor(getResources().getColor(R.color.Foot_Gray));
        tvJiajiaolianmeng.setTextColor(getResources().getColor(R.color.Foot_Gray));
        tvWenmingzhifeng.setTextColor(getResources().getColor(R.color.Foot_Gray));
        tvTiantianjiajiao.setTextColor(getResources().getColor(R.color.Foot_Gray));
        tvJiaoyudongtai.setTextColor(getResources().getColor(R.color.Foot_Gray));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms finish the activity. For example, a press at t=10
            // 000 shows the toast and stores 10 000. A press at 11 500 gives a difference of 1 500
            // and finishes. A press at 12 500 instead gives 2 500, so the toast shows again and
            // the timer restarts. Returning true consumes the key either way.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including returning from the screens these dialogs open, so the
        // check repeats until the server answer changes. Roles "1" and "2" get the certification
        // check, role "0" gets the student check, and any other role triggers no request.
        if (sp.getString("role", "0").equals("1")||sp.getString("role", "0").equals("2")){
 getInfo();
        }else if (sp.getString("role", "0").equals("0")) {
            getXueShengData();
        }

    }

    /**
     * The "what" value for alias messages. handleMessage does not look at it and treats every
     * message as an alias request.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Alias registration goes through the handler rather than calling the push SDK directly, so
     * the first attempt and the delayed retries in mAliasCallback share one path.
     */
    private void setAlias(String alias) {
        String tag = String.valueOf(alias);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, tag));
    }

    /**
     * Created during field initialisation on the UI thread, so its messages, including delayed
     * retries, are handled on the main looper. Each message carries the alias in msg.obj and is
     * sent with null tags.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null,
                    mAliasCallback);
        }
    };
    /**
     * Result of setAliasAndTags. Code 0 needs nothing further.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    break;
                // The retry posts the alias it received back to the handler, so while the SDK
                // keeps returning this code the attempt repeats every 60 000 ms.
                case 6002:
                    // Retry setting the alias after a minute
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                            1000 * 60);
                    break;
                default:
                    logs = "极光推送设置失败，Failed with errorCode = " + code;
            }
        }
    };

    /**
     * Fetches the user profile from HttpIp.UserIofo, using the stored token as a header instead of
     * an encrypted "str" field, and hands the parsed UserInfoM to showData.
     */
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.UserIofo, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance()
                .add(this, 0, mRequest, new CustomHttpListener<UserInfoM>(this, true,
                        UserInfoM.class) {
                    @Override
                    public void doWork(UserInfoM responseData, String code, String rawJson) {
                        System.out.print(rawJson);
                        try {
                            // infoM must be set before showData runs, since showData reads every
                            // value from it.
                            infoM = responseData;
                            showData();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag,
                                         Exception exception, int responseCode,
                                         long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, false);
    }

    /**
     * Copies profile fields into the shared preferences so other screens can read them without a
     * request. If infoM is null, the resulting exception is caught and nothing is written, because
     * the editor is never committed.
     */
    private void showData() {
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("qq", infoM.getQQ());
            editor.putString("alipay", infoM.getAlipay());
            editor.putString("mobile", infoM.getMobile());
            editor.putString("nickName", infoM.getNickName());
            editor.putString("ranking", infoM.getRanking());
            editor.putString("jibie", infoM.getRanking());
            editor.putString("userHead", infoM.getUserHead());
            editor.putString("userName", infoM.getUserName());
            editor.putString("wechat", infoM.getWechat());
            editor.putString("weibo", infoM.getWeibo());
            editor.putString("jifen", infoM.getTotalPoints());
            editor.putString("tuijian", infoM.getReferrerUser());

            // commit writes synchronously on the calling thread and returns only after the values
            // are stored.
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Connects the RongIM client using the token passed from onCreate, which is the stored token
     * or an empty string when none is saved.
     */
    private void conn(String token) {
        System.out.print("");
        RongIM.connect(token,
                new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        System.out.print("");
                    }

                    @Override
                    public void onSuccess(String s) {
                        System.out.print("");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        System.out.print("");
                    }
                });
    }

    /**
     * Asks the server for the newest version with action "getNewVer" and flag "0". If the server
     * version is higher than the installed versionName, it shows an update dialog.
     */
    private void getBanBenData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getNewVer");
        jsonObject.addProperty("flag", "0");
        String json = jsonObject.toString();
        try {
            // If encoding throws, the request is still sent, just without the "str" field.
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance()
                .add(this, 0, mRequest, new CustomHttpListener<BanBenM>(this, true, BanBenM.class) {
                    @Override
                    public void doWork(BanBenM responseData, String code, String rawJson) {
                        System.out.print(rawJson);
                        try {
                            // Both versions are split on dots and compared part by part, with
                            // missing parts treated as "0". The loop stops at the first unequal
                            // part. For example, server "1.10.2" against local "1.9" gives 1-1=0,
                            // then 10-9=1, so newer is 1 and the dialog shows. "1.2.0" against
                            // "1.2" gives 0 at every step, so nothing shows. A non-numeric part
                            // throws NumberFormatException, which the catch below swallows, and no
                            // dialog appears.
                            String[] vers = responseData.getData().getVer().split("\\.");
                            String[] lver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName.split("\\.");
                            int newer = 0;
                            for (int i = 0; newer == 0 && i < Math.max(vers.length, lver.length); i++)
                                newer = Integer.valueOf(i < vers.length ? vers[i] : "0") - Integer.valueOf(i < lver.length ? lver[i] : "0");
                            if (newer > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                // With isMustUpdate "1", the dialog cannot be dismissed by back or
                                // by touching outside it.
                                if (responseData.getData().getIsMustUpdate().equals("1")) {
                                    builder.setCancelable(false);
                                }
                                builder.setTitle("有新的版本更新，是否要更新？")
                                        .setPositiveButton(responseData.getData().getIsMustUpdate().equals("1") ? null : "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        })
                                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                Intent intent = new Intent();
                                                intent.setData(Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName" +
                                                        "=com.talnovex.ttjj"));
                                                intent.setAction(Intent.ACTION_VIEW);
                                                startActivity(intent);
                                            }
                                        }).show();
                            }
                        } catch (Exception e) {
                            System.out.print("");
                        }

                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        // After this first request completes, isfirst is true, so later requests
                        // pass true as the last argument of CallServer.add instead of the initial
                        // value.
                        isfirst = true;
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag,
                                         Exception exception, int responseCode,
                                         long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, isfirst);
    }

    /**
     * File name used for the downloaded package, replaced by the name passed to downloadAPK.
     */
    private String versionName = "apk";

    /**
     * Queues a download through the system DownloadManager. The download is not allowed over
     * roaming, its progress appears in the notification bar and the Downloads UI, and the file is
     * saved under the public "/download/" directory as the given name. The MIME type comes from
     * the URL's file extension.
     */
    private void downloadAPK(String url, String name) {
        versionName = name;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));//创建请求
        request.setAllowedOverRoaming(false);// 不允许漫游下载
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String type = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(type);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir("/download/", versionName);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);//将该请求放入请求队列并等待下载
        // The receiver is registered after enqueue, and each call registers it again for
        // ACTION_DOWNLOAD_COMPLETE broadcasts.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private DownloadManager downloadManager;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Certification check for roles "1" and "2". It sends action "get_userInfo" for the stored
     * uid, and a status of "0" opens a dialog that cannot be cancelled.
     */
    private void getInfo() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key includes the uid, so cached answers from one account are never served to
        // another on the same device.
        mRequest.setCacheKey(HttpIp.BaseIp + "get_userInfo" + sp.getString("uid", ""));
        // The network is tried first. Only when it fails does NoHttp answer from the cached
        // response stored under the key above.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_userInfo");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance()
                .add(this, 0, mRequest, new CustomHttpListener<JJUserInfoM>(this, true,
                        JJUserInfoM.class) {
                    @Override
                    public void doWork(JJUserInfoM responseData, String code, String rawJson) {
                        System.out.print(rawJson);
                        // Only status "0" leads to the dialog. Any other status leaves the screen
                        // as it is.
                        if (responseData.getData().getStatus().equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setCancelable(false);
                            builder.setTitle("尚未认证或未通过")
                                    .setPositiveButton("个人中心", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                             if (sp.getString("role", "0").equals("0")) {
                                                 Intent intent = new Intent(MainActivity.this, JiaZhangInfoActivity.class);
                                                    startActivity(intent);
                                            }
                                            if (sp.getString("role", "0").equals("1")) {
                                                   Intent   intent = new Intent(MainActivity.this, JiaoShiInfoActivity.class);
                                                startActivity(intent);
                                            }
                                            if (sp.getString("role", "0").equals("2")){
                                                   Intent    intent = new Intent(MainActivity.this, ZhangJiaInfoActivity.class);
                                                startActivity(intent);
                                            }
                                            if (sp.getString("role", "0").equals("3")) {
                                                Intent     intent = new Intent(MainActivity.this, QiTaInfoActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    })
                                    .setNegativeButton("认证", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            // Because the dialog cannot be cancelled, the user
                                            // leaves it only through one of its two buttons.
                                            // onResume then runs the check again when the user
                                            // comes back.
                                            if (sp.getString("role", "0").equals("1")) {

                                                Intent intent = new Intent(MainActivity.this, JiaoShiRenZhengActivity.class);
                                                startActivity(intent);
                                            }
                                            if (sp.getString("role", "0").equals("2")) {

                                                Intent intent = new Intent(MainActivity.this, ZhuanJiaRenZhengActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        isfirst = true;
                        // Any result code other than "100" shows the server's "msg" as a toast. A
                        // missing "msg" or a null json throws inside the try and is ignored.
                        if (!code.equals("100")) {
                            try {
                                Utils.showToast(MainActivity.this, json.getString("msg"));

                            } catch (Exception e) {
                            }
                        }

                    }

                    @Override
                    public void onFailed(int what, String url, Object tag,
                                         Exception exception, int responseCode,
                                         long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, isfirst);
    }

    /**
     * Student check for role "0". It requests page 1 of the students linked to the stored uid,
     * with an empty keyword, and offers to open the student list when the answer is not
     * successful.
     */
    private void getXueShengData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_studentsJz");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("page", 1);
        jsonObject.addProperty("keyword", "");
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance()
                .add(this, 0, mRequest, new CustomHttpListener<XueShengListM>(this, true,
                        XueShengListM.class) {
                    @Override
                    public void doWork(XueShengListM responseData, String code, String rawJson) {
                        System.out.print(rawJson);

                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        isfirst = true;
                        // The dialog depends only on the result code, not on the list contents:
                        // any code other than "100" asks the user to add a student, and confirming
                        // opens XueShengListctivity.
                        if (!code.equals("100")) {
                            try {
                                new AlertDialog.Builder(MainActivity.this).setTitle("尚未添加学生，现在去添加？")
                                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        })
                                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                startActivity(new Intent(MainActivity.this, XueShengListctivity.class));
                                            }
                                        }).show();
                            } catch (Exception e) {
                            }
                        }

                    }

                    @Override
                    public void onFailed(int what, String url, Object tag,
                                         Exception exception, int responseCode,
                                         long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, isfirst);
    }


    /**
     * Requests the roles tied to the stored phone number with action "get_UserRole".
     */
    private void getRoles() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_UserRole");
        jsonObject.addProperty("phone", sp.getString("phone", ""));
        String json = jsonObject.toString();
        try {
            // Unlike the other requests, this payload is encoded with Params.Temp_key instead of
            // key, and the account is identified by phone rather than uid.
            mRequest.add("str", DESUtil.encode(Params.Temp_key, json));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance()
                .add(this, 0, mRequest, new CustomHttpListener<RoleM>(this, true, RoleM.class) {
                    @Override
                    public void doWork(RoleM responseData, String code, String rawJson) {
                        System.out.print(rawJson);

                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);


                    }

                    @Override
                    public void onFailed(int what, String url, Object tag,
                                         Exception exception, int responseCode,
                                         long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, false);
    }

    private void checkAll() {
    }
}
