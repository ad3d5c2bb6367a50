// Stand-in for the app's server: news, forum, comments, likes, favourites, teachers and experts, lectures, orders.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

final class Content {

    static Map<String, Object> call(Store s, String action, Req q) {
        switch (action) {
            case "get_NewsType": return types(s);
            case "get_NewsN": return feed(s, q);
            case "get_News": return list(s, q);
            case "get_NewsDetails": return details(s, q);
            case "get_comments": return comments(s, q);
            case "do_comm": return comment(s, q);
            case "do_like": return like(s, q, true);
            case "cancel_like": return like(s, q, false);
            case "add_coll": return favourite(s, q, true);
            case "del_coll": return favourite(s, q, false);
            case "get_coll_news": return favourites(s, q);
            case "get_join_news": return joined(s, q);
            case "add_news": return post(s, q);
            case "get_teacher": return teachers(s, q, "1");
            case "get_teacher2": return teachers(s, q, "2");
            case "get_teacher_details": return teacher(s, q);
            case "get_LiveNowN": return lectures(s, q);
            case "add_LiveN": return addLecture(s, q);
            case "down_order":
            case "down_orderN": return order(s, q);
            case "get_alipay_sign": return sign(s, q);
            default: return null;
        }
    }

    private static final Comparator<Store.News> NEWEST = Comparator.comparing((Store.News n) -> n.time)
            .thenComparing(n -> Integer.parseInt(n.id)).reversed();

    private static Map<String, Object> types(Store s) {
        List<Object> rows = new ArrayList<>();
        for (Store.NewsType t : s.newsTypes) rows.add(row("id", t.id, "name", t.name, "flag", t.flag));
        return ok("", rows);
    }

    private static Map<String, Object> newsRows(List<Store.News> l, Req q) {
        List<Object> rows = new ArrayList<>();
        for (Store.News n : page(l, q))
            rows.add(row("id", n.id, "title", n.title, "flag", n.flag, "image1", n.image1, "image2", n.image2,
                    "image3", n.image3, "time", n.time, "snum", String.valueOf(n.snum), "cnum", String.valueOf(n.cnum)));
        return ok("", rows);
    }

    private static boolean allTypes(String type) {
        return type.isEmpty() || type.equals("0");
    }

    /** Sorted feed: orderby 0 newest, 1 most read, 2 most commented; id = type ("" or "0" = all). */
    private static Map<String, Object> feed(Store s, Req q) {
        List<Store.News> l = new ArrayList<>();
        for (Store.News n : s.news)
            if (n.site.equals(q.s("site")) && (allTypes(q.s("id")) || n.type.equals(q.s("id"))) && n.title.contains(q.s("keyword")))
                l.add(n);
        l.sort(NEWEST);
        if (q.s("orderby").equals("1")) l.sort(Comparator.comparingInt((Store.News n) -> -n.snum));
        if (q.s("orderby").equals("2")) l.sort(Comparator.comparingInt((Store.News n) -> -n.cnum));
        return newsRows(l, q);
    }

    /** Scope keys of a class, from narrow to wide: class, grade, school, district, city, province. */
    private static String[] scope(Store s, String cid, String gid, String sid) {
        String[] up = s.above(sid);
        return new String[]{cid, sid + "/" + gid, sid, up[0], up[1], up[2]};
    }

    /** Newest first; forum posts (site 3) for a parent are limited to his scope (level 6 class … 1 province). */
    private static Map<String, Object> list(Store s, Req q) {
        String site = q.s("site"), level = q.s("level");
        Store.Account reader = s.account(q.s("uid"));
        List<Store.Clazz> mine = s.classesOf(reader);
        List<Store.News> l = new ArrayList<>();
        for (Store.News n : s.news) {
            if (!n.site.equals(site) || !n.title.contains(q.s("keyword"))) continue;
            if (site.equals("5") && !allTypes(q.s("id")) && !n.type.equals(q.s("id"))) continue;
            if (site.equals("3") && reader != null && level.matches("[1-6]") && !n.uid.equals(reader.uid)) {
                int i = 6 - Integer.parseInt(level);
                String key = new String[]{n.cid, n.sid + "/" + n.gid, n.sid, n.aid, n.city, n.pid}[i];
                boolean seen = false;
                for (Store.Clazz c : mine) seen |= !n.sid.isEmpty() && scope(s, c.id, c.gid, c.sid)[i].equals(key);
                if (!seen) continue;
            }
            l.add(n);
        }
        l.sort(NEWEST);
        return newsRows(l, q);
    }

