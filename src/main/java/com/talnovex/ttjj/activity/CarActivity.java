/*
 * Shows the user's shopping cart in two tabs, money goods (type "1") and points goods (type "2"),
 * and lets the user tick rows, change counts, delete ticked rows or send ticked rows to the order
 * screen. getData loads the list into Temp_Car, and showData builds a new CarAdapter and calls
 * jisuan for the footer total and the select-all state. Every edit (row tick, select all, count
 * change) updates Temp_Car first, then calls notifyDataSetChanged and jisuan. The title button's
 * label is the edit-mode flag: while it reads "完成" the bottom bar deletes, otherwise it submits.
 * type picks the request parameters and the pricing, and isPL, set by isVip, makes the +/- buttons
 * step by box count on the money tab.
 */
package com.talnovex.ttjj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.CarListM;
import com.talnovex.ttjj.bean.MyJiBieM;
import com.talnovex.ttjj.bean.ProductDetailM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CarActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private CarListM carListM;
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    @BindView(R.id.rb_pinpai)
    RadioButton rbPinpai;
    @BindView(R.id.rb_jifen)
    RadioButton rbJifen;
    @BindView(R.id.view_pinpai)
    View viewPinpai;
    @BindView(R.id.view_jifen)
    View viewJifen;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.sw_con)
    SwipeRefreshLayout swCon;
    @BindView(R.id.img_isall)
    ImageView imgIsall;
    @BindView(R.id.lay_ckall)
    LinearLayout layCkall;
    @BindView(R.id.tv_mtag)
    TextView tvMtag;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tv_mtag2)
    TextView tvMtag2;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.lay_order)
    LinearLayout layOrder;
    @BindView(R.id.lay_car)
    LinearLayout layCar;
    /**
     * Replaced by a new adapter on each load in showData and set to null on a tab switch, so calls
     * on it before the next load throw and are caught.
     */
    private CarAdapter carAdapter;
    /**
     * Shared by every request method here, and each one overwrites it before queuing.
     */
    public Request<String> mRequest;
    /**
     * Passed as the last argument of each CallServer add. delCar sets it to true before queuing,
     * and every onFinally sets it back to false.
     */
    private boolean isfirst = false;
    /**
     * Sent as shoppingType, part of the cart cache key, and checked by jisuan and the rows to
     * choose money or points pricing.
     */
    private String type = "1";
    /**
     * Rows on screen, replaced by the server list on each load. A row's status "1" means ticked
     * and "0" means unticked.
     */
    private List<CarListM.ShoppingcartListsBean> Temp_Car = new ArrayList<>();
    /**
     * Ticked rows gathered by the last submit, also stored in Params.Temp_CarPro.
     */
    private List<CarListM.ShoppingcartListsBean> Temp_List;
    /**
     * True when no row has status "0", as set by jisuan. The select-all bar reads it to choose
     * between clearing and ticking every row.
     */
    private boolean isall = false;
    private Float totalPrice = 0.0f;
    /**
     * Passed as the "type" extra to ConfirmOrderActivity, "pinpai" for the money tab and "jifen"
     * for the points tab.
     */
    private String carType = "pinpai";
    /**
     * Set by isVip. When true on the money tab, the +/- buttons step by the row's box count
     * instead of 1.
     */
    private boolean isPL = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        ButterKnife.bind(this);
        changTitle("购物车");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The VIP level is fetched again on every resume. On the first resume carAdapter is still
        // null, so the catch absorbs the exception after Temp_Car has already been cleared.
        // getData sits outside the try so the reload always runs.
        try {
            isVip();
            Temp_Car.clear();
            carAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
        getData();
    }

    private void init() {
        // Uses isall as recomputed by the last jisuan call: it clears every row if all are ticked,
        // otherwise it ticks them all.
        layCkall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isall) {
                    ckFalse();
                } else {
                    ckTrue();
                }
            }
        });
        rbPinpai.setOnCheckedChangeListener(this);
        rbJifen.setOnCheckedChangeListener(this);
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("编辑");
        // Only the button text records edit mode. The bottom bar's listener compares against the
        // same "完成" label, so both strings must change together.
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnWenzi.getText().toString().equals("编辑")) {
                    btnWenzi.setText("完成");
                    tvSubmit.setText("删除");
                } else {
                    btnWenzi.setText("编辑");
                    tvSubmit.setText("确认下单");
                }
            }
        });
        layOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnWenzi.getText().toString().equals("完成")) {
                    delCar();
                } else {
                    // getStr returns "" when no row is ticked, so nothing is submitted.
                    if (getStr().length() == 0) {
                        Utils.showToast(CarActivity.this, "请选择商品");
                        return;
                    }
                    submit();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // This listener also fires with isChecked == false for the radio button being unchecked.
        // Only the newly checked one resets the tabs, leaves edit mode and reloads.
        if (isChecked) {
            // Greys out both tabs first so that only the newly checked tab is coloured below.
            block();
            btnWenzi.setText("编辑");
            tvSubmit.setText("确认下单");
            switch (compoundButton.getId()) {
                case R.id.rb_pinpai:
                    rbPinpai.setTextColor(getResources().getColor(R.color.APP_P));
                    viewPinpai.setVisibility(View.VISIBLE);
                    type = "1";
                    carType = "pinpai";
                    break;
                case R.id.rb_jifen:
                    rbJifen.setTextColor(getResources().getColor(R.color.APP_P));
                    viewJifen.setVisibility(View.VISIBLE);
                    type = "2";
                    carType = "jifen";
                    break;
            }
            // Clearing Temp_Car empties the list while the new tab loads, and showData builds the
            // replacement adapter.
            try {
                Temp_Car.clear();
                carAdapter.notifyDataSetChanged();
                carAdapter = null;
            } catch (Exception e) {

            }
            getData();
        }
    }

    private void block() {
        viewJifen.setVisibility(View.INVISIBLE);
        viewPinpai.setVisibility(View.INVISIBLE);
        rbPinpai.setTextColor(getResources().getColor(R.color.gray));
        rbJifen.setTextColor(getResources().getColor(R.color.gray));
    }

    private void getData() {
        // The server reads the tab from shoppingType and the user from the token header.
        mRequest = NoHttp.createStringRequest(HttpIp.CarList, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.CarList + "?uid=" + sp.getString("uid", "") + "&shoppingType=" + type);
        // This tries the network and falls back to the cached response stored under this key (this
        // user's cart of this tab) if the request fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("shoppingType", type);
        CallServer.getRequestInstance().add(this, 0, mRequest,
                new CustomHttpListener<CarListM>(this, true, CarListM.class) {
                    @Override
                    public void doWork(CarListM m, String code, String rawJson) {
                        try {
                            // If the response or its list is null, showData's own catch or this
                            // catch absorbs the failure, and the check below hides the bottom bar.
                            Temp_Car = m.getShoppingcartLists();
                            showData();
                        } catch (Exception e) {

                        }
                        // The bottom bar is visible only while the loaded list has at least one
                        // row.
                        layCar.setVisibility(View.VISIBLE);
                        if (Temp_Car == null || Temp_Car.size() == 0) {
                            layCar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        isfirst = false;
                        // Runs whether or not the request succeeded, so the pull-to-refresh
                        // spinner always stops.
                        swCon.setRefreshing(false);
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, e, responseCode, networkMillis);
                    }
                }, true, isfirst);
    }


    private void showData() {
        // A new adapter is built on each load instead of notifying the old one, and jisuan then
        // brings the footer in line with the fresh rows.
        try {
            carAdapter = new CarAdapter();
            lvList.setAdapter(carAdapter);
            jisuan();
        } catch (Exception e) {
            System.out.print("");
        }
    }

    /**
     * Used by the row tick. An index outside Temp_Car, or a null adapter, is caught and nothing
     * changes.
     */
    public void setStatus(int index, String status) {
        try {
            Temp_Car.get(index).setStatus(status);
            carAdapter.notifyDataSetChanged();
            jisuan();
        } catch (Exception e) {

        }
    }

    /**
     * This recomputes the footer total and the select-all state from every row. On the money tab
     * it sums count × myPrice, and on the points tab count × point. For example, count "3" at
     * myPrice "12.5" plus count "2" at "4" gives 45.5. isall stays true only if no row has status
     * "0", which includes an empty list. An empty myPrice counts at price, as the row shows. A
     * count or price that cannot be parsed throws out of this method.
     */
    private void jisuan() {
        totalPrice = 0.0f;
        imgIsall.setImageResource(R.mipmap.yixuan2_2x);
        isall = true;
        for (int i = 0; i < Temp_Car.size(); i++) {
            if (Temp_Car.get(i).getStatus().equals("0")) {
                imgIsall.setImageResource(R.mipmap.weixuan2_2x);
                isall = false;
            }
            if (Temp_Car.get(i).getStatus().equals("1")) {
                if (type.equals("1")) {
                    totalPrice += Integer.valueOf(Temp_Car.get(i).getGoodsCount()) * Float.valueOf(TextUtils.isEmpty(Temp_Car.get(i).getMyPrice()) ? Temp_Car.get(i).getPrice() : Temp_Car.get(i).getMyPrice());
                } else if (type.equals("2")) {
                    totalPrice += Integer.valueOf(Temp_Car.get(i).getGoodsCount()) * Float.valueOf(Temp_Car.get(i).getPoint());
                }
            }
        }
        // Shows the money tag on the money tab and the points tag on the points tab, next to the
        // same total field.
        if (type.equals("2")) {
            tvMtag.setVisibility(View.GONE);
            tvMtag2.setVisibility(View.VISIBLE);
        } else {
            tvMtag2.setVisibility(View.GONE);
            tvMtag.setVisibility(View.VISIBLE);
        }
        tvTotalPrice.setText(Utils.getFloat2(totalPrice + ""));
    }

    /**
     * Unticks every row. On an empty list jisuan still sets isall to true.
     */
    private void ckFalse() {
        for (int i = 0; i < Temp_Car.size(); i++) {
            Temp_Car.get(i).setStatus("0");
        }
        carAdapter.notifyDataSetChanged();
        jisuan();
    }

    private void ckTrue() {
        for (int i = 0; i < Temp_Car.size(); i++) {
            Temp_Car.get(i).setStatus("1");
        }
        carAdapter.notifyDataSetChanged();
        jisuan();
    }


    /**
     * Rows read Temp_Car by position, so getItem and getItemId return fixed values and nothing
     * here calls them.
     */
    private class CarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Temp_Car.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View v, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view v is ignored, so listeners
            // are never bound twice.
            View view = LayoutInflater.from(CarActivity.this).inflate(R.layout.lay_carp_item, null);
            ImageView imgIs = (ImageView) view.findViewById(R.id.img_is);
            ImageView imgHead = (ImageView) view.findViewById(R.id.img_head);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
            TextView tvTotal = (TextView) view.findViewById(R.id.tv_totalPrice);
            TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
            Button btnJian = (Button) view.findViewById(R.id.btn_jian);
            Button btnJia = (Button) view.findViewById(R.id.btn_jia);
            final EditText etNum = (EditText) view.findViewById(R.id.et_num);
            if (Temp_Car.get(i).getStatus().equals("1")) {
                imgIs.setImageResource(R.mipmap.yixuan2_2x);
            } else {
                imgIs.setImageResource(R.mipmap.weixuan2_2x);
            }
            tvName.setText(Temp_Car.get(i).getGoodsName());
            try {
                if (type.equals("1")) {
                    // An empty myPrice falls back to price, as in jisuan's footer total.
                    if (TextUtils.isEmpty(Temp_Car.get(i).getMyPrice())) {
                        tvPrice.setText("￥" + Temp_Car.get(i).getPrice());
                        tvTotal.setText("合计" + Float.valueOf(Temp_Car.get(i).getPrice()) * Integer.valueOf(Temp_Car.get(i).getGoodsCount()));
                    } else {
                        tvPrice.setText("￥" + Temp_Car.get(i).getMyPrice());
                        tvTotal.setText("合计" + Float.valueOf(Temp_Car.get(i).getMyPrice()) * Integer.valueOf(Temp_Car.get(i).getGoodsCount()));
                    }
                } else {
                    // A points value that cannot be parsed shows as 0 points. On the money tab, a
                    // price that cannot be parsed falls to the outer catch, and the inflated text
                    // stays.
                    try {
                        tvPrice.setText(Temp_Car.get(i).getPoint() + "积分");
                        tvTotal.setText("合计" + Float.valueOf(Temp_Car.get(i).getPoint()) * Integer.valueOf(Temp_Car.get(i).getGoodsCount()) + "积分");
                    } catch (Exception e) {
                        tvPrice.setText("0积分");
                        tvTotal.setText("合计 0积分");
                    }
                }
            }catch (Exception e){

            }
            tvNum.setText("x" + Temp_Car.get(i).getGoodsCount());
            // The +/- buttons start from this field's text, so a number typed into it becomes the
            // base. Text that is not a number throws in the click handler.
            etNum.setText(Temp_Car.get(i).getGoodsCount());
            btnJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: with isPL on the money tab, count 12 and boxCount "6" gives 18. In
                    // every other case it gives 13.
                    int num = Integer.valueOf(etNum.getText().toString());
                    if (isPL && type.equals("1")) {
                        num += Integer.valueOf(Temp_Car.get(i).getBoxCount());
                    } else {
                        num += 1;
                    }
                    // The local count changes only after the server accepts it, in changeCar's
                    // doWork. goodsId is passed twice, and changeCar uses the last one as
                    // businessKey on the points tab only.
                    changeCar(i, Temp_Car.get(i).getGoodsId(), num + "", Temp_Car.get(i).getGoodsId());
                }
            });
            btnJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = Integer.valueOf(etNum.getText().toString());
                    if (isPL && type.equals("1")) {
                        num -= Integer.valueOf(Temp_Car.get(i).getBoxCount());
                    } else {
                        num -= 1;
                    }
                    // Example: count 4 minus boxCount 6 gives -2, which is raised to 1, so a row
                    // never drops below one item.
                    if (num < 1)
                        num = 1;
                    changeCar(i, Temp_Car.get(i).getGoodsId(), num + "", Temp_Car.get(i).getGoodsId());
                }
            });
            // Flips this row between ticked and unticked, then recomputes the footer.
            imgIs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Temp_Car.get(i).getStatus().equals("1")) {
                        setStatus(i, "0");
                    } else {
                        setStatus(i, "1");
                    }
                    jisuan();
                }
            });
            return view;
        }
    }

    private void submit() {
        // Only rows with status "1" are passed on, and the order screen gets them through
        // Params.Temp_CarPro instead of the intent.
        Temp_List = new ArrayList<>();
        for (int i = 0; i < Temp_Car.size(); i++) {
            if (Temp_Car.get(i).getStatus().equals("1")) {
                Temp_List.add(Temp_Car.get(i));
            }
        }
        Params.Temp_CarPro = Temp_List;
        if (Params.Temp_CarPro.size() == 0) {
            Utils.showToast(this, "请选择商品");
            return;
        }
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        // Tells the order screen which tab the goods came from.
        intent.putExtra("type", carType);
        startActivity(intent);
    }

    /*购物车改数量*/
    private void changeCar(final int position, final String goodsId, final String num, final String businessKey) {
        // Sends the new total count for the row, not a difference. On the money tab businessKey is
        // always 1, and on the points tab it is the goods id.
        mRequest = NoHttp.createStringRequest(HttpIp.AddCar, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("goodsId", goodsId);
        mRequest.add("goodsCount", num);
        mRequest.add("shoppingType", type);
        if (type.equals("1")) {
            mRequest.add("businessKey", 1);
        } else {
            mRequest.add("businessKey", businessKey);
        }
        CallServer.getRequestInstance().add(this, 0, mRequest,
                new CustomHttpListener<ProductDetailM>(this, true, ProductDetailM.class) {
                    @Override
                    public void doWork(ProductDetailM m, String code, String rawJson) {
                        System.out.print(rawJson);
                        try {
                            Utils.showToast(CarActivity.this, m.getMsg());
                            // position is the row index captured when the button was clicked. If a
                            // reload has since changed the list, the catch absorbs an index out of
                            // range.
                            Temp_Car.get(position).setGoodsCount(num);
                            carAdapter.notifyDataSetChanged();
                            jisuan();
                        } catch (Exception e) {

                        }
                    }


                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        isfirst = false;
                        // Code "100" is the success code here. Any other code shows the server's
                        // msg, and a missing msg is ignored.
                        if (!code.equals("100")) {
                            try {
                                Utils.showToast(CarActivity.this, json.getString("msg"));
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, e, responseCode, networkMillis);
                    }
                }, true, isfirst);
    }

    /**
     * Deletes every ticked row by its cart id in one request. On success it leaves edit mode and
     * reloads the cart instead of removing rows locally.
     */
    private void delCar() {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.DelCar, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("shoppingcartIds", getStr());
        CallServer.getRequestInstance().add(this, 0, mRequest,
                new CustomHttpListener<ProductDetailM>(this, true, ProductDetailM.class) {
                    @Override
                    public void doWork(ProductDetailM m, String code, String rawJson) {
                        System.out.print(rawJson);
                        try {
                            btnWenzi.setText("编辑");
                            tvSubmit.setText("确认下单");
                            getData();
                        } catch (Exception e) {

                        }
                    }


                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        isfirst = false;
                        if (!code.equals("100")) {
                            try {
                                Utils.showToast(CarActivity.this, json.getString("msg"));
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, e, responseCode, networkMillis);
                    }
                }, true, isfirst);
    }

    /**
     * Joins the cart ids of all rows whose status is not "0". Example: rows with ids 11 and 25
     * ticked build "11,25," and return "11,25". With no ticked rows it returns "".
     */
    private String getStr() {
        String str = "";
        for (int i = 0; i < Temp_Car.size(); i++) {
            if (!Temp_Car.get(i).getStatus().equals("0")) {
                str += Temp_Car.get(i).getShoppingCartId() + ",";
            }
        }
        if (str.length() == 0) {
            return str;
        }
        return str.substring(0, str.length() - 1);
    }

    /**
     * Fetches the user's level, cached under the URL alone and read from cache when the network
     * fails. A vipNo containing "pl" or "ltj" in any letter case sets isPL. A null response leaves
     * isPL unchanged.
     */
    private void isVip() {
        mRequest = NoHttp.createStringRequest(HttpIp.MyLevel, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyLevel);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest,
                new CustomHttpListener<MyJiBieM>(this, true, MyJiBieM.class) {
                    @Override
                    public void doWork(MyJiBieM m, String code, String rawJson) {
                        try {
                            if (m.getVipNo().toLowerCase().contains("pl")
                                    || m.getVipNo().toLowerCase().contains("ltj")) {
                                isPL = true;
                            } else {
                                isPL = false;
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        isfirst = false;
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, e, responseCode, networkMillis);
                    }
                }, true, isfirst);

    }
}
