// Stand-in for the app's backend (see BackendServer): everything the server keeps, in memory.
package server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/** Members and their records, consultations, orders, comments and counters. */
public class Store {

    public static class Member {
        public final String id;
        public String deviceId = "", phone = "";
        public int flowers;
        /** Cycle profile: last period start, cycle length and period length in days (0 = unknown). */
        public LocalDate mtlLastDate;
        public int mtlCycle, mtlDays;
        /** Basic (fertile constitution) test. */
        public int height, hcgScore;
        public float weight;
        public boolean over34;
        /** Test answers by type: basic, bb_risk, yc_risk, check, nutrition, preg_task. */
        public final Map<String, Test> tests = new HashMap<String, Test>();
        public final List<Period> periods = new ArrayList<Period>();
        public final TreeMap<LocalDate, Day> days = new TreeMap<LocalDate, Day>();
        public final Set<Integer> closedModules = new LinkedHashSet<Integer>();
        public final Set<Integer> seenModules = new LinkedHashSet<Integer>();
        public final Set<Integer> seenTips = new LinkedHashSet<Integer>();
        public final Set<Integer> hiddenRows = new LinkedHashSet<Integer>();
        public final List<Reminder> reminders = new ArrayList<Reminder>();
        public final Set<LocalDate> checkins = new LinkedHashSet<LocalDate>();
        public final List<Map<String, String>> useTimes = new ArrayList<Map<String, String>>();
        public final List<String> feedback = new ArrayList<String>();
        public final Map<Integer, Long> goodsSeen = new LinkedHashMap<Integer, Long>();
        public String targets = "";
        /** The older version: latest answer per task id, recorded days, quick-menu choices (cat_id -> n_id), profile texts. */
        public final Map<Integer, TaskAnswer> taskAnswers = new LinkedHashMap<Integer, TaskAnswer>();
        public final Set<LocalDate> sexDates = new TreeSet<LocalDate>(), ovulateDates = new TreeSet<LocalDate>();
        public final Map<String, String> menuChoices = new LinkedHashMap<String, String>();
        public final Map<String, String> oldProfile = new LinkedHashMap<String, String>();
        /** The recorded periods' days up to today, as the backup period calendar (mlt_date) marks them; a day it adds or
         *  cancels is written back into the periods (each run of days one period, the open one kept open). Its
         *  intercourse calendar (sex_date) shares sexDates. */
        public final Set<LocalDate> periodDays = new AbstractSet<LocalDate>() {
            @Override
            public Iterator<LocalDate> iterator() {
                return days().iterator();
            }

            @Override
            public int size() {
                return days().size();
            }

            private Set<LocalDate> days() {
                Set<LocalDate> days = new TreeSet<LocalDate>();
                for (Period p : periods)
                    for (LocalDate d = p.start; !d.isAfter(periodEnd(p)) && !d.isAfter(today()); d = d.plusDays(1))
                        days.add(d);
                return days;
            }

            @Override
            public boolean add(LocalDate day) {
                return write(day, true);
            }

            @Override
            public boolean remove(Object day) {
                return write((LocalDate) day, false);
            }

            private boolean write(LocalDate day, boolean add) {
                Set<LocalDate> days = days();
                if (!(add ? days.add(day) : days.remove(day)))
                    return false;
                Period open = lastPeriod() != null && lastPeriod().end == null ? lastPeriod() : null;
                periods.clear();
                for (LocalDate d : days) {
                    if (periods.isEmpty() || !lastPeriod().end.plusDays(1).equals(d))
                        periods.add(new Period(d));
                    lastPeriod().end = d;
                }
                if (open != null && !periods.isEmpty() && lastPeriod().start.equals(open.start))
                    lastPeriod().end = null;
                return true;
            }
        };

        Member(String id) {
            this.id = id;
        }

        public boolean finished(String type) {
            return tests.containsKey(type);
        }

        public Day day(LocalDate date) {
            Day day = days.get(date);
            if (day == null)
                days.put(date, day = new Day(date));
            return day;
        }

        /** The period under way or last begun, or null. */
        public Period lastPeriod() {
            return periods.isEmpty() ? null : periods.get(periods.size() - 1);
        }

