// Stand-in for the app's server: geography and schools, teacher classes, students, growth records.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

final class Schools {

    static Map<String, Object> call(Store s, String action, Req q) {
        switch (action) {
            case "get_province": return places(s.provinces, "", "pid", "pname");
            case "get_city": return places(s.cities, q.s("pid"), "cid", "cname");
            case "get_area": return places(s.areas, q.s("cid"), "aid", "aname");
            case "get_school": return places(s.schools, q.s("aid"), "sid", "sname");
            case "get_gradeN": return places(s.grades, q.s("sid"), "gid", "gname");
            case "get_class": return classes(s, q);
            case "get_TeaClass": return teacherClasses(s, q);
            case "add_sgc": return addLink(s, q);
            case "moi_sgcN": return changeLink(s, q);
            case "del_sgc": return deleteLink(s, q);
            case "get_studentsJz": return parentStudents(s, q);
            case "add_students": return addStudent(s, q);
            case "del_students": return deleteStudent(s, q);
            case "get_studentsJsN": return classStudents(s, q);
            case "add_UpFile": return record(s, q);
            default: return null;
        }
    }

    private static Map<String, Object> places(List<Store.Place> all, String up, String id, String name) {
        List<Object> rows = new ArrayList<>();
        for (Store.Place p : all) if (p.up.equals(up)) rows.add(row(id, p.id, name, p.name));
        return ok("", rows);
    }

    private static Map<String, Object> classes(Store s, Req q) {
        List<Object> rows = new ArrayList<>();
        for (Store.Clazz c : s.classes)
            if (c.sid.equals(q.s("sid")) && c.gid.equals(q.s("gid"))) rows.add(row("cid", c.id, "cname", c.name));
        return ok("", rows);
    }

    static Map<String, Object> classRow(Store s, Store.TeacherClass t) {
        return row("id", t.id, "sid", t.sid, "sname", Store.name(s.schools, t.sid), "gid", t.gid,
                "gname", Store.name(s.grades, t.gid), "cid", t.cid, "cname", s.clazz(t.cid).name);
    }

    private static Map<String, Object> teacherClasses(Store s, Req q) {
        Store.Account a = user(s, q);
        List<Object> rows = new ArrayList<>();
        for (Store.TeacherClass t : s.teacherClasses) if (t.uid.equals(a.uid)) rows.add(classRow(s, t));
        // the class picker asks page by page; the other callers want the whole list
        return ok("", q.s("page").isEmpty() ? rows : page(rows, q));
    }

    /** Links a teacher to a class unless already linked; returns false when it was. */
    static boolean link(Store s, String uid, String sid, String gid, String cid) {
        for (Store.TeacherClass t : s.teacherClasses) if (t.uid.equals(uid) && t.cid.equals(cid)) return false;
        Store.TeacherClass t = new Store.TeacherClass();
        t.id = s.next();
        t.uid = uid;
        t.sid = sid;
        t.gid = gid;
        t.cid = cid;
        s.teacherClasses.add(t);
        return true;
    }

    private static Store.Account teacher(Store s, Req q) {
        Store.Account a = user(s, q);
        if (!a.role.equals("1")) throw fail("只有教师可以管理任教班级");
        if (s.clazz(q.s("sid"), q.s("gid"), q.s("cid")) == null) throw fail("请选择学校、年级和班级");
        return a;
    }

    private static Map<String, Object> addLink(Store s, Req q) {
        Store.Account a = teacher(s, q);
        if (!link(s, a.uid, q.s("sid"), q.s("gid"), q.s("cid"))) throw fail("该班级已添加");
        return ok("添加成功", null);
    }

    private static Store.TeacherClass ownLink(Store s, Store.Account a, String id) {
        for (Store.TeacherClass t : s.teacherClasses) if (t.id.equals(id) && t.uid.equals(a.uid)) return t;
        throw fail("请选择要修改的班级");
    }

    private static Map<String, Object> changeLink(Store s, Req q) {
        Store.Account a = teacher(s, q);
        Store.TeacherClass t = ownLink(s, a, q.s("id"));
        for (Store.TeacherClass o : s.teacherClasses)
            if (o != t && o.uid.equals(a.uid) && o.cid.equals(q.s("cid"))) throw fail("该班级已添加");
        t.sid = q.s("sid");
        t.gid = q.s("gid");
        t.cid = q.s("cid");
        return ok("修改成功", null);
    }

