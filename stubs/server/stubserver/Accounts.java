// Stand-in for the app's server: accounts, profile, verification, points and sign-in, version and ads.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.*;

final class Accounts {

    private static final Random RANDOM = new Random();

    static Map<String, Object> call(Store s, String action, Req q) {
        switch (action) {
            case "loginN": return login(s, q);
            case "register": return register(s, q);
            case "sendcode": return sendCode(s, q);
            case "findpwd": return findPwd(s, q);
            case "get_userInfo": return userInfo(s, q);
            case "get_UserRole": return roles(s, q);
            case "get_userChatInfo": return chatInfo(s, q);
            case "moi_name": return setName(s, q);
            case "moi_logo": return setLogo(s, q);
            case "moi_Fee": return setFee(s, q);
            case "authen": return authen(s, q);
            case "getNewVer": return ok("", row("ver", s.version.ver, "isMustUpdate", s.version.isMustUpdate));
            case "get_Adver": return ads(s);
            case "sign_in": return signIn(s, q);
            case "get_inteHistory": return pointHistory(s, q);
            case "add_suggest": return suggest(s, q);
            default: return null;
        }
    }

    static boolean admin(Store.Account a) {
        return a.role.compareTo("4") >= 0;
    }

    /** Name shown in public lists: the verified real name once there is one. */
    static String shownName(Store.Account a) {
        return a.realName.isEmpty() ? a.name : a.realName;
    }

    private static Map<String, Object> login(Store s, Req q) {
        String phone = q.s("phone"), pwd = q.s("pwd"), role = q.s("role");
        if (phone.isEmpty() || pwd.isEmpty()) throw fail("请输入手机号和密码");
        List<Store.Account> mine = s.byPhone(phone);
        if (mine.isEmpty()) throw fail("该手机号尚未注册");
        Store.Account a = null;
        for (Store.Account x : mine) if (x.role.equals(role)) a = x;
        // administrative accounts (roles 4-8) cannot be chosen on the form; they log in with any choice
        if (a == null) for (Store.Account x : mine) if (admin(x) && x.pwd.equals(pwd)) a = x;
        if (a == null) throw fail("该手机号未注册此身份");
        if (!a.pwd.equals(pwd)) throw fail("密码错误");
        boolean today = false;
        for (Store.Point p : s.points) today |= p.uid.equals(a.uid) && p.flag.equals("0") && p.time.startsWith(Store.today());
        if (!today) s.addPoints(a.uid, 1, "0");
        return ok("登录成功", row("token", a.token, "uid", a.uid, "feeMoney", a.fee, "logo", a.logo, "money", a.money,
                "name", a.name, "phone", a.phone, "role", a.role));
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
    }

    private static void checkPwd(String pwd) {
        if (!pwd.matches("[A-Za-z0-9]{6,20}")) throw fail("密码须为6-20位字母或数字");
    }

    private static Map<String, Object> register(Store s, Req q) {
        String phone = q.s("phone"), pwd = q.s("pwd"), role = q.s("role");
        checkPhone(phone);
        checkPwd(pwd);
        if (!role.matches("[0-3]")) throw fail("请选择身份");
        for (Store.Account x : s.byPhone(phone)) if (x.role.equals(role)) throw fail("该手机号已注册此身份");
        checkCode(s, phone, q.s("code"));
        Store.Account a = new Store.Account();
        a.uid = s.next();
        a.phone = phone;
        a.pwd = pwd;
        a.role = role;
        a.name = phone;
        a.token = Store.newToken();
        s.accounts.add(a);
        s.addPoints(a.uid, 10, "1");
        return ok("注册成功", null);
    }

