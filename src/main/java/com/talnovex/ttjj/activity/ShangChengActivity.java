/*
 * Lists shop products page by page, filtered by a chosen category or by the search text, and shows
 * the cart count. Every getData call sends categoryId, the trimmed search text and the page, and
 * records that page so load-more asks for the next one; page 1 replaces the list, later pages
 * append. The category list is filled from the first successful reply, and its positions index
 * categoryIds. The cart count is fetched again on each onResume, so it follows changes made in the
 * cart.
 */
package com.talnovex.ttjj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.CarListM;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.utils.Utils;
import com.talnovex.ttjj.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop: search box, cart button with its count, category list and product list
 * (ShangChengFenLei). A product opens ProductDetailActivity; the cart button opens CarActivity
 * through BaseActivity.initCar.
 */
public class ShangChengActivity extends BaseActivity {
    @BindView(R.id.et_tsearch)
    EditText etTsearch;
    @BindView(R.id.f_search)
    FrameLayout fSearch;
    @BindView(R.id.tv_tcount)
    TextView tvTcount;
    @BindView(R.id.f_car)
    FrameLayout fCar;
    @BindView(R.id.lv_fenlei)
    ListView lvFenlei;
    @BindView(R.id.lv_product)
    RefreshRecyclerView lvProduct;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_cheng);
        ButterKnife.bind(this);
        changTitle("商城");
        // Set up before the lists; it wires the cart button.
        initCar();
        lvProduct.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // adapter is a field initialiser, so it already exists when onCreate runs.
        lvProduct.setAdapter(adapter);
        lvProduct.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // Uses the page recorded by the last getData call, e.g. after page 2 was requested
                // it asks for page 3.
                getData(page + 1);
            }
        });
        lvFenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with categoryIds because both lists are built in the same
                // loop.
                categoryId = categoryIds.get(position);
                // The search text is cleared so the category tap filters by that category alone.
                etTsearch.setText("");
                getData(1);
            }
        });
        fSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryId = "";
                // Clearing the category makes the search text the only filter, and the list starts
                // again at page 1.
                getData(1);
            }
        });
        getData(1);
    }

    private ProductAdapter adapter = new ProductAdapter();
    private List<String> categoryIds = new ArrayList<>();
    private String categoryId = "";
    /**
     * Last page requested; set at the start of getData, before the reply arrives.
     */
    private int page;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display too, since onResume follows onCreate.
        getCount();
    }

    /** The products of the chosen category, or of all whose name holds the search text. */
    private void getData(final int page) {
        this.page = page;
        mRequest = NoHttp.createStringRequest(HttpIp.ShangChengFenLei, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("categoryId", categoryId);
        mRequest.add("goodsName", etTsearch.getText().toString().trim());
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String code, String rawJson) {
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                super.onFinally(json, code, success);
                // The refresh spinner stops after any reply, success or failure.
                swipeCon.setRefreshing(false);
                if (!success) {
                    Utils.showToast(ShangChengActivity.this, json.optString("msg"));
                    return;
                }
                // Categories are built once, from the first successful reply; later replies leave
                // them alone.
                if (categoryIds.isEmpty()) {
                    JSONArray cats = json.optJSONArray("categoryList");
                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < cats.length(); i++) {
                        categoryIds.add(cats.optJSONObject(i).optString("categoryId"));
                        names.add(cats.optJSONObject(i).optString("categoryName"));
                    }
                    lvFenlei.setAdapter(new ArrayAdapter<>(ShangChengActivity.this, android.R.layout.simple_list_item_1, names));
                }
                // Here page is this call's argument, not the field, so each reply applies the page
                // it was asked for.
                if (page == 1) {
                    adapter.clear();
                }
                JSONArray goods = json.optJSONArray("goodsList");
                List<JSONObject> rows = new ArrayList<>();
                for (int i = 0; i < goods.length(); i++) {
                    rows.add(goods.optJSONObject(i));
                }
                adapter.addAll(rows);
                // A page with fewer than 10 rows is taken as the last, e.g. 7 rows turns load-more
                // off; a full page of 10 leaves it on.
                if (rows.size() < 10) {
                    lvProduct.showNoMore();
                }
            }
        }, true, false);
    }

    /** The number of rows in the money cart, on the cart button. */
    private void getCount() {
        mRequest = NoHttp.createStringRequest(HttpIp.CarList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("shoppingType", "1");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CarListM>(this, true, CarListM.class) {
            @Override
            public void doWork(CarListM m, String code, String rawJson) {
                // The count is the number of rows in the reply, not a sum of quantities.
                tvTcount.setText(String.valueOf(m.getShoppingcartLists().size()));
            }
        }, true, false);
    }

    /**
     * Binds each product JSON object into the item_order layout.
     */
    private class ProductAdapter extends RecyclerAdapter<JSONObject> {

        ProductAdapter() {
            super(ShangChengActivity.this);
        }

        @Override
        public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<JSONObject>(parent, R.layout.item_order) {
                @Override
                public void setData(JSONObject data) {
                    // myPrice is shown as the price and price after 原价, both read as text from the
                    // product object.
                    super.setData(data);
                    ((TextView) findViewById(R.id.tv_name)).setText(data.optString("goodsName"));
                    ((TextView) findViewById(R.id.tv_price)).setText("￥" + data.optString("myPrice"));
                    ((TextView) findViewById(R.id.tv_num)).setText("原价￥" + data.optString("price"));
                }

                @Override
                public void onItemViewClick(JSONObject data) {
                    super.onItemViewClick(data);
                    // The product's goodsId is the only extra passed to the detail screen.
                    startActivity(new Intent(ShangChengActivity.this, ProductDetailActivity.class).putExtra("goodsId", data.optString("goodsId")));
                }
            };
        }
    }
}
