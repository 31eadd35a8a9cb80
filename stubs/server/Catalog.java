// Stand-in for the app's backend (see BackendServer): the seeded catalogues (articles, ads,
// doctors, hospitals, question banks, record items). Pictures and pages are served by the server itself.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Data a real backend keeps in its database; here it is written down once. */
class Catalog {

    static class Article {
        final int id, daysAgo;
        final String category, title, style, reason, description;

        Article(int id, String category, String title, String style, String reason, String description, int daysAgo) {
            this.id = id;
            this.category = category;
            this.title = title;
            this.style = style;
            this.reason = reason;
            this.description = description;
            this.daysAgo = daysAgo;
        }
    }

    /** A question of a test; items alternate id and title. Safe items carry no risk. */
    static class Subject {
        final int id;
        final String title, choiceType, advice;
        final Map<Integer, String> items = new LinkedHashMap<Integer, String>();
        final List<Integer> safe = new ArrayList<Integer>();

        Subject(int id, String title, String choiceType, String advice, Object... items) {
            this.id = id;
            this.title = title;
            this.choiceType = choiceType;
            this.advice = advice;
            for (int i = 0; i + 1 < items.length; i += 2)
                this.items.put((Integer) items[i], (String) items[i + 1]);
        }

        Subject safe(Integer... ids) {
            safe.addAll(Arrays.asList(ids));
            return this;
        }
    }

    /** A record item (sport, food group, supplement) with its choices (durations, foods). */
    static class Item {
        final int id, weight;
        final String title;
        final Map<Integer, String> subs = new LinkedHashMap<Integer, String>();

        Item(int id, String title, int weight, Object... subs) {
            this.id = id;
            this.title = title;
            this.weight = weight;
            for (int i = 0; i + 1 < subs.length; i += 2)
                this.subs.put((Integer) subs[i], (String) subs[i + 1]);
        }
    }

    final String base;

    Catalog(String base) {
        this.base = base;
    }

    String img(String name) {
        return base + "img/" + name + ".png";
    }

    String page(String name) {
        // The server answers these links with a page holding only the name as title and heading;
        // the article text kept in this catalogue never appears on it.
        return base + "page/" + name + ".html";
    }

    // ---- articles (备孕学堂) ----

    final List<Article> articles = Arrays.asList(
            new Article(101, "备孕知识", "备孕前三个月要做哪些准备", "pic", "新手必读", "从作息、饮食到检查，一份备孕清单。", 1),
            new Article(102, "备孕知识", "如何算准排卵期", "picRight", "热门", "基础体温法和排卵试纸怎么用。", 2),
            new Article(103, "备孕知识", "叶酸应该什么时候开始吃", "picRight", null, "孕前三个月开始每天补充0.4毫克叶酸。", 3),
            new Article(104, "饮食运动", "备孕期间怎么吃最营养", "picBottom", "营养师推荐", "均衡饮食，少吃油炸和甜食。", 1),
            new Article(105, "饮食运动", "适合备孕女性的五种运动", "picRight", null, "散步、瑜伽、游泳都是好选择。", 4),
            new Article(106, "孕前检查", "孕前检查项目全解读", "pic", "专家解读", "血常规、TORCH、妇科B超都要查。", 2),
            new Article(107, "孕前检查", "男性孕前也要做检查", "picRight", null, "精液常规检查不可少。", 5));

    Article article(int id) {
        for (Article a : articles)
            if (a.id == id)
                return a;
        return null;
    }

    /** The article list's topic of the week (huati on the home screen). */
    final int topicId = 102;

    // ---- ads and banners ----

    List<Json> banners(String where) {
        List<Json> list = new ArrayList<Json>();
        for (int i = 1; i <= 2; i++)
            list.add(Json.obj("id", i, "image", img(where + "_banner" + i), "title", "备孕宝活动" + i, "url", page(where + "-ad" + i)));
        return list;
    }

    // ---- 探寻 (services tab) ----

    final Object[][] discoveries = {
            {2, "生殖科医院", "附近的生殖科医院和医生"},
            {3, "妇产科医院", "附近的妇产科医院和医生"},
            {4, "专家特诊", "三甲医院专家一对一诊断"},
            {5, "免费问医生", "医生在线解答备孕问题"},
            {6, "必做检查", "备孕必须做的检查"},
            {8, "备孕保险", "冰点保险，为备孕护航"}};

