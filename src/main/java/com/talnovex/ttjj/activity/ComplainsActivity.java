/*
 * Loads the complaint types into the row list, takes a tapped type and the typed text, and posts
 * both to TouSuSubmit. The chosen type lives only in typeId and is shown in the title. Submit is
 * refused until both are set, and the type is asked for first.
 */
package com.talnovex.ttjj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;

import org.json.JSONObject;

/**
 * A complaint (申请维权, a row of Fragment_Wo): a type tapped from the list and its text.
 */
public class ComplainsActivity extends RowsActivity {
    private EditText etContent;
    private String typeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "申请维权");
        load(HttpIp.TouSuType, "list", new String[]{"name"});
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index items, the loaded entries, so the id and name come from the
                // tapped row.
                typeId = items.get(position).optString("id");
                changTitle("申请维权：" + items.get(position).optString("name"));
            }
        });
        etContent = form("请输入投诉内容", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeId.isEmpty() || Utils.isEmptyEdit(etContent)) {
                    Utils.showToast(ComplainsActivity.this, typeId.isEmpty() ? "请选择投诉类型" : "请输入投诉内容");
                    return;
                }
                post(HttpIp.TouSuSubmit, new Answer() {
                    @Override
                    public void ok(JSONObject json) {
                        Utils.showToast(ComplainsActivity.this, json.optString("msg"));
                        // The screen closes only after the server answers through ok.
                        finish();
                    }
                }, "typeId", typeId, "content", etContent.getText().toString());
            }
        });
    }
}
