// Stand-in for the app's server: the shop's goods, addresses, order lists and shipping ".rm" addresses.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

final class Orders {

    static Map<String, Object> call(Store s, String name, Req q) {
        switch (name) {
            case "brand_goods_show": return goodsList(s, q);
            case "brand_goods_details": return goodsDetail(s, q.s("goodsId"));
            case "point_goods_details": return goodsDetail(s, q.s("pointGoodsId"));
            case "city1_data": return places(s.provinces, "");
            case "city2_data": return places(s.cities, q.s("provinceId"));
            case "area_data": return places(s.areas, q.s("cityId"));
            case "add_address_sub": return saveAddress(s, Shop.me(s, q), q, new Store.Address());
            case "edit_address_sub": return saveAddress(s, Shop.me(s, q), q, address(s, Shop.me(s, q), q));
            case "set_address_sub": return setDefault(s, Shop.me(s, q), address(s, Shop.me(s, q), q));
            case "del_address_sub": return deleteAddress(s, Shop.me(s, q), address(s, Shop.me(s, q), q));
            case "sellerOrBuyer_order_list": return orders(s, Shop.me(s, q), q);
            case "order_details_data": return detail(s, order(s, q, Shop.me(s, q), null));
            case "accept_order_sub": return move(order(s, q, Shop.me(s, q), true), "0", "2", "已接收订单");
            case "affirm_order_sub": return move(order(s, q, Shop.me(s, q), true), "2", "3", "订单已确认");
            case "reject_cause_sub": return reject(order(s, q, Shop.me(s, q), true), q.s("cause"));
            case "confirm_receive_sub": return move(order(s, q, Shop.me(s, q), false), "4", "20", "已确认收货");
            case "order_bindingboxqrcode_sub": return ship(s, Shop.me(s, q), order(s, q, Shop.me(s, q), true), q.s("boxQrCodes"));
            case "orderbus_logistics": return logistics(s, order(s, q, Shop.me(s, q), null));
            default: return null;
        }
    }

    /** Categories, and the on-sale goods of one category (default the first) whose name holds goodsName. */
    private static Map<String, Object> goodsList(Store s, Req q) {
        List<Object> cats = new ArrayList<>(), goods = new ArrayList<>();
        for (Store.Category c : s.categories) cats.add(row("categoryId", c.id, "categoryName", c.name));
        String cat = q.s("categoryId").isEmpty() && q.s("goodsName").isEmpty() && !s.categories.isEmpty()
                ? s.categories.get(0).id : q.s("categoryId");
        for (Store.Goods g : s.goods)
            if (g.status.equals("1") && (cat.isEmpty() || g.category.equals(cat)) && g.name.contains(q.s("goodsName")))
                goods.add(goodsRow(g));
        return okTop("", "categoryList", cats, "goodsList", page(goods, q));
    }

    private static Map<String, Object> goodsRow(Store.Goods g) {
        return row("goodsId", g.id, "goodsName", g.name, "price", g.price, "myPrice", g.myPrice, "point", g.point, "boxCount", g.boxCount);
    }

    private static Map<String, Object> goodsDetail(Store s, String id) {
        for (Store.Goods g : s.goods)
            if (g.id.equals(id)) {
                Map<String, Object> r = okTop("");
                r.putAll(goodsRow(g));
                return r;
            }
        throw fail("商品不存在");
    }

    private static Map<String, Object> places(List<Store.Place> l, String up) {
        List<Object> rows = new ArrayList<>();
        for (Store.Place p : l) if (p.up.equals(up)) rows.add(row("id", p.id, "name", p.name));
        return okTop("", "list", rows);
    }

    private static Store.Address address(Store s, Store.Account me, Req q) {
        for (Store.Address a : s.addresses) if (a.id.equals(q.s("deliveryAddressId")) && a.uid.equals(me.uid)) return a;
        throw fail("地址不存在");
    }

    /** Adds (a new row) or changes an address; the first address of an account becomes its default. */
    private static Map<String, Object> saveAddress(Store s, Store.Account me, Req q, Store.Address a) {
        for (String f : new String[]{"linkman", "provinceName", "cityName", "districtName", "addressDetails"})
            if (q.s(f).isEmpty()) throw fail("请填写完整的收货信息");
        if (!q.s("mobile").matches("1\\d{10}")) throw fail("请输入正确的手机号");
        a.linkman = q.s("linkman");
        a.mobile = q.s("mobile");
        a.province = q.s("provinceName");
        a.city = q.s("cityName");
        a.district = q.s("districtName");
        a.details = q.s("addressDetails");
        if (a.id == null) {
            a.id = s.next();
            a.uid = me.uid;
            a.isDefault = mine(s, me).isEmpty() ? "1" : "0";
            s.addresses.add(a);
            return okTop("添加成功", "deliveryAddressId", a.id);
        }
        return okTop("修改成功", "deliveryAddressId", a.id);
    }