    // ---- doctors and hospitals ----

    final List<Json> doctors = Arrays.asList(
            Json.obj("doc_id", "33", "doc_name", "王丽", "dept", "生殖医学科", "hospital", "北京妇产医院", "pst", "主任医师",
                    "speciality", "不孕不育、多囊卵巢综合征", "gender", "female", "doc_type", "one", "city", "北京", "profits", "299",
                    "describe", "从事生殖医学临床工作二十余年。", "hospital_id", 1, "team_id", "40"),
            Json.obj("doc_id", "34", "doc_name", "张敏", "dept", "妇产科", "hospital", "北京妇产医院", "pst", "副主任医师",
                    "speciality", "孕前检查、反复流产", "gender", "female", "doc_type", "one", "city", "北京", "profits", "199",
                    "describe", "擅长孕前保健和复发性流产的诊治。", "hospital_id", 1, "team_id", "40"),
            Json.obj("doc_id", "35", "doc_name", "李强", "dept", "男科", "hospital", "上海仁济医院", "pst", "主任医师",
                    "speciality", "男性不育、精液异常", "gender", "male", "doc_type", "one", "city", "上海", "profits", "299",
                    "describe", "专注男性生殖健康。", "hospital_id", 3, "team_id", ""),
            Json.obj("doc_id", "36", "doc_name", "陈静", "dept", "生殖医学科", "hospital", "广州中山医院", "pst", "主治医师",
                    "speciality", "输卵管堵塞、试管婴儿", "gender", "female", "doc_type", "one", "city", "广州", "profits", "199",
                    "describe", "熟悉辅助生殖技术的各个环节。", "hospital_id", 4, "team_id", ""),
            // a team (doc_type other than "one"): its members are the doctors whose team_id is its doc_id
            Json.obj("doc_id", "40", "doc_name", "北京妇产医院生殖中心", "dept", "生殖医学科", "hospital", "北京妇产医院", "pst", "专家团队",
                    "speciality", "不孕不育、反复流产、试管婴儿", "gender", "female", "doc_type", "team", "city", "北京", "profits", "399",
                    "describe", "由生殖医学科和妇产科专家组成的诊疗团队。", "hospital_id", 0, "team_id", ""));

    Json doctor(String docId) {
        for (Json d : doctors)
            if (d.get("doc_id").equals(docId))
                return d;
        return null;
    }

    /** id, name, level, city, district, address, depts, registered */
    final Object[][] hospitals = {
            {1, "北京妇产医院", "三级甲等", "北京", "朝阳区", "北京市朝阳区姚家园路251号", "shengzhi,fuchan", true},
            {2, "北京协和医院", "三级甲等", "北京", "东城区", "北京市东城区帅府园1号", "fuchan", true},
            {3, "上海仁济医院", "三级甲等", "上海", "浦东新区", "上海市浦东新区浦建路160号", "shengzhi", false},
            {4, "广州中山医院", "三级甲等", "广州", "越秀区", "广州市越秀区中山二路58号", "shengzhi,fuchan", true}};

    // ---- question banks (ids as the client hard-codes them) ----

    final List<Subject> bbRisk = Arrays.asList(
            new Subject(333, "备孕前3个月内是否接触过放射线或有毒物质？", "radio",
                    "放射线和有毒化学物质可能影响胎儿发育，建议脱离接触3个月后再怀孕。", 94, "是", 95, "否").safe(95),
            new Subject(325, "夫妻双方家族中是否有遗传病史？", "radio",
                    "有遗传病家族史的夫妻，孕前应做遗传咨询和相关筛查。", 27, "是", 28, "否").safe(28),
            new Subject(334, "近半年是否服用过避孕药？", "checkbox",
                    "口服避孕药停药后建议等待1-3个月再怀孕。", 93, "妈富隆", 117, "毓婷", 92, "没有").safe(92),
            new Subject(344, "家中是否饲养猫狗等宠物？", "radio",
                    "宠物可能传播弓形虫，孕前建议做TORCH检查。", 46, "是", 47, "否").safe(47),
            new Subject(339, "是否患有或曾患以下疾病？", "checkbox",
                    "这些疾病可能影响胎儿健康，请在医生指导下治愈或控制后再怀孕。",
                    69, "淋病", 71, "肝炎", 72, "尿路感染", 73, "弓形虫感染", 74, "风疹", 118, "糖尿病", 119, "高血压", 99, "无").safe(99),
            new Subject(332, "您是否吸烟或饮酒？", "radio",
                    "烟酒会增加胎儿畸形风险，备孕期间请戒烟戒酒。", 97, "是", 96, "否").safe(96),
            new Subject(337, "丈夫是否有吸烟饮酒习惯？", "radio",
                    "男方烟酒会影响精子质量，建议孕前3个月戒烟戒酒。", 86, "是", 85, "否").safe(85));