    private static Store.News news(Store s, Req q) {
        Store.News n = s.news(q.s("id"));
        if (n == null) throw fail("内容不存在或已删除");
        return n;
    }

    private static boolean paid(Store s, String uid, Store.News n) {
        for (Store.Order o : s.orders)
            if (o.uid.equals(uid) && o.flag.equals("1") && o.suid.equals(n.id) && o.paid.equals("1")) return true;
        return n.uid.equals(uid);
    }

    private static Map<String, Object> details(Store s, Req q) {
        Store.News n = news(s, q);
        Store.Account a = s.account(q.s("uid"));
        n.snum++;
        List<String> logos = new ArrayList<>();
        for (String img : new String[]{n.image1, n.image2, n.image3}) if (!img.isEmpty()) logos.add(img);
        boolean free = Double.parseDouble(n.fee) == 0 || a != null && paid(s, a.uid, n);
        return ok("", row("title", n.title, "time", n.time, "content", n.content, "cnum", String.valueOf(n.cnum),
                "logos", logos, "isColl", a != null && a.colls.contains(n.id) ? "1" : "0", "isFree", free ? "0" : "1", "fee", n.fee));
    }

    private static Map<String, Object> commentRow(Store s, Store.Comment c, Object... more) {
        Store.Account a = s.account(c.uid);
        Map<String, Object> r = row("id", c.id, "name", a == null ? "" : a.name, "logo", a == null ? "" : a.logo,
                "comm", c.comm, "time", c.time);
        r.putAll(row(more));
        return r;
    }

    /** Top-level comments, newest first, each with its replies (tcomm) oldest first. */
    private static Map<String, Object> comments(Store s, Req q) {
        Store.News n = news(s, q);
        List<Store.Comment> top = new ArrayList<>();
        for (Store.Comment c : s.comments) if (c.news.equals(n.id) && c.level.equals("0")) top.add(0, c);
        List<Object> rows = new ArrayList<>();
        for (Store.Comment c : page(top, q)) {
            List<Object> replies = new ArrayList<>();
            for (Store.Comment r : s.comments) if (r.level.equals("1") && r.fid.equals(c.id)) replies.add(commentRow(s, r));
            rows.add(commentRow(s, c, "isLike", c.likes.contains(q.s("uid")) ? "1" : "0",
                    "lnum", String.valueOf(c.likes.size()), "tcomm", replies));
        }
        return ok("", rows);
    }

    /** Comment (level 0) or reply (level 1 to comment fid; replies to replies go to the same comment). */
    private static Map<String, Object> comment(Store s, Req q) {
        Store.Account a = user(s, q);
        Store.News n = news(s, q);
        if (q.s("content").isEmpty()) throw fail("请输入评论内容");
        Store.Comment c = new Store.Comment();
        if (q.s("level").equals("1")) {
            Store.Comment to = s.comment(q.s("fid"));
            if (to != null && to.level.equals("1")) to = s.comment(to.fid);
            if (to == null || !to.news.equals(n.id)) throw fail("回复的评论不存在");
            c.level = "1";
            c.fid = to.id;
        }
        c.id = s.next();
        c.news = n.id;
        c.uid = a.uid;
        c.comm = q.s("content");
        c.time = Store.now();
        s.comments.add(c);
        n.cnum++;
        s.addPoints(a.uid, 1, c.level.equals("1") ? "4" : "2");
        return ok("评论成功", null);
    }

