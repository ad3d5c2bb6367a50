/*
 * Shows the shared rows layout with a phone field and an invite button. A click checks the phone
 * and posts it as "mobile" to the invite address. On success it toasts the server's message,
 * replaces the rows with one line naming the invited phone, and clears the field.
 */
package com.talnovex.ttjj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;

import org.json.JSONObject;

/**
 * Inviting an agent by phone (获取邀请码, a row of Fragment_Wo).
 */
public class InviteActivity extends RowsActivity {
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rows, "邀请代理");
        etPhone = form("请输入手机号", "邀请", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isPhoneNum(etPhone.getText().toString())) {
                    // The toast tells an empty field apart from a malformed number.
                    Utils.showToast(InviteActivity.this, Utils.isEmptyEdit(etPhone) ? "请输入手机号" : "请输入正确的手机号");
                    return;
                }
                post(HttpIp.YaoQing, new Answer() {
                    @Override
                    public void ok(JSONObject json) {
                        Utils.showToast(InviteActivity.this, json.optString("msg"));
                        // lines runs before setText clears the field, so it still reads the number
                        // that was posted.
                        lines("已邀请 " + etPhone.getText());
                        etPhone.setText("");
                    }
                }, "mobile", etPhone.getText().toString());
            }
        });
    }
}