    final List<Subject> ycRisk = Arrays.asList(
            new Subject(326, "您的年龄是否超过35岁？", "radio",
                    "高龄孕妇孕期并发症风险增加，需加强产检。", 30, "是", 29, "否").safe(29),
            new Subject(320, "是否患有以下慢性疾病？", "checkbox",
                    "慢性疾病可能在孕期加重，孕前请咨询专科医生评估。",
                    6, "高血压", 7, "高血脂", 8, "过敏", 9, "哮喘", 10, "肥胖症", 11, "糖尿病", 84, "地中海贫血", 120, "无").safe(120),
            new Subject(338, "是否患有以下疾病？", "checkbox",
                    "这些疾病会增加流产和早产风险，请先在医生指导下控制病情。",
                    78, "甲状腺疾病", 80, "肾脏病", 81, "风湿类疾病", 82, "红斑狼疮", 83, "盆腔炎", 98, "无").safe(98),
            new Subject(331, "您以往的怀孕情况？", "checkbox",
                    "有不良孕产史的女性，再次怀孕前应查明原因。",
                    116, "顺产", 40, "自然流产", 41, "早产", 42, "引产", 43, "剖宫产", 44, "人工流产", 45, "宫外孕", 229, "没怀孕过").safe(116, 229));

    final List<Subject> check = Arrays.asList(
            new Subject(314, "备孕多久了？", "radio", "", 2, "不满一年", 3, "一年以上"),
            new Subject(322, "做过孕前检查吗？", "radio", "", 16, "没做过", 266, "做过"),
            new Subject(323, "做过不孕不育检查吗？", "radio", "", 18, "做过", 19, "没做过"),
            new Subject(432, "检查结果正常吗？", "radio", "", 14, "正常", 15, "不正常"),
            new Subject(433, "检查结果如何？", "radio", "", 267, "正常", 268, "不孕不育", 269, "病因不明"),
            new Subject(430, "针对检查出的问题，现在情况如何？", "radio", "", 261, "已经治好了", 262, "还没开始治疗", 263, "治疗中"),
            new Subject(431, "这是初次治疗吗？", "radio", "", 264, "初次治疗", 265, "反复治疗"));

    final List<Subject> nutritionTest = Arrays.asList(
            new Subject(427, "您是否有以下表现？", "checkbox", "",
                    255, "指甲苍白", 256, "嘴唇苍白", 257, "脸色苍白", 270, "腿软乏力", 271, "经常感冒", 272, "无").safe(272),
            new Subject(428, "您是否经常出现以下情况？", "checkbox", "",
                    258, "眩晕", 259, "头痛", 260, "腿脚抽筋", 273, "腰酸背痛", 274, "无").safe(274));

    /** What the answers of the nutrition test and of the food choice (task 301) point to: answers -> {nutrient, advice}. */
    final Object[][] nutrientHints = {
            {new String[]{"指甲苍白", "嘴唇苍白", "脸色苍白", "眩晕", "以上都很少吃"}, "铁", "可能缺铁，多吃红肉、动物肝脏，必要时补充铁剂。"},
            {new String[]{"腿软乏力", "经常感冒", "油炸零食", "以上都很少吃"}, "蛋白质和维生素", "注意补充优质蛋白和新鲜蔬果，增强抵抗力。"},
            {new String[]{"头痛", "都没有"}, "叶酸和维生素B族", "备孕期每天补充0.4毫克叶酸。"},
            {new String[]{"腿脚抽筋", "腰酸背痛", "以上都很少吃"}, "钙", "每天喝牛奶，多晒太阳，必要时补充钙片。"}};

