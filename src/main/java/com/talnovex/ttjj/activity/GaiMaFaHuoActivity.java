/*
 * Collects box codes typed one at a time into an ordered map of code to state and redraws the list
 * from that map after every change. On submit it hands the codes not yet sent, with the chosen
 * code size, to the dealer screen. notifyAd is public and accepts any state; the add button passes
 * "0".
 */
package com.talnovex.ttjj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 改码发货, opened from Fragment_Wo. The box codes typed here are handed to a dealer picked in
 * FaHuoJingXiaoShangActivity (extras "num", the comma list, and "type", "xiao" for small codes).
 * It registers itself in Params.Temp_GaiMaFaHuoActivity so that FaHuoJingXiaoShangActivity can
 * report each box code it sent.
 */
public class GaiMaFaHuoActivity extends BaseActivity {
    /**
     * Box code to its state as reported: "1" sent, "-1" refused by the server.
     */
    private Map<String, String> codeStates = new LinkedHashMap<>();
    private ListView lvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gai_ma_fa_huo);
        changTitle("改码发货");
        // The static reference is set before any code can be added, so it is in place whenever
        // submit opens the dealer screen.
        Params.Temp_GaiMaFaHuoActivity = this;
        lvList = (ListView) findViewById(R.id.lv_list);
        final EditText etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = etCode.getText().toString().trim();
                if (code.isEmpty()) {
                    Utils.showToast(GaiMaFaHuoActivity.this, "请输入箱码");
                    return;
                }
                etCode.setText("");
                // Putting an existing code again keeps its place in the LinkedHashMap but resets
                // its state to "0". A code that was already sent and is typed again becomes unsent
                // and goes again on the next submit.
                notifyAd(code, "0");
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only codes whose state is not "1" are passed on, so refused ("-1") and new ("0")
                // codes go again and sent ones are skipped; e.g. A=1, B=-1, C=0 give "B,C".
                List<String> unsent = new ArrayList<>();
                for (Map.Entry<String, String> e : codeStates.entrySet()) {
                    if (!e.getValue().equals("1")) {
                        unsent.add(e.getKey());
                    }
                }
                // The same toast as for an empty entry shows when nothing is left to send, whether
                // the list is empty or every code is already sent.
                if (unsent.isEmpty()) {
                    Utils.showToast(GaiMaFaHuoActivity.this, "请输入箱码");
                    return;
                }
                Intent intent = new Intent(GaiMaFaHuoActivity.this, FaHuoJingXiaoShangActivity.class);
                intent.putExtra("num", TextUtils.join(",", unsent));
                // The small-code checkbox is read at submit time, not when each code was added, so
                // all codes of one submit go with one type.
                intent.putExtra("type", ((CheckBox) findViewById(R.id.ck_xiao)).isChecked() ? "xiao" : "da");
                startActivity(intent);
            }
        });
    }

    public void notifyAd(String code, String state) {
        codeStates.put(code, state);
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : codeStates.entrySet()) {
            // Any state other than "1" or "-1", including "0", shows as 待发货.
            rows.add(e.getKey() + "  " + (e.getValue().equals("1") ? "已发货" : e.getValue().equals("-1") ? "发货失败" : "待发货"));
        }
        // A fresh adapter is built on each call, so the whole list is redrawn from the map in
        // insertion order.
        lvList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
