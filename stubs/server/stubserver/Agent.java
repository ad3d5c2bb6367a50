// Stand-in for the app's server: the agent side's ".rm" addresses (profile, points, rewards, reports, dealers,
// rankings, invitations, complaints, resources), read from and written to the store's lists.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Shop.me;
import static stubserver.StubServer.*;

final class Agent {

    static Map<String, Object> call(Store s, String name, Req q) {
        switch (name) {
            case "update_nickname_sub": return nickName(me(s, q), q);
            case "update_head_sub": return head(me(s, q), q);
            case "user_points_list": return points(s, me(s, q));
            case "accept_bonus_list": return rewards(s, me(s, q), false);
            case "send_bonus_list": return rewards(s, me(s, q), true);
            case "user_statement": return statement(s, me(s, q));
            case "present_sale_bill_list": return currentSales(s, me(s, q));
            case "mydealer_details": return dealer(s, s.account(q.s("id")));
            case "mysuperior_details": return dealer(s, s.account(me(s, q).parent));
            case "invite_register": return invite(s, me(s, q), q);
            case "myinvite_list": return invites(s, me(s, q));
            case "complaint_type_list": return okTop("", "list", s.list("complaintTypes"));
            case "complaint_sub": return complain(s, me(s, q), q);
            case "video_type_list": return okTop("", "list", s.list("videoTypes"));
            case "video_list": return okTop("", "list", of(s.list("videos"), "typeId", q.s("typeId")));
            case "image_type_list": return okTop("", "list", s.list("imageTypes"));
            case "image_list": return okTop("", "list", of(s.list("imageArticles"), "typeId", q.s("typeId")));
            case "presentation_type_list": return okTop("", "list", s.list("presentationTypes"));
            case "presentation_list": return okTop("", "list", of(s.list("presentations"), "typeId", q.s("typeId")));
            case "uploading_fodder_sub": return fodder(s, me(s, q), q);
            default: return rank(s, name);
        }
    }

    private static Map<String, Object> nickName(Store.Account me, Req q) {
        if (q.s("nickName").isEmpty()) throw fail("请输入昵称");
        me.name = q.s("nickName");
        return okTop("修改成功");
    }

    private static Map<String, Object> head(Store.Account me, Req q) {
        if (q.s("userHead").isEmpty()) throw fail("请选择头像");
        me.logo = q.s("userHead");
        return okTop("修改成功", "userHead", me.logo);
    }

    private static Map<String, Object> points(Store s, Store.Account me) {
        List<Object> rows = new ArrayList<>();
        for (Store.Point p : s.points) if (p.uid.equals(me.uid)) rows.add(row("time", p.time, "points", p.inte));
        return okTop("", "totalPoints", String.valueOf(me.inte), "list", rows);
    }

    /** Rewards I received (with the giver's name) or gave (with the receiver's). */
    private static Map<String, Object> rewards(Store s, Store.Account me, boolean given) {
        List<Object> rows = new ArrayList<>();
        for (Store.Reward r : s.rewards)
            if ((given ? r.from : r.to).equals(me.uid))
                rows.add(row("userName", s.account(given ? r.to : r.from).name, "title", r.title, "amount", r.amount, "time", r.time));
        return okTop("", "list", rows);
    }

    /** My money orders that went through (not unpaid, rejected or cancelled; statuses as Store.ShopOrder gives them). */
    static List<Store.ShopOrder> sales(Store s, Store.Account me) {
        List<Store.ShopOrder> l = new ArrayList<>();
        for (Store.ShopOrder o : s.shopOrders)
            if (o.uid.equals(me.uid) && o.type.equals("1") && Arrays.asList("0", "2", "3", "4", "20").contains(o.status)) l.add(o);
        return l;
    }

    /** My performance by month, the latest first. */
    private static Map<String, Object> statement(Store s, Store.Account me) {
        Map<String, Double> months = new LinkedHashMap<>();
        for (Store.ShopOrder o : sales(s, me)) {
            String m = o.time.substring(0, 7);
            months.put(m, (months.containsKey(m) ? months.get(m) : 0) + o.amount);
        }
        List<String> keys = new ArrayList<>(months.keySet());
        keys.sort(null);
        List<Object> rows = new ArrayList<>();
        for (int i = keys.size() - 1; i >= 0; i--) rows.add(row("month", keys.get(i), "amount", money(months.get(keys.get(i)))));
        return okTop("", "list", rows);
    }