        /** Start of the last period: the latest recorded one or the profile's date. */
        public LocalDate lastStart() {
            Period last = lastPeriod();
            if (last != null && (mtlLastDate == null || last.start.isAfter(mtlLastDate)))
                return last.start;
            return mtlLastDate;
        }

        /** Period length in days: the profile's, or 5 while unknown. */
        public int periodLength() {
            return mtlDays > 0 ? mtlDays : 5;
        }

        /** The recorded end of a period, or for one still open its expected last day. */
        public LocalDate periodEnd(Period p) {
            return p.end != null ? p.end : p.start.plusDays(periodLength() - 1);
        }

        /** Whether a day falls in a recorded period or in the one the profile declares. */
        public boolean inPeriod(LocalDate date) {
            for (Period p : periods)
                if (!date.isBefore(p.start) && !date.isAfter(periodEnd(p)))
                    return true;
            return mtlLastDate != null && !date.isBefore(mtlLastDate) && date.isBefore(mtlLastDate.plusDays(periodLength()));
        }
    }

    public static class Test {
        public final long cTime = now();
        /** Subject id -> chosen item ids. */
        public final Map<Integer, List<Integer>> answers = new LinkedHashMap<Integer, List<Integer>>();
    }

    /** An answer to a task of the old home (notice ntype=task): the day it was given and its values by key (yes, no, m_yes...). */
    public static class TaskAnswer {
        public final LocalDate date = today();
        public final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();
    }

    public static class Period {
        public final LocalDate start;
        public LocalDate end;

        Period(LocalDate start) {
            this.start = start;
        }
    }

    /** One day's records. */
    public static class Day {
        public final LocalDate date;
        public Record sport, food, sleep, nutrition;
        /** Period details of the day: flow, pain, blood (clots), color; null when none. */
        public int[] menstrual;

        Day(LocalDate date) {
            this.date = date;
        }
    }

    /** A daily sport, food, sleep or nutrition record with what the server worked out from it. */
    public static class Record {
        public final Map<Integer, List<Integer>> items = new LinkedHashMap<Integer, List<Integer>>();
        public int tired, point;
        public String start = "", end = "", status = "";
        public final List<String> problems = new ArrayList<String>();
        public final List<Json> recommends = new ArrayList<Json>();
    }

    public static class Reminder {
        public int id;
        public String category = "text", title = "", cnt = "", target = "", icon = "";
        public long cTime = now();
        public boolean read;
        /** xiaoguimi, tixing or tezhen */
        public String box = "tixing";
        public Json payload;
    }

    public static class Consult {
        public int id;
        public String memberId, state = "nostart", content = "", manAge = "", wifeAge = "";
        public final long cTime = now();
        public final List<Message> messages = new ArrayList<Message>();
        public Json doctor;
        public int unread;
    }

    public static class Message {
        public int id;
        public final long arTime = now();
        public String content = "", type = "text", author = "";
        public int authorId;
    }

    public static class Expert {
        public int id;
        public String memberId, wifeAge = "", manAge = "", beiyunTime = "", content = "", experience = "";
        public String status = "ongoing", orderNo = "";
        public float price;
        public final long cTime = now();
        public final List<String> files = new ArrayList<String>();
    }

    public static class Order {
        public String orderNo, memberId, kind = "goods", payType = "", goodsName = "", thumb = "";
        public String acceptName = "", mobile = "", address = "", name = "", weixin = "";
        public int goodsId, num = 1, expertId;
        /** Unit price. */
        public float price;
        public boolean paid;
        public final long createTime = now();
    }

    /** A phone consultation booked with a doctor (older version); paid through orders.get(orderNo). */
    public static class Booking {
        public int id, timeId;
        public String orderNo, memberId, docId;
        public long sTime, eTime;
        public boolean cancelled, called, read;
    }

    public static class Comment {
        public String memberId, content;
        public final long cTime = now();
    }

