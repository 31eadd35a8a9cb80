// Stand-in for the app's backend (see BackendServer): the older version's home: the day's tasks,
// their answers, the pregnancy index, daily reminders, news and the quick menu.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** routine, notice, rem, news, hcg, menu. */
class TaskApi {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A task of the old home. group: its part of the report (0-3, -1 none); risky: answers that point to a problem. */
    static class Task {
        final int id, score, group;
        final String title, kind, choice, advice;
        final Set<String> risky;

        Task(int id, String title, int score, String kind, int group, String choice, String advice, String... risky) {
            this.id = id;
            this.title = title;
            this.score = score;
            this.kind = kind;
            this.group = group;
            this.choice = choice;
            this.advice = advice;
            this.risky = new HashSet<String>(Arrays.asList(risky));
        }
    }

    /** The choices of 291, 288 and 292, which cfg's profile lists offer too. */
    static final String[] PREGNANCIES = {"顺产", "剖宫产", "自然流产", "人工流产", "宫外孕", "早产"},
            DISEASES = {"贫血", "甲状腺疾病", "多囊卵巢", "子宫肌瘤", "盆腔炎", "高血压", "糖尿病"},
            SURGERIES = {"剖宫产手术", "输卵管手术", "卵巢手术", "子宫手术", "阑尾手术"};

    /** kind: once (until answered), daily (until answered today), extra (shown while a rule holds), details (never listed). */
    static final List<Task> TASKS = Arrays.asList(
            new Task(286, "自然备孕时间", 6, "once", 0, "", "自然备孕一年以上还没怀上，建议夫妻双方做不孕不育检查。", "yes"),
            new Task(287, "设置月经周期", 6, "once", 0, "", "月经周期不在21-35天之间，建议去妇科查查内分泌。"),
            new Task(288, "设置病史", 6, "once", 1, pick(DISEASES),
                    "这些疾病可能影响怀孕，请先在医生指导下治疗或控制。", "*"),
            new Task(289, "老公做过检查么", 6, "once", 1, "", "老公的检查结果不正常，建议先去男科复查。", "不正常"),
            new Task(290, "老婆做过检查么", 6, "once", 1, "", "你的检查结果不正常，建议先去妇科复查。", "不正常"),
            new Task(291, "怀孕过么", 6, "once", 1, pick(PREGNANCIES),
                    "有过不良孕产史，再次怀孕前应查明原因。", "自然流产", "人工流产", "宫外孕", "早产"),
            new Task(292, "做过手术么", 6, "once", 1, pick(SURGERIES),
                    "做过生殖系统手术，备孕前请让医生评估恢复情况。", "*"),
            new Task(293, "女性BMI", 6, "once", 0, "", "BMI不在18.5-24之间，建议把体重调整到正常范围。"),
            new Task(304, "老婆有满35岁么", 3, "once", 0, "", "35岁以上怀孕的风险会增加，孕前和孕期要加强检查。", "yes"),
            new Task(305, "生活作息", 3, "once", 2, questions("平时几点睡觉？", "11点前", "11点到12点", "12点以后",
                    "", "每天运动多久？", "半小时以上", "不到半小时", "基本不运动"), "作息不规律、缺少运动会影响排卵，建议早睡并每天运动半小时。",
                    "12点以后", "基本不运动"),
            new Task(306, "老婆有以下情况吗", 3, "once", 1, list("痛经", "月经量少", "白带异常", "经常腰酸", "无"),
                    "这些情况可能是妇科炎症或内分泌问题的信号，建议去妇科检查。", "痛经", "月经量少", "白带异常", "经常腰酸"),
            new Task(307, "老公有以下习惯吗", 3, "once", 2, list("吸烟", "喝酒", "熬夜", "久坐", "无"),
                    "这些习惯会影响精子质量，建议老公孕前三个月戒烟戒酒、少熬夜。", "吸烟", "喝酒", "熬夜", "久坐"),
            new Task(308, "家里有以下情况吗", 3, "once", 3, list("养猫狗", "新装修", "接触辐射", "接触化学品", "无"),
                    "宠物、装修污染和辐射可能影响胎儿，孕前请做TORCH检查并远离污染。", "养猫狗", "新装修", "接触辐射", "接触化学品"),
            new Task(309, "饮食习惯", 3, "once", 2, questions("每天吃早餐吗？", "每天吃", "偶尔吃", "基本不吃",
                    "", "喜欢什么口味？", "清淡", "偏咸", "偏辣", "偏甜"), "饮食不规律或口味过重，建议三餐定时、少盐少糖。",
                    "基本不吃", "偏咸", "偏甜"),
            new Task(310, "药史测试", 3, "once", 3, list("近三个月吃过感冒药吗？", "近三个月吃过抗生素吗？", "近三个月吃过避孕药吗？"),
                    "近期服过的药可能影响胎儿，停药后请咨询医生再怀孕。", "yes"),
            new Task(311, "近三个月一直吃叶酸吗", 3, "once", 2, "", "孕前三个月开始每天补充0.4毫克叶酸，可以预防胎儿神经管畸形。", "no"),
            new Task(312, "情绪压力", 3, "once", 3, questions("最近压力大吗？", "不大", "有点大", "很大",
                    "", "经常焦虑吗？", "很少", "有时", "经常"), "压力和焦虑会影响排卵，试着放松心情。", "很大", "经常"),
            new Task(313, "夫妻生活", 3, "once", 0, questions("每周同房几次？", "1次以下", "2到3次", "4次以上",
                    "", "知道自己的排卵期吗？", "知道", "不知道"), "同房太少或不了解排卵期，建议在排卵期前后隔天同房。",
                    "1次以下", "不知道"),
            new Task(298, "智能医生", 3, "extra", -1, "", ""),
            new Task(302, "免费机票,奖品任意抢", 0, "extra", -1, "", ""),
            new Task(294, "徒手测排卵", 2, "daily", -1, "", ""),
            new Task(295, "昨天同房了么", 2, "daily", -1, "", ""),
            new Task(296, "今天月经来了么", 2, "daily", -1, "", ""),
            new Task(297, "今天验孕了么", 2, "daily", -1, "", ""),
            new Task(299, "保存资料", 3, "extra", -1, "", ""),
            new Task(301, "备孕营养师", 0, "details", -1, questions("平时常吃哪些食物？", "米饭面食", "蔬菜水果", "鱼肉蛋奶", "油炸零食", "以上都很少吃",
                    "", "每天喝多少水？", "少于4杯", "4到8杯", "8杯以上", "", "正在补充哪些营养素？", "叶酸", "维生素", "钙片", "铁剂", "都没有"), ""));

