/*
 * Drives the shop's order flows through Robolectric-built screens: the cart's totals, steps,
 * selection and deletion; an order with a new address and freight; adding products to the cart; a
 * seller accepting and confirming orders; and shipping by box codes until the buyer confirms
 * receipt. Each test logs in its own seeded account through Ui.logIn. It then moves between
 * screens with the open, next, tap and pick helpers, which idle the main looper and call
 * Net.settle so pending answers land before the next assertion. Seeded goods are changed in place
 * by reflection, and a test that blanks a price gives the item a price again later.
 */
package com.talnovex.ttjj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talnovex.ttjj.Net;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.Ui;
import com.talnovex.ttjj.fragment.Fragment_Car;
import com.talnovex.ttjj.main_activity.LoginActivity;
import com.talnovex.ttjj.main_activity.MainActivity;
import com.talnovex.ttjj.share.HttpIp;
import com.yolanda.nohttp.rest.RequestQueue;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop's order jobs, each with its own seeded account (password 123456). */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderJobTest {

    /**
     * Builds the screen through its whole start-up with setup, then lets Net.settle deliver
     * whatever the screen asked for while starting, so the first assertions see loaded data.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        com.talnovex.ttjj.Net.settle();
        return a;
    }

    /**
     * Takes the start that `from` made, fails unless it targets `type`, and opens that screen with
     * the same intent, extras included. Reading the start removes it from the queue, so each start
     * can be followed only once.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Lets the screen lay out what the last answers changed, then taps; a list row's click comes a moment after the touch. */
    private static void tap(Activity a, String idOrText) {
        // The first idle runs pending layout and posted work before Ui.tap looks up the view.
        // after() then gives a delayed row click its time and settles the request the tap set off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Ui.tap(a, idOrText);
        after();
    }

    /**
     * Idles for 500 ms before settling, so requests sent by work the tap posted are among those
     * settled.
     */
    private static void after() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        com.talnovex.ttjj.Net.settle();
    }

    /**
     * Idles first so the dump reflects the answers just delivered. Assertions search it for
     * entries such as "[tv_totalPrice] 2085.00".
     */
    private static String texts(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return Ui.texts(a);
    }

    /** Taps an item of the sheet or dialog that is showing. */
    private static void pick(String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Looks only inside the latest dialog's decor view, so a matching text on the screen
        // beneath is not the one tapped.
        Ui.tap(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        after();
    }

    /**
     * Account 162's cart totals 2085.00 with the lamp at list price, 5 × 99 = 495. With its own
     * price of 79 the lamp counts 5 × 79 = 395, so the total drops by 100 to 1985.00.
     */
    @Test
    public void theCartStepsByBoxesTotalsTheChosenRowsHandsThemToTheOrderAndDeletesThem() throws Exception {
        Ui.logIn("13800000162", "123456", R.id.rb_jiazhang);
        // Index 1 of the shared goods list is the lamp; its private myPrice is written by
        // reflection so the same row can be priced two ways.
        Object lamp = ((List<?>) Net.store("goods")).get(1);
        Field myPrice = lamp.getClass().getDeclaredField("myPrice");
        myPrice.setAccessible(true);
        myPrice.set(lamp, ""); // no price of its own: the lamp counts at its list price, 5 × 99
        CarActivity car = open(CarActivity.class, null);
        assertTrue(texts(car).contains("[tv_totalPrice] 2085.00"));
        // The order screen repeats the cart's 2085.00, so the chosen rows go across unchanged.
        tap(car, "确认下单");
        assertTrue(texts(next(car, ConfirmOrderActivity.class)).contains("[tv_totalPrice] 2085.00"));
        myPrice.set(lamp, "79");
        Net.failing("shoppingcart_data.rm", () -> tap(car, "rb_jifen")); // offline, a tab not loaded yet shows no rows
        assertFalse(texts(car).contains("[tv_name]"));
        // Back on rb_pinpai the cart loads again, now with the lamp's own price of 79, giving
        // 1985.00.
        tap(car, "rb_pinpai");
        assertTrue(texts(car).contains("[tv_totalPrice] 1985.00"));
        // btn_jia raises the first quantity field to 20 and the total to 3575.00, which is 1590
        // more than 1985.00.
        tap(car, "btn_jia");
        assertTrue(texts(car).contains("[et_num] 20"));
        assertTrue(texts(car).contains("[tv_totalPrice] 3575.00"));
        // With every row chosen, img_isall clears them all, so ordering is refused with a toast;
        // the second tap chooses them all again.
        tap(car, "img_isall");
        tap(car, "确认下单");
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tap(car, "img_isall");
        tap(car, "确认下单");
        ConfirmOrderActivity confirm = next(car, ConfirmOrderActivity.class);
        // The order screen is told the tab it came from through the type extra, here "pinpai" for
        // rb_pinpai.
        assertEquals("pinpai", confirm.getIntent().getStringExtra("type"));
        assertTrue(texts(confirm).contains("[tv_totalPrice] 3575.00"));
        // btn_wenzi followed by 删除 deletes the chosen rows; since all were chosen, no row name
        // remains.
        tap(car, "btn_wenzi");
        tap(car, "删除");
        assertFalse(texts(car).contains("[tv_name]"));
    }

    /**
     * Account 163 orders with a new address. Saving is refused until province, city and district
     * are picked from their sheets, and submitting is refused until a freight way is chosen.
     */
    @Test
    public void anOrderWithANewAddressAndFreightIsPaidOffline() throws Exception {
        Ui.logIn("13800000163", "123456", R.id.rb_jiazhang);
        CarActivity car = open(CarActivity.class, null);
        tap(car, "确认下单");
        ConfirmOrderActivity confirm = next(car, ConfirmOrderActivity.class);
        tap(confirm, "btn_add");
        // The request is peeked before next() removes the start from the queue; receiveResult
        // later needs this intent to route the add screen's answer back.
        Intent addIntent = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        AddAddressActivity add = next(confirm, AddAddressActivity.class);
        Ui.type(Ui.find(add, "et_name"), "下单测试");
        Ui.type(Ui.find(add, "et_phone"), "13800000163");
        Ui.type(Ui.find(add, "et_detail"), "北京东路8号");
        tap(add, "btn_save");
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        tap(add, "tv_sheng");
        pick("江苏省");
        tap(add, "tv_shi");
        pick("南京市");
        tap(add, "tv_qu");
        pick("玄武区");
        tap(add, "btn_save");
        assertTrue(add.isFinishing());
        // Each screen is built on its own, so the add screen's result is handed to the order
        // screen by hand. Settling then loads what the returned address asks for.
        shadowOf(confirm).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        com.talnovex.ttjj.Net.settle();
        assertTrue(texts(confirm).contains("[tv_address] 地址：江苏省南京市玄武区北京东路8号"));
        tap(confirm, "lay_submit");
        assertEquals("请选择货运方式", ShadowToast.getTextOfLatestToast());
        tap(confirm, "lay_selectWuLiu");
        pick("快递");
        // Express adds a freight of 10, so 405.00 is 395.00 of goods plus 10.
        assertTrue(texts(confirm).contains("[tv_yunfei] 10"));
        assertTrue(texts(confirm).contains("[tv_totalPrice] 405.00"));
        tap(confirm, "lay_submit");
        ResultActivity result = next(confirm, ResultActivity.class);
        assertTrue(texts(result).contains("下单成功，请线下付款"));

        // The new address is listed with [默认], so saving it made it the default.
        ManagerAddressActivity addresses = open(ManagerAddressActivity.class, null);
        assertTrue(texts(addresses).contains("下单测试  13800000163  [默认]  地址：江苏省南京市玄武区北京东路8号"));
        // RequestQueue keeps answers in a static CACHE map; dropping the level entry makes the
        // reopened order screen ask for the level again, and that request then fails.
        Field cache = RequestQueue.class.getDeclaredField("CACHE");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).remove(HttpIp.MyLevel); // no level answered before on this phone
        // A list carries the screen out of the lambda, since a local assigned inside it would have
        // to be effectively final.
        List<ConfirmOrderActivity> again = new ArrayList<>();
        Net.failing("my_viplevel.rm", () -> again.add(open(ConfirmOrderActivity.class, confirm.getIntent()))); // no level known
        // With no level known and the submit request failing, the order screen neither finishes
        // nor moves on.
        Net.failing("pay_order_sub.rm", () -> tap(again.get(0), "lay_submit")); // no order sent: the screen stays
        assertFalse(again.get(0).isFinishing());
    }

    /**
     * Account 166 adds the study lamp from the 文具 category. The first add makes a cart row, and a
     * second add of the same product shows 修改成功 and a quantity of 2.
     */
    @Test
    public void aProductFromTheShopGoesIntoTheCart() {
        Ui.logIn("13800000166", "123456", R.id.rb_jiazhang);
        ShangChengActivity shop = open(ShangChengActivity.class, null);
        assertTrue(texts(shop).contains("亲子阅读绘本"));
        tap(shop, "文具");
        tap(shop, "学习台灯");
        ProductDetailActivity product = next(shop, ProductDetailActivity.class);
        tap(product, "加入购物车");
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(open(CarActivity.class, null)).contains("[tv_name] 学习台灯"));
        tap(product, "加入购物车"); // once more: one more
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(open(CarActivity.class, null)).contains("[tv_num] x2"));

        Ui.logIn("13800000160", "123456", R.id.rb_jiazhang); // a pl, whose cart counts in boxes of 5: 5 → 10
        // The product screen is opened straight from goodsId "2", with no shop list in between.
        tap(open(ProductDetailActivity.class, new Intent().putExtra("goodsId", "2")), "加入购物车");
        assertTrue(texts(open(CarActivity.class, null)).contains("[tv_num] x10"));
    }

    /**
     * Account 165 sells order 164: 接收订单 takes it out of the status 0 list, and 确认订单 from the
     * status 2 list puts it in the status 3 list. The cart fragment hosted in MainActivity is
     * checked before and after its first answer.
     */
    @Test
    public void anAcceptedOrderMovesToTheListOfItsNewStatus() throws Exception {
        Ui.logIn("13800000165", "123456", R.id.rb_jiazhang);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the cart fragment at once, so its views can be clicked on the next
        // line without idling.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, Fragment_Car.instantiation()).commitNow();
        // Select-all and ordering run before any answer is settled, so there is no row to choose
        // and the order is refused.
        main.findViewById(R.id.lay_ckall).performClick(); // before the cart has answered
        main.findViewById(R.id.lay_order).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // Once the cart answers, tv_ssale_queren is shown for this account; after the later
        // pull-to-refresh it is gone.
        after();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_ssale_queren).getVisibility());
        SaleOrderActivity waiting = open(SaleOrderActivity.class, new Intent().putExtra("status", "0"));
        tap(waiting, "订单164  待确认  学习台灯×1  ￥79  买家：订单测试买家");
        pick("接收订单");
        assertEquals("已接收订单", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(waiting).contains("订单164"));
        SaleOrderActivity accepted = open(SaleOrderActivity.class, new Intent().putExtra("status", "2"));
        tap(accepted, "订单164  待确认  学习台灯×1  ￥79  买家：订单测试买家");
        pick("确认订单");
        assertTrue(texts(open(SaleOrderActivity.class, new Intent().putExtra("status", "3"))).contains("订单164  待发货"));
        // Index 3 of the goods list is the book, opened with goodsId "4". With its own price
        // blanked, it is added at list price, and 49 is set again after the pull.
        Object book = ((List<?>) com.talnovex.ttjj.Net.store("goods")).get(3);
        Field myPrice = book.getClass().getDeclaredField("myPrice");
        myPrice.setAccessible(true);
        myPrice.set(book, ""); // no price of its own: the book counts at its list price
        tap(open(ProductDetailActivity.class, new Intent().putExtra("goodsId", "4")), "加入购物车");
        // Ui.pull refreshes the hosted cart; the 59.00 total is read after the book's own price is
        // back at 49.
        Ui.pull(main.findViewById(R.id.swipe_con));
        myPrice.set(book, "49");
        assertEquals(View.GONE, main.findViewById(R.id.tv_ssale_queren).getVisibility());
        assertTrue(texts(main).contains("[tv_totalPrice] 59.00"));
    }

    /**
     * Order 165 ships with box code M1651 from its detail screen, code M1652 ships to a dealer
     * picked by name, and buyer 164 then confirms receipt so the order shows as 已完成.
     */
    @Test
    public void boxCodesShipAnOrderAndPassToADealerAndTheBuyerConfirmsReceipt() {
        Ui.logIn("13800000165", "123456", R.id.rb_jiazhang);
        SaleOrderDetailActivity detail = open(SaleOrderDetailActivity.class, new Intent().putExtra("orderId", "165"));
        tap(detail, "btn_wenzi");
        // The scanner screen takes a code typed into the 箱码 field and accepts it with 识别.
        // btn_submit on the detail screen then ships with that code.
        FaHuoErWeiMaActivity scanner = next(detail, FaHuoErWeiMaActivity.class);
        Ui.type(Ui.find(scanner, "箱码"), "M1651");
        tap(scanner, "识别");
        tap(detail, "btn_submit");
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(detail).contains("已发箱码：M1651"));

        GaiMaFaHuoActivity codes = open(GaiMaFaHuoActivity.class, null);
        Ui.type(Ui.find(codes, "et_code"), "M1652");
        tap(codes, "btn_add");
        tap(codes, "btn_submit");
        // Submitting the codes opens the dealer list, and tapping a dealer's name completes the
        // shipment of M1652.
        tap(next(codes, FaHuoJingXiaoShangActivity.class), "订单测试买家");
        assertTrue(texts(codes).contains("M1652  已发货"));

        Ui.logIn("13800000164", "123456", R.id.rb_jiazhang);
        // Status 4 lists the buyer's shipped orders; confirming receipt moves order 165 to 已完成 in
        // the all-orders list.
        BuyOrderActivity delivered = open(BuyOrderActivity.class, new Intent().putExtra("status", "4"));
        tap(delivered, "订单165  已发货  家教图书套装×1  ￥159  卖家：订单测试卖家");
        pick("确认收货");
        assertTrue(texts(open(BuyAllOrderActivity.class, null)).contains("订单165  已完成"));
    }
}
