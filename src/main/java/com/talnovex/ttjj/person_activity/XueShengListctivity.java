/*
 * Shows a list of students fetched from the server and reloads it every time the screen resumes,
 * so entries added through AddXueShengActivity appear on return. When launched with the "type"
 * extra "yes", it works as a picker: tapping a row returns that row's name and id to the caller.
 * del posts a deletion for one id and then reloads the list whatever the outcome. Both requests
 * reuse the base's mRequest and isfirst, and send their JSON encoded in a single "str" field.
 */
package com.talnovex.ttjj.person_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BaseActivity;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.ttjjadapter.JiaZhangXueShengAdapter;
import com.talnovex.ttjj.ttjjbean.XueShengListM;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class XueShengListctivity extends BaseActivity {

    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    /**
     * The last parsed list response, null until the first load succeeds. showData and the item
     * click read rows by position from its getData().
     */
    private XueShengListM xueShengListM;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiazhangxue_sheng_listctivity);
        ButterKnife.bind(this);
        changTitle("学生列表");
        init();

    }
    /**
     * Loading here rather than in onCreate covers the first display and every return from another
     * screen, including AddXueShengActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
    private void init() {
        // The shared title button becomes an add button. It starts AddXueShengActivity without
        // waiting for a result; the new entry shows up through the reload in onResume.
        btnWenzi.setText("添加");
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XueShengListctivity.this, AddXueShengActivity.class);
                startActivity(intent);
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do something only when the "type" extra is exactly "yes"; otherwise they
                // are ignored. The null check keeps equals from being called on a missing extra.
                // The result is set with Params.N101 as its result code.
                if (getIntent().getStringExtra("type")!=null&&getIntent().getStringExtra("type").equals("yes")){
                    Intent intent = new Intent();
                    intent.putExtra("name",xueShengListM.getData().get(position).getName());
                    intent.putExtra("id",xueShengListM.getData().get(position).getId());
                    setResult(Params.N101,intent);
                    finish();
                }

            }
        });
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        // Only page 1 with an empty keyword is requested, and nothing here asks for later pages.
        jsonObject.addProperty("action", "get_studentsJz");
        jsonObject.addProperty("uid", sp.getString("uid", ""));
        jsonObject.addProperty("page",1);
        jsonObject.addProperty("keyword","");
        String data = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, data));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().
                add(this, 0, mRequest, new CustomHttpListener<XueShengListM>(this,
                                true, XueShengListM.class) {
                            @Override
                            public void doWork(XueShengListM info, String code,
                                               String rawJson) {
                                System.out.print(rawJson);
                                // The stored response is replaced before the adapter is rebuilt,
                                // so tap positions index the same list the adapter shows.
                                xueShengListM=info;
                                showData();
                            }

                            @Override
                            public void onFinally(JSONObject json,
                                                  String code, boolean success) {
                                super.onFinally(json, code, success);
                                isfirst = true;
                                // Any code other than "100" shows the server's "msg". A missing
                                // msg makes getString throw, which is swallowed silently.
                                if (!code.equals("100")) {
                                    try {
                                        Utils.showToast(XueShengListctivity.this, json.getString("msg"));
                                     } catch (Exception e) {
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int what, String url, Object tag,
                                                 Exception exception,
                                                 int responseCode, long networkMillis) {
                                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                            }

                        }
                        , true, isfirst);
    }


    /**
     * A new adapter is built on each load. If building it throws, the exception is caught and the
     * previous adapter stays on screen.
     */
    private void showData() {
        try {
            lvList.setAdapter(new JiaZhangXueShengAdapter(this, xueShengListM.getData()));
        } catch (Exception e) {
        }
    }

    /**
     * Sends only the student id, with no uid. The response body is only printed. onFinally reloads
     * unconditionally, so the list shows the server's current state whether the deletion succeeded
     * or not, and no error message is shown.
     */
    public void del(String id) {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "del_students");
        jsonObject.addProperty("id", id);
        String data = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, data));
        } catch (Exception e) {
        }
        CallServer.getRequestInstance().
                add(this, 0, mRequest, new CustomHttpListener<XueShengListM>(this,
                                true, XueShengListM.class) {
                            @Override
                            public void doWork(XueShengListM info, String code,
                                               String rawJson) {
                                System.out.print(rawJson);
                            }

                            @Override
                            public void onFinally(JSONObject json,
                                                  String code, boolean success) {
                                super.onFinally(json, code, success);
                                // Set before getData so that the reload passes true as its isfirst
                                // argument.
                                isfirst = true;
                                getData();
                            }

                            @Override
                            public void onFailed(int what, String url, Object tag,
                                                 Exception exception,
                                                 int responseCode, long networkMillis) {
                                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                            }

                        }
                        , true, isfirst);
    }
}
