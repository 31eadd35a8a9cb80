/*
 * Robolectric tests of the old home screen's doctor matching, run against the local backend: a
 * member's answered disease question leads the task screen to match doctors, then one test books a
 * phone consult and one leaves a free question. Activities are built directly with
 * Robolectric.buildActivity, so the tests relay each started Intent and hand activity results back
 * with receiveResult themselves. setUp resets the phone, payment answer and task list that the
 * flows depend on, and each test uses its own member id. Server values such as the doctor's
 * service time and answer rate are fetched through the same search so the screen text can be
 * compared with them.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.result.ConfigResult;
import com.ralrirel.app.setting.DoctorActivity;
import com.ralrirel.app.ui.base.IdentifyingCodeView;
import com.ralrirel.task.TaskManager;
import com.ralrirel.task.doctor.TaskDoctorActivity;
import com.ralrirel.task.doctor.TaskDoctorCallActivity;
import com.ralrirel.task.doctor.TaskDoctorHelpActivity;
import com.ralrirel.task.doctor.TaskDoctorHelpPhoneActivity;
import com.ralrirel.task.doctor.TaskDoctorPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old home's smart doctor (task 298): matched doctors, a booked phone consult, a question. */
@RunWith(RobolectricTestRunner.class)
public class OldDoctorTest {

    /**
     * Replaced in every setUp; used to read the SMS code it issued and the orders it stored.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        ShadowChoreographer.setPaused(true); // the old screens animate without end: frames come only as the clock moves
        // An empty phone sends both flows through their phone-entry screens.
        HttpData.setPhone("");
        // A null Alipay result ends payment as not completed, so the test can check the failure
        // toast and an unpaid order.
        PayTask.setResultForTest(null); // Alipay answers "cancelled": the order stays unpaid
        // Empties the task list held by the TaskManager singleton so tasks loaded by an earlier
        // test do not carry over.
        TaskManager.instance.tasklist.clear();
    }

    /** The config the launcher loads (customer-service phone for the SMS code view); Main_Home started directly has none. */
    private static void loadConfig() throws Exception {
        // Posts the cfg request, parses the reply with Gson into ConfigResult and hands it to the
        // ConfigManager singleton.
        ConfigManager.instance.init(new Gson().fromJson(Backend.post("cfg"), ConfigResult.class));
    }

