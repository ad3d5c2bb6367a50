package com.talnovex.ttjj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnovex.ttjj.R;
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
 * "goodsId"; 加入购物车 puts one into the money cart (AddCar). JiFenProductDetailActivity is the
 * same for the points cart.
 */
public class ProductDetailActivity extends BaseActivity {
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_list);
        goodsId = getIntent().getStringExtra(idKey());
        changTitle(isPoints() ? "积分商品详情" : "产品详情");
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setText("加入购物车");
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCar();
            }
        });
        getData();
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
            @Override
            public void doWork(ReturnM m, String code, String json) {
            }

            @Override
            public void onFinally(JSONObject o, String code, boolean isSuccess) {
                super.onFinally(o, code, isSuccess);
                if (!isSuccess) {
                    Utils.showToast(ProductDetailActivity.this, o.optString("msg"));
                    return;
                }
                ((TextView) findViewById(R.id.tv_info)).setText(o.optString("goodsName") + "\n"
                        + (isPoints() ? o.optString("point") + "积分" : "￥" + o.optString("myPrice") + "  原价￥" + o.optString("price"))
                        + "\n每箱" + o.optString("boxCount") + "件");
            }
        }, true, false);
    }

    private void addCar() {
        mRequest = NoHttp.createStringRequest(HttpIp.AddCar, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("goodsId", goodsId);
        mRequest.add("goodsCount", 1);
        mRequest.add("shoppingType", isPoints() ? "2" : "1");
        mRequest.add("businessKey", isPoints() ? goodsId : "1");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ProductDetailM>(this, true, ProductDetailM.class) {
            @Override
            public void doWork(ProductDetailM m, String code, String json) {
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean isSuccess) {
                super.onFinally(json, code, isSuccess);
                Utils.showToast(ProductDetailActivity.this, json.optString("msg"));
            }
        }, true, false);
    }
}
