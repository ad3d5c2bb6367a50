/*
 * Drives a cart screen that also shows buyer and seller order counts and a monthly performance
 * panel. When its view is created it reads the "info" preferences, wires listeners, then fires the
 * level, cart and QuXiaoAll requests. Each request goes through CallServer with the stored token,
 * and its callback writes fragment fields (myJiBieM, carListM, Temp_Car) before refreshing views.
 * Selection lives in each cart item's status string ("1" selected, "0" not). jisuan re-derives the
 * total and select-all state after every change, and submit, delCar and changeCar read that same
 * list.
 */
package com.talnovex.ttjj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.activity.BuyAllOrderActivity;
import com.talnovex.ttjj.activity.BuyOrderActivity;
import com.talnovex.ttjj.activity.ConfirmOrderActivity;
import com.talnovex.ttjj.activity.SaleAllOrderActivity;
import com.talnovex.ttjj.activity.SaleOrderActivity;
import com.talnovex.ttjj.bean.CarListM;
import com.talnovex.ttjj.bean.MyJiBieM;
import com.talnovex.ttjj.bean.MyYeJiM;
import com.talnovex.ttjj.bean.ProductDetailM;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.MyListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

//购物车
public class Fragment_Car extends Fragment implements View.OnClickListener {
    /**
     * Fields annotated with BindView are filled by ButterKnife.bind in onCreateView and stay null
     * until it runs, so code touching them must run after onCreateView.
     */
    @BindView(R.id.lv_car)
    MyListView lvCar;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.btn_bianji)
    Button btnBianji;
    @BindView(R.id.lay_car)
    LinearLayout layCar;
    @BindView(R.id.lay_order)
    LinearLayout layOrder;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.lay_vip)
    LinearLayout layVip;
    /**
     * Shared by every request method, and each call overwrites it, so it only ever refers to the
     * most recently built request; the callbacks never read it.
     */
    public Request mRequest;// 请求对象
    private SharedPreferences sp;// 缓存
    /**
     * Passed as the last argument of every CallServer.add call. delCar sets it true just before
     * building its request, and every onFinally resets it to false.
     */
    private boolean isfirst = false;
    /**
     * Replaced with a fresh instance in showData each time cart data arrives; setStatus, ckTrue,
     * ckFalse and changeCar notify whichever instance is current.
     */
    private CarAdapter carAdapter = new CarAdapter();
    private CarListM carListM;
    private MyJiBieM myJiBieM;
    /**
     * Rebuilt by submit from the items with status "1" and then published through
     * Params.Temp_CarPro.
     */
    private List<CarListM.ShoppingcartListsBean> Temp_List;// 选中的商品
    /**
     * The cart items that the adapter, totals, selection and deletion all read; getData replaces
     * it with the server list.
     */
    private List<CarListM.ShoppingcartListsBean> Temp_Car = new ArrayList<>();// 购物车商品
    private Float totalPrice;// 总价
    /**
     * Set by showHide from the user's level; when true and type is "1", the row plus and minus
     * buttons step by the item's box count instead of by one.
     */
    private boolean isPL = false;
    @BindView(R.id.lay_ckall)
    LinearLayout layCkall;
    @BindView(R.id.img_isall)
    ImageView imgIsall;
    @BindView(R.id.lay_userorder)
    LinearLayout layUserorder;
    @BindView(R.id.lay_dailishangorder)
    LinearLayout layDailishangorder;
    @BindView(R.id.lay_buyall)
    LinearLayout layBuyall;
    @BindView(R.id.tv_rbuy_queren)
    TextView tvRbuyQueren;
    @BindView(R.id.lay_buy_queren)
    LinearLayout layBuyQueren;
    @BindView(R.id.tv_rbuy_fukuan)
    TextView tvRbuyFukuan;
    @BindView(R.id.lay_buy_fukuan)
    LinearLayout layBuyFukuan;
    @BindView(R.id.tv_rbuy_fahuo)
    TextView tvRbuyFahuo;
    @BindView(R.id.lay_buy_fahuo)
    LinearLayout layBuyFahuo;
    @BindView(R.id.tv_rbuy_shouhuo)
    TextView tvRbuyShouhuo;
    @BindView(R.id.lay_buy_shouhuo)
    LinearLayout layBuyShouhuo;
    @BindView(R.id.tv_rbuy_wancheng)
    TextView tvRbuyWancheng;
    @BindView(R.id.lay_buy_wancheng)
    LinearLayout layBuyWancheng;
    @BindView(R.id.lay_saleall)
    LinearLayout laySaleall;
    @BindView(R.id.tv_ssale_queren)
    TextView tvSsaleQueren;
    @BindView(R.id.lay_sale_queren)
    LinearLayout laySaleQueren;
    @BindView(R.id.tv_ssale_fukuan)
    TextView tvSsaleFukuan;
    @BindView(R.id.lay_sale_fukuan)
    LinearLayout laySaleFukuan;
    @BindView(R.id.tv_ssale_fahuo)
    TextView tvSsaleFahuo;
    @BindView(R.id.lay_sale_fahuo)
    LinearLayout laySaleFahuo;
    @BindView(R.id.tv_ssale_shouhuo)
    TextView tvSsaleShouhuo;
    @BindView(R.id.lay_sale_shouhuo)
    LinearLayout laySaleShouhuo;
    @BindView(R.id.tv_ssale_wancheng)
    TextView tvSsaleWancheng;
    @BindView(R.id.lay_sale_wancheng)
    LinearLayout laySaleWancheng;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.f_buydaifu)
    FrameLayout fBuydaifu;
    @BindView(R.id.tv_dangqian)
    TextView tvDangqian;
    @BindView(R.id.tv_mubiao)
    TextView tvMubiao;

    /**
     * Factory for hosts that create the fragment without arguments.
     */
    public static Fragment_Car instantiation() {
        return new Fragment_Car();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_car, container, false);
        // Binding must happen here, before onViewCreated, because init and every request callback
        // dereference the bound views.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preferences must be loaded before the requests below, since each one reads "token" (and
        // getData also reads "uid") from sp.
        sp = getActivity().getSharedPreferences("info", Activity.MODE_PRIVATE);
        // Listeners are attached before any request, so the refresh spinner and buttons are live
        // by the time the responses arrive.
        init();
        getMyLevel();
        getData();
        QuXiaoAll();
    }

    private void init() {
        // A pull-to-refresh reloads only the level and the cart, not QuXiaoAll. Each request's
        // onFinally stops the spinner, so it ends when the first of them finishes.
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getMyLevel();
                getData();
            }
        });
        // All twelve order-status tiles share the fragment's onClick, which picks the target
        // screen from the clicked view's id.
        layBuyall.setOnClickListener(this::onClick);
        layBuyFahuo.setOnClickListener(this::onClick);
        layBuyFukuan.setOnClickListener(this::onClick);
        layBuyQueren.setOnClickListener(this::onClick);
        layBuyShouhuo.setOnClickListener(this::onClick);
        layBuyWancheng.setOnClickListener(this::onClick);
        laySaleall.setOnClickListener(this::onClick);
        laySaleFahuo.setOnClickListener(this::onClick);
        laySaleFukuan.setOnClickListener(this::onClick);
        laySaleQueren.setOnClickListener(this::onClick);
        laySaleShouhuo.setOnClickListener(this::onClick);
        laySaleWancheng.setOnClickListener(this::onClick);

        // Toggles edit mode by swapping the two labels; layOrder's listener reads btnBianji's
        // label back to decide between delete and order.
        btnBianji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btnBianji.getText().toString().equals("编辑")) {
                    btnBianji.setText("完成");
                    tvSubmit.setText("删除");
                } else {
                    btnBianji.setText("编辑");
                    tvSubmit.setText("确认下单");
                }
            }
        });
        layOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button label doubles as the mode flag. "完成" means edit mode, so this button
                // deletes. Otherwise it places an order, but only if something is selected.
                // Changing the label text here or in btnBianji's listener without the other breaks the mode check.
                if (btnBianji.getText().toString().equals("完成")) {
                    delCar();
                } else {
                    // getStr counts every item whose status is not "0", while submit keeps only
                    // status "1". An item with any other status passes this check, and submit then
                    // shows the same toast.
                    if (getStr().length() == 0) {
                        Utils.showToast(getContext(), "请选择商品");
                        return;
                    }
                    submit();
                }
            }
        });
        layCkall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isall is recomputed by jisuan after every selection change, so this toggle
                // inverts whatever the list currently shows.
                if (isall) {
                    ckFalse();
                } else {
                    ckTrue();

                }

            }
        });
    }

    /**
     * Maps each tile to an order list screen and a "status" extra. On the buy side "0", "1", "3",
     * "4", "20" go to queren, fukuan, fahuo, shouhuo, wancheng. On the sale side fukuan sends "2"
     * instead of "1". The two "all" tiles send no extra.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.lay_buy_fahuo:
                intent = new Intent(getActivity(), BuyOrderActivity.class);
                intent.putExtra("status", "3");
                break;
            case R.id.lay_buy_fukuan:
                intent = new Intent(getActivity(), BuyOrderActivity.class);
                intent.putExtra("status", "1");
                break;
            case R.id.lay_buy_queren:
                intent = new Intent(getActivity(), BuyOrderActivity.class);
                intent.putExtra("status", "0");
                break;
            case R.id.lay_buy_shouhuo:
                intent = new Intent(getActivity(), BuyOrderActivity.class);
                intent.putExtra("status", "4");
                break;
            case R.id.lay_buy_wancheng:
                intent = new Intent(getActivity(), BuyOrderActivity.class);
                intent.putExtra("status", "20");
                break;
            case R.id.lay_buyall:
                intent = new Intent(getActivity(), BuyAllOrderActivity.class);
                break;
            case R.id.lay_sale_fahuo:
                intent = new Intent(getActivity(), SaleOrderActivity.class);
                intent.putExtra("status", "3");
                break;
            case R.id.lay_sale_fukuan:
                intent = new Intent(getActivity(), SaleOrderActivity.class);
                intent.putExtra("status", "2");
                break;
            case R.id.lay_sale_queren:
                intent = new Intent(getActivity(), SaleOrderActivity.class);
                intent.putExtra("status", "0");
                break;
            case R.id.lay_sale_shouhuo:
                intent = new Intent(getActivity(), SaleOrderActivity.class);
                intent.putExtra("status", "4");
                break;
            case R.id.lay_sale_wancheng:
                intent = new Intent(getActivity(), SaleOrderActivity.class);
                intent.putExtra("status", "20");
                break;
            case R.id.lay_saleall:
                intent = new Intent(getActivity(), SaleAllOrderActivity.class);
                break;
        }
        // Views without a matching case leave intent null, so a click on them starts nothing.
        if (intent != null) {
            startActivity(intent);
        }

    }

    /**
     * Fetches the user's level. The response is kept in myJiBieM and handed to showHide, which may
     * in turn start getMyYeJi, so the performance request only follows a successful level
     * response.
     */
    private void getMyLevel() {
        mRequest = NoHttp.createStringRequest(HttpIp.MyLevel, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyLevel);
        // With this cache mode a failed network call falls back to the response cached under the
        // URL key, so the level view can still be built offline from the last saved level.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<MyJiBieM>(getActivity(), true, MyJiBieM.class) {


            @Override
            public void doWork(MyJiBieM data, String code, String rawJson) {
                // Any exception from showHide or the assignment is swallowed, leaving the previous
                // visibility in place.
                try {
                    myJiBieM = data;
                    showHide();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // Runs on success and failure alike, so the refresh spinner never stays on after
                // this request ends.
                isfirst = false;
                swipeCon.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

        }, true, isfirst);
    }

    /**
     * Derives three things from getVipNo: layVip visibility, the isPL flag and the persisted
     * "ispl" preference. Example: "PL2" lacks lowercase "vip", so layVip shows, isPL becomes true,
     * fBuydaifu hides and "ispl" is saved as true.
     */
    private void showHide() {
        // Reset first so a level that no longer qualifies clears the box-step mode left by an
        // earlier response.
        isPL = false;
        try {
            // The "vip" test is case-sensitive, unlike the "pl" and "ltj" tests below, which
            // lowercase first. Only a "vip" level without a parent user hides the panel and skips
            // the performance request.
            if (myJiBieM.getVipNo().contains("vip")
                    && TextUtils.isEmpty(myJiBieM.getParentUser())) {
                layVip.setVisibility(View.GONE);
            } else {
                layVip.setVisibility(View.VISIBLE);
                // "ltj" enables box-step quantities here but does not hide fBuydaifu or set the
                // "ispl" preference below, so isPL and "ispl" can differ.
                if (myJiBieM.getVipNo().toLowerCase().contains("pl") || myJiBieM.getVipNo().toLowerCase().contains("ltj")) {
                    isPL = true;
                }
                getMyYeJi();
            }
            // Evaluated regardless of the branch above, so a level matching both "vip" and "pl"
            // leaves isPL false but still stores "ispl" as true.
            if (myJiBieM.getVipNo().toLowerCase().contains("pl")) {
                fBuydaifu.setVisibility(View.GONE);
                // commit writes synchronously, so later reads of "ispl" in other screens see this
                // value at once.
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("ispl", true);
                editor.commit();
            } else {
                fBuydaifu.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("ispl", false);
                editor.commit();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Requests the current month's performance and target amounts and writes them, prefixed with
     * "￥", into tvDangqian and tvMubiao.
     */
    private void getMyYeJi() {
        mRequest = NoHttp.createStringRequest(HttpIp.MyYeJi, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.MyYeJi);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        // The month is taken in the GMT+08:00 zone, not the device zone, so near month boundaries
        // the range can differ from the device's local month.
        Calendar calendar = Calendar.getInstance(TimeZone
                .getTimeZone("GMT+08:00"));
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. Example: index 2 becomes 3, padded to "03",
        // giving "-03-01 00:00:00" and "-03-31 00:00:00" after the year.
        int month = calendar.get(Calendar.MONTH) + 1;
        String str_month = month + "";
        if (month < 10) {
            str_month = "0" + month;
        }
        // The end day is the literal "31" for every month, and the time is 00:00:00 on both
        // bounds.
        mRequest.add("beginTime", year + "-" + str_month + "-01 00:00:00");
        mRequest.add("endTime", year + "-" + str_month + "-31 00:00:00");
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<MyYeJiM>(getActivity(), true, MyYeJiM.class) {


            @Override
            public void doWork(MyYeJiM data, String code, String rawJson) {
                try {
                    tvDangqian.setText("￥" + data.getUserPerformance());
                    tvMubiao.setText("￥" + data.getTaskAmount());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = false;
                swipeCon.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

        }, true, isfirst);
    }

    /**
     * Used as a visibility signal by whatever host toggles menu visibility: the root view is
     * hidden while not visible. On becoming visible the level and QuXiaoAll are re-requested, but
     * the cart list is not.
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // getView is null before onCreateView and after the view is destroyed, so both blocks are
        // skipped then; requests also need sp, which onViewCreated sets.
        if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
        if (getView() != null && isVisibleToUser) {
            //是否是批量
            getMyLevel();
            QuXiaoAll();
        }
    }

    // -------------------------------------------------------------------------------------------------------------
    // 获取购物车列表
    private void getData() {
        // Loads the cart list with shoppingType "1"; the same response also carries the order
        // counts that showData puts on the badges.
        mRequest = NoHttp.createStringRequest(HttpIp.CarList, HttpIp.POST);
        // The cache key includes the uid, so a network failure falls back to this user's last cart
        // rather than another account's.
        mRequest.setCacheKey(HttpIp.CarList + "?uid=" + sp.getString("uid", "") + "&shoppingType=1");
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("shoppingType", "1");
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<CarListM>(getActivity(), true, CarListM.class) {


            @Override
            public void doWork(CarListM data, String code, String rawJson) {
                try {
                    // If the response has no list or data is null, the exception is swallowed and
                    // Temp_Car keeps the previous cart.
                    Temp_Car = data.getShoppingcartLists();

                } catch (Exception e) {
                }

                // Kept in its own try so the visibility check below still runs when showData
                // fails.
                try {
                    carListM = data;
                    showData();
                } catch (Exception e) {
                }
                // The cart section is shown only when the list is non-null and non-empty.
                layCar.setVisibility(View.VISIBLE);
                if (Temp_Car == null || Temp_Car.size() == 0) {
                    layCar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = false;
                swipeCon.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

        }, true, isfirst);
    }

    /**
     * Updates the ten order-count badges from carListM, then rebuilds the cart list and totals.
     */
    private void showData() {
        try {
            // Every badge is hidden first and shown again only for a count other than "0", so a
            // count that dropped to "0" hides its badge.
            tvRbuyQueren.setVisibility(View.GONE);
            tvRbuyFukuan.setVisibility(View.GONE);
            tvRbuyFahuo.setVisibility(View.GONE);
            tvRbuyShouhuo.setVisibility(View.GONE);
            tvRbuyWancheng.setVisibility(View.GONE);
            tvSsaleQueren.setVisibility(View.GONE);
            tvSsaleFukuan.setVisibility(View.GONE);
            tvSsaleFahuo.setVisibility(View.GONE);
            tvSsaleShouhuo.setVisibility(View.GONE);
            tvSsaleWancheng.setVisibility(View.GONE);
            // Counts are compared as strings, so only the exact text "0" hides a badge. A null
            // count throws, and the catch leaves that badge and the ones after it hidden.
            if (!carListM.getBuyerAwaitAcceptNum().equals("0")) {
                tvRbuyQueren.setText(carListM.getBuyerAwaitAcceptNum());
                tvRbuyQueren.setVisibility(View.VISIBLE);
            }
            if (!carListM.getBuyerNoPayNum().equals("0")) {
                tvRbuyFukuan.setText(carListM.getBuyerNoPayNum());
                tvRbuyFukuan.setVisibility(View.VISIBLE);
            }
            if (!carListM.getBuyerAwaitDeliverNum().equals("0")) {
                tvRbuyFahuo.setText(carListM.getBuyerAwaitDeliverNum());
                tvRbuyFahuo.setVisibility(View.VISIBLE);
            }
            if (!carListM.getBuyerDeliveredNum().equals("0")) {
                tvRbuyShouhuo.setText(carListM.getBuyerDeliveredNum());
                tvRbuyShouhuo.setVisibility(View.VISIBLE);
            }
            if (!carListM.getBuyerReceivedNum().equals("0")) {
                tvRbuyWancheng.setText(carListM.getBuyerReceivedNum());
                tvRbuyWancheng.setVisibility(View.VISIBLE);
            }
            if (!carListM.getSellerAwaitAcceptNum().equals("0")) {
                tvSsaleQueren.setText(carListM.getSellerAwaitAcceptNum());
                tvSsaleQueren.setVisibility(View.VISIBLE);
            }
            if (!carListM.getSellerConfirmNum().equals("0")) {
                tvSsaleFukuan.setText(carListM.getSellerConfirmNum());
                tvSsaleFukuan.setVisibility(View.VISIBLE);
            }
            if (!carListM.getSellerAwaitDeliverNum().equals("0")) {
                tvSsaleFahuo.setText(carListM.getSellerAwaitDeliverNum());
                tvSsaleFahuo.setVisibility(View.VISIBLE);
            }
            if (!carListM.getSellerDeliveredNum().equals("0")) {
                tvSsaleShouhuo.setText(carListM.getSellerDeliveredNum());
                tvSsaleShouhuo.setVisibility(View.VISIBLE);
            }
            if (!carListM.getSellerReceivedNum().equals("0")) {
                tvSsaleWancheng.setText(carListM.getSellerReceivedNum());
                tvSsaleWancheng.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // A separate try means a failure while reading counts does not stop the cart list from
        // being rebuilt.
        try {
            // A fresh adapter is set on each load instead of notifying the old one; the new
            // adapter reads the Temp_Car reference assigned just before.
            carAdapter = new CarAdapter();
            lvCar.setAdapter(carAdapter);
            jisuan();
        } catch (Exception e) {
            System.out.print("");
        }

    }

    // 切换商品选中状态
    public void setStatus(int pos, String status) {
        // Changes one item's selection locally only; nothing is sent to the server. An invalid
        // position is swallowed without change.
        try {
            CarListM.ShoppingcartListsBean carBean = Temp_Car.get(pos);
            carBean.setStatus(status);
            carAdapter.notifyDataSetChanged();
            jisuan();
        } catch (Exception e) {
        }
    }

    /**
     * Recomputes the select-all icon, the isall flag and the total. It starts as all selected and
     * any item with status "0" clears that. Only items with status "1" add count times myPrice to
     * the total (price when myPrice is empty, as the row shows), so an item with another status
     * does neither. Example: 3 × 12.5 plus 2 × 4 gives 45.5. An empty cart leaves isall true and
     * the total at 0.
     */
    private void jisuan() {
        totalPrice = 0f;
        imgIsall.setImageResource(R.mipmap.yixuan2_2x);
        isall = true;
        for (int i = 0; i < Temp_Car.size(); i++) {
            if (Temp_Car.get(i).getStatus().equals("0")) {
                imgIsall.setImageResource(R.mipmap.weixuan2_2x);
                isall = false;
            }
            if (Temp_Car.get(i).getStatus().equals("1")) {
                totalPrice += Integer.valueOf(Temp_Car.get(i).getGoodsCount()) * Float.valueOf(TextUtils.isEmpty(Temp_Car.get(i).getMyPrice()) ? Temp_Car.get(i).getPrice() : Temp_Car.get(i).getMyPrice());
            }
        }
        tvTotalPrice.setText(Utils.getFloat2("" + totalPrice));
    }

    /**
     * Reads Temp_Car directly, so each notifyDataSetChanged call reflects the current list and its
     * status strings.
     */
    private class CarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Temp_Car.size();
        }

        /**
         * getItem and getItemId return placeholders; rows are addressed by position into Temp_Car
         * instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so no state
            // carries over between rows.
            View itemView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.lay_carp_item, null);
            final ImageView ivIs = (ImageView) itemView.findViewById(R.id.img_is);

            ImageView ivHead = (ImageView) itemView.findViewById(R.id.img_head);
            TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
            TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            TextView tvTotal = (TextView) itemView
                    .findViewById(R.id.tv_totalPrice);
            TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            Button btnJian = (Button) itemView.findViewById(R.id.btn_jian);
            Button btnJia = (Button) itemView.findViewById(R.id.btn_jia);
            final EditText et_num = (EditText) itemView.findViewById(R.id.et_num);
            if (Temp_Car.get(position).getStatus().equals("1")) {
                ivIs.setImageResource(R.mipmap.yixuan2_2x);
            } else {
                ivIs.setImageResource(R.mipmap.weixuan2_2x);
            }
            tvName.setText(Temp_Car.get(position).getGoodsName());
            try {
                // type "1" shows money, using myPrice when set, else price. Example: myPrice
                // "12.5" and count "3" show "￥12.5" and "合计37.5". Any other type shows points.
                if (type.equals("1")) {
                    if (TextUtils.isEmpty(Temp_Car.get(position).getMyPrice())) {
                        tvPrice.setText("￥" + Temp_Car.get(position).getPrice());
                        tvTotal.setText("合计"
                                + Float.valueOf(Temp_Car.get(position).getPrice())
                                * Integer.valueOf(Temp_Car.get(position).getGoodsCount()));
                    } else {
                        tvPrice.setText("￥" + Temp_Car.get(position).getMyPrice());
                        tvTotal.setText("合计"
                                + Float.valueOf(Temp_Car.get(position)
                                .getMyPrice())
                                * Integer.valueOf(Temp_Car.get(position).getGoodsCount()));
                    }
                } else {
                    try {
                        // Non-numeric or missing points fall into this catch and show zero points
                        // instead.
                        tvPrice.setText(Temp_Car.get(position).getPoint() + "积分");
                        tvTotal.setText("合计"
                                + Float.valueOf(Temp_Car.get(position)
                                .getPoint())
                                * Integer.valueOf(Temp_Car.get(position).getGoodsCount()) + "积分");
                    } catch (Exception e) {
                        tvPrice.setText("0积分");
                        tvTotal.setText("合计 0积分");
                    }

                }
            } catch (Exception e) {

            }
            tvNum.setText("x" + Temp_Car.get(position).getGoodsCount());
            // et_num starts with the stored count, and the plus and minus buttons read their base
            // value back from it, so it must hold an integer string.
            et_num.setText(Temp_Car.get(position).getGoodsCount());
            btnJia.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int num = Integer.valueOf(et_num.getText().toString());
                    // In box-step mode the count moves by a whole box. Example: count 12 with box
                    // count 6 becomes 18.
                    if (isPL && type.equals("1")) {
                        num += Integer.valueOf(Temp_Car.get(position).getBoxCount());
                    } else {
                        num++;
                    }
                    // Only the computed count is sent; Temp_Car and the row change only after the
                    // server accepts it, in changeCar's doWork.
                    changeCar(position, Temp_Car.get(position).getGoodsId(), num + "", Temp_Car.get(position).getGoodsId());

                }
            });
            btnJian.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int num = Integer.valueOf(et_num.getText().toString());
                    if (isPL && type.equals("1")) {
                        num -= Integer.valueOf(Temp_Car.get(position).getBoxCount());
                    } else {
                        num--;
                    }
                    // The count is clamped to at least 1. Example: count 4 with box count 6 gives
                    // -2, which becomes 1.
                    if (num < 1) {
                        num = 1;
                    }
                    changeCar(position, Temp_Car.get(position).getGoodsId(), num + "", Temp_Car.get(position).getGoodsId());
                }
            });
            // Flips this item between "1" and "0"; any other status is treated as unselected and
            // becomes "1".
            ivIs.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Temp_Car.get(position).getStatus().equals("1")) {
                        setStatus(position, "0");
                    } else {
                        setStatus(position, "1");
                    }
                    jisuan();

                }
            });
            return itemView;
        }
    }

    /**
     * Clears every item's selection locally, then refreshes rows and the total.
     */
    private void ckFalse() {
        for (int i = 0; i < Temp_Car.size(); i++) {
            CarListM.ShoppingcartListsBean carBean = Temp_Car.get(i);
            carBean.setStatus("0");
        }
        carAdapter.notifyDataSetChanged();
        jisuan();
    }

    /**
     * Selects every item locally, then refreshes rows and the total.
     */
    private void ckTrue() {
        for (int i = 0; i < Temp_Car.size(); i++) {
            CarListM.ShoppingcartListsBean carBean = Temp_Car.get(i);
            carBean.setStatus("1");
        }
        carAdapter.notifyDataSetChanged();
        jisuan();

    }

    // -------------------------------------------------------------------------------------------------------------

    // 下单
    private void submit() {
        // Only items with status "1" are collected, in cart order, and the list is built anew on
        // each call.
        Temp_List = new ArrayList<>();
        for (int i = 0; i < Temp_Car.size(); i++) {
            if (Temp_Car.get(i).getStatus().equals("1")) {
                Temp_List.add(Temp_Car.get(i));
            }
        }
        // The selection is passed to the confirm screen through this static field rather than the
        // intent, so it must be set before startActivity.
        Params.Temp_CarPro = Temp_List;
        if (Params.Temp_CarPro.size() == 0) {
            Utils.showToast(getActivity(), "请选择商品");
            return;
        }
        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
        // The "pinpai" type extra tells ConfirmOrderActivity which order flow started it.
        intent.putExtra("type", "pinpai");
        startActivity(intent);
    }

    // -------------------------------------------------------------------------------------------------------------
    // 更改商品数量
    private void changeCar(final int pos, String id, final String num, String extraId) {
        // Sends the item's new count with shoppingType "1" and businessKey 1. goodsCount holds the
        // full count computed by the row buttons, not the change.
        mRequest = NoHttp.createStringRequest(HttpIp.AddCar, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("goodsId", id);
        mRequest.add("goodsCount", num);
        mRequest.add("shoppingType", "1");
        mRequest.add("businessKey", 1);

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<ProductDetailM>(getActivity(), true, ProductDetailM.class) {

            @Override
            public void doWork(ProductDetailM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    Utils.showToast(getActivity(), data.getMsg());
                    // pos and num are captured when the request is made, so the update targets
                    // whatever item sits at that position when the response arrives.
                    CarListM.ShoppingcartListsBean carBean = Temp_Car.get(pos);

                    carBean.setGoodsCount(num);
                    carAdapter.notifyDataSetChanged();
                    jisuan();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = false;
                // Any code other than "100" shows the server's "msg" text; a missing msg is
                // swallowed.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(getActivity(), json.getString("msg"));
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

    // -------------------------------------------------------------------------------------------------------------
    // 删除购物车
    private void delCar() {
        // Set true just before the request is built, so this request alone passes true as the last
        // argument; its onFinally sets it back.
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.DelCar, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // Sends the comma-joined cart ids from getStr; every item whose status is not "0" is
        // deleted.
        mRequest.add("shoppingcartIds", getStr());
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<ProductDetailM>(getActivity(), true, ProductDetailM.class) {

            @Override
            public void doWork(ProductDetailM data, String code, String rawJson) {
                System.out.print(rawJson);
                try {
                    btnBianji.setText("编辑");
                    tvSubmit.setText("确认下单");
                    // On success the labels go back to non-edit mode and the cart is reloaded from
                    // the server rather than trimmed locally.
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
                        Utils.showToast(getActivity(), json.getString("msg"));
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
     * Joins the cart ids of every item whose status is not "0", each followed by a comma. Example:
     * ids 5 and 9 give "5,9," and return "5,9".
     */
    private String getStr() {
        String str = "";
        for (int i = 0; i < Temp_Car.size(); i++) {
            if (!Temp_Car.get(i).getStatus().equals("0")) {
                str += Temp_Car.get(i).getShoppingCartId() + ",";
            }
        }
        // nothing selected: no trailing comma to strip
        if (str.length() == 0) {
            return str;
        }
        // Drops the one trailing comma left by the loop.
        return str.substring(0, str.length() - 1);
    }

    /**
     * Select-all state, recomputed by jisuan and read by the select-all click.
     */
    private boolean isall = false;
    /**
     * Chooses money or points display in rows and enables box stepping only when "1".
     */
    private String type = "1";

    /**
     * Posts to the QuXiaoAll endpoint with the token; the response body is ignored.
     */
    private void QuXiaoAll() {
        mRequest = NoHttp.createStringRequest(HttpIp.QuXiaoAll, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.QuXiaoAll);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        // Only onFinally has an effect here: it resets isfirst and stops the refresh spinner.
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<ReturnM>(getActivity(), true, ReturnM.class) {
            @Override
            public void doWork(ReturnM info, String code, String rawJson) {
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                isfirst = false;
                swipeCon.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
