/*
 * Runs the order confirmation screen for the cart items held in the shared list
 * Params.Temp_CarPro: it totals their prices, loads the user's addresses and member level, and
 * submits the order with the chosen payment method. onCreate calls init, which wires the views,
 * starts the level request (isVip) and computes the total, and then getAddress; both replies
 * arrive later through CustomHttpListener callbacks that fill fields such as myJiBieM and
 * addressId. The level decides which payment and shipping rows show and whether submit demands a
 * shipping choice; choosing express asks the server for freight, which is added to totalPrice only
 * for display. submit sends the order and hands the reply to the Alipay, WeChat Pay or ICBC SDK,
 * or, when no method is checked, opens ResultActivity directly. All requests share the inherited
 * mRequest and isfirst fields; each request is built in full and handed to CallServer before the
 * next one replaces mRequest.
 */
package com.talnovex.ttjj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.adapter.OrderAdapter;
import com.talnovex.ttjj.bean.AddressListM;
import com.talnovex.ttjj.bean.MyJiBieM;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.bean.ReturnWXPayM;
import com.talnovex.ttjj.bean.ReturnZFBPayM;
import com.talnovex.ttjj.bean.YunFeiM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.MyListView;
import com.talnovex.ttjj.wxapi.Constants;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Holds the chosen shipping label; submit treats empty text here as no shipping choice made
     * yet.
     */
    @BindView(R.id.tv_wuliutype)
    TextView tvWuliutype;
    @BindView(R.id.lay_selectWuLiu)
    LinearLayout laySelectWuLiu;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * layNo and layYes are shown alternately: layNo while no address is known, layYes once
     * getAddress or onActivityResult has filled in name, phone and address.
     */
    @BindView(R.id.lay_no)
    LinearLayout layNo;
    @BindView(R.id.lay_yes)
    LinearLayout layYes;
    /**
     * ckWx, ckZfb and rbGonghang are made mutually exclusive by the listeners set in init.
     */
    @BindView(R.id.ck_wx)
    RadioButton ckWx;
    @BindView(R.id.lay_wx)
    LinearLayout layWx;
    @BindView(R.id.ck_zfb)
    RadioButton ckZfb;
    @BindView(R.id.lay_zfb)
    LinearLayout layZfb;
    @BindView(R.id.lay_paytype)
    RadioGroup layPaytype;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.lv_product)
    MyListView lvProduct;
    @BindView(R.id.lay_submit)
    LinearLayout laySubmit;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.rb_gonghang)
    RadioButton rbGonghang;
    @BindView(R.id.lay_gongshang)
    LinearLayout layGongshang;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    /**
     * Its text is sent as the deliveryMethod parameter of the order in submit.
     */
    @BindView(R.id.et_hyremark)
    EditText etHyremark;
    @BindView(R.id.textView)
    TextView textView;
    /**
     * tvMtag is hidden and tvMtag2 shown when the screen is opened for a points order ("jifen").
     */
    @BindView(R.id.tv_mtag)
    TextView tvMtag;
    @BindView(R.id.tv_mtag2)
    TextView tvMtag2;
    /**
     * Taken from the "OrderType" extra; when that extra is present the payment group is shown and
     * Alipay is preselected, otherwise it stays "".
     */
    private String OrderType="";
    /**
     * The what value with which the Alipay thread posts its result to mHandler; handleMessage only
     * acts on this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Reply of the last WeChat Pay order; WXPay reads its object fields, so it has to be assigned
     * before WXPay is called.
     */
    private ReturnWXPayM wxPayM;
    /**
     * Goods-only total computed once in init; freight is only added to the displayed text, so
     * repeated freight requests never pile up in this value.
     */
    Float totalPrice = 0f;
    /**
     * Stays "" until getAddress or an address screen supplies an id; sent as deliverAddressId by
     * every order and freight request.
     */
    private String addressId = "";
    /**
     * Null until the level reply arrives; vipNo guards against that, and showPay wraps its reads
     * in a try.
     */
    private MyJiBieM myJiBieM;
    /**
     * Stays "" until an option is picked in uploadHead's dialog; it is sent unchanged with every
     * order request.
     */
    private String logisticsMode = "";
    /**
     * Entries of the shipping action sheet, reassigned from the level each time uploadHead opens
     * it.
     */
    String[] stringItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Binding has to follow setContentView so the @BindView fields find their views, and has
        // to precede init, which uses them.
        ButterKnife.bind(this);
        changTitle("确认订单");
        // init starts the level request and getAddress the address request; neither waits, so
        // their results reach the views only through the callbacks.
        init();
        getAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init(){
        // Each listener unchecks the other two only when its own button becomes checked; the
        // setChecked(false) calls re-enter the other listeners with b false, which do nothing, so
        // the calls do not loop.
        ckWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    ckZfb.setChecked(false);
                    rbGonghang.setChecked(false);
                }
            }
        });
        ckZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    ckWx.setChecked(false);
                    rbGonghang.setChecked(false);
                }
            }
        });
        rbGonghang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    ckWx.setChecked(false);
                    ckZfb.setChecked(false);

                }
            }
        });
        // Tapping the filled address opens the address manager with request code N101; the chosen
        // address comes back in onActivityResult.
        layYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ConfirmOrderActivity.this,ManagerAddressActivity.class);
                startActivityForResult(intent,Params.N101);
            }
        });
        // The shipping row opens uploadHead's action sheet; showPay only makes this row visible
        // for qualifying levels.
        laySelectWuLiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadHead();
            }
        });
        // Tapping a whole payment row checks its button, which then runs that button's listener
        // above to clear the others.
        layZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ckZfb.setChecked(true);
            }
        });
        layWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ckWx.setChecked(true);
            }
        });
        layGongshang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbGonghang.setChecked(true);
            }
        });
        if (getIntent().getStringExtra("OrderType")!=null){
            OrderType=getIntent().getStringExtra("OrderType");
            // When the level reply arrives, showPay sets layPaytype's visibility again, so its
            // result replaces the one set here.
            layPaytype.setVisibility(View.VISIBLE);
            ckZfb.setChecked(true);
        }
        // Started before the total is computed; its reply later drives showPay through doWork.
        isVip();
        // Without a "type" extra no adapter is set and the list shows nothing, although the total
        // below still counts every entry of Params.Temp_CarPro.
        if (getIntent().getStringExtra("type")!=null){
            if(getIntent().getStringExtra("type").equals("jifen")){
                // "jifen" marks a points order: the adapter receives that flag and the two tag
                // views swap visibility.
                lvProduct.setAdapter(new OrderAdapter(this, Params.Temp_CarPro,"jifen"));
                tvMtag.setVisibility(View.GONE);
                tvMtag2.setVisibility(View.VISIBLE);
            }else{
                lvProduct.setAdapter(new OrderAdapter(this, Params.Temp_CarPro,""));
            }
        }
        // The total is computed once from the cart snapshot as count × price per item (myPrice, or
        // price where it is empty, as the cart counts). For example, 2 × 9.5 + 1 × 3 gives 22.0. A
        // count or price that is not numeric throws NumberFormatException.
        for (int i = 0; i < Params.Temp_CarPro.size(); i++) {
            // In a points order the point field replaces the price in this sum; the count goes
            // through Integer.valueOf, so it must be whole-number text.
            totalPrice = totalPrice + Integer.valueOf(Params.Temp_CarPro.get(i).getGoodsCount()) * Float.valueOf("jifen".equals(getIntent().getStringExtra("type")) ? Params.Temp_CarPro.get(i).getPoint() : TextUtils.isEmpty(Params.Temp_CarPro.get(i).getMyPrice()) ? Params.Temp_CarPro.get(i).getPrice() : Params.Temp_CarPro.get(i).getMyPrice());
        }
        // This is the goods-only figure; getYunFei and the logistics choice later rewrite the text
        // from totalPrice.
        tvTotalPrice.setText(Utils.getFloat2("" + totalPrice));
        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        // Uses the same N101 code as the address manager, so both screens return through the same
        // case in onActivityResult.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ConfirmOrderActivity.this,AddAddressActivity.class);
                startActivityForResult(intent,Params.N101);
            }
        });

    }
    private void getAddress(){
        // Fetches the user's address list with the stored token as header; on network failure the
        // cache mode falls back to the cached copy under the same key.
        mRequest = NoHttp.createStringRequest(HttpIp.AddressList, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.AddressList);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token",""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<AddressListM>(this, true, AddressListM.class) {

            @Override
            public void doWork(AddressListM result, String result2, String result3) {
                System.out.print(result3);
                try {
                    // Starts from the no-address layout, so an empty list, or an exception before
                    // any match, leaves that layout showing.
                    layNo.setVisibility(View.VISIBLE);
                    layYes.setVisibility(View.GONE);
                    // Every entry whose isDefault is "1" overwrites the views and addressId, so
                    // with several defaults the last one in the list wins.
                    for (int i=0;i<result.getMyAddressList().size();i++){
                        if (result.getMyAddressList().get(i).getIsDefault().equals("1")){
                            layNo.setVisibility(View.GONE);
                            layYes.setVisibility(View.VISIBLE);
                            tvName.setText(result.getMyAddressList().get(i).getLinkman());
                            tvPhone.setText(result.getMyAddressList().get(i).getMobile());
                            tvAddress.setText("地址："+result.getMyAddressList().get(i).getProvinceName()
                                    +result.getMyAddressList().get(i).getCityName()+result.getMyAddressList().get(i).getDistrictName()+
                                    result.getMyAddressList().get(i).getAddressDetails());
                            addressId=result.getMyAddressList().get(i).getDeliveryAddressId();
                        }
                    }
                    // Falls back to the first entry when none is marked default; for example, with
                    // three addresses and no default, entry 0 is shown and its id becomes
                    // addressId.
                    if (result.getMyAddressList().size()>0&&addressId.equals("")){
                        tvName.setText(result.getMyAddressList().get(0).getLinkman());
                        tvPhone.setText(result.getMyAddressList().get(0).getMobile());
                        tvAddress.setText("地址："+result.getMyAddressList().get(0).getProvinceName()
                                +result.getMyAddressList().get(0).getCityName()+result.getMyAddressList().get(0).getDistrictName()+
                                result.getMyAddressList().get(0).getAddressDetails());
                        layNo.setVisibility(View.GONE);
                        layYes.setVisibility(View.VISIBLE);
                        addressId=result.getMyAddressList().get(0).getDeliveryAddressId();
                    }

                }catch (Exception e){

                }

            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                super.onFinally(jsonObject, result, isReload);
                // isfirst is cleared after every address reply, whatever its status.
                isfirst=false;
                // Any status other than "100" shows the server's msg as a toast; a reply without
                // msg is ignored by the empty catch.
                if (!result.equals("100")){
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, jsonObject.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void isVip(){
        // Asks for the member level with the token header, using the same network-then-cache mode
        // as the address list.
        mRequest = NoHttp.createStringRequest(HttpIp.MyLevel, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyLevel);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token",""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyJiBieM>(this, true, MyJiBieM.class) {

            @Override
            public void doWork(MyJiBieM result, String result2, String result3) {
                // The stored level is what showPay, submit, onActivityResult and uploadHead later
                // read.
                myJiBieM=result;
                showPay();
            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                super.onFinally(jsonObject, result, isReload);
                // Unlike the other callbacks, a non-"100" status here shows no toast.
                isfirst=false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void showPay(){
        try {
            // The tests are substring matches on the lower-cased level: "ltj" or "pl" always shows
            // both rows, "vip" shows them only when the parent user is empty, anything else hides
            // both. For example, "VIP2" with parent "" shows the rows, while "VIP2" with parent
            // "u1" hides them.
            if (myJiBieM.getVipNo().toLowerCase().contains("ltj")||myJiBieM.getVipNo().toLowerCase().contains("pl")) {
                layPaytype.setVisibility(View.VISIBLE);
                laySelectWuLiu.setVisibility(View.VISIBLE);
            }else{
                if (myJiBieM.getVipNo().toLowerCase().contains("vip")&& TextUtils.isEmpty(myJiBieM.getParentUser())){
                    layPaytype.setVisibility(View.VISIBLE);
                    laySelectWuLiu.setVisibility(View.VISIBLE);
                }else{
                    layPaytype.setVisibility(View.GONE);
                    laySelectWuLiu.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){

        }
    }

    private void submit(){
        // These three checks use the same level rules under which showPay shows the shipping row.
        // Whenever the row can be seen, a shipping choice is required before the order is sent;
        // while no level is known the row stays hidden.
        if (vipNo().contains("vip")&&Utils.isEmptyStr(myJiBieM.getParentUser())){
            if (TextUtils.isEmpty(tvWuliutype.getText().toString())) {
                Utils.showToast(ConfirmOrderActivity.this, "请选择货运方式");
                return;
            }
        }
        if (vipNo().contains("pl")){
            if (TextUtils.isEmpty(tvWuliutype.getText().toString())) {
                Utils.showToast(ConfirmOrderActivity.this, "请选择货运方式");
                return;
            }
        }
        if (vipNo().contains("ltj")){
            if (TextUtils.isEmpty(tvWuliutype.getText().toString())) {
                Utils.showToast(ConfirmOrderActivity.this, "请选择货运方式");
                return;
            }
        }
        // Set before building the order, as getYunFei does; every order callback clears it again
        // in onFinally.
        isfirst=true;
        mRequest = NoHttp.createStringRequest(HttpIp.SubmitOrder, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.SubmitOrder);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token",""));
        // getPId joins the cart ids; an empty cart throws there before any request is sent.
        mRequest.add("shoppingCartIds", getPId());
        mRequest.add("deliverAddressId",addressId);
        mRequest.add("deliveryMethod",etHyremark.getText().toString());
        mRequest.add("remark",etRemark.getText().toString());
        // May still be "" when the level did not require a shipping choice.
        mRequest.add("logisticsMode",logisticsMode);
        // With no "type" extra the shoppingType parameter is left out entirely rather than
        // defaulted.
        if (getIntent().getStringExtra("type")!=null){
            if(getIntent().getStringExtra("type").equals("jifen")){
                mRequest.add("shoppingType","2");
            }else{
                mRequest.add("shoppingType","1");
            }
        }
        // The payment branch follows whichever button is checked, tested in the order Alipay,
        // WeChat, ICBC; each branch adds its payType to the same request before sending it.
        if (ckZfb.isChecked()){
            mRequest.add("payType", "AliPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {

                @Override
                public void doWork(ReturnZFBPayM result, String result2, String result3) {
                    System.out.print(result3);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this,"提交成功");
                        // The reply's object string is passed unchanged to the Alipay SDK as order
                        // info; any exception here is swallowed, so no payment screen opens.
                        alipay(result.getObject());
                    }catch (Exception e){
                    }
                }

                @Override
                public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                    super.onFinally(jsonObject, result, isReload);
                    isfirst=false;
                    if (!result.equals("100")){
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }else if (ckWx.isChecked()){
            mRequest.add("payType", "WxPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {

                @Override
                public void doWork(ReturnWXPayM result, String result2, String result3) {
                    System.out.print(result3);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this,"提交成功");
                        // wxPayM has to be set before WXPay, which reads every payment field from
                        // it.
                        wxPayM=result;
                        WXPay();
                    }catch (Exception e){

                    }
                }

                @Override
                public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                    super.onFinally(jsonObject, result, isReload);
                    isfirst=false;
                    if (!result.equals("100")){
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }else if (rbGonghang.isChecked()){
            mRequest.add("payType", "UnionPayCard");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {

                @Override
                public void doWork(ReturnWXPayM result, String result2, String result3) {
                    System.out.print(result3);
                    try {
                        // The toast text comes from parsing the raw body result3 into ReturnM with
                        // Gson, separately from the typed result.
                        ReturnM returnM = new Gson().fromJson(result3, ReturnM.class);
                        Utils.showToast(ConfirmOrderActivity.this, returnM.getMsg());
                    } catch (Exception e) {
                    }
                    try {
                        // The five signed fields of the reply go straight to the ICBC SDK; a
                        // missing object throws and is swallowed, so nothing opens.
                        YianHangKaPay(result.getObject().getInterfaceName(),
                                result.getObject().getInterfaceVersion(),
                                result.getObject().getTranData(),
                                result.getObject().getMerSignMsg(),
                                result.getObject().getMerCert());
                    }catch (Exception e){
                    }
                }

                @Override
                public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                    super.onFinally(jsonObject, result, isReload);
                    isfirst=false;
                    if (!result.equals("100")){
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }else{
            // With no method checked, no payType is added; a successful reply opens ResultActivity
            // with isSuccess "1" and type "xianxia" and closes this screen, so back does not
            // return to it.
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {

                @Override
                public void doWork(ReturnWXPayM result, String result2, String result3) {
                    System.out.print(result3);
                    try {
                        ReturnM returnM = new Gson().fromJson(result3, ReturnM.class);
                        Utils.showToast(ConfirmOrderActivity.this, returnM.getMsg());
                    } catch (Exception e) {
                    }
                    Intent intent=new Intent(ConfirmOrderActivity.this,ResultActivity.class);
                    System.out.print("");
                    intent.putExtra("isSuccess", "1");
                    intent.putExtra("type", "xianxia");
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                    super.onFinally(jsonObject, result, isReload);
                    isfirst=false;
                    if (!result.equals("100")){
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }
    }

    /** The member level in lower case, or "" while none is known. */
    private String vipNo(){
        // Lower-casing makes every contains check case-insensitive; for example, "PL01" becomes
        // "pl01" and matches "pl".
        return myJiBieM == null || myJiBieM.getVipNo() == null ? "" : myJiBieM.getVipNo().toLowerCase();
    }

    private void YYGsubmit(){
        // Sends a single-goods order to the YYGSubmit endpoint: the joined cart ids go as
        // yygGoodsId and the count comes from the first cart entry. On success the Alipay branch
        // shows a toast, and the WeChat branch also keeps the reply in wxPayM.
        mRequest = NoHttp.createStringRequest(HttpIp.YYGSubmit, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.YYGSubmit);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token",""));
        mRequest.add("deliverAddressId",addressId);
        mRequest.add("yygGoodsId", getPId());
        // get(0) requires at least one cart entry, and only that entry's count is sent.
        mRequest.add("count", Params.Temp_CarPro.get(0).getGoodsCount());
        mRequest.add("remark", etRemark.getText().toString());
        mRequest.add("logisticsMode",logisticsMode);
        if (ckZfb.isChecked()){
            mRequest.add("payType", "AliPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {

                @Override
                public void doWork(ReturnZFBPayM result, String result2, String result3) {
                    System.out.print(result3);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this,"提交成功");

                    }catch (Exception e){
                    }
                }

                @Override
                public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                    super.onFinally(jsonObject, result, isReload);
                    isfirst=false;
                    if (!result.equals("100")){
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }else{
            // Any state other than Alipay checked, including ICBC or nothing checked, sends WxPay
            // here.
            mRequest.add("payType", "WxPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {

                @Override
                public void doWork(ReturnWXPayM result, String result2, String result3) {
                    System.out.print(result3);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this,"提交成功");
                        wxPayM=result;
                    }catch (Exception e){

                    }
                }

                @Override
                public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                    super.onFinally(jsonObject, result, isReload);
                    isfirst=false;
                    if (!result.equals("100")){
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }
    }
    private void XSGSubmit(){
        // Same request shape as YYGsubmit, sent to the XSGSubmit endpoint with the cart ids as
        // rushPurchaseGoodsId; replies only show a toast, and the WeChat branch also keeps wxPayM.
        mRequest = NoHttp.createStringRequest(HttpIp.XSGSubmit, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.XSGSubmit);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token",""));
        mRequest.add("deliverAddressId",addressId);
        mRequest.add("rushPurchaseGoodsId", getPId());
        // Reads only the first cart entry's count, so an empty cart throws here.
        mRequest.add("count", Params.Temp_CarPro.get(0).getGoodsCount());
        mRequest.add("remark", etRemark.getText().toString());
        mRequest.add("logisticsMode",logisticsMode);
        if (ckZfb.isChecked()){
            mRequest.add("payType", "AliPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {

                @Override
                public void doWork(ReturnZFBPayM result, String result2, String result3) {
                    System.out.print(result3);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this,"提交成功");

                    }catch (Exception e){
                    }
                }

                @Override
                public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                    super.onFinally(jsonObject, result, isReload);
                    isfirst=false;
                    if (!result.equals("100")){
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }else{
            mRequest.add("payType", "WxPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {

                @Override
                public void doWork(ReturnWXPayM result, String result2, String result3) {
                    System.out.print(result3);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this,"提交成功");
                        wxPayM=result;
                    }catch (Exception e){

                    }
                }

                @Override
                public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                    super.onFinally(jsonObject, result, isReload);
                    isfirst=false;
                    if (!result.equals("100")){
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }
    }
    private void TGSubmit(){
        // Same shape again for the TGSubmit endpoint with grouponGoodsId; here the WeChat branch
        // goes on to launch WXPay with the reply.
        mRequest = NoHttp.createStringRequest(HttpIp.TGSubmit, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.TGSubmit);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token",""));
        mRequest.add("deliverAddressId",addressId);
        mRequest.add("grouponGoodsId", getPId());
        mRequest.add("count", Params.Temp_CarPro.get(0).getGoodsCount());
        mRequest.add("remark", etRemark.getText().toString());
        mRequest.add("logisticsMode",logisticsMode);
        if (ckZfb.isChecked()){
            mRequest.add("payType", "AliPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnZFBPayM>(this, true, ReturnZFBPayM.class) {

                @Override
                public void doWork(ReturnZFBPayM result, String result2, String result3) {
                    System.out.print(result3);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this,"提交成功");

                    }catch (Exception e){
                    }
                }

                @Override
                public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                    super.onFinally(jsonObject, result, isReload);
                    isfirst=false;
                    if (!result.equals("100")){
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }else{
            mRequest.add("payType", "WxPay");
            CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnWXPayM>(this, true, ReturnWXPayM.class) {

                @Override
                public void doWork(ReturnWXPayM result, String result2, String result3) {
                    System.out.print(result3);
                    try {
                        Utils.showToast(ConfirmOrderActivity.this,"提交成功");
                        wxPayM=result;
                        // Runs after wxPayM is set, as WXPay reads from it.
                        WXPay();
                    }catch (Exception e){

                    }
                }

                @Override
                public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                    super.onFinally(jsonObject, result, isReload);
                    isfirst=false;
                    if (!result.equals("100")){
                        try {
                            Utils.showToast(ConfirmOrderActivity.this, jsonObject.getString("msg"));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                }
            }, true, isfirst);
        }
    }


    private String getPId() {
        // Joins every cart entry's shoppingCartId with commas; for example, ids 12 and 15 build
        // "12,15," and return "12,15".
        String id = "";
        for (int i = 0; i < Params.Temp_CarPro.size(); i++) {
            id = id + Params.Temp_CarPro.get(i).getShoppingCartId() + ",";
        }
        // Drops the trailing comma; with an empty cart id is "" and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        id = id.substring(0, id.length() - 1);
        return id;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data, for instance when the address screen is left without a result, keeps the
        // current address unchanged.
        if (data==null){
            return;
        }
        switch (requestCode){
            case Params.N101:
                // Reads the four extras addressId, address, phone and name that the address
                // screens return under N101.
                addressId=data.getStringExtra("addressId");
                tvAddress.setText(data.getStringExtra("address"));
                tvPhone.setText(data.getStringExtra("phone"));
                tvName.setText(data.getStringExtra("name"));
                layNo.setVisibility(View.GONE);
                layYes.setVisibility(View.VISIBLE);
                // Freight is fetched for any level containing vip, pl or ltj; this test has no
                // parent-user condition, unlike showPay.
                if (vipNo().contains("vip")||vipNo().contains("pl")||vipNo().contains("ltj")){
                    getYunFei();
                }
                break;
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there; the Alipay thread uses it to reach the UI.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Intent intent=new Intent(ConfirmOrderActivity.this,ResultActivity.class);
                    // The raw SDK result is matched by prefix: the {9000} form gives isSuccess "1"
                    // with type "zaixian", the {6001} form gives "0" with reason "用户取消", and
                    // anything else gives "0" with reason "支付失败".
                    if (result.startsWith("resultStatus={9000}")) {
                        System.out.print("");
                        intent.putExtra("isSuccess","1");
                        intent.putExtra("type", "zaixian");
                    } else if (result.startsWith("resultStatus={6001}")) {
                        System.out.print("");
                        intent.putExtra("isSuccess","0");
                        intent.putExtra("reason","用户取消");
                    } else{
                        System.out.print("");
                        intent.putExtra("isSuccess","0");
                        intent.putExtra("reason","支付失败");
                    }
                    // ResultActivity is started on every path and this screen is closed.
                    startActivity(intent);
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void alipay(final String str) {
        // PayTask.pay blocks until the Alipay flow ends, so the call runs on a new thread and its
        // result travels back through mHandler.
        try {
            PayTask alipay = new PayTask(ConfirmOrderActivity.this);

            String version = alipay.getVersion();

            if (true) {
                final String orderInfo = str;// 订单信息


                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(orderInfo, true);

                        // Tagged with SDK_PAY_FLAG so the handler's switch picks it up.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);

                        // finish is called here from the pay thread as well as in the handler
                        // after ResultActivity starts.
                        finish();
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only failures while creating PayTask or starting the thread reach this toast; errors
            // inside the thread are not caught here.
            Utils.showToast(ConfirmOrderActivity.this,"Failure calling remote service");
        }
    }

    private  void WXPay() {
        // The reply's app id is stored in the static Constants.APP_ID, replacing any earlier
        // value, and the same id is registered with the SDK.
        Constants.APP_ID=wxPayM.getObject().getAppId();
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp(wxPayM.getObject().getAppId());

        // Each field is copied from the server reply; "Sign=WXPay" is the fixed package value that
        // WeChat app payment uses.
        PayReq req = new PayReq();
        req.appId 			= wxPayM.getObject().getAppId();
        req.partnerId		= wxPayM.getObject().getPartnerId();
        req.prepayId		= wxPayM.getObject().getPrepayId();
        req.packageValue	= "Sign=WXPay";
        req.nonceStr		= wxPayM.getObject().getNonceStr();
        req.timeStamp		= wxPayM.getObject().getTimeStamp();
        req.sign 			= wxPayM.getObject().getSign();
        try{
            // sendReq hands off to WeChat; this screen stays open, unlike the ICBC path.
            msgApi.sendReq(req);
        }catch(Exception e){
            e.printStackTrace();
            Utils.showToast(this,"e"+e.getMessage());
        }
    }

    /**
     * 获取运费
     */
    private void getYunFei(){
        // Fetches freight for the current cart and addressId, which is "" when no address is known
        // yet.
        isfirst=true;
        mRequest = NoHttp.createStringRequest(HttpIp.YunFei, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.YunFei);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token",""));
        mRequest.add("shoppingCartIds", getPId());
        mRequest.add("deliverAddressId",addressId);
        // Same shoppingType rule as submit: "2" for points orders, "1" otherwise, nothing without
        // a "type" extra.
        if (getIntent().getStringExtra("type")!=null){
            if(getIntent().getStringExtra("type").equals("jifen")){
                mRequest.add("shoppingType","2");
            }else{
                mRequest.add("shoppingType","1");
            }
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<YunFeiM>(this, true, YunFeiM.class) {

            @Override
            public void doWork(YunFeiM result, String result2, String result3) {
                System.out.print(result3);
                // Freight is shown as sent and added to the goods total; for example, totalPrice
                // 22.0 with freight "8.5" shows getFloat2("30.5"). Float.valueOf needs freight to
                // be numeric text.
                tvYunfei.setText(result.getFreight());
                tvTotalPrice.setText(Utils.getFloat2("" + (totalPrice + Float.valueOf(result.getFreight()))));
            }

            @Override
            public void onFinally(JSONObject jsonObject, String result, boolean isReload) {
                super.onFinally(jsonObject, result, isReload);
                isfirst=false;
                // Non-"100" replies show the server's msg and leave the freight and total text as
                // they were.
                if (!result.equals("100")){
                    try {
                        Utils.showToast(ConfirmOrderActivity.this, jsonObject.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * 工商银行卡支付
     */
    private void YianHangKaPay(String InterfaceName,String Version,String TranData,String MerSignMsg,String MerCert){
        // The two host fields on Constants are set before the request is built, replacing any
        // earlier values.
        ICBCAPI api = new ICBCPAPIFactory().createICBCAPI(this);
        Constants.PAY_LIST_IP="https://b2c.icbc.com.cn";
        Constants.Start_B2C_IP="https://mywap2.icbc.com.cn";

        com.icbc.paysdk.model.PayReq payReq = new com.icbc.paysdk.model.PayReq();
        payReq.setInterfaceName(InterfaceName);
        payReq.setInterfaceVersion(Version);
        payReq.setTranData(TranData);
        payReq.setMerSignMsg(MerSignMsg);
        payReq.setMerCert(MerCert);

        // The screen is closed right after handing the request to the ICBC SDK, so it does not
        // wait for the payment outcome.
        api.sendReq(this,payReq);
        finish();
    }
    /**
     * 选择物流方式
     */
    private void uploadHead() {

        // The checks run in order and a later match overwrites an earlier one: "pl" or "ltj" gives
        // both options, a "vip" level without parent gives express only. If none match,
        // stringItems keeps any earlier value or stays null.
        if (myJiBieM.getVipNo().toLowerCase().contains("vip")&&Utils.isEmptyStr(myJiBieM.getParentUser())){
            stringItems = new String[] { "快递" };
        }
        if (myJiBieM.getVipNo().toLowerCase().contains("pl")){
            stringItems = new String[] { "快递", "物流" };
        }
        if (myJiBieM.getVipNo().toLowerCase().contains("ltj")){
            stringItems = new String[] { "快递", "物流" };
        }

        // The dialog is built from stringItems as it stands after the checks above.
        final ActionSheetDialog dialog = new ActionSheetDialog(ConfirmOrderActivity.this, stringItems, null);
        dialog.widthScale(1)
                .layoutAnimation(null)
                .isTitleShow(false)
                .dividerHeight(0.5f)
                .cornerRadius(0)
                .itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333"))
                .itemPressColor(Color.parseColor("#cfcfcf"))
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position maps to logisticsMode: 0 is express ("1") and triggers a freight
                // request. 1 is logistics ("2"), which sets freight to 0 and puts the total back
                // to the goods-only totalPrice.
                switch (position) {
                    case 0:
                        tvWuliutype.setText("快递");
                        logisticsMode="1";
                        getYunFei();
                        break;
                    case 1:
                        tvWuliutype.setText("物流");
                        logisticsMode="2";
                        tvYunfei.setText("0");
                        tvTotalPrice.setText(Utils.getFloat2(""+totalPrice));
                        break;
                }
                // The dialog is dismissed after any tap, including a position the switch does not
                // handle.
                dialog.dismiss();
            }
        });
    }

}