    @Test
    public void bookAPhoneConsultWithTheMatchedDoctor() throws Exception {
        TaskDoctorActivity match = openSmartDoctor("5301");
        tap(match, "电话咨询", 2);
        Intent callIntent = shadowOf(match).getNextStartedActivity();
        final TaskDoctorCallActivity call = Robolectric.buildActivity(TaskDoctorCallActivity.class, callIntent).setup().get();
        Backend.settle();
        // The call screen shows the doctor's service time between bars, the same value the
        // server's search gives for that doctor.
        assertTrue(Backend.screenText(call).contains("| " + searched("王丽").get("ser_time").getAsString() + "分钟 |"));
        // today has no slots: the day is refused; tomorrow lists them
        Backend.tap(Backend.findTagged(call.getWindow().getDecorView(), 200));
        // Days are found by view tag; tag 200 is refused with this toast, tag 201 lists time
        // slots.
        assertEquals("该日期没有排班", ShadowToast.getTextOfLatestToast());
        Backend.tap(Backend.findTagged(call.getWindow().getDecorView(), 201));
        final ListView list = Backend.find(call.getWindow().getDecorView(), ListView.class);
        // The slot list fills only after the server answers for the chosen day.
        Backend.waitFor(() -> list.getChildCount() > 0);
        assertTrue(Backend.screenText(call).contains("09:00 - 09:30"));
        // The slot itself is the first child of the first row.
        Backend.tap(((ViewGroup) list.getChildAt(0)).getChildAt(0));
        Backend.tap(Backend.findText(call.getWindow().getDecorView(), "知道了"));

        // no phone yet: bind one with the SMS code
        Intent phoneIntent = shadowOf(call).getNextStartedActivity();
        final TaskDoctorPhoneActivity phone = Robolectric.buildActivity(TaskDoctorPhoneActivity.class, phoneIntent).setup().get();
        EditText number = Backend.find(phone.getWindow().getDecorView(), EditText.class);
        // A seven-digit number is refused with a toast before any code request; the eleven-digit
        // one goes on.
        number.setText("1391234");
        Backend.tap(Backend.findTagged(phone.getWindow().getDecorView(), 2));
        assertEquals("您输入的手机号码不正确!", ShadowToast.getTextOfLatestToast());
        number.setText("13912345301");
        Backend.tap(Backend.findTagged(phone.getWindow().getDecorView(), 2));
        // Waits until the server has issued a code for the number, then lets the code view appear.
        Backend.waitFor(() -> server.captcha("13912345301") != null);
        Backend.settle();
        EditText code = Backend.find(Backend.find(phone.getWindow().getDecorView(), IdentifyingCodeView.class), EditText.class);
        for (char c : server.captcha("13912345301").toCharArray())
            code.append(String.valueOf(c));
        Backend.waitFor(() -> Backend.screenText(phone).contains("登录成功!"));
        assertEquals("13912345301", Backend.member().phone);
        Backend.tap(Backend.findText(phone.getWindow().getDecorView(), "知道了"));
        // Tapping the success dialog finishes the phone screen with its result code.
        assertTrue(phone.isFinishing());

        // the booking is an unpaid order that the pay page shows
        shadowOf(call).receiveResult(phoneIntent, shadowOf(phone).getResultCode(), null);
        // Peeks so the pay intent stays queued for the next line.
        Backend.waitFor(() -> shadowOf(call).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(call).getNextStartedActivity();
        // The pay screen's res_no is the order number the server stored the booking under.
        Store.Order order = server.store().orders.get(payIntent.getStringExtra("res_no"));
        assertEquals("王丽 - 电话咨询", order.goodsName);
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        // The money shown is the string form of order.price, so it must match Java's conversion of
        // that field exactly.
        assertEquals(order.price + "", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        Backend.tap(pay.findViewById(R.id.tv_pay));
        // With the null Alipay result, the pay screen shows this failure toast and the server
        // order is left unpaid.
        Backend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.paid);
    }

    @Test
    public void askTheMatchedDoctorAQuestion() throws Exception {
        TaskDoctorActivity match = openSmartDoctor("5302");
        // Tag 1 in the doctor's row is the free-question button; tag 2 is the phone one.
        tap(match, "免费留言", 1);
        Intent helpIntent = shadowOf(match).getNextStartedActivity();
        final TaskDoctorHelpActivity help = Robolectric.buildActivity(TaskDoctorHelpActivity.class, helpIntent).setup().get();
        String rate = searched("王丽").get("response").getAsString(); // the share of questions answered
        // The answer rate must be all digits and shows between bars followed by a percent sign.
        assertTrue(rate.matches("\\d+") && Backend.screenText(help).contains("| " + rate + "% |"));
        // The same submit view is tapped twice: first with an empty description, then with text.
        View submit = Backend.findText(help.getWindow().getDecorView(), "提交");
        Backend.tap(submit);
        // An empty description is refused with a toast before anything is sent.
        assertEquals("请输入病情描述及疑问", ShadowToast.getTextOfLatestToast());
        Backend.find(help.getWindow().getDecorView(), EditText.class).setText("备孕半年没怀上，多囊要先治疗吗");
        Backend.tap(submit);

        // no phone: skip the SMS notice, then my questions show it
        Backend.waitFor(() -> shadowOf(help).peekNextStartedActivity() != null);
        // With no phone saved, submitting opens the optional phone screen for SMS notices.
        Intent phoneIntent = shadowOf(help).getNextStartedActivity();
        assertEquals(TaskDoctorHelpPhoneActivity.class.getName(), phoneIntent.getComponent().getClassName());
        TaskDoctorHelpPhoneActivity phone = Robolectric.buildActivity(TaskDoctorHelpPhoneActivity.class, phoneIntent).setup().get();
        Backend.tap(Backend.findText(phone.getWindow().getDecorView(), "不用短信通知，跳过填写"));
        // Hands the skip result back to the question screen, which then opens the member's
        // questions list.
        shadowOf(help).receiveResult(phoneIntent, shadowOf(phone).getResultCode(), null);
        Intent mine = shadowOf(help).getNextStartedActivity();
        final DoctorActivity questions = Robolectric.buildActivity(DoctorActivity.class, mine).setup().get();
        Backend.waitFor(() -> Backend.screenText(questions).contains("备孕半年没怀上，多囊要先治疗吗"));
    }

    /** Main_Home after a disease answer to 288; task 298 opened from its carousel; the matched doctors shown. */
    private TaskDoctorActivity openSmartDoctor(String member) throws Exception {
        // Answers the disease question, opens the doctor task from the old home's list and waits
        // for the match to appear.
        HttpData.setMemberID(member);
        loadConfig();
        // Posts the member's answer to the earlier task with one disease chosen, which the
        // matching screen uses.
        Backend.post("notice", "ntype", "task", "not_id", "288", "nt_cnt", "{\"yes\":[\"多囊卵巢\"]}");
        final Main_Home home = Backend.oldHome();
        // Opens the doctor task through the home's task list; the started intent is then checked
        // and used to build the screen.
        home.taskListView.openTask(298);
        Backend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TaskDoctorActivity.class.getName(), intent.getComponent().getClassName());
        final TaskDoctorActivity match = Robolectric.buildActivity(TaskDoctorActivity.class, intent).setup().get();
        // the member's disease comes up first, then the doctors for the diseases shown
        Backend.waitFor(() -> Backend.findText(match.getWindow().getDecorView(), "多囊卵巢") != null);
        // The disease appears first; the doctors' specialities appear only once the doctor list
        // has loaded.
        Backend.waitFor(() -> Backend.screenText(match).contains("擅长疾病"));
        assertTrue(Backend.screenText(match).contains("智能匹配成功"));
        assertTrue(Backend.screenText(match).contains("王丽"));
        return match;
    }

    private static void tap(TaskDoctorActivity match, String label, int tag) {
        // Runs pending main-thread work first, since the paused Choreographer delivers no frames
        // on its own.
        shadowOf(Looper.getMainLooper()).idle();
        // The button is found by tag inside the parent of the visible label, so it is the one in
        // the same row.
        Backend.tap(Backend.findTagged((View) Backend.findText(match.getWindow().getDecorView(), label).getParent(), tag));
    }

    /** What the stand-in's doctor search sends for the doctor of this name. */
    private static JsonObject searched(String name) throws Exception {
        // Sends the same doctor search for the chosen disease and returns the first doctor with
        // this name; no match fails the test.
        for (JsonElement d : Backend.post("search", "q_type", "doctor", "q", "多囊卵巢").getAsJsonArray("search_info"))
            if (name.equals(d.getAsJsonObject().get("doc_name").getAsString()))
                return d.getAsJsonObject();
        throw new AssertionError(name + " not found");
    }
}