    private static Map<String, Object> deleteLink(Store s, Req q) {
        s.teacherClasses.remove(ownLink(s, user(s, q), q.s("id")));
        return ok("删除成功", null);
    }

    private static Map<String, Object> parentStudents(Store s, Req q) {
        Store.Account a = user(s, q);
        List<Store.Student> mine = new ArrayList<>();
        for (Store.Student x : s.students) if (x.uid.equals(a.uid) && x.name.contains(q.s("keyword"))) mine.add(0, x);
        // no students is a failure: the app then offers to add one
        if (mine.isEmpty()) throw fail("尚未添加学生");
        List<Object> rows = new ArrayList<>();
        for (Store.Student x : page(mine, q)) rows.add(row("id", x.id, "name", x.name));
        return ok("", rows);
    }

    private static Map<String, Object> addStudent(Store s, Req q) {
        Store.Account a = user(s, q);
        if (a.role.equals("1")) return addLink(s, q); // a teacher's 更新学校班级信息: his class, no student
        if (!a.role.equals("0")) throw fail("只有家长可以添加学生");
        if (q.s("name").isEmpty()) throw fail("请输入学生姓名");
        if (s.clazz(q.s("sid"), q.s("gid"), q.s("cid")) == null) throw fail("请选择学校、年级和班级");
        Store.Student x = new Store.Student();
        x.id = s.next();
        x.uid = a.uid;
        x.name = q.s("name");
        x.logo = s.saveImage(q.s("logo"));
        x.desc = q.s("desc");
        x.idcard = q.s("idcard");
        x.idcard1 = q.s("idcard1");
        x.sid = q.s("sid");
        x.gid = q.s("gid");
        x.cid = q.s("cid");
        s.students.add(x);
        return ok("添加成功", null);
    }

    private static Map<String, Object> deleteStudent(Store s, Req q) {
        Store.Student x = s.student(q.s("id"));
        if (x == null) throw fail("学生不存在");
        s.students.remove(x);
        return ok("删除成功", new ArrayList<>());
    }

    /** Students of one class, for a teacher linked to it or the school's account. */
    private static Map<String, Object> classStudents(Store s, Req q) {
        Store.Account a = user(s, q);
        Store.Clazz c = s.clazz(q.s("sid"), q.s("gid"), q.s("cid"));
        if (c == null) throw fail("请选择班级");
        boolean allowed = a.role.equals("4") && a.place.equals(c.sid);
        for (Store.TeacherClass t : s.teacherClasses) allowed |= t.uid.equals(a.uid) && t.cid.equals(c.id);
        if (!allowed) throw fail("您不是该班级的老师");
        List<Store.Student> in = new ArrayList<>();
        for (Store.Student x : s.students) if (x.cid.equals(c.id) && x.name.contains(q.s("keyword"))) in.add(x);
        List<Object> rows = new ArrayList<>();
        for (Store.Student x : page(in, q)) {
            Store.Account p = s.account(x.uid);
            rows.add(row("id", x.id, "uid", x.uid, "name", x.name, "logo", x.logo, "name2", Store.name(s.grades, x.gid),
                    "name3", c.name, "parName", p == null ? "" : p.name, "phone", p == null ? "" : p.phone, "tag", "0"));
        }
        return ok("", rows);
    }

    static void note(Store s, Store.Account a, String kind, String sid, String content) {
        Store.Note n = new Store.Note();
        n.uid = a.uid;
        n.role = a.role;
        n.kind = kind;
        n.sid = sid;
        n.content = content;
        n.time = Store.now();
        s.notes.add(n);
    }

    /** Growth record about one student. */
    private static Map<String, Object> record(Store s, Req q) {
        Store.Account a = user(s, q);
        if (s.student(q.s("sid")) == null) throw fail("请选择学生");
        if (q.s("content").isEmpty()) throw fail("请输入内容");
        note(s, a, "record", q.s("sid"), q.s("content"));
        return ok("提交成功", null);
    }
}
