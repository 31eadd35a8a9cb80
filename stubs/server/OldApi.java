// Stand-in for the app's backend (see BackendServer): the older version's other paths: messages,
// reports, profile, doctors, bookings, questions and the lottery.
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** unread_msg, rt_log, rt_report, cale, members, search, reserve, ask, call, lucky, lucky_draw. */
class OldApi {

    private final BackendServer server;
    private final Store store;
    private final Catalog catalog;

    OldApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.catalog = server.catalog;
    }

    void register() {
        server.route("unread_msg", this::messages);
        server.route("rt_log", this::taskLog);
        server.route("rt_report", this::report);
        server.route("cale", this::calendar);
        server.route("members", this::members);
        server.route("search", this::search);
        server.route("reserve", this::reserve);
        server.route("ask", this::ask);
        server.route("call", this::call);
        server.route("lucky", this::prizes);
        server.route("lucky_draw", this::claim);
        if (store.prizes.isEmpty()) // the prize stock: first to fifth prize, then "thanks" (probability of 100000)
            for (Object[] p : new Object[][]{{1, "往返机票", 100, 2}, {2, "排卵试纸一盒", 3000, 30}, {3, "基础体温计", 6000, 50},
                    {4, "叶酸片一瓶", 10000, 100}, {5, "备孕宝抱枕", 15000, 100}, {0, "谢谢参与", 65900, 0}})
                store.prizes.add(Json.obj("prize_id", store.prizes.size() + 1, "grade", p[0], "prize", p[1], "probability", p[2], "qty", p[3]));
    }

    // ---- the message drawer ----

    /** The member's messages, newest first: reminders (shared with v2/unread_msg), doctors' answers, bookings. */
    private Object messages(Request req) {
        Store.Member m = req.member();
        List<Json> list = new ArrayList<Json>();
        for (Store.Reminder r : m.reminders)
            list.add(message(r.id, r.title, r.cnt, "news".equals(r.category) ? "news" : "task", r.target, r.cTime, r.read));
        for (Store.Consult c : store.consults.values())
            if (c.memberId.equals(m.id) && c.doctor != null) {
                Store.Message last = c.messages.get(c.messages.size() - 1);
                boolean replied = c.messages.size() > 1;
                list.add(message(last.id, c.doctor.get("doc_name") + "医生", replied ? last.content : "你的问题已提交，请等待医生回复",
                        replied ? "reply" : "noreply", String.valueOf(c.id), last.arTime, c.unread == 0));
            }
        for (Store.Booking b : store.bookings.values())
            if (b.memberId.equals(m.id)) {
                Store.Order o = store.orders.get(b.orderNo);
                list.add(message(b.id, "电话咨询", catalog.doctor(b.docId).get("doc_name") + "医生 " + Store.minute(b.sTime)
                        + (b.cancelled ? " 的预约已取消" : o.paid ? " 的电话咨询已预约" : " 的电话咨询待支付"), "call", b.orderNo, o.createTime, b.read));
            }
        list.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("msg_time")), Long.parseLong((String) a.get("msg_time"))));
        return Json.ok().with("msg_info", list);
    }

    private static Json message(int id, String title, String text, String type, String target, long time, boolean read) {
        return Json.obj("msg_id", String.valueOf(id), "msg_title", title, "message", text, "msg_type", type, "msg_target", target,
                "msg_time", String.valueOf(time), "read", read);
    }

    // ---- reports ----

    /** The four parts of the report and the tasks they rest on (TaskApi.Task.group). */
    private static final String[] GROUPS = {"身体基础", "病史与检查", "生活习惯", "环境与心理"};
    private static final String[] LEVELS = {"低", "中", "高", "极高"};

    /** The tasks whose answers (given by the day asOf) point to a problem. */
    static List<TaskApi.Task> problems(Store.Member m, LocalDate asOf) {
        List<TaskApi.Task> list = new ArrayList<TaskApi.Task>();
        for (TaskApi.Task t : TaskApi.TASKS)
            if (t.group >= 0 && given(m, t.id, asOf) && TaskApi.risky(m, t.id))
                list.add(t);
        return list;
    }

    private static boolean given(Store.Member m, int id, LocalDate asOf) {
        Store.TaskAnswer a = m.taskAnswers.get(id);
        return a != null && !a.date.isAfter(asOf);
    }

    /** The report score: 100 less 12 for each problem. */
    static int reportScore(List<TaskApi.Task> problems) {
        return Math.max(0, 100 - 12 * problems.size());
    }

    /**
     * The task summary and the report menu read this. Until a task is answered: state "no" and an empty qs_list
     * (no report yet). Then state is the verdict (很好/良好/一般/较差), qs_list the four parts with their level and
     * advice, res the answers without a problem, reason the problems, un_task the tasks still to answer.
     */
    private Object taskLog(Request req) {
        Store.Member m = req.member();
        List<Object> unTask = new ArrayList<Object>(), res = new ArrayList<Object>(), reason = new ArrayList<Object>(), qs = new ArrayList<Object>();
        for (TaskApi.Task t : TaskApi.TASKS)
            if (t.group >= 0 && !m.taskAnswers.containsKey(t.id))
                unTask.add(Json.obj("task_title", t.title, "task_id", String.valueOf(t.id)));
        if (m.taskAnswers.isEmpty())
            return Json.ok().with("state", "no").with("qs_list", qs).with("un_task", unTask).with("res", res).with("reason", reason)
                    .with("subject", "").with("score", "0");
        List<TaskApi.Task> problems = problems(m, Store.today());
        for (TaskApi.Task t : TaskApi.TASKS)
            if (t.group >= 0 && m.taskAnswers.containsKey(t.id) && !problems.contains(t))
                res.add(Json.obj("title", t.title, "state", answerText(m.taskAnswers.get(t.id))));
        for (TaskApi.Task t : problems)
            reason.add(Json.obj("r_title", t.title + "：" + answerText(m.taskAnswers.get(t.id)), "r_des", t.advice));
        for (int g = 0; g < GROUPS.length; g++) {
            List<Object> recom = new ArrayList<Object>();
            for (TaskApi.Task t : problems)
                if (t.group == g)
                    recom.add(Json.obj("text", t.advice, "subject", t.title));
            qs.add(Json.obj("title", GROUPS[g], "level", LEVELS[Math.min(3, recom.size())], "recom", recom));
        }
        int score = reportScore(problems);
        return Json.ok().with("state", score >= 90 ? "很好" : score >= 75 ? "良好" : score >= 60 ? "一般" : "较差")
                .with("score", String.valueOf(score)).with("qs_list", qs).with("un_task", unTask).with("res", res).with("reason", reason)
                .with("subject", problems.isEmpty() ? "暂时没有发现问题" : "发现" + problems.size() + "个影响怀孕的问题");
    }

    private static String answerText(Store.TaskAnswer a) {
        List<String> parts = new ArrayList<String>();
        for (Map.Entry<String, List<String>> e : a.values.entrySet())
            for (String v : e.getValue())
                parts.add("yes".equals(v) ? "是" : "no".equals(v) ? "否" : v);
        return String.join("、", parts);
    }

    /**
     * ref=new: the report as of today; ref=history + r_date (unix s): as of that day. state: none (the profile tasks are
     * not all answered by then), very (no problem), good (one or two), poor; r_date: the days answers were given.
     */
    private Object report(Request req) {
        Store.Member m = req.member();
        LocalDate asOf = Store.today();
        if ("history".equals(req.str("ref"))) {
            asOf = Store.parseDate(req.need("r_date"));
            if (asOf == null)
                throw new BackendServer.Fail(4001, "日期不正确");
        } else if (!"new".equals(req.str("ref")))
            throw new BackendServer.Fail(4001, "未知的ref: " + req.str("ref"));
        Set<Long> dates = new TreeSet<Long>();
        boolean profile = true;
        for (Store.TaskAnswer a : m.taskAnswers.values())
            dates.add(Store.unix(a.date));
        for (int id = 286; id <= 293; id++)
            profile &= given(m, id, asOf);
        List<Object> info = new ArrayList<Object>();
        List<TaskApi.Task> problems = problems(m, asOf);
        for (TaskApi.Task t : problems) {
            int target = t.group == 1 || t.id == 286 ? 2 : t.id == 287 || t.id == 293 ? 1 : 0; // 2 find a doctor, 1 edit the profile
            info.add(Json.obj("title", t.title + "：" + answerText(m.taskAnswers.get(t.id)), "des", t.advice,
                    "recom", target == 2 ? "找医生" : target == 1 ? "修改资料" : "", "target_id", target));
        }
        if (m.phone.length() == 0)
            info.add(Json.obj("title", "资料还没有备份", "des", "绑定手机号，换手机也不会丢失备孕资料", "recom", "去绑定", "target_id", 3));
        String state = !profile ? "none" : problems.isEmpty() ? "very" : problems.size() <= 2 ? "good" : "poor";
        List<Long> rDate = new ArrayList<Long>(dates);
        Collections.reverse(rDate);
        return Json.ok().with("state", state).with("report_info", "none".equals(state) || "very".equals(state) ? Json.list() : info)
                .with("r_date", rDate);
    }

    /** Marked days (unix s): intercourse, period days, ovulation (reported, and projected from each period start). */
    private Object calendar(Request req) {
        Store.Member m = req.member();
        Set<LocalDate> period = new TreeSet<LocalDate>(), ovulate = new TreeSet<LocalDate>(m.ovulateDates);
        List<LocalDate> starts = new ArrayList<LocalDate>();
        for (Store.Period p : m.periods) {
            starts.add(p.start);
            for (LocalDate d = p.start; !d.isAfter(m.periodEnd(p)); d = d.plusDays(1))
                period.add(d);
        }
        if (m.mtlLastDate != null) {
            starts.add(m.mtlLastDate);
            for (int i = 0; i < m.periodLength(); i++)
                period.add(m.mtlLastDate.plusDays(i));
        }
        if (m.mtlCycle > 0)
            for (LocalDate s : starts)
                ovulate.add(s.plusDays(m.mtlCycle - 14));
        return Json.ok().with("sex_date", unix(m.sexDates)).with("mlt_date", unix(period)).with("ovulate_date", unix(ovulate));
    }

    private static List<String> unix(Set<LocalDate> days) {
        List<String> list = new ArrayList<String>();
        for (LocalDate d : days)
            list.add(String.valueOf(Store.unix(d)));
        return list;
    }

    // ---- the profile ----

    private static final String[] LOGS = {"for_year", "preg_log", "male_ck", "female_ck", "disease_log", "surgery_log"};

    /** ref=details: the profile (the task answers fill it too); ref=revise: one field changed. */
    private Object members(Request req) {
        Store.Member m = req.member();
        if ("details".equals(req.str("ref"))) {
            Json info = Json.obj("mtl_date", m.mtlDays > 0 ? String.valueOf(m.mtlDays) : "",
                    "mtl_cycle_date", m.mtlCycle > 0 ? String.valueOf(m.mtlCycle) : "",
                    "height", m.height > 0 ? String.valueOf(m.height) : "", "weight", m.weight > 0 ? String.valueOf(m.weight) : "");
            for (String key : LOGS)
                info.put(key, m.oldProfile.containsKey(key) ? m.oldProfile.get(key) : "");
            return Json.ok().with("member_info", Json.list(info));
        }
        if (!"revise".equals(req.str("ref")))
            throw new BackendServer.Fail(4001, "未知的ref: " + req.str("ref"));
        if (req.has("mtl_date"))
            m.mtlDays = positive(req, "mtl_date");
        else if (req.has("mtl_cycle_date"))
            m.mtlCycle = positive(req, "mtl_cycle_date");
        else if (req.has("height"))
            m.height = positive(req, "height");
        else if (req.has("weight") && TaskApi.decimal(req.str("weight")) > 0)
            m.weight = TaskApi.decimal(req.str("weight"));
        else if (req.has("weight"))
            throw new BackendServer.Fail(4001, "体重不正确");
        else {
            String key = null;
            for (String k : LOGS)
                if (req.has(k))
                    key = k;
            if (key == null)
                throw new BackendServer.Fail(4001, "没有要修改的资料");
            Set<String> items = new LinkedHashSet<String>();
            for (String item : req.str(key).split(","))
                if (item.trim().length() > 0)
                    items.add(item.trim());
            if ("for_year".equals(key) && !items.contains("yes") && !items.contains("no"))
                throw new BackendServer.Fail(4001, "for_year只能是yes或no");
            m.oldProfile.put(key, String.join(",", items));
        }
        return Json.ok("修改成功");
    }

    private static int positive(Request req, String name) {
        int v = TaskApi.number(req.str(name));
        if (v <= 0)
            throw new BackendServer.Fail(4001, name + "不正确");
        return v;
    }

    // ---- doctors ----

    /** q_type=disease: what the doctors treat; q_type=doctor + q (diseases, comma separated): the doctors for them. */
    private Object search(Request req) {
        String type = req.need("q_type");
        if ("disease".equals(type)) {
            Set<String> diseases = new LinkedHashSet<String>(); // the member's own histories (288, 292) first
            for (int id : new int[]{288, 292})
                if (req.member().taskAnswers.containsKey(id) && req.member().taskAnswers.get(id).values.containsKey("yes"))
                    diseases.addAll(req.member().taskAnswers.get(id).values.get("yes"));
            for (Json d : catalog.doctors)
                if ("one".equals(d.get("doc_type")))
                    for (String s : ((String) d.get("speciality")).split("、"))
                        diseases.add(s);
            return Json.ok().with("search_info", new ArrayList<String>(diseases));
        }
        if (!"doctor".equals(type))
            throw new BackendServer.Fail(4001, "未知的q_type: " + type);
        List<Object> list = new ArrayList<Object>();
        for (Json d : catalog.doctors)
            for (String q : req.need("q").split(","))
                if ("one".equals(d.get("doc_type")) && q.trim().length() > 0 && ((String) d.get("speciality")).contains(q.trim())) {
                    int[] served = served(String.valueOf(d.get("doc_id")));
                    list.add(Json.obj("doc_id", d.get("doc_id"), "doc_name", d.get("doc_name"), "avatar", catalog.img("doctor" + d.get("doc_id")),
                            "pst", d.get("pst"), "dept", d.get("dept"), "hospital", d.get("hospital"), "speciality", d.get("speciality"),
                            "introd", d.get("describe"), "ser_num", String.valueOf(served[0]), "ser_time", String.valueOf(served[1]),
                            "response", String.valueOf(served[2])));
                    break;
                }
        return Json.ok().with("search_info", list);
    }

    /** The doctor's patients served, minutes of calls made, and the share (%) of questions answered. */
    private int[] served(String docId) {
        int n = 0, minutes = 0, asked = 0, replied = 0;
        for (Store.Consult c : store.consults.values())
            if (c.doctor != null && docId.equals(c.doctor.get("doc_id"))) {
                n++;
                asked++;
                if (c.messages.size() > 1)
                    replied++;
            }
        for (Store.Booking b : store.bookings.values())
            if (b.docId.equals(docId) && !b.cancelled) {
                n++;
                if (b.called)
                    minutes += (b.eTime - b.sTime) / 60;
            }
        return new int[]{n, minutes, asked == 0 ? 0 : replied * 100 / asked};
    }

    private Json doctor(Request req) {
        Json d = catalog.doctor(req.need("doc_id"));
        if (d == null || !"one".equals(d.get("doc_type")))
            throw new BackendServer.Fail(4004, "没有这位医生");
        return d;
    }

    /** Half-hour phone slots on the next three days; time_id = epoch day * 10 + slot. */
    private static final int[] SLOT_HOURS = {9, 10, 14, 15};

    /** ref=view + doc_id: the doctor's free slots by day; ref=submit + doc_id + time_id: books one (an unpaid order, res_no). */
    private Object reserve(Request req) {
        Store.Member m = req.member();
        Json d = doctor(req);
        int money = Integer.parseInt((String) d.get("profits")) / 10;
        if ("view".equals(req.str("ref"))) {
            List<Object> days = new ArrayList<Object>();
            for (int i = 1; i <= 3; i++) {
                LocalDate day = Store.today().plusDays(i);
                List<Object> times = new ArrayList<Object>();
                for (int s = 0; s < SLOT_HOURS.length; s++) {
                    int timeId = (int) day.toEpochDay() * 10 + s;
                    if (booked((String) d.get("doc_id"), timeId) == null)
                        times.add(Json.obj("time_id", String.valueOf(timeId), "money", String.valueOf(money),
                                "s_time", String.valueOf(start(timeId)), "e_time", String.valueOf(start(timeId) + 1800)));
                }
                if (!times.isEmpty())
                    days.add(Json.obj("res_no", "", "s_date", day.toString(), "time", times));
            }
            return Json.ok().with("res_info", days);
        }
        if (!"submit".equals(req.str("ref")))
            throw new BackendServer.Fail(4001, "未知的ref: " + req.str("ref"));
        int timeId = req.integer("time_id", -1);
        if (timeId % 10 < 0 || timeId % 10 >= SLOT_HOURS.length || start(timeId) <= Store.now())
            throw new BackendServer.Fail(4001, "没有这个时段");
        if (booked((String) d.get("doc_id"), timeId) != null)
            throw new BackendServer.Fail(4010, "这个时段已经被预约了");
        if (m.phone.length() == 0)
            throw new BackendServer.Fail(4009, "请先绑定手机号");
        Store.Order o = new Store.Order();
        o.orderNo = store.nextOrderNo();
        o.memberId = m.id;
        o.kind = "call";
        o.goodsName = d.get("doc_name") + " - 电话咨询";
        o.price = money;
        o.mobile = m.phone;
        store.orders.put(o.orderNo, o);
        Store.Booking b = new Store.Booking();
        b.id = store.nextId();
        b.orderNo = o.orderNo;
        b.memberId = m.id;
        b.docId = (String) d.get("doc_id");
        b.timeId = timeId;
        b.sTime = start(timeId);
        b.eTime = b.sTime + 1800;
        store.bookings.put(o.orderNo, b);
        return Json.ok("预约成功，请支付").with("res_no", o.orderNo).with("money", String.valueOf(money));
    }

    private static long start(int timeId) {
        LocalDateTime t = LocalDate.ofEpochDay(timeId / 10).atTime(SLOT_HOURS[timeId % 10], 0);
        return t.atZone(Store.ZONE).toEpochSecond();
    }

    private Store.Booking booked(String docId, int timeId) {
        for (Store.Booking b : store.bookings.values())
            if (b.docId.equals(docId) && b.timeId == timeId && !b.cancelled)
                return b;
        return null;
    }

    /** ref=view: the member's questions to doctors; ref=submit + doc_id, doc_name, cnt: a new one (a consultation). */
    private Object ask(Request req) {
        Store.Member m = req.member();
        if ("submit".equals(req.str("ref"))) {
            Json d = doctor(req);
            String cnt = req.need("cnt");
            if (cnt.length() > 1000)
                throw new BackendServer.Fail(4001, "内容不得超过1000字");
            Store.Consult c = new Store.Consult();
            c.id = store.nextId();
            c.memberId = m.id;
            c.doctor = d;
            Store.Message msg = new Store.Message();
            msg.id = store.nextId();
            msg.content = cnt;
            msg.author = "我";
            msg.authorId = ServiceApi.memberNumber(m.id);
            c.messages.add(msg);
            store.consults.put(c.id, c);
            return Json.ok("提交成功，医生会尽快回复");
        }
        if (!"view".equals(req.str("ref")))
            throw new BackendServer.Fail(4001, "未知的ref: " + req.str("ref"));
        List<Object> list = new ArrayList<Object>();
        for (Store.Consult c : store.consults.values())
            if (c.memberId.equals(m.id) && c.doctor != null) {
                Store.Message last = c.messages.get(c.messages.size() - 1);
                boolean replied = c.messages.size() > 1;
                list.add(0, Json.obj("a_time", String.valueOf(c.cTime), "cnt", c.messages.get(0).content, "reply_cnt", replied ? last.content : "",
                        "doc_name", c.doctor.get("doc_name"), "state", replied ? "reply" : "noreply", "member_id", m.id, "doc_id", c.doctor.get("doc_id")));
            }
        return Json.ok().with("ask_info", list);
    }

    /** ref=view: the member's phone bookings; ref=cancel: cancel one; ref=call: start a paid one's call. */
    private Object call(Request req) {
        Store.Member m = req.member();
        String ref = req.str("ref");
        if ("view".equals(ref)) {
            List<Object> list = new ArrayList<Object>();
            for (Store.Booking b : store.bookings.values())
                if (b.memberId.equals(m.id)) {
                    Json d = catalog.doctor(b.docId);
                    Store.Order o = store.orders.get(b.orderNo);
                    list.add(0, Json.obj("doc_id", b.docId, "doc_name", d.get("doc_name"), "avatar", catalog.img("doctor" + b.docId), "pst", d.get("pst"),
                            "dept", d.get("dept"), "hospital", d.get("hospital"), "time_id", String.valueOf(b.timeId),
                            "s_time", String.valueOf(b.sTime), "e_time", String.valueOf(b.eTime), "caller", o.mobile, "called", "400-000-" + b.docId,
                            "order_no", b.orderNo, "order_amount", String.valueOf(o.price), "state", state(b, o),
                            "nopay_des", "请在" + Store.minute(b.sTime) + "前支付，否则预约将失效"));
                }
            return Json.ok().with("call_info", list);
        }
        Store.Booking b = store.bookings.get(req.need("order_no"));
        if (b == null || !b.memberId.equals(m.id))
            throw new BackendServer.Fail(4004, "没有这个预约");
        String state = state(b, store.orders.get(b.orderNo));
        if ("cancel".equals(ref)) {
            if ("cancel".equals(state) || "expire".equals(state))
                throw new BackendServer.Fail(4011, "预约已经取消或过期");
            b.cancelled = true;
            return Json.ok("预约已取消");
        }
        if ("call".equals(ref)) {
            if (!"normal".equals(state))
                throw new BackendServer.Fail(4012, "nopay".equals(state) ? "请先支付" : "预约不可用");
            b.called = true;
            return Json.ok("正在为你接通医生");
        }
        throw new BackendServer.Fail(4001, "未知的ref: " + ref);
    }

    /** cancel, expire (its time is over), nopay, normal (paid). */
    private static String state(Store.Booking b, Store.Order o) {
        return b.cancelled ? "cancel" : b.eTime < Store.now() ? "expire" : o.paid ? "normal" : "nopay";
    }

    // ---- the lottery ----

    private Object prizes(Request req) {
        return Json.ok().with("lucky_info", store.prizes);
    }

    /** A claim for a prize won: stored with the phone; the prize's stock goes down. */
    private Object claim(Request req) {
        Store.Member m = req.member();
        String phone = req.need("phone");
        if (!phone.matches("1\\d{10}"))
            throw new BackendServer.Fail(4003, "手机号码不正确");
        Json prize = null;
        for (Json p : store.prizes)
            if (String.valueOf(p.get("prize_id")).equals(req.str("prize_id")))
                prize = p;
        if (prize == null || (Integer) prize.get("grade") == 0 || !String.valueOf(prize.get("grade")).equals(req.str("grade")))
            throw new BackendServer.Fail(4004, "没有这个奖品");
        if ((Integer) prize.get("qty") <= 0)
            throw new BackendServer.Fail(4010, "奖品已经领完了");
        prize.put("qty", (Integer) prize.get("qty") - 1);
        store.claims.add(Json.obj("member_id", m.id, "phone", phone, "grade", prize.get("grade"), "prize_id", prize.get("prize_id"),
                "prize", prize.get("prize"), "c_time", Store.now()));
        return Json.ok("领取成功");
    }

    /** Whether the member has claimed a lottery prize. */
    static boolean claimed(Store.Member m, Store store) {
        for (Json c : store.claims)
            if (m.id.equals(c.get("member_id")))
                return true;
        return false;
    }

    /** A message of the old drawer read: a reminder, a doctor's reply (the id of its last message) or a booking. */
    static void markRead(Store.Member m, Store store, String id) {
        for (Store.Reminder r : m.reminders)
            if (String.valueOf(r.id).equals(id)) {
                r.read = true;
                return;
            }
        for (Store.Consult c : store.consults.values())
            if (c.memberId.equals(m.id) && String.valueOf(c.messages.get(c.messages.size() - 1).id).equals(id)) {
                c.unread = 0;
                return;
            }
        for (Store.Booking b : store.bookings.values())
            if (b.memberId.equals(m.id) && String.valueOf(b.id).equals(id)) {
                b.read = true;
                return;
            }
        throw new BackendServer.Fail(4004, "没有这条消息");
    }
}
