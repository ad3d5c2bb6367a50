/*
 * Loads the address list on every resume and shows each address as one text row. It keeps the
 * parsed beans in list, so a tapped row's position maps straight to its bean. A tap opens an
 * action sheet whose choice returns the address to the caller, opens the edit screen, or posts the
 * set-default or delete call, which reloads the list on success. Because getData runs in onResume,
 * coming back from the add or edit screen refreshes the list whatever result those screens return.
 */
package com.talnovex.ttjj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.AddressListM;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the delivery addresses (AddressList); a row is chosen, set as default, changed through
 * AddAddressActivity or deleted. Opened from ConfirmOrderActivity's shown address for
 * Params.N101; the chosen row goes back as addressId, address, phone and name.
 */
public class ManagerAddressActivity extends BaseActivity {
    /**
     * Each load replaces this list wholesale. Its order matches the rows given to the adapter, and
     * the item click relies on that.
     */
    private List<AddressListM.MyAddressListBean> list = new ArrayList<>();
    private ListView lvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_list);
        changTitle("地址管理");
        lvList = (ListView) findViewById(R.id.lv_list);
        Button btnWenzi = (Button) findViewById(R.id.btn_wenzi);
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("添加");
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This class reads no result for this request; the reload in onResume shows the
                // new address.
                startActivityForResult(new Intent(ManagerAddressActivity.this, AddAddressActivity.class), Params.N101);
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                act(list.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate keeps the list current after an add, an edit or
        // any other return to the screen.
        getData();
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.AddressList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<AddressListM>(this, true, AddressListM.class) {
            @Override
            public void doWork(AddressListM m, String code, String rawJson) {
                list = m.getMyAddressList();
                List<String> rows = new ArrayList<>();
                for (AddressListM.MyAddressListBean a : list) {
                    // A row reads linkman, then mobile, then a [默认] mark only when the default
                    // flag is "1", then the joined address text.
                    rows.add(a.getLinkman() + "  " + a.getMobile() + (a.getIsDefault().equals("1") ? "  [默认]" : "") + "  " + text(a));
                }
                lvList.setAdapter(new ArrayAdapter<>(ManagerAddressActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        }, true, false);
    }

    private static String text(AddressListM.MyAddressListBean a) {
        // Province, city, district and detail are joined with no separator. The same text goes
        // back to the caller as "address".
        return "地址：" + a.getProvinceName() + a.getCityName() + a.getDistrictName() + a.getAddressDetails();
    }

    private void act(final AddressListM.MyAddressListBean a) {
        // The item positions handled below depend on this order: 0 choose, 1 set default, 2 edit,
        // 3 delete.
        final ActionSheetDialog dialog = new ActionSheetDialog(this, new String[]{"选择此地址", "设为默认", "编辑", "删除"}, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // setResult is called only in this branch, so leaving the screen any other way
                // keeps the default result and passes back no address.
                if (position == 0) {
                    Intent data = new Intent();
                    data.putExtra("addressId", a.getDeliveryAddressId());
                    data.putExtra("address", text(a));
                    data.putExtra("phone", a.getMobile());
                    data.putExtra("name", a.getLinkman());
                    setResult(RESULT_OK, data);
                    finish();
                } else if (position == 2) {
                    Intent intent = new Intent(ManagerAddressActivity.this, AddAddressActivity.class);
                    intent.putExtra("addressId", a.getDeliveryAddressId());
                    intent.putExtra("name", a.getLinkman());
                    intent.putExtra("phone", a.getMobile());
                    intent.putExtra("province", a.getProvinceName());
                    intent.putExtra("city", a.getCityName());
                    intent.putExtra("district", a.getDistrictName());
                    intent.putExtra("detail", a.getAddressDetails());
                    // The edit screen gets the address's fields to fill its form. As with adding,
                    // the reload on resume shows the change.
                    startActivityForResult(intent, Params.N102);
                } else {
                    // Positions 1 and 3 both end here: 1 posts to the set-default address and 3 to
                    // the delete address, each with the row's id.
                    send(position == 1 ? HttpIp.MoRenAddress : HttpIp.DelAddress, a.getDeliveryAddressId());
                }
            }
        });
    }

    private void send(String url, String addressId) {
        mRequest = NoHttp.createStringRequest(url, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("deliveryAddressId", addressId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String rawJson) {
                // A successful change reloads the whole list, so the new default mark or the
                // removed row shows.
                getData();
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // onFinally toasts the server's msg whatever success says, so the user sees the
                // outcome of both set-default and delete.
                Utils.showToast(ManagerAddressActivity.this, json.optString("msg"));
            }
        }, true, false);
    }
}
