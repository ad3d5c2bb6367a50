// Stand-in for the app's server: the in-memory data, read from the seed file and changed by the actions.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** All server state. Lists are filled by Gson from the seed; ids of new rows come from {@link #next()}. */
class Store {

    static class Account {
        String uid, phone, pwd, role = "0", name = "", logo = "", token, status = "0", money = "0", fee = "0";
        String realName = "", idCard = "", desc = "", show = "", levelName = "";
        /** Admin roles: 7 province id, 6 city id, 5/8 district id, 4 school id. */
        String place = "";
        int inte;
        List<String> logos = new ArrayList<>();
        List<String> colls = new ArrayList<>();
        // shop / agent side
        String vipNo = "", parent = "", referrer = "", qq = "", wechat = "", weibo = "", alipay = "", authenticate = "0";
        int fires;
        List<String> openIds = new ArrayList<>();
    }

    /** Province (up ""), city (up = province), district (up = city), school (up = district), grade (up = school). */
    static class Place {
        String id, name, up = "";
    }

    static class Clazz {
        String id, name, sid, gid;
    }

    static class TeacherClass {
        String id, uid, sid, gid, cid;
    }

    static class Student {
        String id, uid, name, logo = "", desc = "", idcard = "", idcard1 = "", sid, gid, cid;
    }

    static class NewsType {
        String id, name, flag;
    }

    /** site: 0 education news, 1 civility, 2 daily tutoring, 3 forum, 4 cases, 5 training. */
    static class News {
        String id, site, type = "", title, flag = "2", image1 = "", image2 = "", image3 = "", content = "", time;
        String fee = "0", uid = "";
        int snum, cnum;
        /** Forum scope, copied from the poster's class when posted. */
        String cid = "", gid = "", sid = "", aid = "", city = "", pid = "";
    }

    static class Comment {
        String id, news, uid, comm, time, level = "0", fid = "0";
        List<String> likes = new ArrayList<>();
    }

    static class Order {
        String oid, uid, suid, flag, payRMB, applyId = "", desc, time, paid = "0";
    }

    static class Lecture {
        String alId, uid, title, desc = "", price = "0", pwd = "";
    }

    static class Message {
        String id, uid, role, mess, file1 = "", time;
        List<String> images = new ArrayList<>();
        List<Recipient> to = new ArrayList<>();
    }

    static class Recipient {
        String uid, isR = "0";
    }

    static class Group {
        String id, uid, role, name, desc;
        List<String> members = new ArrayList<>();
    }

    /** flag: 0 daily login, 1 registration, 2 comment, 3 forum post, 4 forum reply, 5 other. */
    static class Point {
        String uid, time, inte, flag;
    }

    static class SignIn {
        String uid, date, latitude, longitude, address;
    }

    /** Suggestions (kind "suggest") and growth records (kind "record", sid = student id). */
    static class Note {
        String uid, role, kind, sid, content, time;
    }

    static class Ad {
        String img, web;
    }

    static class Version {
        String ver, isMustUpdate;
    }

    // shop / agent side
    static class Goods {
        String id, name, price, myPrice, point, boxCount, status, category = "";
    }

    static class Category {
        String id, name;
    }

    static class Cart {
        String id, uid, goods, count, type, businessKey;
    }

    static class Address {
        String id, uid, linkman, mobile, province, city, district, details, isDefault = "0";
    }

    /**
     * status as the app labels it (share/OrderUtils): 0 awaiting the seller, 1 unpaid, 2 accepted (seller to
     * confirm), 3 awaiting delivery, 4 delivered, 20 received, 14 rejected, -1 cancelled.
     */
    static class ShopOrder {
        String id, uid, seller, type, payType, address, remark, logistics, delivery, status, time, reason = "";
        double amount;
        List<String> items = new ArrayList<>();
        List<String> codes = new ArrayList<>();
    }

    static class Level {
        String vipNo, name, task;
    }

    static class BoxCode {
        String code, type, owner;
    }

    static class Course {
        String id, title, img, courseType;
    }

    static class Reward {
        String id, from, to, title, amount, img, time;
    }