    /** Sends (here: records, and prints as the text message) a six-digit code; flag "0" registration, "1" password reset. */
    static void newCode(Store s, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    private static Map<String, Object> sendCode(Store s, Req q) {
        String phone = q.s("phone");
        checkPhone(phone);
        if (q.s("flag").equals("1") && s.byPhone(phone).isEmpty()) throw fail("该手机号尚未注册");
        newCode(s, phone);
        return ok("验证码已发送", null);
    }

    /** The code last texted to the phone, used up once it matches. */
    private static void checkCode(Store s, String phone, String code) {
        if (!code.equals(s.codes.get(phone))) throw fail("验证码错误");
        s.codes.remove(phone);
    }

    /** New password for every account of the phone, with the code texted to it. */
    private static Map<String, Object> findPwd(Store s, Req q) {
        List<Store.Account> mine = s.byPhone(q.s("phone"));
        if (mine.isEmpty()) throw fail("该手机号尚未注册");
        checkPwd(q.s("pwd"));
        checkCode(s, q.s("phone"), q.s("code"));
        for (Store.Account a : mine) a.pwd = q.s("pwd");
        return ok("修改成功", null);
    }

    private static Map<String, Object> userInfo(Store s, Req q) {
        Store.Account a = user(s, q);
        List<Object> classes = new ArrayList<>();
        for (Store.TeacherClass t : s.teacherClasses) if (t.uid.equals(a.uid)) classes.add(Schools.classRow(s, t));
        return ok("", row("uid", a.uid, "logo", a.logo, "name", a.name, "token", a.token, "status", a.status,
                "inte", String.valueOf(a.inte), "money", a.money, "show", a.show, "desc", a.desc, "schoolClass", classes));
    }

    private static Map<String, Object> roles(Store s, Req q) {
        List<Object> rows = new ArrayList<>();
        for (Store.Account a : s.byPhone(q.s("phone"))) rows.add(row("uid", a.uid, "role", a.role));
        if (rows.isEmpty()) throw fail("该手机号没有账号");
        return ok("", rows);
    }

    private static Map<String, Object> chatInfo(Store s, Req q) {
        List<Store.Account> l = s.byPhone(q.s("phone"));
        if (l.isEmpty()) throw fail("用户不存在");
        return ok("", row("name", l.get(0).name, "logo", l.get(0).logo));
    }

    private static Map<String, Object> setName(Store s, Req q) {
        Store.Account a = user(s, q);
        if (q.s("name").isEmpty()) throw fail("请输入昵称");
        a.name = q.s("name");
        return ok("修改成功", null);
    }

    private static Map<String, Object> setLogo(Store s, Req q) {
        Store.Account a = user(s, q);
        String path = s.saveImage(q.s("logo"));
        if (path.isEmpty()) throw fail("头像上传失败");
        a.logo = path;
        return ok("头像修改成功", null);
    }

    private static Map<String, Object> setFee(Store s, Req q) {
        Store.Account a = user(s, q);
        a.fee = money(num(q.s("fee"), "请输入正确的金额"));
        return ok("修改成功", null);
    }

    /** Teacher / expert verification: status 0 → 1 (pending); an administrator later sets 2. */
    private static Map<String, Object> authen(Store s, Req q) {
        Store.Account a = user(s, q);
        if (!a.role.equals("1") && !a.role.equals("2")) throw fail("只有教师和专家需要认证");
        if (a.status.equals("1")) throw fail("认证审核中，请耐心等待");
        if (a.status.equals("2")) throw fail("您已通过认证");
        if (blank(q.s("realName")) || blank(q.s("idCard"))) throw fail("请填写姓名和身份证号");
        if (a.role.equals("1")) {
            if (s.clazz(q.s("sid"), q.s("gid"), q.s("cid")) == null) throw fail("请选择所在学校班级");
            Schools.link(s, a.uid, q.s("sid"), q.s("gid"), q.s("cid"));
        }
        a.logos.clear();
        for (String k : new String[]{"image1", "image2", "image3"}) {
            String path = s.saveImage(q.s(k));
            if (!path.isEmpty()) a.logos.add(path);
        }
        a.realName = q.s("realName");
        a.idCard = q.s("idCard");
        a.desc = q.s("desc");
        a.show = q.s("show");
        a.levelName = q.s("levelName");
        a.status = "1";
        return ok("提交成功，请等待审核", null);
    }

    private static Map<String, Object> ads(Store s) {
        List<Object> rows = new ArrayList<>();
        for (Store.Ad ad : s.ads) rows.add(row("img", ad.img, "web", ad.web));
        return ok("", rows);
    }

    private static Map<String, Object> signIn(Store s, Req q) {
        Store.Account a = user(s, q);
        if (q.s("latitude").isEmpty() || q.s("longitude").isEmpty()) throw fail("定位失败，请稍后重试");
        for (Store.SignIn x : s.signIns)
            if (x.uid.equals(a.uid) && x.date.equals(Store.today())) throw fail("今天已经签到过了");
        Store.SignIn x = new Store.SignIn();
        x.uid = a.uid;
        x.date = Store.today();
        x.latitude = q.s("latitude");
        x.longitude = q.s("longitude");
        x.address = q.s("address");
        s.signIns.add(x);
        s.addPoints(a.uid, 2, "5");
        return ok("签到成功", null);
    }

    private static Map<String, Object> pointHistory(Store s, Req q) {
        Store.Account a = user(s, q);
        List<Store.Point> mine = new ArrayList<>();
        for (Store.Point p : s.points) if (p.uid.equals(a.uid)) mine.add(0, p);
        List<Object> rows = new ArrayList<>();
        for (Store.Point p : page(mine, q)) rows.add(row("time", p.time, "inte", p.inte, "flag", p.flag));
        return ok("", rows);
    }

    private static Map<String, Object> suggest(Store s, Req q) {
        Store.Account a = user(s, q);
        if (q.s("title").isEmpty()) throw fail("请输入内容");
        Schools.note(s, a, "suggest", "", q.s("title"));
        return ok("提交成功，感谢您的反馈", null);
    }
}
