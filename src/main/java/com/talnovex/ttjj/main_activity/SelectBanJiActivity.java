/*
 * Lets the user pick a class from a server-supplied list and hands the choice back to the calling
 * activity. onCreate sends one request built from the "sid" and "gid" extras. When the response
 * arrives, doWork fills the list and installs a click handler that returns the chosen item's name
 * and id with result code Params.N106, then finishes. Until that response arrives, or if handling
 * it throws, the list stays empty and tapping does nothing.
 */
package com.talnovex.ttjj.main_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.talnovex.ttjj.ttjjadapter.SelectBanJiAdapter;
import com.talnovex.ttjj.ttjjbean.BanJiDataM;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class SelectBanJiActivity extends BaseActivity {
    @BindView(R.id.lv_list)
    ListView lvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The province picker's layout is reused here; only the list with id lv_list is bound from
        // it.
        setContentView(R.layout.activity_select_sheng);
        ButterKnife.bind(this);

        changTitle("选择班级");

        getData();
    }


    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_class");
        // Both ids are forwarded from the intent exactly as the caller put them.
        jsonObject.addProperty("sid", getIntent().getStringExtra("sid"));
        jsonObject.addProperty("gid", getIntent().getStringExtra("gid"));
        String str = jsonObject.toString();
        try {
            // An encoding failure is ignored, and the request then goes out without "str".
            mRequest.add("str", DESUtil.encode(Params.Temp_key, str));//加密
        } catch (Exception e1) {
        }

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<BanJiDataM>(this, true, BanJiDataM.class) {
            @Override
            public void doWork(final BanJiDataM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    // The adapter and the click handler read the same data.getData() list, so a
                    // tapped position indexes the item that row was drawn from.
                    lvList.setAdapter(new SelectBanJiAdapter(SelectBanJiActivity.this,data.getData()));

                    lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            Intent intent = new Intent();
                            intent.putExtra("name", data.getData().get(position).getCname());
                            intent.putExtra("id", data.getData().get(position).getCid());
                            // Result code N106 marks this as the class choice. The caller reads
                            // the "name" and "id" extras taken from the tapped item.
                            setResult(Params.N106, intent);
                            finish();
                        }
                    });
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
}