    List<Account> accounts = new ArrayList<>();
    List<Place> provinces = new ArrayList<>(), cities = new ArrayList<>(), areas = new ArrayList<>(),
            schools = new ArrayList<>(), grades = new ArrayList<>();
    List<Clazz> classes = new ArrayList<>();
    List<TeacherClass> teacherClasses = new ArrayList<>();
    List<Student> students = new ArrayList<>();
    List<NewsType> newsTypes = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Lecture> lectures = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Group> groups = new ArrayList<>();
    List<Point> points = new ArrayList<>();
    List<SignIn> signIns = new ArrayList<>();
    List<Note> notes = new ArrayList<>();
    List<Ad> ads = new ArrayList<>();
    Version version = new Version();
    List<Goods> goods = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Cart> carts = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<ShopOrder> shopOrders = new ArrayList<>();
    List<Level> levels = new ArrayList<>();
    List<BoxCode> boxCodes = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    List<Reward> rewards = new ArrayList<>();
    /** Agent side rows by name (complaintTypes, videos, invites, …), each a map of texts. */
    Map<String, List<Map<String, String>>> lists = new HashMap<>();
    /** Rules pages (help centre) by key. */
    Map<String, String> rules = new HashMap<>();
    /** Seed images: relative path to base64 content. */
    Map<String, String> images = new HashMap<>();

    transient Map<String, byte[]> files = new HashMap<>();
    /** Verification codes sent, by phone. */
    transient Map<String, String> codes = new HashMap<>();
    transient int seq = 1000;

    static Store load(String path) throws IOException {
        Store s;
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(r, Store.class);
        }
        for (Map.Entry<String, String> e : s.images.entrySet())
            s.files.put(e.getKey(), Base64.getMimeDecoder().decode(e.getValue()));
        for (Account a : s.accounts)
            if (a.token == null) a.token = newToken();
        return s;
    }

    String next() {
        return String.valueOf(++seq);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Stores a base64 upload under /upload/&lt;n&gt;.jpg; "" when there is nothing usable. */
    String saveImage(String base64) {
        if (base64 == null || base64.trim().isEmpty()) return "";
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64.trim());
            return b.length == 0 ? "" : saveBytes(b);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    String saveBytes(byte[] b) {
        String path = "/upload/" + next() + ".jpg";
        files.put(path, b);
        return path;
    }

    // ---- look-ups ----

    List<Map<String, String>> list(String name) {
        if (!lists.containsKey(name)) lists.put(name, new ArrayList<Map<String, String>>());
        return lists.get(name);
    }

    Account account(String uid) {
        for (Account a : accounts) if (a.uid.equals(uid)) return a;
        return null;
    }

    Account byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Account a : accounts) if (a.token.equals(token)) return a;
        return null;
    }

    List<Account> byPhone(String phone) {
        List<Account> l = new ArrayList<>();
        for (Account a : accounts) if (a.phone.equals(phone)) l.add(a);
        return l;
    }

    static Place place(List<Place> l, String id) {
        for (Place p : l) if (p.id.equals(id)) return p;
        return null;
    }

    static String name(List<Place> l, String id) {
        Place p = place(l, id);
        return p == null ? "" : p.name;
    }

    Clazz clazz(String cid) {
        for (Clazz c : classes) if (c.id.equals(cid)) return c;
        return null;
    }

    /** The class when sid/gid/cid name an existing class of that grade and school. */
    Clazz clazz(String sid, String gid, String cid) {
        Clazz c = clazz(cid);
        return c != null && c.sid.equals(sid) && c.gid.equals(gid) ? c : null;
    }

    /** District, city and province ids above a school: {aid, city, pid}. */
    String[] above(String sid) {
        Place s = place(schools, sid), a = s == null ? null : place(areas, s.up), c = a == null ? null : place(cities, a.up);
        return new String[]{a == null ? "" : a.id, c == null ? "" : c.id, c == null ? "" : c.up};
    }

    News news(String id) {
        for (News n : news) if (n.id.equals(id)) return n;
        return null;
    }

    Comment comment(String id) {
        for (Comment c : comments) if (c.id.equals(id)) return c;
        return null;
    }

    Student student(String id) {
        for (Student s : students) if (s.id.equals(id)) return s;
        return null;
    }

    /** Classes a user belongs to: a parent's through his students, a teacher's through his links. */
    List<Clazz> classesOf(Account a) {
        List<Clazz> l = new ArrayList<>();
        if (a == null) return l;
        for (Student s : students) if (s.uid.equals(a.uid) && clazz(s.cid) != null) l.add(clazz(s.cid));
        for (TeacherClass t : teacherClasses) if (t.uid.equals(a.uid) && clazz(t.cid) != null) l.add(clazz(t.cid));
        return l;
    }

    void addPoints(String uid, int inte, String flag) {
        Account a = account(uid);
        if (a == null) return;
        a.inte += inte;
        Point p = new Point();
        p.uid = uid;
        p.time = now();
        p.inte = String.valueOf(inte);
        p.flag = flag;
        points.add(p);
    }
}
