// Stand-in for the app's backend (see BackendServer): cycle, ovulation and the daily records (今日备孕).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * v2/mtl/view|setup, v2/subjects/319|324, v2/ovulate(+/stat), v2/preg/list|summary|{id}/close,
 * v2/module/{type}/click/{id}, v2/preg/menstrual/*, v2/preg/{sport,food,sleep,nutrition}/*,
 * v3/preg/{sport,food,sleep}/report, v2/pregnancy/targets/set, mlt_date, sex_date.
 */
class DailyApi {

    /** Days shown in the reports. */
    private static final int REPORT_DAYS = 14;
    /** Sport points: the target band, and the band during the period. */
    private static final int SPORT_MIN = 4, SPORT_MAX = 10, PERIOD_SPORT_MIN = 2, PERIOD_SPORT_MAX = 6;
    /** Food points (0-8) and sleep points (0-11), as the report chart draws them: the baseline, and the one during the period. */
    private static final int FOOD_POINT = 6, PERIOD_FOOD_POINT = 5, SLEEP_POINT = 8, PERIOD_SLEEP_POINT = 7;
    private static final int REWARD_FLOWERS = 5, REWARD_HCG = 1;

    private final BackendServer server;
    private final Store store;
    private final Catalog catalog;

    DailyApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.catalog = server.catalog;
    }

    void register() {
        server.route("v2/mtl/view", this::cycleView);
        server.route("v2/mtl/setup", this::cycleSetup);
        server.route("v2/subjects/319", this::lastDate);
        server.route("v2/subjects/324", this::cycleLength);
        server.route("v2/ovulate", this::ovulate);
        server.route("v2/ovulate/stat", this::ovulateStat);
        server.route("v2/preg/list", this::modules);
        server.route("v2/preg/summary", this::summary);
        server.route("v2/preg/{id}/close", this::closeModule);
        server.route("v2/module/{type}/click/{id}", this::moduleClick);
        server.route("v2/preg/menstrual/update_status", this::menstrualStatus);
        server.route("v2/preg/menstrual/submit", this::menstrualDetails);
        server.route("v2/preg/sport/list", this::sportList);
        server.route("v2/preg/sport/submit", this::sportSubmit);
        server.route("v2/preg/sport/today", req -> today(req, "sport"));
        server.route("v3/preg/sport/report", this::sportReport);
        server.route("v2/preg/food/list", this::foodList);
        server.route("v2/preg/food/submit", this::foodSubmit);
        server.route("v2/preg/food/today", req -> today(req, "food"));
        server.route("v3/preg/food/report", this::foodReport);
        server.route("v2/preg/sleep/submit", this::sleepSubmit);
        server.route("v3/preg/sleep/report", this::sleepReport);
        server.route("v2/preg/nutrition/list", this::nutritionList);
        server.route("v2/preg/nutrition/submit", this::nutritionSubmit);
        server.route("v2/preg/nutrition/report", this::nutritionReport);
        server.route("v2/pregnancy/targets/set", this::targets);
        server.route("mlt_date", req -> markedDays(req, "mlt_date", req.member().periodDays));
        server.route("sex_date", req -> markedDays(req, "sex_date", req.member().sexDates));
    }

    // ---- cycle profile ----

    /** All strings; "" while unknown. The last date is the latest recorded or declared period start. */
    private Object cycleView(Request req) {
        Store.Member m = req.member();
        LocalDate last = m.lastStart();
        return Json.ok().with("mtl_last_date", last == null ? "" : String.valueOf(Store.unix(last)))
                .with("mtl_cycle_date", m.mtlCycle == 0 ? "" : String.valueOf(m.mtlCycle))
                .with("mtl_date", m.mtlDays == 0 ? "" : String.valueOf(m.mtlDays));
    }

    private Object cycleSetup(Request req) {
        Store.Member m = req.member();
        LocalDate last = date(req);
        int cycle = days(req, "mtl_cycle_date", 15, 60), period = days(req, "mtl_date", 1, 15);
        m.mtlLastDate = last;
        m.mtlCycle = cycle;
        m.mtlDays = period;
        return Json.ok("保存成功");
    }

    private Object lastDate(Request req) {
        req.member().mtlLastDate = date(req);
        return Json.ok("保存成功");
    }

    private Object cycleLength(Request req) {
        req.member().mtlCycle = days(req, "mtl_cycle_date", 15, 60);
        return Json.ok("保存成功");
    }

    private static LocalDate date(Request req) {
        LocalDate date = Store.parseDate(req.need("mtl_last_date"));
        if (date == null || date.isAfter(Store.today()))
            throw new BackendServer.Fail(4001, "末次月经日期不正确");
        return date;
    }

    private static int days(Request req, String field, int min, int max) {
        int days = req.integer(field, -1);
        if (days < min || days > max)
            throw new BackendServer.Fail(4001, field + "应在" + min + "到" + max + "天之间");
        return days;
    }

    // ---- ovulation calendar ----

    /** Period days ("1") and fertile windows ("2") from the records and the profile, two cycles back and three ahead. */
    private Object ovulate(Request req) {
        Store.Member m;
        try {
            m = req.member();
        } catch (BackendServer.Fail f) {
            // the calendar reads "ovulate" before it looks at result
            return Json.obj("result", f.code, "des", f.getMessage(), "ovulate", Json.list());
        }
        LocalDate last = m.lastStart(), today = Store.today();
        if (last == null)
            return Json.ok("请先设置月经信息").with("title", "请先设置月经信息").with("subtitle", "").with("ovulate", Json.list());
        int cycle = m.mtlCycle > 0 ? m.mtlCycle : 28, length = m.periodLength();
        TreeMap<LocalDate, String> marks = new TreeMap<LocalDate, String>();
        for (int k = -2; k <= 3; k++) {
            LocalDate ovulation = last.plusDays((long) (k + 1) * cycle - 14);
            for (LocalDate d = ovulation.minusDays(5); !d.isAfter(ovulation.plusDays(4)); d = d.plusDays(1))
                marks.put(d, "2");
        }
        for (int k = 0; k <= 3; k++)
            for (int i = 0; i < length; i++)
                marks.put(last.plusDays((long) k * cycle + i), "1");
        for (Store.Period p : m.periods)
            for (LocalDate d = p.start; !d.isAfter(m.periodEnd(p)); d = d.plusDays(1))
                marks.put(d, "1");
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<LocalDate, String> e : marks.entrySet())
            list.add(Json.obj("type", e.getValue(), "c_time", String.valueOf(Store.unix(e.getKey()))));
        LocalDate next = last;
        while (!next.isAfter(today))
            next = next.plusDays(cycle);
        LocalDate ovulation = next.minusDays(14);
        if (ovulation.isBefore(today))
            ovulation = ovulation.plusDays(cycle);
        long toOvulation = ChronoUnit.DAYS.between(today, ovulation);
        return Json.ok()
                .with("title", toOvulation == 0 ? "今天是排卵日" : "距排卵日还有" + toOvulation + "天")
                .with("subtitle", "距下次月经还有" + ChronoUnit.DAYS.between(today, next) + "天")
                .with("ovulate", list);
    }

    private Object ovulateStat(Request req) {
        req.member();
        String type = req.str("type");
        if (!"1".equals(type) && !"2".equals(type))
            throw new BackendServer.Fail(4001, "type应为1或2");
        store.count("ovulate/" + type);
        return Json.ok();
    }

    // ---- 今日备孕 modules ----

    private List<Object[]> visibleModules(Store.Member m) {
        List<Object[]> list = new ArrayList<Object[]>();
        for (Object[] module : catalog.modules)
            if (visible(m, (Integer) module[0]))
                list.add(module);
        return list;
    }

    /** Closed modules are gone; phone binding (9) only shows while no phone is bound. */
    private static boolean visible(Store.Member m, int id) {
        return !m.closedModules.contains(id) && !(id == 9 && m.phone.length() > 0);
    }

    static int newModules(Store.Member m, Catalog catalog) {
        int count = 0;
        for (Object[] module : catalog.modules)
            if (visible(m, (Integer) module[0]) && !m.seenModules.contains(module[0]))
                count++;
        return count;
    }

    /** Today's modules with what is recorded; module 5 carries the period status 0-3. */
    private Object modules(Request req) {
        Store.Member m = req.member();
        Store.Day day = m.days.get(Store.today());
        List<Object> pregs = new ArrayList<Object>();
        for (Object[] module : visibleModules(m)) {
            int id = (Integer) module[0];
            String status = "", description = (String) module[2];
            Store.Record r = day == null ? null : id == 1 ? day.sport : id == 2 ? day.food : id == 3 ? day.sleep : id == 4 ? day.nutrition : null;
            if (id == 5)
                status = String.valueOf(periodStatus(m));
            else if (id <= 4) {
                status = r == null ? "0" : "1";
                if (r != null)
                    description = "今天已记录：" + (r.status.length() > 0 ? r.status : r.items.size() + "项");
            }
            pregs.add(Json.obj("id", String.valueOf(id), "name", module[1], "icon", catalog.img("preg" + id), "description", description,
                    "status", status, "new", !m.seenModules.contains(id)));
        }
        List<Object> tips = new ArrayList<Object>();
        for (Object[] tip : catalog.tips)
            tips.add(Json.obj("id", String.valueOf(tip[0]), "name", tip[1], "icon", catalog.img("tip" + tip[0]), "description", tip[2],
                    "url", catalog.page("news-" + tip[3]), "video_title", tip[4], "new", !m.seenTips.contains(tip[0])));
        return Json.ok().with("pregs", pregs).with("tips", tips).with("pregs_count", newModules(m, catalog));
    }

    /** Modules 1-7 with a summary worked out from the records. */
    private Object summary(Request req) {
        Store.Member m = req.member();
        LocalDate from = Store.today().minusDays(REPORT_DAYS - 1);
        int sport = 0, food = 0, sleep = 0, supplements = 0, experts = 0;
        for (Store.Day d : m.days.values()) {
            boolean recent = !d.date.isBefore(from);
            sport += recent && d.sport != null ? 1 : 0;
            food += recent && d.food != null ? 1 : 0;
            sleep += recent && d.sleep != null ? 1 : 0;
            supplements += d.nutrition != null ? d.nutrition.items.size() : 0;
        }
        for (Store.Expert e : store.experts.values())
            if (e.memberId.equals(m.id))
                experts++;
        String[] descriptions = {
                "近" + REPORT_DAYS + "天记录了" + sport + "天运动",
                "近" + REPORT_DAYS + "天记录了" + food + "天饮食",
                "近" + REPORT_DAYS + "天记录了" + sleep + "天睡眠",
                "共补充营养素" + supplements + "次",
                "共记录了" + m.periods.size() + "次月经",
                m.finished("check") ? "已完成必做检查测试" : "还没有完成必做检查测试",
                experts == 0 ? "还没有申请专家特诊" : "申请了" + experts + "次专家特诊"};
        List<Object> pregs = new ArrayList<Object>();
        for (int id = 1; id <= 7; id++)
            pregs.add(Json.obj("id", String.valueOf(id), "name", catalog.modules[id - 1][1], "icon", catalog.img("preg" + id),
                    "description", descriptions[id - 1]));
        return Json.ok().with("pregs", pregs);
    }

    private Object closeModule(Request req) {
        Store.Member m = req.member();
        int id = req.var("id");
        if (module(id) == null)
            throw new BackendServer.Fail(4004, "没有这个模块");
        m.closedModules.add(id);
        return Json.ok();
    }

    /** type preg (module id) or tip (tip id): the item is no longer new. */
    private Object moduleClick(Request req) {
        Store.Member m = req.member();
        String type = req.vars.get("type");
        int id = req.var("id");
        if ("preg".equals(type))
            m.seenModules.add(id);
        else if ("tip".equals(type))
            m.seenTips.add(id);
        else
            throw new BackendServer.Fail(4001, "未知的类型: " + type);
        store.count(type + "/" + id);
        return Json.ok();
    }

    private Object[] module(int id) {
        for (Object[] module : catalog.modules)
            if ((Integer) module[0] == id)
                return module;
        return null;
    }

    // ---- menstruation ----

    /** 0 not in period, 1 began today, 2 in period, 3 ended today. An open period waits for its "ended
     *  today" a few days past its expected length, then counts as over. */
    static int periodStatus(Store.Member m) {
        Store.Period p = m.lastPeriod();
        LocalDate today = Store.today();
        if (p == null)
            return 0;
        if (today.equals(p.end))
            return 3;
        if (p.end != null)
            return 0;
        if (p.start.equals(today))
            return 1;
        return ChronoUnit.DAYS.between(p.start, today) < Math.max(m.periodLength(), 7) + 3 ? 2 : 0;
    }

    /** start (began today) / nostart (undo) / end (ended today) / noend (undo). */
    private Object menstrualStatus(Request req) {
        Store.Member m = req.member();
        String status = req.need("status");
        int now = periodStatus(m);
        LocalDate today = Store.today();
        if ("start".equals(status) && (now == 0 || now == 3) && !(now == 3 && m.lastPeriod().start.equals(today)))
            m.periods.add(new Store.Period(today));
        else if ("nostart".equals(status) && now == 1)
            m.periods.remove(m.periods.size() - 1);
        else if ("end".equals(status) && (now == 1 || now == 2))
            m.lastPeriod().end = today;
        else if ("noend".equals(status) && now == 3)
            m.lastPeriod().end = null;
        else
            throw new BackendServer.Fail(4009, "当前状态不能" + status);
        return Json.ok().with("status", String.valueOf(periodStatus(m)));
    }

    private Object menstrualDetails(Request req) {
        Store.Member m = req.member();
        int[] details = {range(req, "flow", 5), range(req, "pain", 5), range(req, "blood", 3), range(req, "color", 3)};
        m.day(Store.today()).menstrual = details;
        return Json.ok("记录成功");
    }

    private static int range(Request req, String field, int max) {
        int value = req.integer(field, 0);
        if (value < 1 || value > max)
            throw new BackendServer.Fail(4001, field + "应在1到" + max + "之间");
        return value;
    }

    // ---- sport ----

    private Object sportList(Request req) {
        req.member();
        List<Object> tireds = new ArrayList<Object>();
        for (Object[] t : catalog.tireds)
            tireds.add(Json.obj("id", t[0], "title", t[1]));
        return Json.ok().with("items", items(catalog.sports, "sport")).with("tireds", tireds);
    }

    /** Effort = sum of (quarter hours x sport weight), up to 15, judged against the band (lower in the period). */
    private Object sportSubmit(Request req) {
        Store.Member m = req.member();
        int tired = req.integer("tired", 0);
        if (tired < 1 || tired > catalog.tireds.length)
            throw new BackendServer.Fail(4001, "请选择运动后的感受");
        Store.Record r = new Store.Record();
        r.tired = tired;
        int effort = 0;
        for (Map.Entry<Integer, List<Integer>> e : chosen(req, catalog.sports, r).entrySet())
            for (int sub : e.getValue())
                effort += (sub % 10) * Catalog.item(catalog.sports, e.getKey()).weight;
        r.point = Math.min(15, effort);
        boolean period = m.inPeriod(Store.today());
        int min = period ? PERIOD_SPORT_MIN : SPORT_MIN, max = period ? PERIOD_SPORT_MAX : SPORT_MAX;
        r.status = r.point < min ? "运动量不足" : r.point > max ? "运动过量" : "运动量适中";
        if (r.point < min)
            problem(r, "今天运动量不足", "每天散步30分钟或做些瑜伽，有助于备孕。");
        if (r.point > max)
            problem(r, "今天运动量过大", "备孕期间避免剧烈运动，注意休息。");
        if (tired >= 4)
            problem(r, "运动后感觉很累", "请降低运动强度，循序渐进。");
        Store.Day day = m.day(Store.today());
        boolean first = day.sport == null;
        day.sport = r;
        return reward(m, first);
    }

    private Object sportReport(Request req) {
        Store.Member m = req.member();
        List<Object> report = new ArrayList<Object>();
        for (Store.Day d : recentDays(m))
            if (d.sport != null)
                report.add(Json.obj("id", (int) d.date.toEpochDay(), "c_date", d.date.format(Store.DAY), "sport_point", d.sport.point,
                        "sport_status", d.sport.status, "tired_id", d.sport.tired, "problems", joined(d.sport), "recommends", d.sport.recommends));
        return Json.ok().with("min", SPORT_MIN).with("max", SPORT_MAX).with("mlt_min", PERIOD_SPORT_MIN).with("mlt_max", PERIOD_SPORT_MAX)
                .with("mlt", periods(m)).with("report", report);
    }

    // ---- food ----

    private Object foodList(Request req) {
        req.member();
        return Json.ok().with("items", items(catalog.foods, "food"));
    }

    /** A point per healthy group eaten (5) and 3 for eating nothing to avoid, less one per such food: 0-8. */
    private Object foodSubmit(Request req) {
        Store.Member m = req.member();
        Store.Record r = new Store.Record();
        int point = 0;
        List<String> missing = new ArrayList<String>(), avoid = new ArrayList<String>();
        Map<Integer, List<Integer>> chosen = chosen(req, catalog.foods, r);
        for (Catalog.Item group : catalog.foods) {
            List<Integer> subs = chosen.get(group.id);
            if (group.weight > 0) {
                if (subs != null)
                    point += 1;
                else
                    missing.add(group.title);
            } else if (subs != null) {
                point -= Math.max(1, subs.size());
                for (int sub : subs)
                    avoid.add(group.subs.get(sub));
                if (subs.isEmpty())
                    avoid.add(group.title);
            }
        }
        r.point = Math.max(0, Math.min(8, point + 3));
        r.status = r.point >= FOOD_POINT ? "饮食均衡" : r.point >= 4 ? "饮食基本均衡" : "饮食不均衡";
        if (!missing.isEmpty())
            problem(r, "今天缺少" + join(missing), "每天都要吃到主食、蔬菜、水果、肉蛋和奶豆。");
        if (!avoid.isEmpty())
            problem(r, "今天吃了" + join(avoid), "备孕期间少吃油炸食品和甜饮料，少喝咖啡。");
        Store.Day day = m.day(Store.today());
        boolean first = day.food == null;
        day.food = r;
        return reward(m, first);
    }

    private Object foodReport(Request req) {
        Store.Member m = req.member();
        List<Object> report = new ArrayList<Object>();
        for (Store.Day d : recentDays(m))
            if (d.food != null)
                report.add(Json.obj("id", (int) d.date.toEpochDay(), "c_date", d.date.format(Store.DAY), "food_point", d.food.point,
                        "best_point", FOOD_POINT, "food_status", d.food.status, "problems", joined(d.food), "recommends", d.food.recommends));
        return Json.ok().with("point", FOOD_POINT).with("mlt_point", PERIOD_FOOD_POINT).with("mlt", periods(m)).with("report", report);
    }

    // ---- sport and food of today ----

    /** One entry per problem found today (none = a good day); a reminder when nothing is recorded yet. */
    private Object today(Request req, String kind) {
        Store.Member m = req.member();
        Store.Day day = m.days.get(Store.today());
        Store.Record r = day == null ? null : "sport".equals(kind) ? day.sport : day.food;
        boolean sport = "sport".equals(kind);
        boolean period = m.inPeriod(Store.today());
        List<Object> problems = new ArrayList<Object>();
        List<String> texts = new ArrayList<String>();
        if (r == null)
            texts.add(sport ? "今天还没有记录运动" : "今天还没有记录饮食");
        else
            texts.addAll(r.problems);
        Catalog.Article a = catalog.article(sport ? 105 : 104);
        for (int i = 0; i < texts.size(); i++)
            problems.add(Json.obj("id", i + 1, "c_date", Store.today().format(Store.DAY), "problems", texts.get(i),
                    sport ? "sport_status" : "food_status", r == null ? "" : r.status,
                    sport ? "sport_point" : "food_point", r == null ? 0 : r.point,
                    "best_point", FOOD_POINT, "min_point", period ? PERIOD_SPORT_MIN : SPORT_MIN, "max_point", period ? PERIOD_SPORT_MAX : SPORT_MAX,
                    "tired_id", r == null ? 0 : r.tired,
                    "news", Json.list(Json.obj("id", a.id, "title", a.title, "thumb", catalog.img("news" + a.id), "url", catalog.page("news-" + a.id),
                            "c_time", (int) Store.unix(Store.today().minusDays(a.daysAgo)), "count", 0, "description", a.description, "style", a.style)),
                    "recommends", Json.list()));
        return Json.ok().with("problems_count", problems.size()).with("problems", problems);
    }

    // ---- sleep ----

    /** 11, less one per hour away from 8 hours, per hour after 23:00 and per problem: 0-11. */
    private Object sleepSubmit(Request req) {
        Store.Member m = req.member();
        LocalTime start = time(req, "sleep_start"), end = time(req, "sleep_end");
        long minutes = (ChronoUnit.MINUTES.between(start, end) + 24 * 60) % (24 * 60);
        Store.Record r = new Store.Record();
        r.start = req.str("sleep_start");
        r.end = req.str("sleep_end");
        List<String> names = new ArrayList<String>();
        for (JsonElement e : TestApi.params(req, "items")) {
            int id = e.getAsInt();
            if (id == 234)
                continue;
            String name = sleepProblem(id);
            if (name == null)
                throw new BackendServer.Fail(4001, "没有这个选项: " + id);
            r.items.put(id, new ArrayList<Integer>());
            names.add(name);
        }
        int late = start.getHour() >= 12 ? Math.max(0, start.getHour() - 22) : start.getHour() + 1;
        int point = 11 - (int) Math.round(Math.abs(minutes / 60.0 - 8)) - late - names.size();
        r.point = Math.max(0, Math.min(11, point));
        r.status = r.point >= SLEEP_POINT ? "睡眠良好" : r.point >= 6 ? "睡眠一般" : "睡眠质量差";
        if (minutes < 7 * 60)
            problem(r, "睡眠时间不足" + minutes / 60 + "小时" + minutes % 60 + "分钟", "每天保证7-8小时睡眠。");
        if (late > 0)
            problem(r, "入睡太晚", "尽量在23点前入睡。");
        if (!names.isEmpty())
            problem(r, "有" + join(names) + "的问题", "睡前少看手机，可以喝杯热牛奶。");
        Store.Day day = m.day(Store.today());
        boolean first = day.sleep == null;
        day.sleep = r;
        return reward(m, first);
    }

    private Object sleepReport(Request req) {
        Store.Member m = req.member();
        List<Object> report = new ArrayList<Object>();
        for (Store.Day d : recentDays(m))
            if (d.sleep != null)
                report.add(Json.obj("id", (int) d.date.toEpochDay(), "member_id", ServiceApi.memberNumber(m.id), "c_time", d.date.format(Store.DAY),
                        "sleep_start", d.sleep.start, "sleep_end", d.sleep.end, "sleep_point", d.sleep.point, "best_sleep_point", SLEEP_POINT,
                        "sleep_status", d.sleep.status, "problems", joined(d.sleep), "recommends", d.sleep.recommends));
        return Json.ok().with("point", SLEEP_POINT).with("mlt_point", PERIOD_SLEEP_POINT).with("mlt", periods(m)).with("report", report);
    }

    private static LocalTime time(Request req, String field) {
        try {
            String[] hm = req.need(field).split(":");
            return LocalTime.of(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
        } catch (RuntimeException e) {
            if (e instanceof BackendServer.Fail)
                throw e;
            throw new BackendServer.Fail(4001, field + "应为HH:mm");
        }
    }

    private String sleepProblem(int id) {
        for (Object[] p : catalog.sleepProblems)
            if ((Integer) p[0] == id)
                return (String) p[1];
        return null;
    }

    // ---- nutrition supplements ----

    private Object nutritionList(Request req) {
        req.member();
        List<Object> items = new ArrayList<Object>();
        for (Catalog.Item s : catalog.supplements)
            items.add(Json.obj("id", s.id, "title", s.title, "icon", catalog.img("nutrition" + s.id)));
        return Json.ok().with("items", items);
    }

    private Object nutritionSubmit(Request req) {
        Store.Member m = req.member();
        Store.Record r = new Store.Record();
        for (JsonElement e : TestApi.params(req, "items")) {
            Catalog.Item s = Catalog.item(catalog.supplements, e.getAsInt());
            if (s == null)
                throw new BackendServer.Fail(4001, "没有这种营养素: " + e);
            r.items.put(s.id, new ArrayList<Integer>());
        }
        r.point = r.items.size();
        Store.Day day = m.day(Store.today());
        boolean first = day.nutrition == null;
        day.nutrition = r;
        return reward(m, first);
    }

    /** How many times each supplement was taken, most taken first. */
    private Object nutritionReport(Request req) {
        Store.Member m = req.member();
        Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
        for (Store.Day d : m.days.values())
            if (d.nutrition != null)
                for (int id : d.nutrition.items.keySet())
                    counts.put(id, counts.containsKey(id) ? counts.get(id) + 1 : 1);
        List<Map.Entry<Integer, Integer>> sorted = new ArrayList<Map.Entry<Integer, Integer>>(counts.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> report = new ArrayList<Object>();
        for (Map.Entry<Integer, Integer> e : sorted)
            report.add(Json.obj("id", e.getKey(), "title", Catalog.item(catalog.supplements, e.getKey()).title,
                    "icon", catalog.img("nutrition" + e.getKey()), "count", e.getValue()));
        return Json.ok().with("report", report);
    }

    private Object targets(Request req) {
        req.member().targets = req.need("targets");
        return Json.ok();
    }

    // ---- helpers ----

    private List<Object> items(List<Catalog.Item> items, String icon) {
        List<Object> list = new ArrayList<Object>();
        for (Catalog.Item item : items) {
            List<Object> subs = new ArrayList<Object>();
            for (Map.Entry<Integer, String> sub : item.subs.entrySet())
                subs.add(Json.obj("id", sub.getKey(), "title", sub.getValue()));
            list.add(Json.obj("id", item.id, "icon", catalog.img(icon + item.id), "title", item.title, "sub_items", subs));
        }
        return list;
    }

    /** Reads items=[{"item_id":..,"sub_items":[..]}] against a catalogue into the record. */
    private static Map<Integer, List<Integer>> chosen(Request req, List<Catalog.Item> catalogue, Store.Record r) {
        for (JsonElement e : TestApi.params(req, "items")) {
            JsonObject o = e.getAsJsonObject();
            Catalog.Item item = Catalog.item(catalogue, o.get("item_id").getAsInt());
            if (item == null)
                throw new BackendServer.Fail(4001, "没有这一项: " + o.get("item_id"));
            List<Integer> subs = r.items.get(item.id);
            if (subs == null)
                r.items.put(item.id, subs = new ArrayList<Integer>());
            if (o.has("sub_items"))
                for (JsonElement sub : o.getAsJsonArray("sub_items")) {
                    if (!item.subs.containsKey(sub.getAsInt()))
                        throw new BackendServer.Fail(4001, "没有这一项: " + sub);
                    subs.add(sub.getAsInt());
                }
        }
        return r.items;
    }

    private static void problem(Store.Record r, String problem, String advice) {
        r.problems.add(problem);
        r.recommends.add(Json.obj("title", problem, "content", advice));
    }

    private static String joined(Store.Record r) {
        return join(r.problems);
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts)
            sb.append(sb.length() > 0 ? "、" : "").append(p);
        return sb.toString();
    }

    /** The first record of a kind each day earns flowers and a point of the pregnancy index. */
    private static Json reward(Store.Member m, boolean first) {
        if (first) {
            m.flowers += REWARD_FLOWERS;
            m.hcgScore = Math.min(100, m.hcgScore + REWARD_HCG);
        }
        return Json.ok("记录成功").with("flower", String.valueOf(first ? REWARD_FLOWERS : 0))
                .with("hcg_score", String.valueOf(first ? REWARD_HCG : 0));
    }

    /** The last 14 days with records, newest first. */
    private static List<Store.Day> recentDays(Store.Member m) {
        List<Store.Day> days = new ArrayList<Store.Day>();
        LocalDate from = Store.today().minusDays(REPORT_DAYS - 1);
        for (Store.Day d : m.days.descendingMap().values())
            if (!d.date.isBefore(from) && !d.date.isAfter(Store.today()))
                days.add(d);
        return days;
    }

    /** Periods touching the last 14 days, as yyyy-MM-dd pairs. */
    private static List<Object> periods(Store.Member m) {
        List<Object> list = new ArrayList<Object>();
        LocalDate from = Store.today().minusDays(REPORT_DAYS - 1);
        List<Store.Period> all = new ArrayList<Store.Period>(m.periods);
        if (m.mtlLastDate != null && (all.isEmpty() || all.get(0).start.isAfter(m.mtlLastDate)))
            all.add(0, new Store.Period(m.mtlLastDate));
        for (Store.Period p : all) {
            LocalDate end = m.periodEnd(p);
            if (!end.isBefore(from))
                list.add(Json.obj("start", p.start.format(Store.DAY), "end", end.format(Store.DAY)));
        }
        return list;
    }

    // ---- the backup record calendars (backup.YjRecord, backup.TfRecord) ----

    /**
     * ref=view|add|del; the day comes as the seconds between 1970-01-01 and it (local midnights, so a
     * DST hour off a whole day). Both calendars read the marked days as `mlt_date` rows
     * {mlt_date: unix seconds of the day's local midnight, mtl_id}.
     */
    private Object markedDays(Request req, String field, Set<LocalDate> days) {
        String ref = req.need("ref");
        if (!"view".equals(ref)) {
            LocalDate day;
            try {
                day = LocalDate.ofEpochDay(Math.round(Long.parseLong(req.need(field)) / 86400.0));
            } catch (NumberFormatException e) {
                throw new BackendServer.Fail(4001, "日期不正确");
            }
            if ("add".equals(ref))
                days.add(day);
            else if ("del".equals(ref))
                days.remove(day);
            else
                throw new BackendServer.Fail(4001, "未知的ref: " + ref);
        }
        List<Object> rows = new ArrayList<Object>();
        for (LocalDate d : days)
            rows.add(Json.obj("mlt_date", String.valueOf(Store.unix(d)), "mtl_id", String.valueOf(d.toEpochDay())));
        return Json.ok().with("mlt_date", rows);
    }
}
