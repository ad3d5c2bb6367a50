// Stand-in for the app's server: notices and their recipients, notice targets and target groups.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.*;

final class Notices {

    static Map<String, Object> call(Store s, String action, Req q) {
        switch (action) {
            case "get_mymess": return inbox(s, q);
            case "get_mess_Details": return details(s, q);
            case "read_mess": return read(s, q);
            case "get_mysend": return sent(s, q);
            case "get_unread": return unread(s, q);
            case "send_message20190221": return send(s, q);
            case "get_SendUserInfo": return targetList(s, q);
            case "add_Group": return addGroup(s, q);
            case "get_Group": return groups(s, q);
            case "del_Group": return deleteGroup(s, q);
            case "get_GroupPeople": return members(s, q);
            default: return null;
        }
    }

    private static Store.Message message(Store s, String id) {
        for (Store.Message m : s.messages) if (m.id.equals(id)) return m;
        throw fail("通知不存在");
    }

    private static Store.Recipient recipient(Store.Message m, String uid) {
        for (Store.Recipient r : m.to) if (r.uid.equals(uid)) return r;
        return null;
    }

    private static Map<String, Object> inbox(Store s, Req q) {
        Store.Account a = user(s, q);
        List<Store.Message> l = new ArrayList<>();
        for (Store.Message m : s.messages) if (recipient(m, a.uid) != null) l.add(0, m);
        List<Object> rows = new ArrayList<>();
        for (Store.Message m : page(l, q)) rows.add(row("id", m.id, "mess", m.mess, "time", m.time, "isR", recipient(m, a.uid).isR));
        return ok("", rows);
    }

    private static Map<String, Object> details(Store s, Req q) {
        Store.Message m = message(s, q.s("id"));
        Store.Account from = s.account(m.uid);
        Map<String, Object> r = row("content", m.mess);
        for (int i = 0; i < 9; i++) r.put("image" + (i + 1), i < m.images.size() ? m.images.get(i) : "");
        r.putAll(row("file1", m.file1, "sendName", from == null ? "" : from.name, "sendAccout", from == null ? "" : from.phone));
        return ok("", r);
    }

    private static Map<String, Object> read(Store s, Req q) {
        Store.Recipient r = recipient(message(s, q.s("id")), q.s("uid"));
        if (r == null) throw fail("您不是该通知的接收人");
        r.isR = "1";
        return ok("", null);
    }

    private static Map<String, Object> sent(Store s, Req q) {
        Store.Account a = user(s, q);
        List<Store.Message> l = new ArrayList<>();
        for (Store.Message m : s.messages) if (m.uid.equals(a.uid)) l.add(0, m);
        List<Object> rows = new ArrayList<>();
        for (Store.Message m : page(l, q)) {
            int read = 0;
            for (Store.Recipient r : m.to) if (r.isR.equals("1")) read++;
            rows.add(row("id", m.id, "mess", m.mess, "time", m.time, "readNum", String.valueOf(read), "allNum", String.valueOf(m.to.size())));
        }
        return ok("", rows);
    }

    /** The recipients of a notice who have not read it yet. */
    private static Map<String, Object> unread(Store s, Req q) {
        List<Object> rows = new ArrayList<>();
        for (Store.Recipient r : message(s, q.s("id")).to) {
            Store.Account t = s.account(r.uid);
            if (r.isR.equals("0") && t != null) rows.add(row("id", t.uid, "name", t.name));
        }
        return ok("", rows);
    }

    private static String up(List<Store.Place> l, String id) {
        Store.Place p = Store.place(l, id);
        return p == null ? null : p.up;
    }

    /** The first class that links target t to sender a: {grade name, class name}. */
    private static String[] link(Store s, Store.Account a, Store.Account t) {
        for (Store.TeacherClass tc : s.teacherClasses)
            if (tc.uid.equals(t.uid) && tc.sid.equals(a.place))
                return new String[]{Store.name(s.grades, tc.gid), s.clazz(tc.cid).name};
        for (Store.Student x : s.students)
            for (Store.TeacherClass tc : s.teacherClasses)
                if (x.uid.equals(t.uid) && tc.uid.equals(a.uid) && tc.cid.equals(x.cid))
                    return new String[]{Store.name(s.grades, x.gid), s.clazz(x.cid).name};
        return null;
    }

    /**
     * Who an account may notify: province (7) → city bureaus, city (6) → county bureaus,
     * county / township (5, 8) → schools, school (4) → its teachers, teacher (1) → parents of his classes.
     */
    static List<Store.Account> targets(Store s, Store.Account a) {
        List<Store.Account> l = new ArrayList<>();
        for (Store.Account t : s.accounts) {
            boolean in;
            switch (a.role) {
                case "7": in = t.role.equals("6") && a.place.equals(up(s.cities, t.place)); break;
                case "6": in = t.role.equals("5") && a.place.equals(up(s.areas, t.place)); break;
                case "5":
                case "8": in = t.role.equals("4") && a.place.equals(up(s.schools, t.place)); break;
                case "4": in = t.role.equals("1") && link(s, a, t) != null; break;
                case "1": in = t.role.equals("0") && link(s, a, t) != null; break;
                default: in = false;
            }
            if (in) l.add(t);
        }
        return l;
    }

