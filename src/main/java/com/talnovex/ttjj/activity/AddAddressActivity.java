/*
 * Fills the form from the launching intent, lets the user pick province, city and district from
 * three chained server lists, then posts the address and hands it back as the activity result.
 * Each tap on a level calls pick with the id stored by the level above in placeIds, and a pick
 * clears every level below it, so the ids and the shown names stay in step. The extras fill only
 * the shown names, so while editing, placeIds stay empty until the province is picked again. save
 * chooses AddAddress or EditAddress by whether addressId came in the intent.
 */
package com.talnovex.ttjj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a delivery address, or changes the one named by the extra "addressId" (its other extras
 * fill the form); opened for Params.N101 from ConfirmOrderActivity and ManagerAddressActivity.
 * The province, city and district are picked from the Sheng, Shi and Qu lists. The result carries
 * addressId, address, phone and name, as ConfirmOrderActivity reads them.
 */
public class AddAddressActivity extends BaseActivity {
    private EditText etName, etPhone, etDetail;
    /** Province, city and district: their shown names and the ids that fetch the next level. */
    private TextView[] places;
    /**
     * Ids of the picked province, city and district, by the same index as places; an empty id
     * blocks the level below it in pick.
     */
    private String[] placeIds = {"", "", ""};
    /**
     * Null for a new address; otherwise it picks the edit title, the EditAddress address and the
     * deliveryAddressId parameter.
     */
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        addressId = getIntent().getStringExtra("addressId");
        changTitle(addressId == null ? "添加地址" : "编辑地址");
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etDetail = (EditText) findViewById(R.id.et_detail);
        places = new TextView[]{(TextView) findViewById(R.id.tv_sheng), (TextView) findViewById(R.id.tv_shi), (TextView) findViewById(R.id.tv_qu)};
        // A missing extra gives null, which setText shows as empty text, so a new address starts
        // with a blank form.
        etName.setText(getIntent().getStringExtra("name"));
        etPhone.setText(getIntent().getStringExtra("phone"));
        etDetail.setText(getIntent().getStringExtra("detail"));
        places[0].setText(getIntent().getStringExtra("province"));
        places[1].setText(getIntent().getStringExtra("city"));
        places[2].setText(getIntent().getStringExtra("district"));
        places[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Level 0 has no parent, so the guard in pick lets it through with no id.
                pick(HttpIp.Sheng, "", "", 0);
            }
        });
        places[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The city list needs the province id under "provinceId"; the district list below
                // needs the city id under "cityId".
                pick(HttpIp.Shi, "provinceId", placeIds[0], 1);
            }
        });
        places[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pick(HttpIp.Qu, "cityId", placeIds[1], 2);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /** Lists the places under the one picked at the level above and shows the one tapped at this level. */
    private void pick(String url, String key, String upId, final int level) {
        // Stops before any request when the parent is unpicked; e.g. tapping the district before
        // any city shows "请先选择市" and sends nothing.
        if (level > 0 && upId.isEmpty()) {
            Utils.showToast(this, level == 1 ? "请先选择省" : "请先选择市");
            return;
        }
        mRequest = NoHttp.createStringRequest(url, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add(key, upId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String rawJson) {
                try {
                    // The list is read from the raw body, not from the parsed ReturnM; each entry
                    // is read for name and id, and a body that fails to parse ends in the catch
                    // with no sheet shown.
                    final JSONArray list = new JSONObject(rawJson).getJSONArray("list");
                    final String[] names = new String[list.length()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = list.getJSONObject(i).getString("name");
                    }
                    // Names keep the server's order, so a tapped position indexes both names and
                    // list.
                    final ActionSheetDialog dialog = new ActionSheetDialog(AddAddressActivity.this, names, null);
                    dialog.isTitleShow(false).show();
                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            placeIds[level] = list.optJSONObject(position).optString("id");
                            places[level].setText(names[position]);
                            // Clears every lower level: picking a province (level 0) empties city
                            // and district, picking a city (level 1) empties only the district, so
                            // no child of the old parent survives.
                            for (int i = level + 1; i < places.length; i++) {
                                placeIds[i] = "";
                                places[i].setText("");
                            }
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // Any code other than "100" shows the server's msg.
                if (!code.equals("100")) {
                    Utils.showToast(AddAddressActivity.this, json.optString("msg"));
                }
            }
        }, true, false);
    }

    private void save() {
        final String name = etName.getText().toString().trim(), phone = etPhone.getText().toString().trim();
        // Joined with no separators before validation; e.g. province "A", city "B", district "C"
        // and detail "D" give "ABCD", which becomes "地址：ABCD" in the result.
        final String address = places[0].getText().toString() + places[1].getText() + places[2].getText() + etDetail.getText().toString().trim();
        // The district is the only place level checked; since picking a province or city clears
        // it, a non-empty district after fresh picks means all three were picked.
        if (name.isEmpty() || phone.isEmpty() || places[2].getText().length() == 0 || etDetail.getText().toString().trim().isEmpty()) {
            Utils.showToast(this, "请填写完整的收货信息");
            return;
        }
        mRequest = NoHttp.createStringRequest(addressId == null ? HttpIp.AddAddress : HttpIp.EditAddress, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // Only an edit names the record to change.
        if (addressId != null) {
            mRequest.add("deliveryAddressId", addressId);
        }
        mRequest.add("linkman", name);
        mRequest.add("mobile", phone);
        // Names, not ids, are sent; placeIds serve only the list lookups.
        mRequest.add("provinceName", places[0].getText().toString());
        mRequest.add("cityName", places[1].getText().toString());
        mRequest.add("districtName", places[2].getText().toString());
        mRequest.add("addressDetails", etDetail.getText().toString().trim());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String rawJson) {
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // The msg is shown whether or not the save succeeded; on failure the screen stays
                // open for another try.
                Utils.showToast(AddAddressActivity.this, json.optString("msg"));
                if (success) {
                    Intent data = new Intent();
                    // Taken from the response with optString, so an answer without
                    // deliveryAddressId hands back "" even for an edit.
                    data.putExtra("addressId", json.optString("deliveryAddressId"));
                    data.putExtra("address", "地址：" + address);
                    data.putExtra("phone", phone);
                    data.putExtra("name", name);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }, true, false);
    }
}
