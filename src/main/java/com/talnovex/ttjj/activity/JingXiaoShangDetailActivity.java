package com.talnovex.ttjj.activity;

import android.os.Bundle;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.JiBieUtils;

import org.json.JSONObject;

/**
 * One dealer's details. DealerActivity's "我的上级" button opens it with the extras "id" (the
 * stored shangji id, maybe "") and "type" "shangji", which shows my own superior.
 */
public class JingXiaoShangDetailActivity extends RowsActivity {
    private String id;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        setUp(R.layout.activity_rows, "shangji".equals(type) ? "我的上级" : "经销商详情");
        post("shangji".equals(type) ? HttpIp.MyShangJi : HttpIp.JingXiaoShangDetail, new Answer() {
            @Override
            public void ok(JSONObject json) {
                JSONObject o = json.optJSONObject("object");
                lines("名称：" + o.optString("userName"), "手机号：" + o.optString("mobile"),
                        "级别：" + JiBieUtils.getJiBie(o.optString("ranking")), "上级：" + o.optString("parentUser"));
            }
        }, "id", id);
    }
}