    private static Map<String, Object> targetList(Store s, Req q) {
        Store.Account a = user(s, q);
        List<Store.Account> l = new ArrayList<>();
        for (Store.Account t : targets(s, a)) if (t.name.contains(q.s("keyword"))) l.add(t);
        List<Object> rows = new ArrayList<>();
        for (Store.Account t : page(l, q)) {
            String[] gc = link(s, a, t);
            rows.add(row("uid", t.uid, "name", t.name, "tag", "0", "gName", gc == null ? "" : gc[0], "cName", gc == null ? "" : gc[1]));
        }
        return ok("", rows);
    }

    /**
     * Recipients: the uids in "ids" (comma-separated) when given; otherwise the parents of class cid
     * (teacher or school sending to one class); otherwise everyone the sender may notify ("all").
     */
    private static Map<String, Object> send(Store s, Req q) {
        Store.Account a = user(s, q);
        if (q.s("mess").isEmpty()) throw fail("请输入通知内容");
        Set<String> to = new LinkedHashSet<>();
        String ids = q.s("ids"), cid = q.s("cid");
        if (!ids.isEmpty() && !ids.equals("all")) {
            for (String id : ids.split(",")) if (s.account(id.trim()) != null) to.add(id.trim());
        } else if (!cid.isEmpty() && !cid.equals("0")) {
            Store.Clazz c = s.clazz(q.s("sid"), q.s("gid"), cid);
            if (c == null) throw fail("请选择班级");
            boolean allowed = a.role.equals("4") && a.place.equals(c.sid);
            for (Store.TeacherClass t : s.teacherClasses) allowed |= t.uid.equals(a.uid) && t.cid.equals(c.id);
            if (!allowed) throw fail("您不能向该班级发送通知");
            for (Store.Student x : s.students) if (x.cid.equals(c.id)) to.add(x.uid);
        } else {
            for (Store.Account t : targets(s, a)) to.add(t.uid);
        }
        if (to.isEmpty()) throw fail("没有可以接收通知的对象");
        Store.Message m = new Store.Message();
        m.id = s.next();
        m.uid = a.uid;
        m.role = a.role;
        m.mess = q.s("mess");
        m.time = Store.now();
        for (int i = 1; i <= 9; i++) {
            String path = s.saveImage(q.s("img" + i));
            if (!path.isEmpty()) m.images.add(path);
        }
        m.file1 = s.saveImage(q.s("file1"));
        for (String uid : to) {
            Store.Recipient r = new Store.Recipient();
            r.uid = uid;
            m.to.add(r);
        }
        s.messages.add(m);
        return ok("发送成功", null);
    }

    private static Map<String, Object> addGroup(Store s, Req q) {
        Store.Account a = user(s, q);
        if (q.s("name").isEmpty()) throw fail("请输入群组名称");
        Store.Group g = new Store.Group();
        for (String id : q.s("uidLists").split(","))
            if (s.account(id.trim()) != null && !g.members.contains(id.trim())) g.members.add(id.trim());
        if (g.members.isEmpty()) throw fail("请选择群组成员");
        g.id = s.next();
        g.uid = a.uid;
        g.role = a.role;
        g.name = q.s("name");
        g.desc = q.s("desc");
        s.groups.add(g);
        return ok("创建成功", null);
    }

    private static Store.Group group(Store s, Req q) {
        Store.Account a = user(s, q);
        for (Store.Group g : s.groups) if (g.id.equals(q.s("id")) && g.uid.equals(a.uid)) return g;
        throw fail("群组不存在");
    }

    private static Map<String, Object> groups(Store s, Req q) {
        Store.Account a = user(s, q);
        List<Store.Group> l = new ArrayList<>();
        for (Store.Group g : s.groups) if (g.uid.equals(a.uid) && g.name.contains(q.s("keyword"))) l.add(0, g);
        List<Object> rows = new ArrayList<>();
        for (Store.Group g : page(l, q)) rows.add(row("id", g.id, "name", g.name));
        return ok("", rows);
    }

    private static Map<String, Object> deleteGroup(Store s, Req q) {
        s.groups.remove(group(s, q));
        return ok("删除成功", null);
    }

    /** All members at once (the request has no page; the picker needs every uid). */
    private static Map<String, Object> members(Store s, Req q) {
        List<Object> rows = new ArrayList<>();
        for (String uid : group(s, q).members) {
            Store.Account t = s.account(uid);
            if (t != null && t.name.contains(q.s("keyword"))) rows.add(row("uid", t.uid, "name", t.name, "account", t.phone));
        }
        return ok("", q.s("page").isEmpty() ? rows : page(rows, q));
    }
}
