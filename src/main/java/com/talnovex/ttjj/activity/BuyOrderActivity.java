/*
 * Loads the orders for one side (buyer unless isSeller says otherwise) and one status on every
 * resume, shows each as one text row, and on a tap opens an action sheet built from that row's
 * status. Actions go through send, which posts orderId plus an optional extra key and then either
 * shows logistics rows or toasts msg and reloads. orders holds the last loaded array, and its
 * positions match the rows, which ties a tap to its order. title and isSeller are the hooks
 * subclasses change.
 */
package com.talnovex.ttjj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.OrderUtils;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bought orders of one status, opened from Fragment_Car with the extra "status"
 * ("0", "1", "3", "4" or "20"); the title is that status's label. A row offers what its status
 * allows: confirm receipt (QueRenShouHuo) and logistics (WuLiuList). SaleOrderActivity and the
 * two "all" lists are this list for the seller's side or for every status.
 */
public class BuyOrderActivity extends BaseActivity {
    /**
     * Null when the extra is missing; getData then sends "" as the status.
     */
    protected String status;
    private ListView lvList;
    /**
     * Index i is row i of the list; the array is replaced whole on each load.
     */
    private JSONArray orders = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_list);
        status = getIntent().getStringExtra("status");
        changTitle(title());
        lvList = (ListView) findViewById(R.id.lv_list);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                act(orders.optJSONObject(position));
            }
        });
    }

    /**
     * Subclasses may replace the title; BuyAllOrderActivity returns a fixed one.
     */
    protected String title() {
        return OrderUtils.getStatus(status);
    }

    /**
     * False here; the request's orderType, the other party's name in each row and the seller
     * actions in act all follow it.
     */
    protected boolean isSeller() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.OrderList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderType", isSeller() ? "seller" : "buyer");
        mRequest.add("status", status == null ? "" : status);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String rawJson) {
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // On failure orders is emptied along with the rows, so a tap never reads an order
                // that is no longer shown.
                orders = success ? json.optJSONArray("orderList") : new JSONArray();
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject o = orders.optJSONObject(i);
                    // E.g. shoppingType "2" with totalAmount "300" shows "300积分", any other type
                    // shows "￥300"; the reject cause is appended only when it is not empty.
                    rows.add("订单" + o.optString("orderId") + "  " + OrderUtils.getStatus(o.optString("status")) + "  " + o.optString("goods")
                            + "  " + (o.optString("shoppingType").equals("2") ? o.optString("totalAmount") + "积分" : "￥" + o.optString("totalAmount"))
                            + "  " + (isSeller() ? "买家：" + o.optString("buyerName") : "卖家：" + o.optString("sellerName"))
                            + (o.optString("rejectCause").isEmpty() ? "" : "  驳回原因：" + o.optString("rejectCause")));
                }
                lvList.setAdapter(new ArrayAdapter<>(BuyOrderActivity.this, android.R.layout.simple_list_item_1, rows));
                if (!success) {
                    Utils.showToast(BuyOrderActivity.this, json.optString("msg"));
                }
            }
        }, true, false);
    }

    /** The actions of a row, by side and status. */
    private void act(final JSONObject order) {
        final String st = order.optString("status"), id = order.optString("orderId");
        final List<String> items = new ArrayList<>();
        // Seller: status "0" offers accept and reject, "2" offers confirm, and the detail item is
        // always there. Buyer: only "4" offers confirm receipt.
        if (isSeller()) {
            if (st.equals("0")) {
                items.add("接收订单");
                items.add("驳回");
            }
            if (st.equals("2")) {
                items.add("确认订单");
            }
            items.add("订单详情");
        } else if (st.equals("4")) {
            items.add("确认收货");
        }
        // Both sides get logistics for "4" and "20"; e.g. a buyer's "4" row gets confirm receipt
        // and logistics, while a buyer's "3" row gets nothing.
        if (st.equals("4") || st.equals("20")) {
            items.add("查看物流");
        }
        // With no action there is no sheet at all.
        if (items.isEmpty()) {
            return;
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items.toArray(new String[0]), null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                dialog.dismiss();
                // The switch keys on the label text, so these labels must match those added above;
                // the default case takes the only other label, logistics.
                switch (items.get(position)) {
                    case "接收订单":
                        send(HttpIp.SaleJieShou, id, null, null);
                        break;
                    case "驳回":
                        reject(id);
                        break;
                    case "确认订单":
                        send(HttpIp.QueRenOrder, id, null, null);
                        break;
                    case "订单详情":
                        startActivity(new Intent(BuyOrderActivity.this, SaleOrderDetailActivity.class).putExtra("orderId", id));
                        break;
                    case "确认收货":
                        send(HttpIp.QueRenShouHuo, id, null, null);
                        break;
                    default:
                        send(HttpIp.WuLiuList, id, null, null);
                }
            }
        });
    }

    /**
     * Asks for a cause and sends it under "cause" with the order id; cancelling sends nothing.
     */
    private void reject(final String id) {
        final EditText etCause = new EditText(this);
        etCause.setHint("驳回原因");
        new AlertDialog.Builder(this).setTitle("驳回订单").setView(etCause)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        send(HttpIp.BoHui, id, "cause", etCause.getText().toString().trim());
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** Posts an order action; logistics come back as rows, every other action reloads the list. */
    private void send(final String url, String id, String key, String value) {
        mRequest = NoHttp.createStringRequest(url, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderId", id);
        if (key != null) {
            mRequest.add(key, value);
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String rawJson) {
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // A logistics answer shows its rows and returns early, skipping both the toast and
                // the reload.
                if (success && url.equals(HttpIp.WuLiuList)) {
                    JSONArray l = json.optJSONArray("logisticsList");
                    String[] rows = new String[l.length()];
                    for (int i = 0; i < rows.length; i++) {
                        JSONObject w = l.optJSONObject(i);
                        // Each row is the box code followed by the logistics mode and the delivery
                        // method.
                        rows[i] = "箱码 " + w.optString("boxQrCode") + "  " + w.optString("logisticsMode") + " " + w.optString("deliveryMethod");
                    }
                    new AlertDialog.Builder(BuyOrderActivity.this).setTitle("物流").setItems(rows, null).show();
                    return;
                }
                // Every other action toasts msg and, on success, reloads so the row shows its new
                // status.
                Utils.showToast(BuyOrderActivity.this, json.optString("msg"));
                if (success) {
                    getData();
                }
            }
        }, true, false);
    }
}