    private static List<Store.Address> mine(Store s, Store.Account me) {
        List<Store.Address> l = new ArrayList<>();
        for (Store.Address a : s.addresses) if (a.uid.equals(me.uid)) l.add(a);
        return l;
    }

    private static Map<String, Object> setDefault(Store s, Store.Account me, Store.Address a) {
        for (Store.Address x : mine(s, me)) x.isDefault = x == a ? "1" : "0";
        return okTop("设置成功");
    }

    /** Deleting the default hands the default on to the first address left. */
    private static Map<String, Object> deleteAddress(Store s, Store.Account me, Store.Address a) {
        s.addresses.remove(a);
        List<Store.Address> left = mine(s, me);
        if (a.isDefault.equals("1") && !left.isEmpty()) left.get(0).isDefault = "1";
        return okTop("删除成功");
    }

    /** My orders as buyer (orderType "buyer") or seller, newest first, of one status ("" all). */
    private static Map<String, Object> orders(Store s, Store.Account me, Req q) {
        boolean seller = q.s("orderType").equals("seller");
        List<Object> rows = new ArrayList<>();
        for (Store.ShopOrder o : s.shopOrders)
            if ((seller ? me.uid.equals(o.seller) : o.uid.equals(me.uid)) && (q.s("status").isEmpty() || o.status.equals(q.s("status"))))
                rows.add(orderRow(s, o));
        Collections.reverse(rows);
        return okTop("", "orderList", page(rows, q));
    }

    private static Map<String, Object> orderRow(Store s, Store.ShopOrder o) {
        StringBuilder goods = new StringBuilder();
        for (String item : o.items) {
            String[] p = item.split("x");
            for (Store.Goods g : s.goods) if (g.id.equals(p[0])) goods.append(goods.length() == 0 ? "" : "，").append(g.name).append("×").append(p[1]);
        }
        Store.Account buyer = s.account(o.uid), seller = s.account(o.seller);
        return row("orderId", o.id, "status", o.status, "goods", goods.toString(), "totalAmount", money(o.amount),
                "shoppingType", o.type, "buyerName", buyer == null ? "" : buyer.name, "sellerName", seller == null ? "公司" : seller.name,
                "createTime", o.time, "rejectCause", o.reason);
    }

    /** The order named by orderId; mine as seller (true), as buyer (false) or either (null). */
    private static Store.ShopOrder order(Store s, Req q, Store.Account me, Boolean seller) {
        for (Store.ShopOrder o : s.shopOrders)
            if (o.id.equals(q.s("orderId"))) {
                boolean mine = seller == null ? o.uid.equals(me.uid) || me.uid.equals(o.seller)
                        : seller ? me.uid.equals(o.seller) : o.uid.equals(me.uid);
                if (mine) return o;
            }
        throw fail("订单不存在");
    }

    private static Map<String, Object> move(Store.ShopOrder o, String from, String to, String msg) {
        if (!o.status.equals(from)) throw fail("订单状态已变化，请刷新");
        o.status = to;
        return okTop(msg);
    }

    private static Map<String, Object> reject(Store.ShopOrder o, String cause) {
        if (cause.isEmpty()) throw fail("请输入驳回原因");
        move(o, "0", "14", "");
        o.reason = cause;
        return okTop("已驳回");
    }

    private static Map<String, Object> detail(Store s, Store.ShopOrder o) {
        Map<String, Object> r = okTop("");
        r.putAll(orderRow(s, o));
        for (Store.Address a : s.addresses)
            if (a.id.equals(o.address))
                r.putAll(row("linkman", a.linkman, "mobile", a.mobile, "address", a.province + a.city + a.district + a.details));
        r.put("boxQrCodes", o.codes);
        return r;
    }

    /** Ships an order awaiting delivery with box codes I own; they pass to the buyer. */
    private static Map<String, Object> ship(Store s, Store.Account me, Store.ShopOrder o, String codes) {
        if (!o.status.equals("3")) throw fail("订单状态已变化，请刷新");
        List<Store.BoxCode> l = new ArrayList<>();
        for (String c : codes.split(",")) {
            if (c.trim().isEmpty()) continue;
            Store.BoxCode found = null;
            for (Store.BoxCode b : s.boxCodes) if (b.code.equals(c.trim())) found = b;
            if (found == null || !found.owner.equals(me.uid)) throw fail(c.trim() + "不是您的箱码");
            l.add(found);
        }
        if (l.isEmpty()) throw fail("请扫描箱码");
        for (Store.BoxCode b : l) {
            b.owner = o.uid;
            o.codes.add(b.code);
        }
        o.status = "4";
        return okTop("发货成功");
    }

    private static Map<String, Object> logistics(Store s, Store.ShopOrder o) {
        List<Object> rows = new ArrayList<>();
        for (String c : o.codes) rows.add(row("boxQrCode", c, "logisticsMode", o.logistics.equals("2") ? "物流" : "快递", "deliveryMethod", o.delivery));
        if (rows.isEmpty()) throw fail("暂无物流信息");
        return okTop("", "logisticsList", rows);
    }
}
