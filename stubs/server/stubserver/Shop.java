// Stand-in for the app's server: the shop / agent ".rm" addresses (plain form fields, "token" header).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

final class Shop {

    static Map<String, Object> call(Store s, String name, Req q) {
        switch (name) {
            case "identify_get": Accounts.newCode(s, phone(q.s("mobile"))); return okTop("验证码已发送");
            case "login_sub": return login(s, q);
            case "binding_thirdparty_sub": return bind(me(s, q), q);
            case "shoppingcart_data": return cart(s, me(s, q), q);
            case "add_shoppingcart": return addToCart(s, me(s, q), q);
            case "del_shoppingcartgoods_sub": return removeFromCart(s, me(s, q), q);
            case "my_viplevel": return okTop("", "vipNo", me(s, q).vipNo, "parentUser", me(s, q).parent);
            case "my_address_data": return addresses(s, me(s, q));
            case "pay_order_sub": return submit(s, me(s, q), q, null);
            case "yyg_order_sub": return submit(s, me(s, q), q, "yygGoodsId");
            case "rushpurchase_order_sub": return submit(s, me(s, q), q, "rushPurchaseGoodsId");
            case "groupon_order_sub": return submit(s, me(s, q), q, "grouponGoodsId");
            case "freight_total_sub": return freight(s, me(s, q), q);
            case "my_dealer_list": return dealers(s, me(s, q), q);
            case "bonus_send_sub": return reward(s, me(s, q), q);
            case "updata_code_sub": return moveCode(s, me(s, q), q);
            case "myperformance_details": return performance(s, me(s, q), q);
            case "batch_cancel_order_sub": return cancelExpired(s, me(s, q));
            case "course_list": return courses(s, me(s, q), q);
            case "user_centre_data": return centre(me(s, q));
            case "update_pwd_sub": return changePassword(me(s, q), q);
            default:
                Map<String, Object> r = Orders.call(s, name, q);
                return r != null ? r : Agent.call(s, name, q);
        }
    }

    static Store.Account me(Store s, Req q) {
        Store.Account a = s.byToken(q.token);
        if (a == null) throw new Fail(NO_LOGIN, "登录已失效，请重新登录");
        return a;
    }

    private static Map<String, Object> changePassword(Store.Account a, Req q) {
        if (!a.pwd.equals(q.s("oldPassword"))) throw fail("原密码错误");
        if (!q.s("newPassword").matches("[A-Za-z0-9]{6,20}")) throw fail("请输入6～20位数字或字母组合");
        a.pwd = q.s("newPassword");
        return okTop("修改成功");
    }

    private static String phone(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return mobile;
    }

    /**
     * Account name + password, or a WX/QQ openId. An openId bound to no account answers "101"
     * (the app then asks for a phone); with mobile + smscode it is bound to that phone's account
     * (created when there is none).
     */
    private static Map<String, Object> login(Store s, Req q) {
        Store.Account a = null;
        String openId = q.s("openId"), mobile = q.s("mobile");
        if (openId.isEmpty()) {
            for (Store.Account x : s.byPhone(q.s("accountName"))) if (x.pwd.equals(q.s("password"))) a = x;
            if (a == null) throw fail("账号或密码错误");
        } else {
            String id = q.s("loginType") + ":" + openId;
            for (Store.Account x : s.accounts) if (x.openIds.contains(id)) a = x;
            if (a == null) {
                if (mobile.isEmpty()) throw new Fail("101", "请先绑定手机号");
                if (!q.s("smscode").equals(s.codes.get(mobile))) throw fail("验证码错误");
                s.codes.remove(mobile);
                List<Store.Account> mine = s.byPhone(phone(mobile));
                if (mine.isEmpty()) {
                    a = new Store.Account();
                    a.uid = s.next();
                    a.phone = mobile;
                    a.pwd = Store.newToken();
                    a.name = q.s("nickName").isEmpty() ? mobile : q.s("nickName");
                    a.token = Store.newToken();
                    s.accounts.add(a);
                } else a = mine.get(0);
                a.openIds.add(id);
            }
        }
        int unread = 0;
        for (Store.Message m : s.messages)
            for (Store.Recipient r : m.to) if (r.uid.equals(a.uid) && r.isR.equals("0")) unread++;
        return okTop("登录成功", "object", row("token", a.token, "msgsNum", String.valueOf(unread), "rongtoken", a.token));
    }

    private static Map<String, Object> bind(Store.Account me, Req q) {
        String v = q.s("thirdParty");
        if (v.isEmpty()) throw fail("请输入账号");
        switch (q.s("thirdPartyType")) {
            case "QQ": me.qq = v; break;
            case "WX": me.wechat = v; break;
            case "WB": me.weibo = v; break;
            default: throw fail("不支持的绑定类型");
        }
        return ok("绑定成功", null);
    }

