/*
 * Shows the user's performance against a target for a chosen month, and the performance total for
 * the current year. init records today's year and month twice: year/month move with the arrow
 * buttons, while cyear/cmonth stay fixed as the upper bound. On create the activity fetches an
 * undated summary (getYeJi) and a full-year total (getNianDu). Each later arrow click refetches
 * the shown month through getTask, and every response is written straight into the bound views.
 * All three requests send the stored token as a header and fall back to a cached response when the
 * network fails.
 */
package com.talnovex.ttjj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.MyYeJiM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.Calendar;

import org.json.JSONObject;

public class MyYeJiActivity extends BaseActivity {

    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_xunzhang)
    ImageView ivXunzhang;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_levelname)
    TextView tvLevelname;
    @BindView(R.id.tv_isdabiao)
    TextView tvIsdabiao;
    @BindView(R.id.tv_biaozhun)
    TextView tvBiaozhun;
    @BindView(R.id.tv_dangqian)
    TextView tvDangqian;
    @BindView(R.id.lay_cur)
    LinearLayout layCur;
    @BindView(R.id.tv_niandu)
    TextView tvNiandu;
    /**
     * Month being viewed, 1-based (Calendar.MONTH plus one); only the arrow listeners change it
     * after init.
     */
    private int year=0,month=0;
    /**
     * Month the screen was opened in, used as the latest month the right arrow may reach and as
     * the year for getNianDu.
     */
    private int cyear=0,cmonth=0;

    /**
     * Target amount from the last getYeJi response, kept as the raw string.
     */
    private String task="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myyeji);
        ButterKnife.bind(this);
        changTitle("我的业绩");
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("报表");
        // Order matters: init must set cyear before getNianDu reads it to build its date range.
        init();
        getYeJi();
        getNianDu();
    }

    private void init() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH)+1;
        cyear = calendar.get(Calendar.YEAR);
        cmonth = calendar.get(Calendar.MONTH)+1;
        tvDate.setText(year+"年"+month+"月");

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Steps back one month with no lower limit; from month 1 it wraps to December of
                // the previous year.
                month--;
                if (month==0)
                {
                    month=12;
                    year--;
                }
                tvDate.setText(year + "年" + month + "月");
                getTask();
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                month++;
                if (month>12)
                {
                    month=1;
                    year++;
                }

                // After wrapping, any month past the opening month is refused. One step can only
                // pass it when the view already shows that month, so resetting the fields restores
                // it and the label needs no redraw.
                if (year>cyear||(year==cyear&&month>cmonth))
                {
                    Utils.showToast(MyYeJiActivity.this,"选择的时间不能大于本月");
                    year=cyear;
                    month=cmonth;
                }
                else
                {
                    tvDate.setText(year + "年" + month + "月");
                    getTask();
                }


            }
        });

        layCur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MyYeJiActivity.this,CurOrderActivity.class);
                startActivity(intent);
            }
        });


        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyYeJiActivity.this,BaoBiaoActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getYeJi() {
        mRequest = NoHttp.createStringRequest(HttpIp.MyYeJi, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyYeJi);
        // With REQUEST_NETWORK_FAILED_READ_CACHE the network is tried first, and the response
        // stored under the cache key is used only if that fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token",sp.getString("token",""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyYeJiM>(this, true,MyYeJiM.class) {
            @Override
            public void doWork(MyYeJiM m, String code,String rawJson) {

                // The labels are set one by one. If a number fails to parse, the empty catch keeps
                // the labels set before that point and skips the status label.
                try
                {
                    tvBiaozhun.setText(m.getTaskAmount());
                    tvDangqian.setText(m.getUserPerformance());
                    tvLevelname.setText(m.getVipLevelName());

                    task=m.getTaskAmount();

                    // Met or not comes from comparing the two strings as floats: performance 80
                    // against target 100 shows the not-met text, and equal values count as met.
                    if (Float.valueOf(m.getUserPerformance())<Float.valueOf(m.getTaskAmount()))
                    {
                        tvIsdabiao.setText("未达标");
                    }
                    else
                    {
                        tvIsdabiao.setText("已达标");
                    }

                }
                catch (Exception e)
                {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code,boolean success) {
                super.onFinally(json, code,success);
                // Cleared when every request ends, whatever the result; the flag is the last
                // argument passed to CallServer.
                MyYeJiActivity.this.isfirst = false;

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }


        }, true, isfirst);
    }

    private void getTask() {
        mRequest = NoHttp.createStringRequest(HttpIp.Task, HttpIp.POST);
        // Shares the HttpIp.Task cache key with getNianDu, so a network-failure fallback returns
        // whichever of the two responses was stored last under that key.
        mRequest.setCacheKey(HttpIp.Task);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token",sp.getString("token",""));
        // Dates are built without zero-padding and with day 31 for every month, e.g. month 3 gives
        // beginTime year-3-01 and endTime year-3-31.
        mRequest.add("beginTime",year+"-"+month+"-01");
        mRequest.add("endTime",year+"-"+month+"-31");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyYeJiM>(this, true,MyYeJiM.class) {
            @Override
            public void doWork(MyYeJiM m, String code,String rawJson) {

                // Same rendering as getYeJi, except that the target is not stored in task.
                try
                {
                    tvBiaozhun.setText(m.getTaskAmount());
                    tvDangqian.setText(m.getUserPerformance());
                    tvLevelname.setText(m.getVipLevelName());
                    if (Float.valueOf(m.getUserPerformance())<Float.valueOf(m.getTaskAmount()))
                    {
                        tvIsdabiao.setText("未达标");
                    }
                    else
                    {
                        tvIsdabiao.setText("已达标");
                    }

                }
                catch (Exception e)
                {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code,boolean success) {
                super.onFinally(json, code,success);
                MyYeJiActivity.this.isfirst = false;

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }


        }, true, isfirst);
    }

    private void getNianDu() {
        mRequest = NoHttp.createStringRequest(HttpIp.Task, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.Task);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token",sp.getString("token",""));
        // Covers the whole year the screen was opened in, January 1 to December 31, whatever month
        // is being viewed.
        mRequest.add("beginTime",cyear+"-01-01");
        mRequest.add("endTime",cyear+"-12-31");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyYeJiM>(this, true,MyYeJiM.class) {
            @Override
            public void doWork(MyYeJiM m, String code,String rawJson) {

                try
                {
                    // Only the performance value is used from this response.
                    tvNiandu.setText(m.getUserPerformance());
                }
                catch (Exception e)
                {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code,boolean success) {
                super.onFinally(json, code,success);
                MyYeJiActivity.this.isfirst = false;

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }


        }, true, isfirst);
    }




}
