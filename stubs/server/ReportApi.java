// Stand-in for the app's backend (see BackendServer): the sport and food home pages and the menstrual reports.
package server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** v2/preg/sport/home, v2/preg/food/home, v2/preg/menstrual/report, self_test. */
class ReportApi {

    /** The normal cycle (days between two period starts) and period length. */
    private static final int CYCLE_MIN = 21, CYCLE_MAX = 35, CYCLE_SPREAD = 7, DAYS_MIN = 3, DAYS_MAX = 7;
    private static final String[] FLOW = {"很少", "偏少", "正常", "偏多", "很多"};
    private static final String[] PAIN = {"基本不痛", "轻微痛", "很痛", "非常痛", "痛死了"};
    private static final String[] CLOTS = {"没有血块", "血块少", "血块多"};
    private static final String[] COLOR = {"偏浅", "正常", "偏深"};

    /** One point of the menstrual analysis; goods are catalogue goods ids that may help. */
    private static class Finding {
        final String title, analysis, recommend;
        final boolean problem;
        final int[] goods;

        Finding(String title, String analysis, String recommend, boolean problem, int... goods) {
            this.title = title;
            this.analysis = analysis;
            this.recommend = recommend;
            this.problem = problem;
            this.goods = goods;
        }
    }

    private final BackendServer server;
    private final Store store;
    private final Catalog catalog;

    ReportApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.catalog = server.catalog;
    }

    void register() {
        server.route("v2/preg/sport/home", req -> home(req, true));
        server.route("v2/preg/food/home", req -> home(req, false));
        server.route("v2/preg/menstrual/report", this::menstrualReport);
        server.route("self_test", this::selfTest);
    }

    // ---- 宜玩宜育 / 宜吃宜做 ----

    /** How many members have recorded this kind, whether this member has today, banners and the kind's articles. */
    private Object home(Request req, boolean sport) {
        Store.Member m = req.member();
        int count = 0;
        for (Store.Member other : store.members.values())
            for (Store.Day d : other.days.values())
                if ((sport ? d.sport : d.food) != null) {
                    count++;
                    break;
                }
        Store.Day today = m.days.get(Store.today());
        boolean recorded = today != null && (sport ? today.sport : today.food) != null;
        Catalog.Article own = catalog.article(sport ? 105 : 104);
        List<Catalog.Article> articles = new ArrayList<Catalog.Article>();
        articles.add(own);
        for (Catalog.Article a : catalog.articles)
            if (a != own && a.category.equals(own.category))
                articles.add(a);
        List<Object> news = new ArrayList<Object>();
        for (Catalog.Article a : articles) {
            Integer views = store.views.get(a.id);
            news.add(Json.obj("id", a.id, "title", a.title, "thumb", catalog.img("news" + a.id), "url", catalog.page("news-" + a.id),
                    "c_time", (int) Store.unix(Store.today().minusDays(a.daysAgo)), "count", views == null ? 0 : views,
                    "description", a.description, "style", a.style));
        }
        return Json.ok().with("count", count).with("recorded", recorded).with("news", news)
                .with("ads", catalog.banners(sport ? "sport" : "food"));
    }

    // ---- menstrual reports ----

    /** Every point of the analysis; an empty report while nothing is known. */
    private Object menstrualReport(Request req) {
        List<Object> report = new ArrayList<Object>();
        for (Finding f : analyse(req.member()))
            report.add(Json.obj("title", f.title, "analysis", f.analysis, "recommend", f.recommend));
        return Json.ok().with("report", report);
    }

    /** The self-test report: only the problems found, each with goods that may help (none = all is well). */
    private Object selfTest(Request req) {
        List<Object> list = new ArrayList<Object>();
        for (Finding f : analyse(req.member())) {
            if (!f.problem)
                continue;
            List<Object> goods = new ArrayList<Object>();
            for (int id : f.goods) {
                Object[] g = catalog.goods(id);
                goods.add(Json.obj("goods_id", String.valueOf(id), "goods_name", g[1], "goods_descrip", "¥" + g[2],
                        "thumb", catalog.img("goods" + id)));
            }
            list.add(Json.obj("reason", f.analysis, "subject", f.title, "goods_list", goods));
        }
        return Json.ok().with("self_report_list", list);
    }

    /** Cycle and period length from the recorded periods (or the profile), and the latest recorded period details. */
    private static List<Finding> analyse(Store.Member m) {
        List<Finding> findings = new ArrayList<Finding>();
        List<LocalDate> starts = new ArrayList<LocalDate>();
        if (m.mtlLastDate != null && (m.periods.isEmpty() || m.mtlLastDate.isBefore(m.periods.get(0).start)))
            starts.add(m.mtlLastDate);
        for (Store.Period p : m.periods)
            starts.add(p.start);

        if (starts.size() >= 2) {
            int sum = 0, min = Integer.MAX_VALUE, max = 0;
            for (int i = 1; i < starts.size(); i++) {
                int days = (int) ChronoUnit.DAYS.between(starts.get(i - 1), starts.get(i));
                sum += days;
                min = Math.min(min, days);
                max = Math.max(max, days);
            }
            int cycles = starts.size() - 1, average = Math.round((float) sum / cycles);
            String range = min == max ? "" : "（" + min + "-" + max + "天）";
            if (min < CYCLE_MIN || max > CYCLE_MAX)
                findings.add(new Finding("月经周期异常", "最近" + cycles + "个周期平均" + average + "天" + range + "，超出了" + CYCLE_MIN + "-"
                        + CYCLE_MAX + "天的正常范围。", "周期过短或过长可能影响排卵，建议到妇科检查内分泌。", true, 3));
            else if (max - min > CYCLE_SPREAD)
                findings.add(new Finding("月经周期不规律", "最近" + cycles + "个周期长短相差" + (max - min) + "天" + range + "，排卵日不好推算。",
                        "用排卵试纸或测基础体温来确定排卵日。", true, 2, 3));
            else
                findings.add(new Finding("月经周期规律", "最近" + cycles + "个周期平均" + average + "天" + range + "，周期规律。",
                        "按排卵日历安排同房即可。", false));
        } else if (m.mtlCycle > 0) {
            boolean normal = m.mtlCycle >= CYCLE_MIN && m.mtlCycle <= CYCLE_MAX;
            findings.add(new Finding(normal ? "月经周期正常" : "月经周期异常", "你的月经周期是" + m.mtlCycle + "天，"
                    + (normal ? "在正常范围内。" : "超出了" + CYCLE_MIN + "-" + CYCLE_MAX + "天的正常范围。"),
                    normal ? "坚持记录月经，周期推算会更准确。" : "建议到妇科检查内分泌。", !normal, 3));
        }

        Store.Period last = null;
        for (Store.Period p : m.periods)
            if (p.end != null)
                last = p;
        int length = last != null ? (int) ChronoUnit.DAYS.between(last.start, last.end) + 1 : m.mtlDays;
        if (length > 0) {
            boolean normal = length >= DAYS_MIN && length <= DAYS_MAX;
            findings.add(new Finding(normal ? "经期长度正常" : "经期长度异常", (last != null ? "上次月经持续了" : "你的经期是") + length + "天，"
                    + (normal ? "在" + DAYS_MIN + "-" + DAYS_MAX + "天的正常范围内。" : "不在" + DAYS_MIN + "-" + DAYS_MAX + "天的正常范围内。"),
                    normal ? "经期注意保暖，避免剧烈运动。" : "经期过短或过长，建议到妇科检查。", !normal));
        }

        int[] details = null;
        for (Store.Day d : m.days.values())
            if (d.menstrual != null)
                details = d.menstrual;
        if (details != null) {
            int flow = details[0], pain = details[1], clots = details[2], color = details[3];
            boolean flowOk = flow >= 2 && flow <= 4;
            findings.add(new Finding("月经量" + FLOW[flow - 1], "本次月经量" + FLOW[flow - 1] + "。",
                    flowOk ? "月经量正常，继续保持。" : flow < 2 ? "经量过少可能与内膜偏薄有关，建议检查。" : "经量过多注意补铁，必要时就医。", !flowOk));
            findings.add(new Finding("痛经" + PAIN[pain - 1], "本次月经" + PAIN[pain - 1] + "。",
                    pain <= 2 ? "经期注意保暖。" : "痛经明显，可热敷小腹，严重时到妇科排查子宫内膜异位症。", pain > 2));
            if (clots > 1 || color != 2)
                findings.add(new Finding("经血" + CLOTS[clots - 1] + "、颜色" + COLOR[color - 1], "本次经血" + CLOTS[clots - 1] + "，颜色" + COLOR[color - 1] + "。",
                        "经期少吃生冷，注意保暖；血块多或颜色异常持续出现时请就医。", true));
        }
        return findings;
    }
}