    /** My orders under way: not yet received. */
    private static Map<String, Object> currentSales(Store s, Store.Account me) {
        List<Object> rows = new ArrayList<>();
        for (Store.ShopOrder o : sales(s, me))
            if (!o.status.equals("20"))
                rows.add(row("orderId", o.id, "amount", money(o.amount), "time", o.time, "status", o.status.equals("0") ? "待接收" : o.status.equals("4") ? "已发货" : "待发货"));
        return okTop("", "list", rows);
    }

    private static Map<String, Object> dealer(Store s, Store.Account a) {
        if (a == null) throw fail("暂无上级");
        Store.Account up = s.account(a.parent);
        return okTop("", "object", row("userInfoId", a.uid, "userName", a.name, "mobile", a.phone, "ranking", a.vipNo,
                "parentUser", up == null ? "" : up.name));
    }

    private static Map<String, Object> invite(Store s, Store.Account me, Req q) {
        String mobile = q.s("mobile");
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        if (!s.byPhone(mobile).isEmpty()) throw fail("该手机号已注册");
        for (Map<String, String> i : s.list("invites")) if (i.get("mobile").equals(mobile)) throw fail("该手机号已邀请");
        s.list("invites").add(item("uid", me.uid, "mobile", mobile, "time", Store.now()));
        return okTop("邀请成功");
    }

    private static Map<String, Object> invites(Store s, Store.Account me) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> i : of(s.list("invites"), "uid", me.uid))
            rows.add(row("mobile", i.get("mobile"), "time", i.get("time"), "status", s.byPhone(i.get("mobile")).isEmpty() ? "未注册" : "已注册"));
        return okTop("", "list", rows);
    }

    private static Map<String, Object> complain(Store s, Store.Account me, Req q) {
        if (of(s.list("complaintTypes"), "id", q.s("typeId")).isEmpty()) throw fail("请选择投诉类型");
        if (q.s("content").isEmpty()) throw fail("请输入投诉内容");
        s.list("complaints").add(item("uid", me.uid, "typeId", q.s("typeId"), "content", q.s("content"), "time", Store.now()));
        return okTop("提交成功");
    }

    /** Text and up to nine pictures (multipart img1…img9). */
    private static Map<String, Object> fodder(Store s, Store.Account me, Req q) {
        if (q.s("content").isEmpty()) throw fail("请输入素材内容");
        StringBuilder imgs = new StringBuilder();
        for (int i = 1; i <= 9; i++) if (!q.s("img" + i).isEmpty()) imgs.append(imgs.length() > 0 ? "," : "").append(q.s("img" + i));
        s.list("fodders").add(item("uid", me.uid, "content", q.s("content"), "imgs", imgs.toString(), "time", Store.now()));
        return okTop("上传成功");
    }

    /**
     * ranking_&lt;pl|cl&gt;agent_&lt;region|company&gt; and the team and region variants: the agents of that level by
     * their performance (a team's with its dealers'); the stand-in has one region and one company.
     */
    private static Map<String, Object> rank(Store s, String name) {
        if (!name.startsWith("ranking_") && !name.startsWith("region_ranking_")) return null;
        String level = name.contains("clagent") ? "cl" : name.contains("plagent") ? "pl" : "";
        final Map<Store.Account, Double> sum = new LinkedHashMap<>();
        for (Store.Account a : s.accounts)
            if (!a.vipNo.isEmpty() && a.vipNo.startsWith(level) && !a.vipNo.startsWith("vip")) {
                double d = 0;
                for (Store.ShopOrder o : sales(s, a)) d += o.amount;
                if (name.contains("team")) for (Store.Account sub : s.accounts) if (a.uid.equals(sub.parent)) for (Store.ShopOrder o : sales(s, sub)) d += o.amount;
                sum.put(a, d);
            }
        List<Store.Account> l = new ArrayList<>(sum.keySet());
        l.sort((a, b) -> Double.compare(sum.get(b), sum.get(a)));
        List<Object> rows = new ArrayList<>();
        for (Store.Account a : l) rows.add(row("rank", String.valueOf(rows.size() + 1), "userName", a.name, "amount", money(sum.get(a))));
        return okTop("", "list", rows);
    }

    private static List<Map<String, String>> of(List<Map<String, String>> l, String field, String value) {
        List<Map<String, String>> r = new ArrayList<>();
        for (Map<String, String> m : l) if (value.equals(m.get(field))) r.add(m);
        return r;
    }

    private static Map<String, String> item(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