    private static Map<String, Object> like(Store s, Req q, boolean on) {
        Store.Account a = user(s, q);
        Store.Comment c = s.comment(q.s("id"));
        if (c == null) throw fail("评论不存在");
        if (on == c.likes.contains(a.uid)) throw fail(on ? "您已经点过赞了" : "您还没有点赞");
        if (on) c.likes.add(a.uid);
        else c.likes.remove(a.uid);
        return ok(on ? "点赞成功" : "已取消点赞", null);
    }

    private static Map<String, Object> favourite(Store s, Req q, boolean on) {
        Store.Account a = user(s, q);
        Store.News n = news(s, q);
        if (on == a.colls.contains(n.id)) throw fail(on ? "已经收藏过了" : "尚未收藏");
        if (on) a.colls.add(0, n.id);
        else a.colls.remove(n.id);
        return ok(on ? "收藏成功" : "已取消收藏", null);
    }

    private static Map<String, Object> favourites(Store s, Req q) {
        Store.Account a = user(s, q);
        List<Store.News> l = new ArrayList<>();
        for (String id : a.colls) if (s.news(id) != null && s.news(id).title.contains(q.s("keyword"))) l.add(s.news(id));
        List<Object> rows = new ArrayList<>();
        for (Store.News n : page(l, q)) rows.add(row("id", n.id, "title", n.title, "image1", n.image1));
        return ok("", rows);
    }

    /** Items the user posted or commented on. */
    private static Map<String, Object> joined(Store s, Req q) {
        Store.Account a = user(s, q);
        List<Store.News> l = new ArrayList<>();
        for (Store.News n : s.news) {
            boolean took = n.uid.equals(a.uid);
            for (Store.Comment c : s.comments) took |= c.news.equals(n.id) && c.uid.equals(a.uid);
            if (took && n.title.contains(q.s("keyword"))) l.add(n);
        }
        l.sort(NEWEST);
        return newsRows(l, q);
    }

    /** Forum post; its scope is the poster's (first) class, or the school of a school account. */
    private static Map<String, Object> post(Store s, Req q) {
        Store.Account a = user(s, q);
        if (a.role.equals("2")) throw fail("无权限");
        if (q.s("title").isEmpty() || q.s("content").isEmpty()) throw fail("请输入标题和内容");
        Store.News n = new Store.News();
        n.id = s.next();
        n.site = "3";
        n.uid = a.uid;
        n.title = q.s("title");
        n.content = q.s("content");
        n.time = Store.now();
        n.image1 = s.saveImage(q.s("image1"));
        n.image2 = s.saveImage(q.s("image2"));
        n.image3 = s.saveImage(q.s("image3"));
        int images = (n.image1.isEmpty() ? 0 : 1) + (n.image2.isEmpty() ? 0 : 1) + (n.image3.isEmpty() ? 0 : 1);
        n.flag = images == 0 ? "2" : images == 3 ? "1" : "0";
        List<Store.Clazz> mine = s.classesOf(a);
        if (!mine.isEmpty()) {
            n.cid = mine.get(0).id;
            n.gid = mine.get(0).gid;
            n.sid = mine.get(0).sid;
        } else if (a.role.equals("4")) n.sid = a.place;
        if (!n.sid.isEmpty()) {
            String[] up = s.above(n.sid);
            n.aid = up[0];
            n.city = up[1];
            n.pid = up[2];
        }
        s.news.add(n);
        s.addPoints(a.uid, 3, "3");
        return ok("发布成功", null);
    }

    /** Verified teachers (role 1) or experts (role 2). */
    private static Map<String, Object> teachers(Store s, Req q, String role) {
        List<Store.Account> l = new ArrayList<>();
        for (Store.Account a : s.accounts)
            if (a.role.equals(role) && a.status.equals("2") && Accounts.shownName(a).contains(q.s("keyword"))) l.add(a);
        List<Object> rows = new ArrayList<>();
        for (Store.Account a : page(l, q))
            rows.add(row("id", a.uid, "name", Accounts.shownName(a), "logo", a.logo, "levelName", a.levelName, "show", a.show));
        return ok("", rows);
    }

    private static Store.Account teacher(Store s, String uid) {
        Store.Account a = s.account(uid);
        if (a == null || !a.role.equals("1") && !a.role.equals("2")) throw fail("该老师不存在");
        return a;
    }

