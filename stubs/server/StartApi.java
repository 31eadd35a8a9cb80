// Stand-in for the app's backend (see BackendServer): start-up, account and configuration calls.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** upgrade, v2/install, screen, cfg, ads, v2/stat/use_time, bind, swh_act, feedback, v2/subjects/reset. */
class StartApi {

    private final BackendServer server;
    private final Store store;
    private final Catalog catalog;

    StartApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.catalog = server.catalog;
    }

    void register() {
        server.route("upgrade", this::upgrade);
        server.route("v2/install", this::install);
        server.route("screen", this::screen);
        server.route("cfg", this::cfg);
        server.route("ads", this::ads);
        server.route("v2/stat/use_time", this::useTime);
        server.route("bind", this::bind);
        server.route("swh_act", this::switchAccount);
        server.route("feedback", this::feedback);
        server.route("v2/subjects/reset", this::resetTests);
    }

    /** Offers the version set by a test when it is newer than cli_ver; otherwise "no". */
    private Object upgrade(Request req) {
        String current = req.str("cli_ver");
        boolean newer = store.upgradeVersion != null && compareVersions(store.upgradeVersion, current) > 0;
        Json info = Json.obj(
                "new_v", newer ? store.upgradeVersion : current,
                "is_show", newer ? "yes" : "no",
                "upd_info", newer ? store.upgradeInfo : "已是最新版本",
                "upd_addr", newer ? store.upgradeUrl : "",
                "mandatory", newer && store.upgradeMandatory ? "force" : "auto",
                "client", req.has("client") ? req.str("client") : "android");
        return Json.ok().with("upd_info", Json.list(info));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].length() > 0 ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].length() > 0 ? Integer.parseInt(y[i]) : 0;
            if (p != q)
                return p < q ? -1 : 1;
        }
        return 0;
    }

    /** One member per device: the same device_id gets the same member back. */
    private Object install(Request req) {
        String device = req.need("device_id");
        Store.Member member = null;
        for (Store.Member m : store.members.values())
            if (device.equals(m.deviceId))
                member = m;
        if (member == null) {
            member = store.newMember();
            member.deviceId = device;
        }
        return Json.ok().with("member_id", member.id).with("phone", member.phone);
    }

    /** ads[0].image is the splash picture. */
    private Object screen(Request req) {
        return Json.ok().with("ads", Json.list(Json.obj("image", catalog.img("splash"), "title", "备孕宝", "url", catalog.page("splash"))));
    }

    private Object cfg(Request req) {
        return Json.ok()
                .with("preg_log", "未怀孕过," + String.join(",", TaskApi.PREGNANCIES))
                .with("disease_log", "无," + String.join(",", TaskApi.DISEASES))
                .with("surgery_log", "无," + String.join(",", TaskApi.SURGERIES))
                .with("testing_help", catalog.page("testing_help"))
                .with("flower_rule_url", catalog.page("flower_rule"))
                .with("help_url", catalog.page("help"))
                .with("share_url", catalog.page("share"))
                .with("bingdian_url", catalog.page("bingdian"))
                .with("payment_info", Json.list(
                        Json.obj("pay_id", "1", "pay_name", "支付宝", "pay_type", "alipay", "logo", catalog.img("alipay"), "des", "推荐支付宝用户使用"),
                        Json.obj("pay_id", "2", "pay_name", "微信支付", "pay_type", "wxpay", "logo", catalog.img("wxpay"), "des", "推荐微信用户使用")))
                .with("service_lsit", Json.list(Json.obj("ser_phone", "400 000 0000", "ser_wechat", "beiyunbao")));
    }

    /** The left-swipe promotion; never empty. */
    private Object ads(Request req) {
        List<Object> ads = new ArrayList<Object>();
        for (Json banner : catalog.banners("left"))
            ads.add(Json.obj("pic", banner.get("image"), "target", banner.get("url"), "title", banner.get("title")));
        return Json.ok().with("ads", ads);
    }

    private Object useTime(Request req) {
        Store.Member m = req.member();
        Map<String, String> use = new LinkedHashMap<String, String>();
        for (String key : new String[]{"duration", "model", "kernel", "app_version", "s_time"})
            use.put(key, req.str(key));
        m.useTimes.add(use);
        return Json.ok();
    }

    /**
     * ref=bind sends a code (4005 when the phone belongs to another member), ref=check verifies it,
     * ref=submit binds the verified phone to the member.
     */
    private Object bind(Request req) {
        Store.Member m = req.member();
        String phone = phone(req);
        Store.Member owner = store.memberByPhone(phone);
        String ref = req.str("ref");
        if ("bind".equals(ref)) {
            if (owner != null && owner != m)
                throw new BackendServer.Fail(4005, "此手机号已绑定其他宝宝号");
            store.newCaptcha(phone);
            return Json.ok("验证码已发送");
        }
        if ("check".equals(ref)) {
            checkCaptcha(phone, req.str("captcha"));
            return Json.ok("验证成功");
        }
        if ("submit".equals(ref)) {
            if (owner != null && owner != m)
                throw new BackendServer.Fail(4005, "此手机号已绑定其他宝宝号");
            if (!store.verifiedPhones.contains(phone))
                throw new BackendServer.Fail(4006, "请先验证手机号");
            m.phone = phone;
            return Json.ok("绑定成功").with("member_id", m.id).with("phone", phone);
        }
        throw new BackendServer.Fail(4001, "未知的ref: " + ref);
    }

    /** ref=swh sends a code to a bound phone; ref=check answers with the member that owns it. */
    private Object switchAccount(Request req) {
        String phone = phone(req);
        Store.Member owner = store.memberByPhone(phone);
        if (owner == null)
            throw new BackendServer.Fail(4004, "此手机号还没有绑定宝宝号");
        String ref = req.str("ref");
        if ("swh".equals(ref)) {
            store.newCaptcha(phone);
            return Json.ok("验证码已发送");
        }
        if ("check".equals(ref)) {
            checkCaptcha(phone, req.str("captcha"));
            return Json.ok("切换成功").with("member_id", owner.id).with("phone", phone);
        }
        throw new BackendServer.Fail(4001, "未知的ref: " + ref);
    }

    private static String phone(Request req) {
        String phone = req.need("phone");
        if (!phone.matches("1\\d{10}"))
            throw new BackendServer.Fail(4003, "手机号码不正确");
        return phone;
    }

    private void checkCaptcha(String phone, String code) {
        String sent = store.captchas.get(phone);
        if (sent == null || !sent.equals(code))
            throw new BackendServer.Fail(4007, "验证码错误");
        store.verifiedPhones.add(phone);
    }

    private Object feedback(Request req) {
        req.member().feedback.add(req.need("content"));
        return Json.ok("感谢您的反馈");
    }

    private Object resetTests(Request req) {
        req.member().tests.clear();
        return Json.ok();
    }
}
