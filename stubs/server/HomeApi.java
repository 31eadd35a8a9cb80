// Stand-in for the app's backend (see BackendServer): home, discovery and learning tabs, articles.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** v2/portal, v2/discovery, v2/news and the article's status, likes and comments. */
class HomeApi {

    private static final int COMMENTS_PER_PAGE = 10;

    private final BackendServer server;
    private final Store store;
    private final Catalog catalog;

    HomeApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.catalog = server.catalog;
    }

    void register() {
        server.route("v2/portal", this::portal);
        server.route("v2/discovery", this::discovery);
        server.route("v2/news", this::news);
        server.route("v2/news/{id}/status", this::status);
        server.route("v2/news/{id}/support", this::support);
        server.route("v2/news/{id}/comments/submit", this::comment);
        server.route("v2/news/{id}/comments/list", this::comments);
    }

    /** The home tab: test progress and score, unread count, banners, topic and recommended articles. */
    private Object portal(Request req) {
        Store.Member m = req.member();
        String[][] tasks = {{"basic", "易孕体质测试"}, {"bb_risk", "宝宝缺陷风险"}, {"yc_risk", "孕产期风险"}, {"check", "必做检查"}};
        List<Object> status = new ArrayList<Object>();
        int done = 0;
        for (int i = 0; i < tasks.length; i++) {
            boolean finished = m.finished(tasks[i][0]);
            if (finished)
                done++;
            status.add(Json.obj("id", i + 1, "name", tasks[i][1], "image", catalog.img("task_" + tasks[i][0]),
                    "status", finished ? "finish" : "nostart"));
        }
        boolean tested = m.finished("basic");
        Catalog.Article topic = catalog.article(catalog.topicId);
        List<Object> recommends = new ArrayList<Object>();
        for (Catalog.Article a : catalog.articles)
            recommends.add(Json.obj("recommend_id", a.id, "title", a.title, "image", thumb(a), "url", url(a),
                    "reason", a.reason != null ? a.reason : "", "view_count", views(a.id), "c_time", (int) cTime(a),
                    "comment_count", commentCount(a.id), "share_count", 0, "type", "news"));
        return Json.ok()
                .with("status", done == 0 ? 0 : done == tasks.length ? 2 : 1)
                .with("tasks_status", status)
                .with("hcg_score", tested ? String.valueOf(m.hcgScore) : "0")
                .with("grade", tested ? TestApi.grade(m) : "")
                .with("features", tested ? TestApi.features(m) : "")
                .with("tips", tested ? TestApi.tip(m) : "完成易孕体质测试，看看你的备孕指数")
                .with("tested", tested)
                .with("flowers_score", m.flowers)
                .with("flowers_url", catalog.page("flowers") + "?num=" + m.flowers) // the app puts the live count after "num="
                .with("check", catalog.page("check"))
                .with("dudu_count", ServiceApi.unreadCount(m, store))
                .with("pregs_count", DailyApi.newModules(m, catalog))
                .with("ads", catalog.banners("home"))
                .with("huati", Json.obj("id", topic.id, "title", topic.title, "count", views(topic.id), "url", url(topic),
                        "thumb", thumb(topic), "description", topic.description, "style", topic.style, "c_time", (int) cTime(topic)))
                .with("recommends", recommends)
                .with("menus", Json.list())
                .with("preg", Json.list())
                .with("todos", Json.list());
    }

    /** The services tab; id says where a row leads (2/3 hospitals, 4 expert, 5 free ask, 6 checks, 8 insurance). */
    private Object discovery(Request req) {
        req.member();
        List<Object> rows = new ArrayList<Object>();
        for (Object[] d : catalog.discoveries)
            rows.add(Json.obj("id", d[0], "target_id", d[0], "title", d[1], "description", d[2],
                    "icon", catalog.img("discovery" + d[0]), "url", (Integer) d[0] == 8 ? catalog.page("bingdian") : ""));
        return Json.ok().with("discoveries", rows).with("ads", catalog.banners("discovery"));
    }

    /** The learning tab: articles by category. */
    private Object news(Request req) {
        Map<String, List<Object>> byCategory = new LinkedHashMap<String, List<Object>>();
        for (Catalog.Article a : catalog.articles) {
            if (!byCategory.containsKey(a.category))
                byCategory.put(a.category, new ArrayList<Object>());
            byCategory.get(a.category).add(article(a));
        }
        List<Object> info = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> e : byCategory.entrySet())
            info.add(Json.obj("cat_name", e.getKey(), "news", e.getValue()));
        return Json.ok().with("news_info", info).with("ads", catalog.banners("news"));
    }

    private Json article(Catalog.Article a) {
        return Json.obj("id", a.id, "title", a.title, "thumb", thumb(a), "url", url(a), "c_time", String.valueOf(cTime(a)),
                "style", a.style, "count", views(a.id), "reason", a.reason, "description", a.description);
    }

    /** Opening an article: counts a view and tells the likes and comments. */
    private Object status(Request req) {
        Store.Member m = req.member();
        int id = req.var("id");
        store.views.put(id, views(id) + 1);
        return Json.ok().with("id", String.valueOf(id)).with("comment_count", commentCount(id))
                .with("support_count", likes(id).size()).with("supported", likes(id).contains(m.id));
    }

    /** A like, once per member. */
    private Object support(Request req) {
        Store.Member m = req.member();
        if (!likes(req.var("id")).add(m.id))
            return Json.ok("已经赞过了");
        return Json.ok("点赞成功");
    }

    private Object comment(Request req) {
        Store.Member m = req.member();
        int id = req.var("id");
        Store.Comment c = new Store.Comment();
        c.memberId = m.id;
        c.content = req.need("content");
        if (!store.comments.containsKey(id))
            store.comments.put(id, new ArrayList<Store.Comment>());
        store.comments.get(id).add(c);
        return Json.ok("评论成功");
    }

    /** Newest first, ten a page; an empty page is the end. */
    private Object comments(Request req) {
        req.member();
        List<Store.Comment> all = new ArrayList<Store.Comment>(commentsOf(req.var("id")));
        Collections.reverse(all);
        int page = Math.max(1, req.integer("page", 1));
        List<Object> rows = new ArrayList<Object>();
        for (int i = (page - 1) * COMMENTS_PER_PAGE; i < Math.min(all.size(), page * COMMENTS_PER_PAGE); i++) {
            Store.Comment c = all.get(i);
            rows.add(Json.obj("contents", c.content, "member_id", ServiceApi.memberNumber(c.memberId), "nickname", "宝宝号" + c.memberId,
                    "c_time", c.cTime));
        }
        return Json.ok().with("comments", rows);
    }

    private String thumb(Catalog.Article a) {
        return catalog.img("news" + a.id);
    }

    private String url(Catalog.Article a) {
        return catalog.page("news-" + a.id);
    }

    private static long cTime(Catalog.Article a) {
        return Store.unix(Store.today().minusDays(a.daysAgo));
    }

    private int views(int id) {
        Integer n = store.views.get(id);
        return n == null ? 0 : n;
    }

    private List<Store.Comment> commentsOf(int id) {
        List<Store.Comment> list = store.comments.get(id);
        return list == null ? Collections.<Store.Comment>emptyList() : list;
    }

    private int commentCount(int id) {
        return commentsOf(id).size();
    }

    private Set<String> likes(int id) {
        Set<String> set = store.supports.get(id);
        if (set == null)
            store.supports.put(id, set = new HashSet<String>());
        return set;
    }
}