    static Task task(int id) {
        for (Task t : TASKS)
            if (t.id == id)
                return t;
        return null;
    }

    // The choice texts the panels parse: JSON with its outer braces written as parentheses.

    /** ("yes":["a","b"]): the multi-pick panels (288, 291, 292) take the first [...]. */
    private static String pick(String... items) {
        return paren(Json.obj("yes", Arrays.asList(items)));
    }

    /** (["a","b"]): DoubleQuestion's options, or SingleQuestion_310's questions. */
    private static String list(String... items) {
        return "(" + GSON.toJson(Arrays.asList(items)) + ")";
    }

    /** ("yes":[{"title":..,"choice":[..]}, ...]): SingleQuestion and FoodChoose; questions are separated by "". */
    private static String questions(String... parts) {
        List<Object> qs = new ArrayList<Object>();
        for (int i = 0; i < parts.length; i++) {
            int end = i + 1;
            while (end < parts.length && parts[end].length() > 0)
                end++;
            qs.add(Json.obj("title", parts[i], "choice", Arrays.asList(parts).subList(i + 1, end)));
            i = end;
        }
        return paren(Json.obj("yes", qs));
    }

    private static String paren(Json json) {
        String s = GSON.toJson(json);
        return "(" + s.substring(1, s.length() - 1) + ")";
    }

    private final BackendServer server;
    private final Store store;
    private final Catalog catalog;

    TaskApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.catalog = server.catalog;
    }

    void register() {
        server.route("routine", this::routine);
        server.route("notice", this::notice);
        server.route("rem", this::reminders);
        server.route("news", this::news);
        server.route("hcg", this::index);
        server.route("menu", this::menu);
    }

    // ---- tasks ----

    /** ref=view: the day's open tasks; ref=details (+id): one task; ref=reset: forget the answers. */
    private Object routine(Request req) {
        Store.Member m = req.member();
        String ref = req.str("ref");
        if ("view".equals(ref)) {
            List<Object> list = new ArrayList<Object>();
            for (Task t : dayTasks(m, store))
                list.add(Json.obj("id", t.id, "title", t.title, "choice", t.choice, "score", String.valueOf(t.score)));
            return Json.ok().with("routine_info", list);
        }
        if ("details".equals(ref)) {
            Task t = task(req.integer("id", 0));
            if (t == null)
                throw new BackendServer.Fail(4004, "没有这个任务");
            return Json.ok().with("id", t.id).with("title", t.title).with("choice", t.choice).with("score", String.valueOf(t.score));
        }
        if ("reset".equals(ref)) {
            m.taskAnswers.clear();
            return Json.ok("已重新开始");
        }
        throw new BackendServer.Fail(4001, "未知的ref: " + ref);
    }

    /** The open tasks in carousel order: once-tasks, the extras whose rule holds, today's daily tasks, then 299. */
    static List<Task> dayTasks(Store.Member m, Store store) {
        List<Task> list = new ArrayList<Task>();
        for (String kind : new String[]{"once", "extra", "daily"})
            for (Task t : TASKS)
                if (t.kind.equals(kind) && t.id != 299 && open(m, store, t))
                    list.add(t);
        if (m.phone.length() == 0 && !done(m, 299))
            list.add(task(299));
        return list;
    }

    private static boolean open(Store.Member m, Store store, Task t) {
        if ("daily".equals(t.kind))
            return !done(m, t.id);
        if ("extra".equals(t.kind) && t.id == 298) // the smart doctor: after a history or a negative test, until a doctor is asked or booked
            return (risky(m, 288) || risky(m, 292) || answered(m, 297, "no")) && !done(m, 298) && !askedDoctor(m, store);
        if ("extra".equals(t.kind) && t.id == 302) // the lottery: until a prize is claimed
            return !done(m, 302) && !OldApi.claimed(m, store);
        return "once".equals(t.kind) && !m.taskAnswers.containsKey(t.id);
    }

    /** Answered: once-tasks ever, the others today. */
    static boolean done(Store.Member m, int id) {
        Store.TaskAnswer a = m.taskAnswers.get(id);
        Task t = task(id);
        return a != null && ("once".equals(t.kind) || a.date.equals(Store.today()));
    }

    static boolean answered(Store.Member m, int id, String key) {
        Store.TaskAnswer a = m.taskAnswers.get(id);
        return a != null && a.values.containsKey(key);
    }

    private static boolean askedDoctor(Store.Member m, Store store) {
        for (Store.Consult c : store.consults.values())
            if (c.memberId.equals(m.id) && c.doctor != null)
                return true;
        for (Store.Order o : store.orders.values())
            if (o.memberId.equals(m.id) && "call".equals(o.kind))
                return true;
        return false;
    }

    /** ntype=task: a task's answer; ntype=msg: a message read; ntype=menu: a quick-menu choice. */
    private Object notice(Request req) {
        Store.Member m = req.member();
        String type = req.need("ntype");
        if ("task".equals(type))
            return answer(m, req.integer("not_id", 0), req.str("nt_cnt"));
        if ("msg".equals(type)) {
            OldApi.markRead(m, store, req.need("not_id"));
            return Json.ok("已读");
        }
        if ("menu".equals(type)) { // nt_cnt {"cat_id":..}: the menu row the choice belongs to
            JsonElement json = parse(req.str("nt_cnt"));
            String cat = json != null && json.isJsonObject() && json.getAsJsonObject().has("cat_id")
                    ? json.getAsJsonObject().get("cat_id").getAsString() : "1";
            m.menuChoices.put(cat, req.need("not_id"));
            return Json.ok("选择成功");
        }
        throw new BackendServer.Fail(4001, "未知的ntype: " + type);
    }

    private Object answer(Store.Member m, int id, String content) {
        Task t = task(id);
        if (t == null)
            throw new BackendServer.Fail(4004, "没有这个任务");
        Store.TaskAnswer a = new Store.TaskAnswer();
        JsonElement json = parse(content);
        if (json == null || !json.isJsonObject() || json.getAsJsonObject().size() == 0)
            throw new BackendServer.Fail(4001, "答案不能为空");
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
            List<String> values = new ArrayList<String>();
            for (JsonElement v : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : Arrays.asList(e.getValue()))
                values.add(v.isJsonPrimitive() ? v.getAsString() : v.toString());
            a.values.put(e.getKey(), values);
        }
        m.taskAnswers.put(id, a);
        apply(m, id, a);
        return Json.ok("提交成功").with("score", String.valueOf(index(m)));
    }

    /** What an answer changes in the member's profile and records. */
    private static void apply(Store.Member m, int id, Store.TaskAnswer a) {
        List<String> yes = a.values.get("yes");
        String first = yes != null && !yes.isEmpty() ? yes.get(0) : null;
        if (id == 287 && yes != null && yes.size() >= 3) { // period length, cycle length, last period start
            m.mtlDays = number(yes.get(0));
            m.mtlCycle = number(yes.get(1));
            m.mtlLastDate = day(yes.get(2));
        } else if (id == 293 && yes != null && yes.size() >= 2) {
            m.height = number(yes.get(0));
            m.weight = decimal(yes.get(1));
        } else if (id == 296 && first != null) { // the period began that day
            LocalDate d = day(first);
            Store.Period last = m.lastPeriod();
            if (d != null && (last == null || !last.start.equals(d)))
                m.periods.add(new Store.Period(d));
        } else if (id == 295 && first != null && day(first) != null) {
            m.sexDates.add(day(first));
        } else if (id == 294) { // yes: ovulating now; m_yes: in two days (the time sent is already moved on)
            List<String> when = a.values.containsKey("yes") ? yes : a.values.get("m_yes");
            if (when != null && day(when.get(0)) != null)
                m.ovulateDates.add(day(when.get(0)));
        } else if (id == 304) {
            m.over34 = yes != null;
        } else if (id == 286) {
            m.oldProfile.put("for_year", yes != null ? "yes" : "no");
        } else if (id == 288 || id == 291 || id == 292) {
            m.oldProfile.put(id == 288 ? "disease_log" : id == 291 ? "preg_log" : "surgery_log", yes != null ? String.join(",", yes) : "no");
        } else if (id == 289 || id == 290) {
            m.oldProfile.put(id == 289 ? "male_ck" : "female_ck", first != null ? first : "no");
        }
    }

    /** Whether the answer to a task points to a problem. */
    static boolean risky(Store.Member m, int id) {
        Store.TaskAnswer a = m.taskAnswers.get(id);
        Task t = task(id);
        if (a == null)
            return false;
        if (id == 287)
            return m.mtlCycle > 0 && (m.mtlCycle < 21 || m.mtlCycle > 35);
        if (id == 293) {
            float bmi = m.height > 0 ? m.weight / (m.height / 100f * m.height / 100f) : 21;
            return bmi < 18.5f || bmi >= 24f;
        }
        for (Map.Entry<String, List<String>> e : a.values.entrySet())
            for (String v : e.getValue())
                if (t.risky.contains(v) || ("yes".equals(e.getKey()) && t.risky.contains("*")))
                    return true;
        return false;
    }

    // ---- the pregnancy index and the day ----

    /** The index: points of the tasks done (once-tasks ever, daily ones today), at most 100. */
    static int index(Store.Member m) {
        int score = 0;
        for (Task t : TASKS)
            if (done(m, t.id))
                score += t.score;
        return Math.min(100, score);
    }

    /** The golden egg hatches when the profile tasks 286-293 are all answered. */
    static boolean hasEgg(Store.Member m) {
        for (int id = 286; id <= 293; id++)
            if (!m.taskAnswers.containsKey(id))
                return false;
        return true;
    }

    private Object index(Request req) {
        Store.Member m = req.member();
        String alert;
        if (!hasEgg(m)) {
            int left = 0;
            for (int id = 286; id <= 293; id++)
                if (!m.taskAnswers.containsKey(id))
                    left++;
            alert = "再完成" + left + "个任务，蛋宝宝就诞生啦";
        } else
            alert = phase(m)[1];
        return Json.ok().with("h_type", hasEgg(m) ? "jindan" : "dan").with("score", (float) index(m)).with("alert", alert);
    }

    /** Where the member is in her cycle: {jq (period) / pl (fertile days) / aq (other), text}. */
    static String[] phase(Store.Member m) {
        LocalDate today = Store.today(), start = m.lastStart();
        if (m.inPeriod(today) && start != null)
            return new String[]{"jq", "月经期第" + (ChronoUnit.DAYS.between(start, today) + 1) + "天，注意休息和保暖"};
        if (start == null || m.mtlCycle <= 0)
            return new String[]{"aq", "设置月经周期后，我们会提醒你排卵日"};
        LocalDate next = start.plusDays(m.mtlCycle);
        while (next.isBefore(today))
            next = next.plusDays(m.mtlCycle);
        long toOvulation = ChronoUnit.DAYS.between(today, next.minusDays(14));
        if (toOvulation <= 5 && toOvulation >= -1)
            return new String[]{"pl", toOvulation > 0 ? "易孕期，距排卵日还有" + toOvulation + "天" : "今天是易孕期，抓紧造人"};
        return new String[]{"aq", toOvulation > 0 ? "距排卵日还有" + toOvulation + "天" : "距下次月经还有" + ChronoUnit.DAYS.between(today, next) + "天"};
    }

    /** Daily reminders: where the cycle is, and folic acid until the member says she takes it. */
    private Object reminders(Request req) {
        Store.Member m = req.member();
        String[] phase = phase(m);
        String day = Store.today().toString();
        List<Object> cnt = new ArrayList<Object>();
        cnt.add(Json.obj("rem_id", "phase-" + day, "cnt", phase[1], "thumb", catalog.img("rem_" + phase[0]),
                "target", catalog.page("news-102"), "button", "看看怎么做"));
        if (!answered(m, 311, "yes"))
            cnt.add(Json.obj("rem_id", "folic-" + day, "cnt", "每天记得吃叶酸，孕前三个月就要开始补充", "thumb", catalog.img("rem_folic"),
                    "target", catalog.page("news-103"), "button", "了解叶酸"));
        return Json.ok().with("cnt", cnt);
    }

    /** The articles for where the cycle is: jq diet and sport, pl preparation, aq checks. */
    private Object news(Request req) {
        String type = phase(req.member())[0];
        String category = "jq".equals(type) ? "饮食运动" : "pl".equals(type) ? "备孕知识" : "孕前检查";
        List<Object> list = new ArrayList<Object>();
        for (Catalog.Article a : catalog.articles)
            if (a.category.equals(category))
                list.add(Json.obj("id", a.id, "title", a.title, "thumb", catalog.img("news" + a.id), "url", catalog.page("news-" + a.id),
                        "recom", a.description, "c_time", String.valueOf(Store.unix(Store.today().minusDays(a.daysAgo)))));
        return Json.ok().with("new_type", type).with("news_info", list);
    }

    // ---- the quick menu ----

    /** Four rows of {n_id, name, target}; row 1's first entry is the chosen ovulation method (n_id 11, 1 or 12). */
    private static final Object[][][] MENU = {
            {{10, "选择测排卵方法", 4}},
            {{20, "同房反馈", 5}, {21, "月经管理", 6}, {22, "怀孕反馈", 7}},
            {{30, "备孕状态", 9}, {31, "备孕营养", 10}, {32, "易孕评测", 11}, {33, "身体密语", 13}},
            {{40, "疑虑解答", 14}}};
    private static final Object[][] METHODS = {{11, "排卵试纸", 1}, {1, "观察白带", 2}, {12, "其他方法", 3}};

    /** The old home sends no member_id here; with one, the first row shows the member's method. */
    private Object menu(Request req) {
        String method = req.has("member_id") ? req.member().menuChoices.get("1") : null;
        List<Object> rows = new ArrayList<Object>();
        for (int r = 0; r < MENU.length; r++) {
            List<Object[]> entries = new ArrayList<Object[]>(Arrays.asList(MENU[r]));
            for (Object[] m : METHODS)
                if (r == 0 && String.valueOf(m[0]).equals(method))
                    entries.add(0, m);
            List<Object> menu = new ArrayList<Object>();
            for (Object[] e : entries)
                menu.add(Json.obj("sort", menu.size() + 1, "n_id", e[0], "nav_name", e[1], "cat_id", r + 1, "target_id", e[2],
                        "icon", catalog.img("menu" + e[0])));
            rows.add(Json.obj("cat_id", r + 1, "menu", menu));
        }
        return Json.ok().with("menu_list", rows);
    }

    // ---- values sent as text ----

    static int number(String s) {
        return (int) decimal(s);
    }

    /** Unix seconds: a whole day (as the backup screens send) is that UTC day, any other time the local day. */
    static LocalDate day(String s) {
        try {
            long v = Long.parseLong(s.trim());
            return v % 86400 == 0 ? LocalDate.ofEpochDay(v / 86400) : Store.parseDate(s);
        } catch (NumberFormatException e) {
            return Store.parseDate(s);
        }
    }

    static float decimal(String s) {
        try {
            return Float.parseFloat(s.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