    final List<Subject> pregTask = Arrays.asList(
            new Subject(346, "最近一周的作息规律吗？", "radio", "", 501, "规律", 502, "经常熬夜"),
            new Subject(347, "每天吃早餐吗？", "radio", "", 503, "每天吃", 504, "经常不吃"),
            new Subject(348, "每周运动几次？", "radio", "", 505, "三次以上", 506, "很少运动"),
            new Subject(349, "最近压力大吗？", "radio", "", 507, "不大", 508, "很大"));

    List<Subject> bank(String type) {
        if ("bb_risk".equals(type))
            return bbRisk;
        if ("yc_risk".equals(type))
            return ycRisk;
        if ("check".equals(type))
            return check;
        if ("nutrition".equals(type))
            return nutritionTest;
        return null;
    }

    // ---- daily record items ----

    /** Sports: weight = effort per 15 minutes; sub items are durations of 15, 30, 45, 60 minutes. */
    final List<Item> sports = Arrays.asList(
            sport(1, "散步", 1), sport(2, "慢跑", 2), sport(3, "瑜伽", 1), sport(4, "游泳", 3), sport(5, "跳绳", 3));

    private static Item sport(int id, String title, int weight) {
        return new Item(id, title, weight, id * 10 + 1, "15分钟", id * 10 + 2, "30分钟", id * 10 + 3, "45分钟", id * 10 + 4, "60分钟");
    }

    /** Tiredness after sport: the record screen offers five levels. */
    final Object[][] tireds = {{1, "不累"}, {2, "有点累"}, {3, "累"}, {4, "很累"}, {5, "累极了"}};

    /** Food groups: weight 1 = healthy group, -1 = foods to avoid. */
    final List<Item> foods = Arrays.asList(
            new Item(1, "主食", 1, 101, "米饭", 102, "面食", 103, "杂粮"),
            new Item(2, "蔬菜", 1, 201, "绿叶菜", 202, "根茎类", 203, "菌菇"),
            new Item(3, "水果", 1, 301, "苹果", 302, "香蕉", 303, "柑橘"),
            new Item(4, "肉蛋", 1, 401, "瘦肉", 402, "鸡蛋", 403, "鱼虾"),
            new Item(5, "奶豆", 1, 501, "牛奶", 502, "豆浆", 503, "豆腐"),
            new Item(6, "零食饮料", -1, 601, "油炸食品", 602, "甜饮料", 603, "咖啡"));

    final List<Item> supplements = Arrays.asList(
            new Item(12, "叶酸", 1), new Item(13, "维生素E", 1), new Item(14, "钙片", 1),
            new Item(15, "铁剂", 1), new Item(16, "DHA", 1), new Item(17, "复合维生素", 1));

    /** Sleep problems (234 = none, as the client treats it). */
    final Object[][] sleepProblems = {{230, "入睡困难"}, {231, "多梦"}, {232, "易醒"}, {233, "早醒"}, {235, "打鼾"}};

    static Item item(List<Item> items, int id) {
        for (Item i : items)
            if (i.id == id)
                return i;
        return null;
    }

    // ---- 今日备孕 modules and tips ----

    /** id, name, description */
    final Object[][] modules = {
            {1, "运动记录", "记录今天的运动"}, {2, "饮食记录", "记录今天吃了什么"}, {3, "睡眠记录", "记录昨晚的睡眠"},
            {4, "营养补充", "记录今天补充的营养素"}, {5, "月经来了么", "记录月经"}, {6, "孕前检查", "孕前检查项目"},
            {7, "专家特诊", "三甲医院专家为你诊断"}, {8, "不孕不育", "不孕不育检查"}, {9, "绑定手机", "绑定手机号保存资料"},
            {10, "必做检查", "备孕必做的检查"}, {12, "免费问医生", "医生在线解答"}};

    final Object[][] tips = {
            {1, "备孕小贴士", "每天补充叶酸", 103, "叶酸怎么吃"}, {2, "排卵期同房", "算准排卵期更容易怀上", 102, "排卵期计算"}};

    // ---- goods (from goods:// links in web pages) ----

    /** id, name, unit price */
    final Object[][] goods = {{1, "叶酸片 0.4mg×93片", 39}, {2, "排卵试纸 20条", 49}, {3, "基础体温计", 59}};

    Object[] goods(int id) {
        for (Object[] g : goods)
            if ((Integer) g[0] == id)
                return g;
        return null;
    }
}