    private static Map<String, Object> teacher(Store s, Req q) {
        Store.Account a = teacher(s, q.s("id"));
        return ok("", row("uid", a.uid, "name", Accounts.shownName(a), "levelName", a.levelName, "logo", a.logo,
                "desc", a.desc, "show", a.show, "logos", a.logos, "free", a.fee, "phone", a.phone));
    }

    private static Store.Lecture lecture(Store s, String alId) {
        for (Store.Lecture l : s.lectures) if (l.alId.equals(alId)) return l;
        throw fail("直播不存在");
    }

    /** Lectures, newest first. No uid is sent, so isPay cannot be known per user and stays "0". */
    private static Map<String, Object> lectures(Store s, Req q) {
        List<Store.Lecture> l = new ArrayList<>(s.lectures);
        l.sort(Comparator.comparingInt((Store.Lecture x) -> -Integer.parseInt(x.alId)));
        List<Object> rows = new ArrayList<>();
        for (Store.Lecture x : page(l, q)) {
            Store.Account a = s.account(x.uid);
            rows.add(row("uid", x.uid, "alId", x.alId, "title", x.title, "name", a == null ? "" : Accounts.shownName(a),
                    "desc", x.desc, "logo", a == null ? "" : a.logo, "price", x.price, "isPay", "0",
                    "publishUrl", q.base + "/live/" + x.alId, "pwd", x.pwd));
        }
        return ok("", rows);
    }

    private static Map<String, Object> addLecture(Store s, Req q) {
        Store.Account a = user(s, q);
        if (!a.role.equals("1") && !a.role.equals("2")) throw fail("只有教师和专家可以申请直播");
        if (a.status.equals("0")) throw fail("尚未认证，请先认证");
        if (q.s("title").isEmpty()) throw fail("请输入直播标题");
        Store.Lecture l = new Store.Lecture();
        l.alId = s.next();
        l.uid = a.uid;
        l.title = q.s("title");
        l.desc = q.s("desc");
        l.price = money(num(q.s("price"), "请输入正确的价格"));
        l.pwd = q.s("pwd");
        s.lectures.add(l);
        return ok("申请成功", null);
    }

    /** Order: flag 0 consultation (suid = teacher), 1 paid content (suid = news id), 2 lecture (applyId). */
    private static Map<String, Object> order(Store s, Req q) {
        Store.Account a = user(s, q);
        String flag = q.s("flag"), amount;
        if (flag.equals("0")) amount = teacher(s, q.s("suid")).fee;
        else if (flag.equals("1")) {
            Store.News n = s.news(q.s("suid"));
            if (n == null) throw fail("内容不存在或已删除");
            amount = n.fee;
        }
        else if (flag.equals("2")) amount = lecture(s, q.s("applyId")).price;
        else throw fail("订单类型错误");
        if (Double.parseDouble(amount) <= 0) throw fail("免费内容，无需支付");
        Store.Order o = new Store.Order();
        o.oid = s.next();
        o.uid = a.uid;
        o.suid = q.s("suid");
        o.flag = flag;
        o.payRMB = amount;
        o.applyId = q.s("applyId");
        o.desc = q.s("desc");
        o.time = Store.now();
        s.orders.add(o);
        return ok("下单成功", row("oid", o.oid));
    }

    /** The payment request string for an unpaid order (the amount is the order's, not the client's). */
    private static Map<String, Object> sign(Store s, Req q) {
        for (Store.Order o : s.orders)
            if (o.oid.equals(q.s("oid"))) {
                if (o.paid.equals("1")) throw fail("订单已支付");
                String order = "out_trade_no=" + o.oid + "&total_amount=" + o.payRMB + "&subject=" + o.desc + "&type=" + q.s("type");
                // Alipay signs its app payment strings with an RSA signature over the sorted
                // parameters, which include app_id, method and biz_content; this stub instead
                // appends the hexadecimal String.hashCode of its own short parameter string.
                return ok("", row("mySign", order + "&sign=" + Integer.toHexString(order.hashCode())));
            }
        throw fail("订单不存在");
    }
}