    final Catalog catalog;
    public final Map<String, Member> members = new LinkedHashMap<String, Member>();
    public final Map<Integer, Consult> consults = new LinkedHashMap<Integer, Consult>();
    public final Map<Integer, Expert> experts = new LinkedHashMap<Integer, Expert>();
    public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    public final Map<Integer, List<Comment>> comments = new HashMap<Integer, List<Comment>>();
    public final Map<Integer, Set<String>> supports = new HashMap<Integer, Set<String>>();
    public final Map<Integer, Integer> views = new HashMap<Integer, Integer>();
    /** Click and use counters by name (module clicks, ovulation method stats, menu clicks). */
    public final Map<String, Integer> counters = new HashMap<String, Integer>();
    /** SMS codes by phone (there is no SMS: tests read the code through BackendServer.captcha). */
    public final Map<String, String> captchas = new HashMap<String, String>();
    public final Set<String> verifiedPhones = new LinkedHashSet<String>();
    /** The older version: phone bookings by order number, lottery prizes (stock in qty) and prize claims. */
    public final Map<String, Booking> bookings = new LinkedHashMap<String, Booking>();
    public final List<Json> prizes = new ArrayList<Json>();
    public final List<Json> claims = new ArrayList<Json>();

    /** The newest app version the server knows of; null = the client is always current. */
    String upgradeVersion, upgradeUrl, upgradeInfo;
    boolean upgradeMandatory;

    private int nextMember = 10001, nextId = 1;
    private long nextOrder = 2016000001L;
    private final Random random = new Random();

    Store(Catalog catalog) {
        this.catalog = catalog;
    }

    public Member member(String id) {
        Member m = members.get(id);
        if (m == null) {
            members.put(id, m = new Member(id));
            welcome(m);
            try {
                nextMember = Math.max(nextMember, Integer.parseInt(id) + 1);
            } catch (NumberFormatException ignored) {
            }
        }
        return m;
    }

    public Member newMember() {
        return member(String.valueOf(nextMember));
    }

    public Member memberByPhone(String phone) {
        for (Member m : members.values())
            if (phone.equals(m.phone))
                return m;
        return null;
    }

    int nextId() {
        return nextId++;
    }

    String nextOrderNo() {
        return String.valueOf(nextOrder++);
    }

    void newCaptcha(String phone) {
        captchas.put(phone, String.format("%06d", random.nextInt(1000000)));
        verifiedPhones.remove(phone);
    }

    void count(String name) {
        Integer n = counters.get(name);
        counters.put(name, n == null ? 1 : n + 1);
    }

    Reminder remind(Member m, String box, String category, String title, String cnt, String target) {
        Reminder r = new Reminder();
        r.id = nextId();
        r.box = box;
        r.category = category;
        r.title = title;
        r.cnt = cnt;
        r.target = target;
        r.icon = catalog.img("msg_" + box);
        m.reminders.add(r);
        m.hiddenRows.remove(rowId(box));
        return r;
    }

    /** The message-list row of a box; a free consultation's row is 1000 + its id. */
    static int rowId(String box) {
        return "xiaoguimi".equals(box) ? 1 : "tixing".equals(box) ? 2 : 3;
    }

    /** A new member's first messages: a greeting from the assistant and a first article to read. */
    private void welcome(Member m) {
        remind(m, "xiaoguimi", "text", "欢迎来到备孕宝", "我是你的备孕小闺蜜，有问题随时问我。", "");
        Catalog.Article a = catalog.articles.get(0);
        remind(m, "tixing", "news", a.title, a.description, catalog.page("news-" + a.id));
    }

    // ---- time ----

    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static long unix(LocalDate date) {
        return date.atStartOfDay(ZONE).toEpochSecond();
    }

    static String minute(long unixSeconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(unixSeconds), ZONE).format(MINUTE);
    }

    /** Reads "yyyy-M-d" (padded or not) or 10-digit unix seconds; null when it is neither. */
    static LocalDate parseDate(String s) {
        if (s == null || s.trim().length() == 0)
            return null;
        s = s.trim();
        try {
            if (s.matches("\\d{9,11}"))
                return Instant.ofEpochSecond(Long.parseLong(s)).atZone(ZONE).toLocalDate();
            String[] p = s.split("[-/.]");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
