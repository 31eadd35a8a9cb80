/*
 * Robolectric tests that drive the me tab, the messages screen and push clicks against a local
 * backend, then check both what the screens show and what the server's Store recorded. Each test
 * reaches the home screen through the splash with Screens.openHome, taps views found by id or by
 * text, and starts each next activity from the Intent the previous one sent, so the chain of
 * screens follows what the app itself asked for. Data is sometimes seeded straight through post or
 * the server, outside the UI, before the screen that shows it is opened. Direct reads and writes
 * of the store hold its lock. Push tests call the receiver's click handler with a JSON content
 * string.
 */
package com.ralrirel.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvirix.tools.Prefs;
import com.dorvirix.view.HFEditText;
import com.google.gson.JsonObject;
import com.ralrirel.app.net.HttpData;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;
import server.Store;

import static com.ralrirel.app.Backend.find;
import static com.ralrirel.app.Backend.findText;
import static com.ralrirel.app.Backend.member;
import static com.ralrirel.app.Backend.post;
import static com.ralrirel.app.Backend.shown;
import static com.ralrirel.app.Backend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab (binding a phone, settings, feedback, my consultations and purchases, flowers), the messages
 * screen opened from the home tab, and push messages (a test hands the MiPushMessage to the receiver).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MeTest {

    /**
     * Replaced in every setUp; tests use it to seed members, consults and orders, to read the SMS
     * code it issued and to build expected URLs from its base URL.
     */
    private BackendServer server;
    /**
     * JUnit makes a new instance for each test, so this list of started screens starts empty every
     * time.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        server = Backend.start();
        // Sets the server's upgrade answer before any screen asks for it.
        server.setUpgrade("0", null, null, false);
        // Every test starts with no member id and an empty phone, so the me tab offers binding and
        // the phone screens are not skipped.
        HttpData.setMemberID(null);
        HttpData.setPhone("");
    }

    @After
    public void closeScreens() {
        // Runs after failures too, so a failed test still tears down the activities it built.
        screens.close();
    }

    @Test
    public void bindPhoneWithSmsCode() throws Exception {
        DailyManagerActivity home = screens.openHome();
        // openTab returns the home activity itself, so this lookup searches the whole home window
        // once the me tab is shown.
        tap(shown(openTab(home, R.id.wode).findViewById(R.id.go_bind)));
        LoginActivity login = screens.start(LoginActivity.class, shadowOf(home).getNextStartedActivity());

        String phone = "13812345678";
        login.mEdtPhone.setText(phone);
        tap(shown(login.findViewById(R.id.tv_seng_messge)));
        // The code entry view is only created or shown after the server answers the send request,
        // so the test polls for it.
        Backend.waitFor(() -> login.codeView != null && login.codeView.getVisibility() == View.VISIBLE);
        EditText code = find(login.codeView, HFEditText.class);
        // Types the server's code one character at a time by appending, rather than setting the
        // whole text at once.
        for (char c : server.captcha(phone).toCharArray())
            code.append(String.valueOf(c));
        Backend.waitFor(() -> findText(login.getWindow().getDecorView(), "知道了") != null);
        tap(shown(findText(login.getWindow().getDecorView(), "知道了")));

        // member() is the server's record of the current member, so this checks the server side
        // while the next line checks the client's saved phone.
        assertEquals(phone, member().phone);
        assertEquals(phone, HttpData.getPhone());
        // Tapping the dialog button makes login start the home screen again and finish itself.
        DailyManagerActivity again = screens.start(DailyManagerActivity.class, shadowOf(login).getNextStartedActivity());
        assertTrue(login.isFinishing());
        String shown = Backend.screenText(openTab(again, R.id.wode));
        // The me tab masks the middle of the number: 13812345678 keeps "138" and "5678" with four
        // stars between them.
        assertTrue(shown, shown.contains("已绑定  138****5678"));
    }

    @Test
    public void phoneOfAnotherMemberSwitchesToThatMember() throws Exception {
        String phone = "13698765432";
        String owner;
        // Creates a second member that already owns the phone, under the store's lock, and keeps
        // its id for the final check.
        synchronized (server.store()) {
            Store.Member other = server.store().newMember();
            other.phone = phone;
            owner = other.id;
        }
        DailyManagerActivity home = screens.openHome();
        tap(shown(openTab(home, R.id.wode).findViewById(R.id.go_bind)));
        LoginActivity login = screens.start(LoginActivity.class, shadowOf(home).getNextStartedActivity());
        login.mEdtPhone.setText(phone);
        tap(shown(login.findViewById(R.id.tv_seng_messge)));
        // Asking for a code for a number owned by another member brings up a warning dialog
        // instead of the code view; the confirm button continues to the code.
        Backend.waitFor(() -> findText(login.getWindow().getDecorView(), "此手机号已绑定其他宝宝号!") != null);

        tap(shown(findText(login.getWindow().getDecorView(), "确认登录")));
        Backend.waitFor(() -> login.codeView != null && login.codeView.getVisibility() == View.VISIBLE);
        EditText code = find(login.codeView, HFEditText.class);
        for (char c : server.captcha(phone).toCharArray())
            code.append(String.valueOf(c));
        Backend.waitFor(() -> findText(login.getWindow().getDecorView(), "知道了") != null);
        // After the code is accepted, the client has switched its member id to the owner of the
        // number, not kept the one it started with.
        assertEquals(owner, HttpData.getMemberID());
        assertEquals(phone, HttpData.getPhone());
    }

    @Test
    public void feedbackIsStored() throws Exception {
        DailyManagerActivity home = screens.openHome();
        tap(shown(openTab(home, R.id.wode).findViewById(R.id.wodeshezhi)));
        SettingActivity settings = screens.start(SettingActivity.class, shadowOf(home).getNextStartedActivity());
        tap(shown(settings.findViewById(R.id.feedback)));
        FeedbackActivity feedback = screens.start(FeedbackActivity.class, shadowOf(settings).getNextStartedActivity());
        EditText text = (EditText) feedback.findViewById(R.id.edit_one);

        text.setText("太慢了");
        tap(shown(feedback.findViewById(R.id.ensure)));
        // The three-character text is refused on the client with a toast, so nothing reaches the
        // server and the member's feedback list stays empty.
        Backend.settle();
        assertEquals("意见不能少于8个字！", ShadowToast.getTextOfLatestToast());
        assertTrue(member().feedback.isEmpty());

        // Fourteen characters pass the eight-character minimum; the screen finishes only once the
        // server has stored it.
        text.setText("希望能加上体温曲线的导出功能");
        tap(shown(feedback.findViewById(R.id.ensure)));
        Backend.waitFor(() -> feedback.isFinishing());
        assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("希望能加上体温曲线的导出功能"), member().feedback);
    }

    @Test
    public void myConsultationsShowTheirState() throws Exception {
        DailyManagerActivity home = screens.openHome();
        // The consult is submitted and answered through the server before the list screen opens,
        // so the list's first load already contains it.
        int asked = post("v2/consult/submit", "subject", "月经推迟十天了，需要做什么检查").get("consult_id").getAsInt();
        server.replyConsult(asked, "先用早孕试纸测一下。");
        tap(shown(openTab(home, R.id.wode).findViewById(R.id.wodezixun)));
        ZiXunActivity list = screens.start(ZiXunActivity.class, shadowOf(home).getNextStartedActivity());
        // The adapter is set only after the list data arrives; settle then lets the rows lay out
        // before their text is read.
        Backend.waitFor(() -> ((ListView) list.findViewById(R.id.lv_zi_xun)).getAdapter() != null);
        Backend.settle();
        String shown = Backend.screenText(list);
        assertTrue(shown, shown.contains("月经推迟十天了，需要做什么检查") && shown.contains("咨询中"));
    }

    @Test
    public void myPurchasesOpenTheOrder() throws Exception {
        DailyManagerActivity home = screens.openHome();
        // Creates an order for two items through the pay endpoint, then marks it paid on the
        // server so the list and detail show the paid state.
        String orderNo = post("v2/pay", "mobile", "13912345678", "address", "北京市朝阳区1号", "accept_name", "李梅",
                "good_id", "1", "good_num", "2", "amount", "0", "pay_type", "alipay").get("order_no").getAsString();
        server.markPaid(orderNo);
        tap(shown(openTab(home, R.id.wode).findViewById(R.id.rl_my_buys)));
        MyBuysActivity buys = screens.start(MyBuysActivity.class, shadowOf(home).getNextStartedActivity());
        ListView orders = (ListView) buys.findViewById(R.id.lv_order_list);
        Backend.waitFor(() -> orders.getAdapter() != null);
        Backend.settle();
        assertTrue(Backend.screenText(buys), Backend.screenText(buys).contains(orderNo));

        // Scrolls the list if needed and taps the row showing this order number; the detail screen
        // shows the quantity as "X2".
        clickRow(orders, orderNo);
        OrderDetailActivity detail = screens.start(OrderDetailActivity.class, shadowOf(buys).getNextStartedActivity());
        String shown = Backend.screenText(detail);
        assertTrue(shown, shown.contains(orderNo) && shown.contains("李梅") && shown.contains("北京市朝阳区1号")
                && shown.contains("X2") && shown.contains("已支付"));
    }

    @Test
    public void flowersPageShowsTheCount() throws Exception {
        DailyManagerActivity home = screens.openHome();
        // The count is changed after the home screen has loaded, so the next call makes the home
        // fragment load its data again and pick up 12.
        synchronized (server.store()) {
            member().flowers = 12;
        }
        home.beiyunbaoFragment.beiyunbaoHome();
        Backend.settle();
        tap(shown(openTab(home, R.id.wode).findViewById(R.id.wodexiaohonghua)));
        HonghuaWebviewNewActivity flowers = screens.start(HonghuaWebviewNewActivity.class, shadowOf(home).getNextStartedActivity());
        WebView web = (WebView) flowers.findViewById(R.id.webView);
        Backend.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The page URL is built from the server's base URL and carries the count as its last query
        // parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(server.getBaseUrl() + "page/flowers"));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("num=12"));
    }

    @Test
    public void advisersOpenTheExpertsPage() throws Exception {
        DailyManagerActivity home = screens.openHome();
        tap(shown(openTab(home, R.id.wode).findViewById(R.id.wodeshezhi)));
        SettingActivity settings = screens.start(SettingActivity.class, shadowOf(home).getNextStartedActivity());
        tap(shown(settings.findViewById(R.id.guwentuan)));
        GuwenTuanActivity advisers = screens.start(GuwenTuanActivity.class, shadowOf(settings).getNextStartedActivity());
        ListView doctors = (ListView) advisers.findViewById(R.id.doctorList);
        // Waits for at least one doctor row before reading the list text.
        Backend.waitFor(() -> doctors.getAdapter().getCount() > 0);
        Backend.settle();
        assertTrue(Backend.screenText(advisers), Backend.screenText(advisers).contains("李强"));

        clickRow(doctors, "李强");
        Intent expert = shadowOf(advisers).getNextStartedActivity();
        assertEquals(ZhuanjiaHomeActivity.class.getName(), expert.getComponent().getClassName());
        // The tapped row opens the expert home with the doctor's id passed as a String extra.
        assertEquals("35", expert.getStringExtra("id"));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        DailyManagerActivity home = screens.openHome();
        tap(shown(openTab(home, R.id.wode).findViewById(R.id.wodeshezhi)));
        SettingActivity settings = screens.start(SettingActivity.class, shadowOf(home).getNextStartedActivity());
        tap(shown(settings.findViewById(R.id.about)));
        AboutActivity about = screens.start(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
        // The about screen shows the build's version name with a "v" in front.
        assertTrue(Backend.screenText(about), Backend.screenText(about).contains("v" + BuildConfig.VERSION_NAME));
    }

    // ---- messages ----

    @Test
    public void messagesOpenTheAssistantsNote() throws Exception {
        // This overload opens its own home screen first.
        MessageActivity messages = openMessages();
        String shown = Backend.screenText(messages);
        assertTrue(shown, shown.contains("备孕小闺蜜") && shown.contains("必看提醒"));

        clickRow(messages.duduListView, "备孕小闺蜜");
        XiaoguimiActivity notes = screens.start(XiaoguimiActivity.class, shadowOf(messages).getNextStartedActivity());
        // The assistant's note loads after the screen opens, so the test polls the screen text for
        // it.
        Backend.waitFor(() -> Backend.screenText(notes).contains("我是你的备孕小闺蜜，有问题随时问我。"));
    }

    @Test
    public void reminderOpensTheArticle() throws Exception {
        MessageActivity messages = openMessages();
        clickRow(messages.duduListView, "必看提醒");
        BikanTixingActivity reminders = screens.start(BikanTixingActivity.class, shadowOf(messages).getNextStartedActivity());
        Backend.waitFor(() -> findText(reminders.getWindow().getDecorView(), "备孕前三个月要做哪些准备") != null);

        // The title's parent is its row; the tap target is the row's news container, not the title
        // itself.
        View row = (View) findText(reminders.getWindow().getDecorView(), "备孕前三个月要做哪些准备").getParent();
        tap(shown(row.findViewById(R.id.news_container)));
        WebviewNewActivity article = screens.start(WebviewNewActivity.class, shadowOf(reminders).getNextStartedActivity());
        // The article screen loads exactly the URL the reminder points to on the local server.
        assertEquals(server.getBaseUrl() + "page/news-101.html",
                shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void doctorsReplyShowsInTheChat() throws Exception {
        DailyManagerActivity home = screens.openHome();
        // A consult with a doctor's reply is what makes the doctor's conversation appear in the
        // messages list.
        int asked = post("v2/consult/submit", "subject", "排卵试纸一直是阴性怎么办").get("consult_id").getAsInt();
        server.replyConsult(asked, "连续测三个周期再看。");
        MessageActivity messages = openMessages(home);
        clickRow(messages.duduListView, "王丽医生");
        ChatActivity chat = screens.start(ChatActivity.class, shadowOf(messages).getNextStartedActivity());
        Backend.waitFor(() -> Backend.screenText(chat).contains("连续测三个周期再看。"));
        assertTrue(Backend.screenText(chat).contains("排卵试纸一直是阴性怎么办"));

        EditText input = (EditText) chat.findViewById(R.id.chatTxt);
        input.setText("好的，谢谢医生");
        tap(shown(chat.findViewById(R.id.send)));
        // The input box is cleared after the message is sent, which the test uses as the sign that
        // sending is done.
        Backend.waitFor(() -> input.getText().length() == 0);
        assertTrue(Backend.screenText(chat).contains("好的，谢谢医生"));
        synchronized (server.store()) {
            // The member's line is the last message of the consult, and its author id is the
            // member id parsed as an int.
            List<Store.Message> said = server.store().consults.get(asked).messages;
            assertEquals("好的，谢谢医生", said.get(said.size() - 1).content);
            assertEquals(Integer.parseInt(HttpData.getMemberID()), said.get(said.size() - 1).authorId);
        }
    }

    @Test
    public void expertAssistantOffersPayment() throws Exception {
        DailyManagerActivity home = screens.openHome();
        JsonObject asked = post("v2/ask/professor", "wife_age", "30", "man_age", "31", "beiyun_time", "1年",
                "content", "输卵管通而不畅", "experience", "无");
        // Approving the request with a fee of 199 makes the assistant show it formatted as a
        // float, "199.0".
        server.approveExpert(asked.get("id").getAsInt(), 199f);
        MessageActivity messages = openMessages(home);
        clickRow(messages.duduListView, "特诊小助手");
        TezhenXiaozhushouActivity assistant = screens.start(TezhenXiaozhushouActivity.class, shadowOf(messages).getNextStartedActivity());
        Backend.waitFor(() -> findText(assistant.getWindow().getDecorView(), "请支付特诊费用199.0元") != null);

        // The pay button sits in the same row as the fee text.
        View payment = ((View) findText(assistant.getWindow().getDecorView(), "请支付特诊费用199.0元").getParent()).findViewById(R.id.zhifu);
        assertEquals(View.VISIBLE, payment.getVisibility());
        tap(shown(payment));
        Intent pay = shadowOf(assistant).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the order number from the ask response as res_no and the fee as a
        // float, compared within 0.001.
        assertEquals(asked.get("order_no").getAsString(), pay.getStringExtra("res_no"));
        assertEquals(199f, pay.getFloatExtra("money", 0), 0.001);
    }

    // ---- push ----

    @Test
    public void newsPushOpensTheArticleWhenTheAppIsClosed() throws Exception {
        // Opening then closing the home screen leaves no live activity, so the receiver has to
        // start the splash from the application.
        screens.openHome();
        screens.close();
        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"msg_type\":\"news\",\"msg_title\":\"叶酸应该什么时候开始吃\",\"msg_target\":\""
                + server.getBaseUrl() + "page/news-103.html\"}");
        Application app = RuntimeEnvironment.getApplication();
        new MessageReceiver().onNotificationMessageClicked(app, message);

        FlashActivity flash = screens.start(FlashActivity.class, shadowOf(app).getNextStartedActivity());
        Backend.waitFor(() -> flash.isFinishing());
        WebviewNewActivity article = screens.start(WebviewNewActivity.class, shadowOf(flash).getNextStartedActivity());
        assertEquals(server.getBaseUrl() + "page/news-103.html",
                shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(Backend.screenText(article), Backend.screenText(article).contains("叶酸应该什**时候开始吃"));
    }

    @Test
    public void replyPushOpensTheChatWhileTheAppRuns() throws Exception {
        DailyManagerActivity home = screens.openHome();
        int asked = post("v2/consult/submit", "subject", "孕前需要打疫苗吗？风疹疫苗").get("consult_id").getAsInt();
        server.replyConsult(asked, "建议孕前三个月接种。");
        MiPushMessage message = new MiPushMessage();
        // For a reply push the target is the consult id; the app is running, so the chat is
        // started from the home screen rather than the splash.
        message.setContent("{\"msg_type\":\"reply\",\"msg_title\":\"医生回复了你\",\"msg_target\":\"" + asked + "\"}");
        new MessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), message);

        ChatActivity chat = screens.start(ChatActivity.class, shadowOf(home).getNextStartedActivity());
        Backend.waitFor(() -> Backend.screenText(chat).contains("建议孕前三个月接种。"));
    }

    @Test
    public void taskPushOpensTheHomeWhenTheAppIsClosed() throws Exception {
        screens.openHome();
        screens.close();
        MiPushMessage message = new MiPushMessage();
        // A task push carries an empty target.
        message.setContent("{\"msg_type\":\"task\",\"msg_title\":\"今天的任务\",\"msg_target\":\"\"}");
        Application app = RuntimeEnvironment.getApplication();
        new MessageReceiver().onNotificationMessageClicked(app, message);

        FlashActivity flash = screens.start(FlashActivity.class, shadowOf(app).getNextStartedActivity());
        Backend.waitFor(() -> flash.isFinishing());
        Intent next = shadowOf(flash).getNextStartedActivity();
        // A null next intent means the splash finished without starting the home screen.
        assertNotNull("the splash closed the app", next);
        assertEquals(DailyManagerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreadablePushLeavesTheRunningAppAsItIs() throws Exception {
        DailyManagerActivity home = screens.openHome();
        MiPushMessage message = new MiPushMessage();
        // Content that is not JSON must start no screen from the running home.
        message.setContent("no message");
        new MessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), message);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // ---- helpers ----

    private MessageActivity openMessages() throws Exception {
        return openMessages(screens.openHome());
    }

    /** The messages screen, opened from the home tab's message icon. */
    private MessageActivity openMessages(DailyManagerActivity home) throws Exception {
        // The message icon sits on the home tab shown right after openHome.
        tap(shown(home.findViewById(R.id.iv_messge)));
        MessageActivity messages = screens.start(MessageActivity.class, shadowOf(home).getNextStartedActivity());
        // Waits for the list to fill, then lets its rows lay out, so clickRow and screenText see
        // them.
        Backend.waitFor(() -> messages.duduListView.getAdapter().getCount() > 0);
        Backend.settle();
        return messages;
    }

    /** The list row that shows the text, the list dragged up until it shows one (null if none does). */
    static View row(ListView list, String text) {
        // A ListView only has views for the rows on screen, so each pass checks the children shown
        // and then drags up to reveal later rows.
        for (int drags = 0; ; drags++) {
            for (int i = 0; i < list.getChildCount(); i++)
                if (findText(list.getChildAt(i), text) != null)
                    return list.getChildAt(i);
            // Gives up when the list cannot scroll further down or after 51 drags: drags counts 0
            // to 50 with a drag after each pass, and the pass at 51 returns null if still not
            // found.
            if (drags > 50 || !list.canScrollList(1))
                return null;
            // A drag of minus half the list's height moves the finger up, which scrolls the list
            // toward its later rows.
            Backend.touch(list, 0, -list.getHeight() / 2f);
        }
    }

    /** Touches the list row that shows the text, where it shows. */
    static void clickRow(ListView list, String text) {
        View row = row(list, text);
        // A missing row fails the test here with the text in the message, not as a later null
        // dereference.
        if (row == null)
            throw new AssertionError("no row shows " + text);
        tap(shown(row));
    }

    static Activity openTab(DailyManagerActivity home, int tab) throws Exception {
        // Tapping a bottom tab switches the home screen's content; settle lets the new tab lay out
        // before callers look up its views.
        tap(shown(home.findViewById(tab)));
        Backend.settle();
        return home;
    }

    /** The screens a test opens, each started from the Intent the app sends; all closed after the test. */
    static class Screens {
        /**
         * Controllers in the order their screens were started, so close can undo them newest
         * first.
         */
        private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

        <T extends Activity> T start(Class<T> type, Intent intent) {
            // A null intent skips the check and builds the activity with no intent; otherwise the
            // app must have started the expected class, so a wrong screen fails here.
            if (intent != null)
                assertEquals(type.getName(), intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            // Recorded before setup, so close still reaches the activity if setup throws.
            started.add(controller);
            // setup runs the activity through create, start, resume and becoming visible before
            // the test touches it.
            return controller.setup().get();
        }

        /** Starts the app the way a user does (FlashActivity through to the home screen). */
        DailyManagerActivity openHome() throws Exception {
            // Set before the splash starts, so the splash takes the path that ends on the home
            // screen.
            Prefs.setBoolean("first_splash", true);
            final FlashActivity flash = start(FlashActivity.class, null);
            // The splash finishes itself only after its work is done, so the next started activity
            // can be read only then.
            Backend.waitFor(() -> flash.isFinishing());
            DailyManagerActivity home = start(DailyManagerActivity.class, shadowOf(flash).getNextStartedActivity());
            Backend.settle();
            return home;
        }

        /** Closes the screens, so that none of them lays itself out again in the next test. */
        void close() {
            // Newest first, each one paused, stopped and destroyed; screens already destroyed are
            // skipped so none is destroyed twice.
            for (int i = started.size() - 1; i >= 0; i--)
                if (!started.get(i).get().isDestroyed())
                    started.get(i).pause().stop().destroy();
        }
    }
}
