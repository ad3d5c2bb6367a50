/*
 * Shows one sold order's details and lets the seller ship it with scanned box codes. onCreate
 * registers the screen, reads the order id and wires the scan, ship and row-tap handlers before
 * getData fetches the detail. The scanner feeds codes into the codes list through update, a row
 * tap drops one, and ship posts them all joined by commas. After a successful shipment the list is
 * emptied and the detail reloaded, so the summary and the button visibility follow the server's
 * latest reply.
 */
package com.talnovex.ttjj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.OrderUtils;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sale order detail (OrderDetail) of the extra "orderId", opened from a row of the sale order
 * lists. It registers itself in Params.Temp_SaleOrderDetailActivity so that the scanner,
 * FaHuoErWeiMaActivity, can hand over each code it reads; an order awaiting delivery ships
 * with the scanned box codes (FaHuo); tapping a scanned code takes it off again.
 */
public class SaleOrderDetailActivity extends BaseActivity {
    /**
     * Codes scanned for this order, in the order they were read.
     */
    private List<String> codes = new ArrayList<>();
    /**
     * Read once from the intent; both the detail request and the shipping request send it.
     */
    private String orderId;
    private TextView tvInfo;
    private ListView lvList;
    private Button btnWenzi, btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_list);
        changTitle("订单详情");
        // Registered before anything else so a code read later can reach update on this instance.
        Params.Temp_SaleOrderDetailActivity = this;
        orderId = getIntent().getStringExtra("orderId");
        tvInfo = (TextView) findViewById(R.id.tv_info);
        lvList = (ListView) findViewById(R.id.lv_list);
        btnWenzi = (Button) findViewById(R.id.btn_wenzi);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnWenzi.setText("扫码");
        btnSubmit.setText("发货");
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner is opened without a result request; codes come back only through
                // update.
                startActivity(new Intent(SaleOrderDetailActivity.this, FaHuoErWeiMaActivity.class));
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ship();
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match codes because the adapter wraps that same list; a new adapter is
                // then set so the view shows the shorter list.
                codes.remove(position);
                lvList.setAdapter(new ArrayAdapter<>(SaleOrderDetailActivity.this, android.R.layout.simple_list_item_1, codes));
            }
        });
        getData();
    }

    /**
     * Adds a scanned code unless it is already held, so reading the same box twice leaves one
     * entry; the list view is rebuilt either way.
     */
    public void update(String code) {
        if (!codes.contains(code)) {
            codes.add(code);
        }
        lvList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, codes));
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.OrderDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderId", orderId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String rawJson) {
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // On failure only the server's msg is shown, and the old summary and buttons stay
                // as they were.
                if (!success) {
                    Utils.showToast(SaleOrderDetailActivity.this, json.optString("msg"));
                    return;
                }
                // Already shipped codes are appended with brackets and quotes stripped from the
                // JSON array text, e.g. ["A1","B2"] becomes A1,B2.
                tvInfo.setText("订单" + json.optString("orderId") + "  " + OrderUtils.getStatus(json.optString("status")) + "\n" + json.optString("goods")
                        + "\n￥" + json.optString("totalAmount") + "  买家：" + json.optString("buyerName")
                        + "\n收货人：" + json.optString("linkman") + "  " + json.optString("mobile") + "\n" + json.optString("address")
                        + (json.optJSONArray("boxQrCodes").length() == 0 ? "" : "\n已发箱码：" + json.optJSONArray("boxQrCodes").toString().replaceAll("[\\[\\]\"]", "")));
                // Scan and ship buttons appear only for status "3" and are hidden for every other
                // status.
                int shown = json.optString("status").equals("3") ? View.VISIBLE : View.GONE;
                btnWenzi.setVisibility(shown);
                btnSubmit.setVisibility(shown);
            }
        }, true, false);
    }

    private void ship() {
        // With no scanned code no request is sent.
        if (codes.isEmpty()) {
            Utils.showToast(this, "请扫描箱码");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.FaHuo, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderId", orderId);
        // Codes go as one comma-joined string in scan order, e.g. A1,B2.
        mRequest.add("boxQrCodes", TextUtils.join(",", codes));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String rawJson) {
                // Cleared only on success, so after a failed request the scanned codes stay for
                // another try.
                codes.clear();
                lvList.setAdapter(null);
                getData();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // Runs after success and failure alike, so the server's msg is shown either way.
                Utils.showToast(SaleOrderDetailActivity.this, json.optString("msg"));
            }
        }, true, false);
    }
}
