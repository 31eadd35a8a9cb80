// Stand-in for the app's backend (see BackendServer): messages, consultations, doctors, hospitals.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * v2/unread_msg (+ /delete/{id}, /tixing, /xiaoguimi, /tezhen), v2/module/click, v2/consult/*,
 * v2/ask/professor, upload, doctors, v2/hospital/list, v2/hospital/{id}/detail.
 */
class ServiceApi {

    private static final int MESSAGES_PER_PAGE = 10;

    private final BackendServer server;
    private final Store store;
    private final Catalog catalog;

    ServiceApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.catalog = server.catalog;
    }

    void register() {
        server.route("v2/unread_msg", this::unread);
        server.route("v2/unread_msg/delete/{id}", this::deleteRow);
        server.route("v2/unread_msg/tixing", req -> box(req, "tixing"));
        server.route("v2/unread_msg/xiaoguimi", req -> box(req, "xiaoguimi"));
        server.route("v2/unread_msg/tezhen", req -> box(req, "tezhen"));
        server.route("v2/module/click", this::moduleClick);
        server.route("v2/consult/submit", this::ask);
        server.route("v2/consult/my/normal", this::myConsults);
        server.route("v2/consult/my/expert", this::myExperts);
        server.route("v2/consult/{id}/list", this::chat);
        server.route("v2/consult/{id}/submit", this::say);
        server.route("v2/consult/{id}/close", this::close);
        server.route("v2/ask/professor", this::askExpert);
        server.route("upload", this::upload);
        server.route("doctors", this::doctors);
        server.route("v2/hospital/list", this::hospitals);
        server.route("v2/hospital/{id}/detail", this::hospital);
    }

    // ---- messages ----

    /** One row per message box and per free consultation, with its unread count. */
    static List<Json> rows(Store.Member m, Store store) {
        List<Json> rows = new ArrayList<Json>();
        String[][] boxes = {{"xiaoguimi", "备孕小闺蜜"}, {"tixing", "必看提醒"}, {"tezhen", "特诊小助手"}};
        for (String[] box : boxes) {
            Store.Reminder last = null;
            int unread = 0;
            for (Store.Reminder r : m.reminders)
                if (r.box.equals(box[0])) {
                    last = r;
                    if (!r.read)
                        unread++;
                }
            if (last != null)
                rows.add(Json.obj("id", Store.rowId(box[0]), "msg_type", box[0], "target_id", 0, "u_count", unread,
                        "title", box[1], "description", last.title, "c_time", Store.minute(last.cTime)));
        }
        for (Store.Consult c : store.consults.values())
            if (c.memberId.equals(m.id)) {
                Store.Message last = c.messages.get(c.messages.size() - 1);
                rows.add(Json.obj("id", 1000 + c.id, "msg_type", "zixun", "target_id", c.id, "u_count", c.unread,
                        "title", c.doctor != null ? c.doctor.get("doc_name") + "医生" : "免费问医生",
                        "description", last.content, "c_time", Store.minute(last.arTime)));
            }
        for (int i = rows.size() - 1; i >= 0; i--)
            if (m.hiddenRows.contains(rows.get(i).get("id")))
                rows.remove(i);
        return rows;
    }

    static int unreadCount(Store.Member m, Store store) {
        int count = 0;
        for (Json row : rows(m, store))
            count += (Integer) row.get("u_count");
        return count;
    }

    private Object unread(Request req) {
        return Json.ok().with("msg", rows(req.member(), store));
    }

    private Object deleteRow(Request req) {
        Store.Member m = req.member();
        int id = req.var("id");
        for (Json row : rows(m, store))
            if (row.get("id").equals(id)) {
                m.hiddenRows.add(id);
                return Json.ok("删除成功");
            }
        throw new BackendServer.Fail(4004, "没有这条消息");
    }

    /** A box's messages, newest first, ten a page; the page read is marked read. */
    private Object box(Request req, String box) {
        Store.Member m = req.member();
        List<Store.Reminder> all = new ArrayList<Store.Reminder>();
        for (Store.Reminder r : m.reminders)
            if (r.box.equals(box))
                all.add(r);
        Collections.reverse(all);
        int page = Math.max(1, req.integer("page", 1));
        List<Object> msg = new ArrayList<Object>();
        for (int i = (page - 1) * MESSAGES_PER_PAGE; i < Math.min(all.size(), page * MESSAGES_PER_PAGE); i++) {
            Store.Reminder r = all.get(i);
            r.read = true;
            msg.add(Json.obj("msg_id", r.id, "category", r.category, "msg_title", r.title, "cnt", r.cnt, "msg_target", r.target,
                    "c_time", r.cTime, "icon", r.icon, "image", catalog.img("msg_image" + r.id),
                    "payload", r.payload != null ? r.payload : "", "status", payStatus(r)));
        }
        return Json.ok().with("msg", msg);
    }

    /** A payment message is "ongoing" (the assistant offers to pay) until its order is paid, then "finish". */
    private String payStatus(Store.Reminder r) {
        if (r.payload == null || !r.payload.containsKey("order_no"))
            return "";
        Store.Order o = store.orders.get(r.payload.get("order_no"));
        return o != null && o.paid ? "finish" : "ongoing";
    }

    private Object moduleClick(Request req) {
        req.member();
        store.count("module/" + req.need("name"));
        return Json.ok();
    }

    // ---- free consultations ----

    private Object ask(Request req) {
        Store.Member m = req.member();
        String subject = req.need("subject");
        if (subject.codePointCount(0, subject.length()) < 8)
            throw new BackendServer.Fail(4001, "问题描述不能少于8个字");
        Store.Consult c = new Store.Consult();
        c.id = store.nextId();
        c.memberId = m.id;
        c.content = req.str("content");
        c.manAge = req.str("man_age");
        c.wifeAge = req.str("wife_age");
        store.consults.put(c.id, c);
        add(store, c, subject, "我", memberNumber(m.id));
        return Json.ok("提交成功，医生会尽快回复").with("consult_id", c.id);
    }

    private Store.Consult consult(Request req) {
        Store.Member m = req.member();
        Store.Consult c = store.consults.get(req.var("id"));
        if (c == null || !c.memberId.equals(m.id))
            throw new BackendServer.Fail(4004, "没有这个咨询");
        return c;
    }

    /** The conversation; contents[0] is the question. Reading it clears its unread count. */
    private Object chat(Request req) {
        Store.Consult c = consult(req);
        c.unread = 0;
        List<Object> contents = new ArrayList<Object>();
        for (Store.Message msg : c.messages)
            contents.add(Json.obj("id", msg.id, "ar_time", msg.arTime, "content", msg.content, "type", msg.type,
                    "author_id", msg.authorId, "author", msg.author));
        Json reply = Json.ok().with("state", c.state).with("title", c.messages.get(0).content).with("contents", contents);
        if (c.doctor != null)
            reply.with("doctor", Json.obj("avatar", catalog.img("doctor" + c.doctor.get("doc_id")), "doc_name", c.doctor.get("doc_name"),
                    "dept", c.doctor.get("dept"), "hospital", c.doctor.get("hospital")));
        return reply;
    }

    private Object say(Request req) {
        Store.Consult c = consult(req);
        if ("finish".equals(c.state))
            throw new BackendServer.Fail(4008, "咨询已结束");
        add(store, c, req.need("content"), "我", memberNumber(c.memberId));
        return Json.ok("发送成功");
    }

    private Object close(Request req) {
        consult(req).state = "finish";
        return Json.ok("咨询已结束");
    }

    private Object myConsults(Request req) {
        Store.Member m = req.member();
        List<Object> rows = new ArrayList<Object>();
        for (Store.Consult c : store.consults.values())
            if (c.memberId.equals(m.id))
                rows.add(0, Json.obj("id", c.id, "state", c.state, "ctime", c.cTime, "content", c.messages.get(0).content));
        return Json.ok().with("consults", rows);
    }

    private static void add(Store store, Store.Consult c, String text, String author, int authorId) {
        Store.Message msg = new Store.Message();
        msg.id = store.nextId();
        msg.content = text;
        msg.type = text.matches("https?://\\S+\\.(amr|mp3|aac|m4a)") ? "audio" : "text";
        msg.author = author;
        msg.authorId = authorId;
        c.messages.add(msg);
    }

    /** Test hook: a doctor takes the consultation and answers it. */
    static void doctorReply(Store store, int consultId, String text) {
        Store.Consult c = store.consults.get(consultId);
        if (c == null)
            throw new IllegalArgumentException("no consultation " + consultId);
        if (c.doctor == null)
            c.doctor = store.catalog.doctors.get(0);
        if ("nostart".equals(c.state))
            c.state = "ongoing";
        add(store, c, text, (String) c.doctor.get("doc_name"), Integer.parseInt((String) c.doctor.get("doc_id")));
        c.unread++;
        store.member(c.memberId).hiddenRows.remove(1000 + c.id);
    }

    // ---- expert consultations ----

    private Object askExpert(Request req) {
        Store.Member m = req.member();
        Store.Expert e = new Store.Expert();
        e.id = store.nextId();
        e.memberId = m.id;
        e.wifeAge = req.need("wife_age");
        e.manAge = req.str("man_age");
        e.beiyunTime = req.str("beiyun_time");
        e.content = req.need("content");
        e.experience = req.str("experience");
        e.orderNo = store.nextOrderNo();
        store.experts.put(e.id, e);
        Store.Order order = new Store.Order();
        order.orderNo = e.orderNo;
        order.memberId = m.id;
        order.kind = "expert";
        order.expertId = e.id;
        order.goodsName = "专家特诊";
        store.orders.put(order.orderNo, order);
        store.remind(m, "tezhen", "text", "特诊申请已提交", "专家审核通过后会通知你付款", "");
        return Json.ok("提交成功").with("id", e.id).with("order_no", e.orderNo);
    }

    /** Test hook: the expert accepts the case at a price; the member is asked to pay. */
    static void approve(Store store, int expertId, float price) {
        Store.Expert e = store.experts.get(expertId);
        if (e == null)
            throw new IllegalArgumentException("no expert consultation " + expertId);
        e.status = "approved";
        e.price = price;
        store.orders.get(e.orderNo).price = price;
        Store.Reminder r = store.remind(store.member(e.memberId), "tezhen", "pay", "专家已接受你的特诊申请", "请支付特诊费用" + price + "元", "");
        r.payload = Json.obj("order_no", e.orderNo, "price", price);
    }

    private Object myExperts(Request req) {
        Store.Member m = req.member();
        List<Object> rows = new ArrayList<Object>();
        for (Store.Expert e : store.experts.values())
            if (e.memberId.equals(m.id))
                rows.add(0, Json.obj("id", e.id, "c_time", Store.minute(e.cTime), "wife_age", e.wifeAge, "man_age", e.manAge,
                        "beiyun_time", e.beiyunTime, "content", e.content, "status", e.status, "order_no", e.orderNo,
                        "price", e.price, "files", e.files.size()));
        return Json.ok().with("consults", rows);
    }

    /** Pictures for the member's latest expert consultation (multipart, repeated "file" parts). */
    private Object upload(Request req) {
        Store.Member m = req.member();
        if (req.files.isEmpty())
            throw new BackendServer.Fail(4001, "没有上传文件");
        if (req.files.size() > 20)
            throw new BackendServer.Fail(4001, "最多上传20张图片");
        Store.Expert latest = null;
        for (Store.Expert e : store.experts.values())
            if (e.memberId.equals(m.id))
                latest = e;
        if (latest == null)
            throw new BackendServer.Fail(4004, "请先提交特诊申请");
        List<Object> urls = new ArrayList<Object>();
        for (Request.Upload file : req.files) {
            String name = "upload_" + latest.id + "_" + (latest.files.size() + 1);
            latest.files.add(file.fileName);
            urls.add(catalog.img(name));
        }
        return Json.ok("上传成功").with("files", urls);
    }

    // ---- doctors and hospitals ----

    /** ref=professor (all), ref=find (+q: city or hospital), ref=details (+doc_id). */
    private Object doctors(Request req) {
        String ref = req.str("ref");
        if ("details".equals(ref)) {
            Json d = catalog.doctor(req.need("doc_id"));
            if (d == null)
                throw new BackendServer.Fail(4004, "没有这位医生");
            Json reply = Json.ok().with("doc_info", Json.list(doctor(d)));
            if (!"one".equals(d.get("doc_type")))
                team(reply, (String) d.get("doc_id"));
            return reply;
        }
        if ("professor".equals(ref) || "find".equals(ref)) {
            String q = "全部".equals(req.str("q")) ? "" : req.str("q");   // 全部 (all): no filter
            List<Object> list = new ArrayList<Object>();
            for (Json d : catalog.doctors)
                if (q.length() == 0 || ((String) d.get("city")).contains(q) || ((String) d.get("hospital")).contains(q))
                    list.add(doctor(d));
            return Json.ok().with("doc_list", list);
        }
        throw new BackendServer.Fail(4001, "未知的ref: " + ref);
    }

    private Json doctor(Json d) {
        Json copy = new Json();
        copy.putAll(d);
        copy.remove("hospital_id");
        copy.put("avatar", catalog.img("doctor" + d.get("doc_id")));
        // phone consultation: 0 = not offered (there is no phone service here); ser_num = consultations taken
        int served = 0;
        for (Store.Consult c : store.consults.values())
            if (c.doctor != null && d.get("doc_id").equals(c.doctor.get("doc_id")))
                served++;
        copy.put("call_status", "0");
        copy.put("ser_num", String.valueOf(served));
        copy.put("response", "30分钟内");
        copy.put("ser_time", "9:00-21:00");
        return copy;
    }

    /** A team's details: its members, how many are chief and associate chief physicians, its pictures. */
    private void team(Json reply, String teamId) {
        List<Object> members = new ArrayList<Object>();
        int first = 0, second = 0;
        for (Json d : catalog.doctors)
            if (teamId.equals(d.get("team_id"))) {
                members.add(doctor(d));
                if ("主任医师".equals(d.get("pst")))
                    first++;
                else if ("副主任医师".equals(d.get("pst")))
                    second++;
            }
        reply.with("first", String.valueOf(first)).with("second", String.valueOf(second))
                .with("pic_list", Json.list(catalog.img("team" + teamId + "_1"), catalog.img("team" + teamId + "_2")))
                .with("team_list", members);
    }

    /** Hospitals with the department, optionally in a city/district; areas list where there are any. */
    private Object hospitals(Request req) {
        req.member();
        String dept = req.str("dept"), city = req.str("city"), district = req.str("distrct");
        List<Object> list = new ArrayList<Object>();
        Map<String, List<String>> areas = new LinkedHashMap<String, List<String>>();
        for (Object[] h : catalog.hospitals) {
            if (dept.length() > 0 && !((String) h[6]).contains(dept))
                continue;
            if (!areas.containsKey(h[3]))
                areas.put((String) h[3], new ArrayList<String>());
            if (!areas.get(h[3]).contains(h[4]))
                areas.get(h[3]).add((String) h[4]);
            if ((city.length() > 0 && !city.equals(h[3])) || (district.length() > 0 && !district.equals(h[4])))
                continue;
            list.add(Json.obj("id", h[0], "name", h[1], "level", h[2], "registered", h[7], "doctor_count", doctorsAt((Integer) h[0]).size(),
                    "address", h[5], "icon", catalog.img("hospital" + h[0])));
        }
        List<Object> areaList = new ArrayList<Object>();
        for (Map.Entry<String, List<String>> a : areas.entrySet())
            areaList.add(Json.obj("city", a.getKey(), "district", a.getValue()));
        return Json.ok().with("hospitals", list).with("areas", areaList);
    }

    private Object hospital(Request req) {
        req.member();
        int id = req.var("id");
        for (Object[] h : catalog.hospitals)
            if ((Integer) h[0] == id) {
                List<Object> doctors = new ArrayList<Object>();
                for (Json d : doctorsAt(id))
                    doctors.add(Json.obj("id", d.get("doc_id"), "name", d.get("doc_name"), "title", d.get("pst"),
                            "department", d.get("dept"), "hospital", d.get("hospital"), "avatar", catalog.img("doctor" + d.get("doc_id"))));
                List<Object> registers = Json.list(Json.obj("url", catalog.page("register-" + id), "icon", catalog.img("register"), "name", "网上挂号"));
                return Json.ok().with("hospital", Json.obj("icon", catalog.img("hospital" + id), "name", h[1], "address", h[5], "level", h[2],
                        "register_phone", "010-6000000" + id, "consult_phone", "010-6100000" + id, "honor", h[2] + "医院",
                        "description", h[1] + "位于" + h[3] + h[4] + "，设有" + ((String) h[6]).replace("shengzhi", "生殖科").replace("fuchan", "妇产科").replace(",", "、") + "。",
                        "registers", (Boolean) h[7] ? registers : Json.list(), "doctors", doctors));
            }
        throw new BackendServer.Fail(4004, "没有这家医院");
    }

    private List<Json> doctorsAt(int hospitalId) {
        List<Json> list = new ArrayList<Json>();
        for (Json d : catalog.doctors)
            if (d.get("hospital_id").equals(hospitalId))
                list.add(d);
        return list;
    }

    static int memberNumber(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
