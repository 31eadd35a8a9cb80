// Stand-in for the app's backend (see BackendServer): the questionnaires and their reports.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * v2/basic_task/submit (fertile constitution), v2/tasks/{type}/list|submit (bb_risk, yc_risk, check,
 * nutrition), v2/tasks/report, v2/tasks/center, nutrition, v2/preg_task/*, v2/menu/{id}/click.
 */
class TestApi {

    /** Symptom questions of the basic test, as the app asks them. */
    private static final Map<Integer, String> SYMPTOMS = new LinkedHashMap<Integer, String>();
    /** Answers that describe no problem: regular periods (414), normal amount (416), and the "none of these"
     *  answer of each multiple choice (the app clears the others when it is picked). */
    private static final List<Integer> NORMAL = Arrays.asList(186, 193, 199, 203, 212, 220, 224, 228);

    static {
        SYMPTOMS.put(414, "月经准时");
        SYMPTOMS.put(416, "月经流血量");
        SYMPTOMS.put(417, "月经经血情况");
        SYMPTOMS.put(418, "月经痛经情况");
        SYMPTOMS.put(419, "经期前后伴随症状");
        SYMPTOMS.put(420, "近半年身体症状");
        SYMPTOMS.put(421, "近半年的感受");
        SYMPTOMS.put(422, "确诊的疾病");
    }

    private final BackendServer server;
    private final Store store;
    private final Catalog catalog;

    TestApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.catalog = server.catalog;
    }

    void register() {
        server.route("v2/basic_task/submit", this::basicSubmit);
        server.route("v2/tasks/{type}/list", this::list);
        server.route("v2/tasks/{type}/submit", this::submit);
        server.route("v2/tasks/report", this::report);
        server.route("v2/tasks/center", this::center);
        server.route("nutrition", this::nutritionReport);
        server.route("v2/preg_task/{id}/list", this::pregTaskList);
        server.route("v2/preg_task/submit", this::pregTaskSubmit);
        server.route("v2/menu/{id}/click", this::menuClick);
    }

    // ---- the basic test ----

    /** Stores the answers, updates the cycle profile and works out BMI, score and grade. */
    private Object basicSubmit(Request req) {
        Store.Member m = req.member();
        Store.Test test = new Store.Test();
        int height = 0;
        float weight = 0;
        for (JsonElement e : params(req, "params")) {
            JsonObject o = e.getAsJsonObject();
            int task = o.get("task").getAsInt();
            if (task == 316)
                height = o.get("height").getAsInt();
            else if (task == 317)
                weight = o.get("weight").getAsFloat();
            else if (task == 319) {
                m.mtlLastDate = Store.parseDate(o.get("mtl_last_date").getAsString());
                if (m.mtlLastDate == null)
                    throw new BackendServer.Fail(4001, "末次月经日期不正确");
            } else if (task == 318)
                m.mtlDays = o.get("mtl_date").getAsInt();
            else if (task == 324)
                m.mtlCycle = o.get("mtl_cycle_date").getAsInt();
            else
                merge(test, task, o.getAsJsonArray("items"));
        }
        if (height < 100 || height > 250 || weight < 30 || weight > 250)
            throw new BackendServer.Fail(4001, "身高或体重不正确");
        m.height = height;
        m.weight = weight;
        List<Integer> age = test.answers.get(315);
        m.over34 = age != null && age.contains(5);
        m.tests.put("basic", test);
        m.hcgScore = score(m, test);
        return Json.ok("提交成功");
    }

    static String bmi(Store.Member m) {
        if (m.height == 0)
            return "";
        float h = m.height / 100f;
        return String.valueOf(Math.round(m.weight / (h * h) * 10) / 10f);
    }

    /** Kilograms as the app shows them: 50, 50.5. */
    static String weight(Store.Member m) {
        return m.weight == (int) m.weight ? String.valueOf((int) m.weight) : String.valueOf(m.weight);
    }

    static String features(Store.Member m) {
        if (m.height == 0)
            return "";
        float bmi = Float.parseFloat(bmi(m));
        return bmi < 18.5f ? "偏瘦" : bmi < 25 ? "正常" : bmi < 30 ? "偏胖" : "肥胖";
    }

    /** From 100: age 34+, weight off the normal band, irregular cycle or period, each symptom. */
    static int score(Store.Member m, Store.Test test) {
        int score = 100;
        if (m.over34)
            score -= 10;
        String f = features(m);
        score -= "肥胖".equals(f) ? 10 : "正常".equals(f) ? 0 : 5;
        if (m.mtlCycle > 0 && (m.mtlCycle < 21 || m.mtlCycle > 35))
            score -= 10;
        if (m.mtlDays > 0 && (m.mtlDays < 3 || m.mtlDays > 7))
            score -= 5;
        for (int task : SYMPTOMS.keySet())
            for (int item : answers(test, task))
                if (!NORMAL.contains(item))
                    score -= 3;
        return Math.max(0, score);
    }

    static String grade(Store.Member m) {
        return m.hcgScore < 75 ? "不良" : "良好";
    }

    static String tip(Store.Member m) {
        return "不良".equals(grade(m)) ? "备孕指数偏低，建议调整作息、均衡饮食，并咨询医生" : "身体状况适合备孕，继续保持良好的生活习惯";
    }

    // ---- the other tests ----

    private List<Catalog.Subject> bank(Request req) {
        List<Catalog.Subject> bank = catalog.bank(req.vars.get("type"));
        if (bank == null)
            throw new BackendServer.Fail(4004, "没有这个测试: " + req.vars.get("type"));
        return bank;
    }

    /** The questions; state marks answered ones "finish" and the first open one "ongoing". */
    private Object list(Request req) {
        Store.Member m = req.member();
        String type = req.vars.get("type");
        Store.Test saved = m.tests.get(type);
        List<Object> subjects = new ArrayList<Object>();
        boolean resumed = false;
        for (Catalog.Subject s : bank(req)) {
            String state = "nostart";
            if (saved != null && saved.answers.containsKey(s.id))
                state = "finish";
            else if (!resumed && saved != null) {
                state = "ongoing";
                resumed = true;
            }
            List<Object> items = new ArrayList<Object>();
            for (Map.Entry<Integer, String> item : s.items.entrySet())
                items.add(Json.obj("id", item.getKey(), "title", item.getValue(), "flag", 0));
            subjects.add(Json.obj("id", s.id, "title", s.title, "choice_type", s.choiceType, "state", state,
                    "risk_tag", type, "items", items));
        }
        return Json.ok().with("subjects", subjects);
    }

    private Object submit(Request req) {
        Store.Member m = req.member();
        String type = req.vars.get("type");
        List<Catalog.Subject> bank = bank(req);
        Store.Test test = new Store.Test();
        for (JsonElement e : params(req, "params")) {
            JsonObject o = e.getAsJsonObject();
            int task = o.get("task").getAsInt();
            Catalog.Subject s = subject(bank, task);
            if (s == null)
                throw new BackendServer.Fail(4001, "没有这道题: " + task);
            merge(test, task, o.getAsJsonArray("items"));
            for (int item : test.answers.get(task))
                if (!s.items.containsKey(item))
                    throw new BackendServer.Fail(4001, "没有这个选项: " + item);
        }
        if (test.answers.isEmpty())
            throw new BackendServer.Fail(4001, "没有作答");
        m.tests.put(type, test);
        Json reply = Json.ok("提交成功");
        if ("check".equals(type)) {
            boolean pregnancyChecked = answers(test, 322).contains(266);
            boolean infertilityChecked = answers(test, 323).contains(18);
            reply.with("pregnancyCheck", catalog.page("pregCheck/pregnancyCheck_" + (pregnancyChecked ? "Y" : "N")))
                    .with("infertilityCheck", catalog.page("pregCheck/infertilityCheck_" + (infertilityChecked ? "Y" : "N")));
        }
        return reply;
    }

    /** The three reports (basic, bb_risk, yc_risk, in this order) rendered from the stored answers. */
    private Object report(Request req) {
        Store.Member m = req.member();
        boolean tested = m.finished("basic");
        List<Object> reports = Json.list(basicReport(m), riskReport(m, "bb_risk", catalog.bbRisk), riskReport(m, "yc_risk", catalog.ycRisk));
        return Json.ok().with("data", Json.obj(
                "grade", tested ? grade(m) : "", "hcg_score", tested ? String.valueOf(m.hcgScore) : "0",
                "height", m.height == 0 ? "" : String.valueOf(m.height),
                "weight", m.height == 0 ? "" : weight(m),
                "features", features(m), "bmi", bmi(m), "report", reports));
    }

    private Json basicReport(Store.Member m) {
        Store.Test test = m.tests.get("basic");
        List<Object> details = new ArrayList<Object>();
        if (test != null) {
            details.add(Json.obj("title", "身体状况", "content", Json.list(
                    line("体重", "你的BMI为" + bmi(m) + "，体重" + features(m) + "。" + ("正常".equals(features(m)) ? "请继续保持。" : "建议把BMI调整到18.5-25之间。")),
                    line("月经", m.mtlCycle == 0 ? "未填写月经周期。" : "月经周期" + m.mtlCycle + "天，经期" + m.mtlDays + "天，"
                            + (m.mtlCycle >= 21 && m.mtlCycle <= 35 ? "周期规律。" : "周期不规律，建议就医检查。")),
                    line("年龄", m.over34 ? "34岁以上，怀孕几率下降，建议尽早做孕前检查。" : "34岁以下，正处于生育的好年龄。"))));
            List<Object> symptoms = new ArrayList<Object>();
            for (Map.Entry<Integer, String> s : SYMPTOMS.entrySet()) {
                int count = 0;
                for (int item : answers(test, s.getKey()))
                    if (!NORMAL.contains(item))
                        count++;
                if (count > 0)
                    symptoms.add(line(s.getValue(), "有" + count + "项异常，可能影响受孕，建议咨询医生。"));
            }
            if (!symptoms.isEmpty())
                details.add(Json.obj("title", "症状分析", "content", symptoms));
            Catalog.Article food = catalog.article(104);
            details.add(Json.obj("title", "备孕建议", "content", Json.list(
                    Json.obj("title", "饮食", "content", "均衡饮食，每天补充叶酸。推荐阅读：" + food.title,
                            "type", Json.list(1), "target", Json.list(catalog.page("news-" + food.id)), "keyword", Json.list(food.title)),
                    Json.obj("title", "咨询", "content", "有疑问可以免费问医生。",
                            "type", Json.list(2), "target", Json.list("18"), "keyword", Json.list()))));
        }
        return Json.obj("state", test != null ? "finish" : "nostart", "c_time", test != null ? test.cTime : 0, "details", details);
    }

    /** One detail per risky answer: the analysis (what was chosen) then the advice with its button (free ask, or
     *  hospitals for diseases); the report reads both entries of each detail. */
    private Json riskReport(Store.Member m, String type, List<Catalog.Subject> bank) {
        Store.Test test = m.tests.get(type);
        List<Object> details = new ArrayList<Object>();
        if (test != null)
            for (Catalog.Subject s : bank) {
                StringBuilder chosen = new StringBuilder();
                for (int item : answers(test, s.id))
                    if (!s.safe.contains(item))
                        chosen.append(chosen.length() > 0 ? "、" : "").append(s.items.get(item));
                if (chosen.length() > 0)
                    details.add(Json.obj("title", s.title, "content", Json.list(
                            line("问题分析", "你选择了：" + chosen + "。"),
                            Json.obj("title", "参考意见", "content", s.advice, "type", Json.list(2),
                                    "target", Json.list(s.id == 339 || s.id == 338 ? "19" : "18"), "keyword", Json.list()))));
            }
        return Json.obj("state", test != null ? "finish" : "nostart", "c_time", test != null ? test.cTime : 0, "details", details);
    }

    private static Json line(String title, String content) {
        return Json.obj("title", title, "content", content, "type", Json.list(), "target", Json.list(), "keyword", Json.list());
    }

    /** The four tests, with how many members finished each. */
    private Object center(Request req) {
        Store.Member m = req.member();
        String[][] tests = {{"basic", "易孕体质测试", "测你是不是易孕体质"}, {"bb_risk", "宝宝缺陷风险", "生出的宝宝会不会有缺陷"},
                {"yc_risk", "孕产期风险", "测孕产期会不会流产"}, {"check", "必做检查", "必要的检查都做了么"}};
        List<Object> rows = new ArrayList<Object>();
        for (String[] t : tests) {
            int count = 0;
            for (Store.Member other : store.members.values())
                if (other.finished(t[0]))
                    count++;
            rows.add(Json.obj("type", t[0], "state", m.finished(t[0]) ? "finish" : "nostart", "title", t[1], "description", t[2],
                    "icon", catalog.img("task_" + t[0]), "finish_count", String.valueOf(count)));
        }
        return Json.ok().with("task_center", rows);
    }

    /** Advice from the answers of the nutrition test and of the food choice (task 301); empty before both. */
    private Object nutritionReport(Request req) {
        Store.Test test = req.member().tests.get("nutrition");
        Store.TaskAnswer food = req.member().taskAnswers.get(301);
        List<Object> report = new ArrayList<Object>();
        if (test != null || food != null) {
            List<String> chosen = new ArrayList<String>();
            if (test != null)
                for (List<Integer> items : test.answers.values())
                    for (int id : items)
                        chosen.add(itemTitle(catalog.nutritionTest, id));
            if (food != null)
                for (List<String> items : food.values.values())
                    chosen.addAll(items);
            for (Object[] hint : catalog.nutrientHints) {
                StringBuilder signs = new StringBuilder();
                for (String sign : (String[]) hint[0])
                    if (chosen.contains(sign))
                        signs.append(signs.length() > 0 ? "、" : "").append(sign);
                if (signs.length() > 0)
                    report.add(Json.obj("title", "补充" + hint[1], "content", "你有" + signs + "的表现，" + hint[2]));
            }
            if (report.isEmpty())
                report.add(Json.obj("title", "营养均衡", "content", "没有发现明显的营养缺乏，继续保持均衡饮食，每天补充叶酸。"));
        }
        // backup.ByYingyangReport reads the same advice as nutrition_report_list rows {subject, reason, goods_list}
        List<Object> rows = new ArrayList<Object>();
        for (Object r : report)
            rows.add(Json.obj("subject", ((Json) r).get("title"), "reason", ((Json) r).get("content"), "goods_list", Json.list()));
        return Json.ok().with("report", report).with("nutrition_report_list", rows);
    }

    // ---- 备孕情况 (preg_task) ----

    private Object pregTaskList(Request req) {
        req.member();
        req.var("id");
        List<Object> subjects = new ArrayList<Object>();
        for (Catalog.Subject s : catalog.pregTask) {
            List<Object> items = new ArrayList<Object>();
            boolean good = true;
            for (Map.Entry<Integer, String> item : s.items.entrySet()) {
                items.add(Json.obj("id", item.getKey(), "title", item.getValue(), "hcg", good ? "3" : "-2", "flowers", good ? 2 : 0, "flag", 0));
                good = false;
            }
            subjects.add(Json.obj("id", s.id, "title", s.title, "icon", catalog.img("preg_task" + s.id), "choice_type", s.choiceType,
                    "txt", "", "items", items));
        }
        return Json.ok().with("subjects", subjects);
    }

    private Object pregTaskSubmit(Request req) {
        Store.Member m = req.member();
        Store.Test test = new Store.Test();
        for (JsonElement e : params(req, "data")) {
            JsonObject o = e.getAsJsonObject();
            merge(test, o.get("task_id").getAsInt(), o.getAsJsonArray("item_ids"));
        }
        m.tests.put("preg_task", test);
        return Json.ok("提交成功");
    }

    private Object menuClick(Request req) {
        req.member();
        store.count("menu/" + req.var("id"));
        return Json.ok();
    }

    // ---- helpers ----

    /** A JSON array field such as params=[{"task":..,"items":[..]}]. */
    static JsonArray params(Request req, String field) {
        try {
            return JsonParser.parseString(req.need(field)).getAsJsonArray();
        } catch (RuntimeException e) {
            if (e instanceof BackendServer.Fail)
                throw e;
            throw new BackendServer.Fail(4001, field + "格式不正确");
        }
    }

    /** The same task may come several times: its items are merged. */
    private static void merge(Store.Test test, int task, JsonArray items) {
        List<Integer> list = test.answers.get(task);
        if (list == null)
            test.answers.put(task, list = new ArrayList<Integer>());
        if (items != null)
            for (JsonElement item : items)
                if (!list.contains(item.getAsInt()))
                    list.add(item.getAsInt());
    }

    static List<Integer> answers(Store.Test test, int task) {
        List<Integer> list = test == null ? null : test.answers.get(task);
        return list == null ? new ArrayList<Integer>() : list;
    }

    private static Catalog.Subject subject(List<Catalog.Subject> bank, int id) {
        for (Catalog.Subject s : bank)
            if (s.id == id)
                return s;
        return null;
    }

    private static String itemTitle(List<Catalog.Subject> bank, int itemId) {
        for (Catalog.Subject s : bank)
            if (s.items.containsKey(itemId))
                return s.items.get(itemId);
        return String.valueOf(itemId);
    }
}
