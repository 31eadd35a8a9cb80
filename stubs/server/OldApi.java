// Stand-in for the app's backend (see BackendServer): the older version's other paths: messages,
// reports, profile, doctors, bookings, questions and the lottery.
package server;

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