    private static Store.Goods goods(Store s, String id) {
        for (Store.Goods g : s.goods) if (g.id.equals(id)) return g;
        throw fail("商品不存在");
    }

    private static String type(Req q) {
        return q.s("shoppingType").equals("2") ? "2" : "1";
    }

    /** Cart rows of one kind (1 money, 2 points) with the order counts as badges. */
    private static Map<String, Object> cart(Store s, Store.Account me, Req q) {
        List<Object> rows = new ArrayList<>();
        for (Store.Cart c : s.carts)
            if (c.uid.equals(me.uid) && c.type.equals(type(q))) {
                Store.Goods g = goods(s, c.goods);
                rows.add(row("shoppingCartId", c.id, "goodsId", g.id, "goodsName", g.name, "goodsCount", c.count, "price", g.price,
                        "myPrice", g.myPrice, "point", g.point, "boxCount", g.boxCount, "status", g.status));
            }
        int[] buy = new int[21], sell = new int[21];
        for (Store.ShopOrder o : s.shopOrders) {
            int st = Integer.parseInt(o.status);
            if (st < 0 || st > 20) continue;
            if (o.uid.equals(me.uid)) buy[st]++;
            if (me.uid.equals(o.seller)) sell[st]++;
        }
        return okTop("", "shoppingcartLists", rows,
                "buyerAwaitAcceptNum", "" + buy[0], "buyerNoPayNum", "" + buy[1], "buyerAwaitDeliverNum", "" + buy[3],
                "buyerDeliveredNum", "" + buy[4], "buyerReceivedNum", "" + buy[20],
                "sellerAwaitAcceptNum", "" + sell[0], "sellerConfirmNum", "" + sell[2], "sellerAwaitDeliverNum", "" + sell[3],
                "sellerDeliveredNum", "" + sell[4], "sellerReceivedNum", "" + sell[20]);
    }

    /** Sets the count of a goods item in the cart (0 removes it). */
    private static Map<String, Object> addToCart(Store s, Store.Account me, Req q) {
        Store.Goods g = goods(s, q.s("goodsId"));
        if (g.status.equals("0")) throw fail("商品已下架");
        int count;
        try {
            count = Integer.parseInt(q.s("goodsCount"));
        } catch (NumberFormatException e) {
            count = -1;
        }
        if (count < 0) throw fail("数量错误");
        for (Store.Cart c : s.carts)
            if (c.uid.equals(me.uid) && c.goods.equals(g.id) && c.type.equals(type(q))) {
                if (count == 0) s.carts.remove(c);
                else c.count = String.valueOf(count);
                return okTop(count == 0 ? "已移出购物车" : "修改成功");
            }
        if (count == 0) throw fail("数量错误");
        Store.Cart c = new Store.Cart();
        c.id = s.next();
        c.uid = me.uid;
        c.goods = g.id;
        c.count = String.valueOf(count);
        c.type = type(q);
        c.businessKey = q.s("businessKey");
        s.carts.add(c);
        return okTop("已加入购物车");
    }

    private static List<Store.Cart> ownRows(Store s, Store.Account me, String ids) {
        List<Store.Cart> l = new ArrayList<>();
        for (String id : ids.split(","))
            for (Store.Cart c : s.carts) if (c.id.equals(id.trim()) && c.uid.equals(me.uid)) l.add(c);
        if (l.isEmpty()) throw fail("请选择购物车中的商品");
        return l;
    }

    private static Map<String, Object> removeFromCart(Store s, Store.Account me, Req q) {
        s.carts.removeAll(ownRows(s, me, q.s("shoppingcartIds")));
        return okTop("删除成功");
    }

    private static Store.Level levelOf(Store s, Store.Account me) {
        for (Store.Level l : s.levels) if (l.vipNo.equals(me.vipNo)) return l;
        Store.Level none = new Store.Level();
        none.vipNo = me.vipNo;
        none.name = "";
        none.task = "0";
        return none;
    }

    private static Map<String, Object> addresses(Store s, Store.Account me) {
        List<Object> rows = new ArrayList<>();
        for (Store.Address a : s.addresses)
            if (a.uid.equals(me.uid))
                rows.add(row("deliveryAddressId", a.id, "isDefault", a.isDefault, "linkman", a.linkman, "mobile", a.mobile,
                        "provinceName", a.province, "cityName", a.city, "districtName", a.district, "addressDetails", a.details));
        return okTop("", "myAddressList", rows);
    }

