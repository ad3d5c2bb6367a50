/*
 * Shows one product's text from a detail call and adds the product to the cart in two steps.
 * getCar reads the current cart and computes the new absolute count, then addCar posts that count.
 * Subclasses change only idKey and isPoints, which pick the extra and form key, the detail and
 * cart type, and whether the level is fetched. A separate level call started in onCreate sets
 * isPL, so a tap before that answer arrives counts by ones.
 */
package com.talnovex.ttjj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.CarListM;
import com.talnovex.ttjj.bean.MyJiBieM;
import com.talnovex.ttjj.bean.ProductDetailM;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * Product detail (ProductDetail), opened from the shop or a LoopAdapter2 banner with the extra
 * "goodsId"; 加入购物车 puts one into the money cart (AddCar), or one more where the cart holds it
 * already (a box more where the cart counts in boxes, as its + does). JiFenProductDetailActivity is
 * the same for the points cart.
 */
public class ProductDetailActivity extends BaseActivity {
    private String goodsId;
    /** The cart counts these money goods in boxes for this user (a pl or ltj level, as CarActivity's isPL); never points goods. */
    private boolean isPL = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_list);
        // The same key reads the extra here and names the form field in getData, so a subclass's
        // idKey keeps both in step.
        goodsId = getIntent().getStringExtra(idKey());
        changTitle(isPoints() ? "积分商品详情" : "产品详情");
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setText("加入购物车");
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCar();
            }
        });
        getData();
        if (!isPoints()) {
            // Points goods always count by one, so the level is fetched only for money goods.
            getLevel();
        }
    }

    protected String idKey() {
        return "goodsId";
    }

    protected boolean isPoints() {
        return false;
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(isPoints() ? HttpIp.JiFenProductDetail : HttpIp.ProductDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add(idKey(), goodsId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            // The body is empty because onFinally reads the detail from the raw JSON instead of
            // the parsed bean.
            @Override
            public void doWork(ReturnM m, String code, String rawJson) {
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // A failed answer shows its msg and leaves the text view as the layout had it.
                if (!success) {
                    Utils.showToast(ProductDetailActivity.this, json.optString("msg"));
                    return;
                }
                ((TextView) findViewById(R.id.tv_info)).setText(json.optString("goodsName") + "\n"
                        + (isPoints() ? json.optString("point") + "积分" : "￥" + json.optString("myPrice") + "  原价￥" + json.optString("price"))
                        + "\n每箱" + json.optString("boxCount") + "件");
            }
        }, true, false);
    }

    private void getLevel() {
        mRequest = NoHttp.createStringRequest(HttpIp.MyLevel, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyJiBieM>(this, true, MyJiBieM.class) {
            @Override
            public void doWork(MyJiBieM m, String code, String rawJson) {
                // A vip number containing "pl" or "ltj", in any letter case, switches counting to
                // whole boxes; e.g. "PL2" or "ltj_a" set isPL, and "vip1" does not.
                isPL = m.getVipNo().toLowerCase().contains("pl") || m.getVipNo().toLowerCase().contains("ltj");
            }
        }, true, false);
    }

    /** The add address takes the count as absolute: the count the cart holds, and one step more. */
    private void getCar() {
        mRequest = NoHttp.createStringRequest(HttpIp.CarList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // shoppingType "2" reads the points cart and "1" the money cart, matching what addCar
        // posts.
        mRequest.add("shoppingType", isPoints() ? "2" : "1");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CarListM>(this, true, CarListM.class) {
            @Override
            public void doWork(CarListM m, String code, String rawJson) {
                // A product not yet in the cart starts at a count of 1, even when isPL is set.
                int count = 1;
                for (CarListM.ShoppingcartListsBean row : m.getShoppingcartLists()) {
                    if (row.getGoodsId().equals(goodsId)) {
                        // A product already in the cart gets its count plus one box when isPL is
                        // set, otherwise plus one. E.g. 6 held with a box of 6 gives 12 when isPL
                        // is set, else 7. Integer.valueOf throws on a non-numeric count, and the
                        // loop keeps the last matching row.
                        count = Integer.valueOf(row.getGoodsCount()) + (isPL ? Integer.valueOf(row.getBoxCount()) : 1);
                    }
                }
                addCar(count);
            }
        }, true, false);
    }

    private void addCar(int count) {
        mRequest = NoHttp.createStringRequest(HttpIp.AddCar, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("goodsId", goodsId);
        mRequest.add("goodsCount", count);
        mRequest.add("shoppingType", isPoints() ? "2" : "1");
        // businessKey is the goods id for points goods and the fixed "1" for money goods.
        mRequest.add("businessKey", isPoints() ? goodsId : "1");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ProductDetailM>(this, true, ProductDetailM.class) {
            @Override
            public void doWork(ProductDetailM m, String code, String rawJson) {
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // The server's msg is toasted whatever success says; this toast is the only
                // feedback the tap gives.
                Utils.showToast(ProductDetailActivity.this, json.optString("msg"));
            }
        }, true, false);
    }
}