    private static Store.Address address(Store s, Store.Account me, String id) {
        for (Store.Address a : s.addresses) if (a.id.equals(id) && a.uid.equals(me.uid)) return a;
        throw fail("请选择收货地址");
    }

    /**
     * Order from cart rows (goodsField null) or from one goods item. Points orders are paid at once
     * from the points; money orders wait for payment (status 1), or for the seller when no payType (0).
     */
    private static Map<String, Object> submit(Store s, Store.Account me, Req q, String goodsField) {
        Store.Address address = address(s, me, q.s("deliverAddressId"));
        String type = goodsField == null ? type(q) : "1";
        List<Store.Cart> rows = new ArrayList<>();
        if (goodsField == null) {
            rows = ownRows(s, me, q.s("shoppingCartIds"));
            for (Store.Cart c : rows) if (!c.type.equals(type)) throw fail("请选择购物车中的商品");
        } else {
            Store.Cart c = new Store.Cart();
            c.goods = q.s(goodsField);
            c.count = q.s("count");
            rows.add(c);
        }
        Store.ShopOrder o = new Store.ShopOrder();
        for (Store.Cart c : rows) {
            Store.Goods g = goods(s, c.goods);
            if (g.status.equals("0")) throw fail(g.name + "已下架");
            double count = num(c.count, "数量错误");
            o.amount += count * Double.parseDouble(type.equals("2") ? g.point : g.myPrice.isEmpty() ? g.price : g.myPrice);
            o.items.add(g.id + "x" + c.count);
        }
        if (type.equals("2")) {
            if (me.inte < o.amount) throw fail("积分不足");
            me.inte -= (int) o.amount;
        }
        String payType = type.equals("2") ? "" : q.s("payType");
        o.id = s.next();
        o.uid = me.uid;
        o.seller = me.parent;
        o.type = type;
        o.payType = payType;
        o.address = address.id;
        o.remark = q.s("remark");
        o.logistics = q.s("logisticsMode");
        o.delivery = q.s("deliveryMethod");
        o.status = type.equals("2") ? "3" : payType.isEmpty() ? "0" : "1";
        o.time = Store.now();
        s.shopOrders.add(o);
        if (goodsField == null) s.carts.removeAll(rows);
        String order = "out_trade_no=" + o.id + "&total_amount=" + money(o.amount) + "&subject=" + o.items;
        // The sign is only the hex of the order string's Java hashCode and the WeChat ids are
        // fixed text. Alipay, WeChat Pay and bank payment gateways instead check a signature made
        // with the merchant's private key, so none of these three answers can start a payment with
        // those services.
        String sign = Integer.toHexString(order.hashCode());
        switch (payType) {
            case "AliPay":
                return okTop("提交成功", "object", order + "&sign=" + sign);
            case "WxPay":
                return okTop("提交成功", "object", row("appId", "stand-in", "partnerId", "stand-in", "prepayId", "wx" + o.id,
                        "nonceStr", Store.newToken().substring(0, 16), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", sign));
            case "UnionPayCard":
                return okTop("提交成功", "object", row("interfaceName", "ICBC_PERBANK_B2C", "interfaceVersion", "1.0.0.11",
                        "tranData", Base64.getEncoder().encodeToString(order.getBytes(StandardCharsets.UTF_8)), "merSignMsg", sign, "merCert", ""));
            default:
                return okTop("提交成功");
        }
    }

    /** 10 per box started; points orders ship free. */
    private static Map<String, Object> freight(Store s, Store.Account me, Req q) {
        address(s, me, q.s("deliverAddressId"));
        double boxes = 0;
        for (Store.Cart c : ownRows(s, me, q.s("shoppingCartIds"))) {
            Store.Goods g = goods(s, c.goods);
            boxes += Math.ceil(Double.parseDouble(c.count) / Math.max(1, Double.parseDouble(g.boxCount)));
        }
        return okTop("", "freight", money(type(q).equals("2") ? 0 : 10 * boxes));
    }

    private static List<Object> subs(Store s, String uid, String name, int depth) {
        List<Object> rows = new ArrayList<>();
        for (Store.Account a : s.accounts)
            if (uid.equals(a.parent) && a.name.contains(name))
                rows.add(depth == 0 ? row("userInfoId", a.uid, "userName", a.name)
                        : row("userInfoId", a.uid, "userName", a.name, "isshow", "0", "zilist", subs(s, a.uid, "", depth - 1)));
        return rows;
    }

    /** Dealers under userInfoId (an account id; default me) with theirs; with "page": my dealers by name. */
    private static Map<String, Object> dealers(Store s, Store.Account me, Req q) {
        if (q.f.containsKey("page")) return okTop("", "dealerlist", page(subs(s, me.uid, q.s("userName"), 0), q));
        Store.Account of = q.s("userInfoId").isEmpty() ? me : s.account(q.s("userInfoId"));
        if (of == null) throw fail("经销商不存在");
        return okTop("", "dealerlist", subs(s, of.uid, "", 2));
    }

    private static Store.Account mySub(Store s, Store.Account me, String uid) {
        Store.Account a = s.account(uid);
        if (a == null || !me.uid.equals(a.parent)) throw fail("只能选择自己的下级经销商");
        return a;
    }

    /** Moves money from me to one of my dealers; the proof image arrives as the multipart file "img". */
    private static Map<String, Object> reward(Store s, Store.Account me, Req q) {
        Store.Account to = mySub(s, me, q.s("acceptUserInfoId"));
        double amount = num(q.s("amount"), "请输入正确的金额");
        if (amount == 0) throw fail("请输入正确的金额");
        if (Double.parseDouble(me.money) < amount) throw fail("余额不足");
        me.money = money(Double.parseDouble(me.money) - amount);
        to.money = money(Double.parseDouble(to.money) + amount);
        Store.Reward r = new Store.Reward();
        r.id = s.next();
        r.from = me.uid;
        r.to = to.uid;
        r.title = q.s("title");
        r.amount = money(amount);
        r.img = q.s("img");
        r.time = Store.now();
        s.rewards.add(r);
        return ok("发放成功", null);
    }

    /** Hands a box code (minCode / maxCode) I own to one of my dealers. */
    private static Map<String, Object> moveCode(Store s, Store.Account me, Req q) {
        String type = q.s("codeType").equals("minCode") ? "min" : "max";
        for (Store.BoxCode c : s.boxCodes)
            if (c.code.equals(q.s("boxQrCode")) && c.type.equals(type)) {
                if (!c.owner.equals(me.uid)) throw fail("该码不属于您");
                c.owner = mySub(s, me, q.s("userInfoId")).uid;
                return ok("改码成功", null);
            }
        throw fail("码不存在");
    }

    /** "2024-3-01" or "2024-03-01 00:00:00" → 20240301. */
    private static int day(String v, int none) {
        if (v.isEmpty()) return none;
        String[] p = v.split(" ")[0].split("-");
        return Integer.parseInt(p[0]) * 10000 + Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[2]);
    }

    /** My money orders that went through (Agent.sales) between beginTime and endTime; no dates: this month. */
    private static Map<String, Object> performance(Store s, Store.Account me, Req q) {
        String month = new SimpleDateFormat("yyyy-MM-").format(new java.util.Date());
        boolean none = q.s("beginTime").isEmpty() && q.s("endTime").isEmpty();
        int from = day(none ? month + "01" : q.s("beginTime"), 0), to = day(none ? month + "31" : q.s("endTime"), 99999999);
        double sum = 0;
        for (Store.ShopOrder o : Agent.sales(s, me)) {
            int d = day(o.time, 0);
            if (d >= from && d <= to) sum += o.amount;
        }
        Store.Level l = levelOf(s, me);
        return okTop("", "taskAmount", l.task, "userPerformance", money(sum), "vipLevelName", l.name);
    }

    /** Cancels my orders left unpaid for more than 30 minutes. */
    private static Map<String, Object> cancelExpired(Store s, Store.Account me) {
        int n = 0;
        long limit = System.currentTimeMillis() - 30 * 60 * 1000L;
        for (Store.ShopOrder o : s.shopOrders) {
            try {
                if (o.uid.equals(me.uid) && o.status.equals("1") && new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(o.time).getTime() < limit) {
                    o.status = "-1";
                    n++;
                }
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        return ok("已取消" + n + "个超时未支付订单", null);
    }

    private static Map<String, Object> courses(Store s, Store.Account me, Req q) {
        List<Store.Course> l = new ArrayList<>();
        for (Store.Course c : s.courses) if (c.courseType.equals(q.s("courseType"))) l.add(c);
        List<Object> rows = new ArrayList<>();
        for (Store.Course c : page(l, q)) rows.add(row("id", c.id, "courseName", c.title, "img", c.img, "courseType", c.courseType));
        return okTop("", "list", rows);
    }

    private static Map<String, Object> centre(Store.Account me) {
        return okTop("", "QQ", me.qq, "alipay", me.alipay, "mobile", me.phone, "nickName", me.name, "ranking", me.vipNo,
                "userHead", me.logo, "userName", me.name, "wechat", me.wechat, "weibo", me.weibo, "totalPoints", String.valueOf(me.inte),
                "referrerUser", me.referrer, "parentUser", me.parent, "totalFires", String.valueOf(me.fires),
                "authenticate", me.authenticate);
    }
}
