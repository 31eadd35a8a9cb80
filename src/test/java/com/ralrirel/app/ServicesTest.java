/*
 * Robolectric tests for the services tab and the screens it leads to, run against a local
 * BackendServer. Each test gets a fresh numeric member id and no phone on the client. The helpers
 * act like a user: service() goes through the splash to the home tab and taps an entry by id, and
 * open() starts whatever the last screen launched. start() records each controller so tearDown
 * destroys it. The assertions read the Store records (experts, orders, consults) that belong to
 * this member, while server calls such as approveExpert, markPaid and replyConsult move records
 * forward on the server side. The Album provider gives the photo picker real files.
 */
package com.ralrirel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvirix.tools.Prefs;
import com.ralrirel.app.backup.DoctorTeam;
import com.ralrirel.app.backup.DoctorUser;
import com.ralrirel.app.backup.TeamDetail;
import com.ralrirel.app.backup.TeamHuodong;
import com.ralrirel.app.backup.TeamNumber;
import com.ralrirel.app.backup.TeamQianyan;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.TanxunItem;
import com.ralrirel.app.photoAlbum.SelectPicActivity;
import com.ralrirel.app.ui.PickerView;
import com.ralrirel.app.ui.PickerView_Left;
import com.ralrirel.app.ui.base.IdentifyingCodeView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import server.BackendServer;
import server.Store;

import static com.ralrirel.app.Backend.find;
import static com.ralrirel.app.Backend.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services tab and what it opens: hospitals, doctors, the expert consultation and its payment, the free consultation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ServicesTest {

    /**
     * Static because JUnit builds a new instance for each test. Ids run 70001, 70002 and on, and
     * smsLogin and bindPhone build phone numbers from them.
     */
    private static int members;
    private BackendServer server;
    private String member;
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        member = String.valueOf(70000 + (++members));
        HttpData.setMemberID(member);
        // Each test starts with no phone on the client side. Tests that need a bound phone call
        // bindPhone, and the others go through the login screens.
        HttpData.setPhone("");
    }

    @After
    public void tearDown() {
        // Clears the Alipay result that paymentBranches sets, so the next test starts from the
        // unset result again.
        PayTask.setResultForTest(null);
        // Destroys the screens in reverse launch order and skips any that are already destroyed.
        for (int i = started.size() - 1; i >= 0; i--)
            if (!started.get(i).get().isDestroyed())
                started.get(i).pause().stop().destroy();
    }

    // ---- hospitals ----

    @Test
    public void openHospitalAndSeeItsDoctors() throws Exception {
        // Services entry 2 opens the hospital list.
        KeshiList list = service(2, KeshiList.class);
        final ListView hospitals = (ListView) list.findViewById(R.id.keshiList);
        Backend.waitFor(() -> hospitals.getAdapter().getCount() > 0);
        assertTrue(Backend.screenText(list).contains("北京妇产医院"));

        // touchRow settles the looper, so the start it causes is recorded before open reads it.
        touchRow(hospitals, 0);
        final KeshiHomeActivity hospital = open(list, KeshiHomeActivity.class);
        Backend.waitFor(() -> Backend.screenText(hospital).contains("北京妇产医院"));
        // The yisheng button opens the hospital's doctor list.
        touch(hospital.findViewById(R.id.yisheng));
        TeamNumber doctors = open(hospital, TeamNumber.class);
        String text = Backend.screenText(doctors);
        assertTrue(text, text.contains("王丽") && text.contains("张敏"));
    }

    @Test
    public void filterHospitalsByCityThenDistrict() throws Exception {
        final KeshiList list = service(3, KeshiList.class);
        final ListView hospitals = (ListView) list.findViewById(R.id.keshiList);
        // Three hospitals before any filter.
        Backend.waitFor(() -> hospitals.getAdapter().getCount() == 3);

        touch(list.findViewById(R.id.type_chenshi));
        // Choosing a city in the left list narrows the three hospitals to two, and a district in
        // the right list narrows them to one.
        click((ListView) list.findViewById(R.id.left_list), "北京");
        Backend.waitFor(() -> hospitals.getAdapter().getCount() == 2);
        click((ListView) list.findViewById(R.id.right_list), "东城区");
        Backend.waitFor(() -> hospitals.getAdapter().getCount() == 1);
        String text = Backend.screenText(list);
        assertTrue(text, text.contains("北京协和医院") && !text.contains("北京妇产医院"));
    }

    @Test
    public void readHospitalIntroductionAndHonours() throws Exception {
        final KeshiHomeActivity hospital = hospital("1");
        Backend.waitFor(() -> Backend.screenText(hospital).contains("北京妇产医院"));
        touch(hospital.findViewById(R.id.jianjie));
        // Each touch records one start, and open consumes it, so the second open below gets the
        // honours page rather than the introduction again.
        String intro = Backend.screenText(open(hospital, TeamDetail.class));
        assertTrue(intro, intro.contains("科室简介") && intro.contains("北京妇产医院位于北京朝阳区"));
        touch(hospital.findViewById(R.id.rongyu));
        String honours = Backend.screenText(open(hospital, TeamDetail.class));
        assertTrue(honours, honours.contains("科室荣誉") && honours.contains("三级甲等医院"));
    }

    @Test
    public void bookRegistrationOnlyWhereTheHospitalOffersIt() throws Exception {
        final KeshiHomeActivity hospital = hospital("1");
        Backend.waitFor(() -> Backend.screenText(hospital).contains("北京妇产医院"));
        touch(hospital.findViewById(R.id.guahao));
        // The booking button shows a dialog whose top option opens the booking web page.
        Dialog dialog = ShadowDialog.getLatestDialog();
        touch(dialog.findViewById(R.id.oneLayout_Top));
        Intent page = shadowOf(hospital).getNextStartedActivity();
        assertEquals(Webview_Guahao_Activity.class.getName(), page.getComponent().getClassName());
        // The page's "target" URL must point at the local server's base URL.
        assertTrue(page.getStringExtra("target"), page.getStringExtra("target").startsWith(server.getBaseUrl()));
        assertFalse(dialog.isShowing());

        // Hospital 3 offers no booking, so its button is disabled and carries the "coming soon"
        // text.
        final KeshiHomeActivity closed = hospital("3");
        Backend.waitFor(() -> Backend.screenText(closed).contains("上海仁济医院"));
        TextView book = (TextView) closed.findViewById(R.id.guahao);
        assertEquals("即将开通预约挂号", book.getText().toString());
        assertFalse(book.isEnabled());
    }

    // ---- doctors ----

    @Test
    public void browseExpertsAndOpenOnesPage() throws Exception {
        BizuoTezhenliActivity experts = start(BizuoTezhenliActivity.class, null);
        final ListView list = (ListView) experts.findViewById(R.id.doctorList);
        Backend.waitFor(() -> list.getAdapter().getCount() > 0);
        // click matches the item's toString, so the name must appear in the adapter item.
        click(list, "王丽");
        final ZhuanjiaHomeActivity page = open(experts, ZhuanjiaHomeActivity.class);
        Backend.waitFor(() -> Backend.screenText(page).contains("从事生殖医学临床工作二十余年。"));
        assertTrue(Backend.screenText(page).contains("不孕不育、多囊卵巢综合征"));

        // The list screen is still alive under the expert page, and its ensure button opens the
        // consultation form.
        touch(experts.findViewById(R.id.ensure));
        assertEquals(ZhuanjiaTezhenActivity.class.getName(),
                shadowOf(experts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openDoctorTeamAndItsMembers() throws Exception {
        BizuoTezhenliActivity experts = start(BizuoTezhenliActivity.class, null);
        final ListView list = (ListView) experts.findViewById(R.id.doctorList);
        Backend.waitFor(() -> list.getAdapter().getCount() > 0);
        // A team row sits in the same list as the doctors.
        click(list, "北京妇产医院生殖中心");
        final DoctorTeam team = open(experts, DoctorTeam.class);
        // Waits for the team's title counts, one chief physician and one associate chief
        // physician.
        Backend.waitFor(() -> Backend.screenText(team).contains("主任医师1位"));
        String text = Backend.screenText(team);
        assertTrue(text, text.contains("副主任医师1位") && text.contains("王丽") && text.contains("张敏"));

        // Each button below is touched before its open, because open reads the start that the
        // touch just recorded.
        touch(team.findViewById(R.id.detail));
        assertTrue(Backend.screenText(open(team, TeamDetail.class)).contains("由生殖医学科和妇产科专家组成的诊疗团队。"));
        touch(team.findViewById(R.id.chengyuan));
        String members = Backend.screenText(open(team, TeamNumber.class));
        assertTrue(members, members.contains("王丽") && members.contains("副主任医师"));
        touch(team.findViewById(R.id.huoddong));
        assertTrue(Backend.screenText(open(team, TeamHuodong.class)).contains("团队活动"));
        touch(team.findViewById(R.id.qianyan));
        assertTrue(Backend.screenText(open(team, TeamQianyan.class)).contains("团队前言"));

        // onelayout is a member row, and it opens that doctor's page.
        touch(team.findViewById(R.id.onelayout));
        final DoctorUser doctor = open(team, DoctorUser.class);
        Backend.waitFor(() -> Backend.screenText(doctor).contains("王丽医生"));
        // This doctor's page shows the not-yet-open marker.
        assertTrue(Backend.screenText(doctor).contains("(未开通)"));
        touch(doctor.findViewById(R.id.zhongxin));
        // The doctor's centre button passes id "40" to the screen it starts.
        assertEquals("40", shadowOf(doctor).getNextStartedActivity().getStringExtra("id"));
    }

    // ---- expert consultation ----

    @Test
    public void askAnExpertWithBoundPhone() throws Exception {
        // With a bound phone, submitting goes straight to the server instead of the login screen.
        bindPhone();
        final ZhuanjiaTezhenActivity form = expertForm();
        touch(form.findViewById(R.id.jiuzhenlayout));
        final Dialog visit = ShadowDialog.getLatestDialog();
        // The visit-time picker fills its data later, so the test waits before confirming.
        // Otherwise sure would pick nothing.
        Backend.waitFor(() -> !((PickerView_Left) visit.findViewById(R.id.pickview_left)).data.isEmpty());
        touch(visit.findViewById(R.id.sure));
        String date = ((TextView) form.findViewById(R.id.jiuzhen_age)).getText().toString();
        // The chosen visit date shows as a four-digit year and a two-digit month.
        assertTrue(date, date.matches("\\d{4}年\\d{2}月"));
        touch(form.findViewById(R.id.tijiao));
        Backend.waitFor(() -> Backend.screenText(form).contains("你的资料已发给专家"));
        Store.Expert e = expert();
        // 23, 25 and "1-2年" are the first values the three pickers offer, which pick() takes.
        assertEquals("23", e.wifeAge);
        assertEquals("25", e.manAge);
        assertEquals("1-2年", e.beiyunTime);
        assertEquals("ongoing", e.status);
        // The visit date travels inside the experience JSON string as its "date" field.
        assertTrue(e.experience, e.experience.contains("\"date\":\"" + date + "\""));
        // Dismissing the sent message closes the form.
        clickText(form, "知道了");
        assertTrue(form.isFinishing());
    }

    @Test
    public void expertFormAsksForWhatIsMissing() throws Exception {
        bindPhone();
        ZhuanjiaTezhenActivity form = service(4, ZhuanjiaTezhenActivity.class);
        touch(form.findViewById(R.id.tijiao));
        // An empty form is stopped at the first check, her age.
        assertEquals("请选择您的年龄", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.womenlayout);
        pick(form, R.id.manlayout);
        pick(form, R.id.beiyunlayout);
        ((EditText) form.findViewById(R.id.edit_one)).setText("不孕一年");
        touch(form.findViewById(R.id.tijiao));
        // "不孕一年" has four characters, which is below the eight-character minimum the toast names.
        assertEquals("病情描述不能少于8个字哦~", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        // Settling first makes sure that no late request created a record.
        assertNull(expert());
    }

    @Test
    public void askAnExpertWithoutPhoneLogsInFirst() throws Exception {
        final ZhuanjiaTezhenActivity form = expertForm();
        touch(form.findViewById(R.id.tijiao));
        // With no phone, submitting starts the login for a result instead of sending the form.
        Intent loginIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        // Nothing has been stored before the login.
        assertNull(expert());
        final TezhenaskLogin login = start(TezhenaskLogin.class, loginIntent);
        String phone = smsLogin(login);
        Backend.waitFor(() -> Backend.screenText(login).contains("登录成功!"));
        assertEquals(phone, HttpData.getPhone());
        // The login also writes the phone to the member record on the server.
        assertEquals(phone, server.store().member(member).phone);

        clickText(login, "知道了");
        assertTrue(login.isFinishing());
        // Hands the login's result code back to the form with the same intent. The form then
        // submits the answers it kept.
        shadowOf(form).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        Backend.waitFor(() -> Backend.screenText(form).contains("你的资料已发给专家"));
        assertEquals("23", expert().wifeAge);
    }

    @Test
    public void addPhotosToExpertConsultation() throws Exception {
        bindPhone();
        // The photos are real JPEG files under the app's cache directory.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        // b.jpg comes before a.jpg, so the picker gets the paths in that order.
        Album.paths = new String[] { photo(dir, "b.jpg"), photo(dir, "a.jpg") };
        // Registered under the MediaStore authority, so the picker's gallery query reaches Album.
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);

        final ZhuanjiaTezhenActivity form = expertForm();
        // The first cell of the photo grid opens the source dialog, and its xiang_ce option opens
        // the picker.
        touchRow((GridView) form.findViewById(R.id.gv_img), 0);
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.xiang_ce));
        SelectPicActivity picker = open(form, SelectPicActivity.class);
        final GridView folders = (GridView) picker.findViewById(R.id.main_grid);
        // Both files sit in one directory, and the picker shows a single folder for them.
        Backend.waitFor(() -> folders.getAdapter().getCount() == 1);
        touchRow(folders, 0);
        final GridView photos = (GridView) picker.findViewById(R.id.child_grid);
        // Waits until both photos have child views to tap.
        Backend.waitFor(() -> photos.getChildCount() == 2);
        touch(photos.getChildAt(0).findViewById(R.id.child_checkbox));
        touch(photos.getChildAt(1).findViewById(R.id.child_checkbox));
        touch(picker.findViewById(R.id.ensure));
        Backend.settle();
        assertTrue(picker.isFinishing());
        // Two added and eighteen left, so the form allows twenty photos.
        assertEquals("照片已添加2张,还可以添加18张", ((TextView) form.findViewById(R.id.number)).getText().toString());

        touch(form.findViewById(R.id.tijiao));
        Backend.waitFor(() -> Backend.screenText(form).contains("你的资料已发给专家"));
        // Both photos reach the server with the submission.
        assertEquals(2, expert().files.size());
    }

    @Test
    public void payForExpertConsultationStaysUnpaidUntilMarkedPaid() throws Exception {
        // Approved at 299, which is the price the pay page shows.
        Store.Expert e = approvedExpert();
        DailyManagerActivity home = tab(R.id.wode);
        // Lets the home screen's loading finish before the "mine" tab is tapped.
        Backend.settle();
        Backend.tap(Backend.shown(home.findViewById(R.id.wodetezhen)));
        final TeZhenActivity mine = open(home, TeZhenActivity.class);
        final ListView list = (ListView) mine.findViewById(R.id.lv_te_zhen);
        // Waits for the single consultation row.
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertTrue(Backend.screenText(mine).contains("审核通过，未支付陪诊费"));
        touch(list.getChildAt(0).findViewById(R.id.tv_pay));
        final PayActivity pay = open(mine, PayActivity.class);
        // The float price prints as "299.0".
        assertEquals("299.0", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

        // No Alipay result is set in this test, so the payment fails.
        touch(pay.findViewById(R.id.tv_pay));
        Backend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // The order records the Alipay choice but stays unpaid, and the consultation stays
        // approved.
        assertEquals("alipay", server.store().orders.get(e.orderNo).payType);
        assertFalse(server.store().orders.get(e.orderNo).paid);
        assertEquals("approved", e.status);

        // markPaid returns true for a known order.
        assertTrue(server.markPaid(e.orderNo));
        // A new list reloads from the server and shows the paid state, with no pay button on the
        // row.
        final TeZhenActivity again = start(TeZhenActivity.class, null);
        Backend.waitFor(() -> Backend.screenText(again).contains("审核通过 已支付陪诊费"));
        assertEquals(View.GONE, ((ListView) again.findViewById(R.id.lv_te_zhen)).getChildAt(0)
                .findViewById(R.id.tv_pay).getVisibility());
    }

    @Test
    public void paymentBranches() throws Exception {
        Store.Expert e = approvedExpert();
        // WeChat is not installed: the app offers to download it and asks no one to pay
        PayActivity pay = payActivity(e);
        touch(pay.findViewById(R.id.ll_weixin));
        // Runs the main looper so the first tap is handled before the second one arrives.
        shadowOf(Looper.getMainLooper()).idle(); // butterknife takes one tap at a time
        touch(pay.findViewById(R.id.tv_pay));
        Backend.settle();
        assertTrue(Backend.screenText(pay).contains("未检测到微信应用程序,是否前往下载"));
        // An empty payType shows the server was never told about a payment.
        assertEquals("", server.store().orders.get(e.orderNo).payType);

        // Alipay answers "paid": the page closes and my consultations reload (the server marks the order paid on its own notice)
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        // Started before paying so the test can see this list reload.
        TeZhenActivity mine = start(TeZhenActivity.class, null);
        final ListView list = (ListView) mine.findViewById(R.id.lv_te_zhen);
        Backend.waitFor(() -> list.getAdapter() != null);
        // Keeps the current adapter, so a reload shows up as a different adapter object.
        final Object shown = list.getAdapter();
        final PayActivity paid = payActivity(e);
        touch(paid.findViewById(R.id.tv_pay));
        Backend.waitFor(() -> paid.isFinishing());
        // The list gets a new adapter once the payment closes the page.
        Backend.waitFor(() -> list.getAdapter() != shown);
        // Still unpaid after the reload, because this test never calls markPaid.
        assertTrue(Backend.screenText(mine).contains("审核通过，未支付陪诊费"));
    }

    @Test
    public void buyGoodsTheOrderStaysUnpaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NowBuyActivity.class).putExtra("good_id", "2")
                .putExtra("goods_name", "排卵试纸 20条").putExtra("thumbnail_pic", "").putExtra("price", 49f).putExtra("good_num", 2);
        final NowBuyActivity buy = start(NowBuyActivity.class, intent);
        // The total is 49 × 2 = 98.0.
        assertEquals("98.0", ((TextView) buy.findViewById(R.id.tv_money)).getText().toString());
        ((EditText) buy.findViewById(R.id.edt_user_name)).setText("李娜");
        ((EditText) buy.findViewById(R.id.edt_user_phone)).setText("1201234567");
        ((EditText) buy.findViewById(R.id.edt_user_site)).setText("北京市朝阳区姚家园路1号");
        touch(buy.findViewById(R.id.tv_now_pay));
        // The ten-digit "1201234567" is rejected.
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        // No order exists after the rejected phone, even once the looper settles.
        assertNull(order());

        ((EditText) buy.findViewById(R.id.edt_user_phone)).setText("13812345678");
        touch(buy.findViewById(R.id.tv_now_pay));
        // With no Alipay result set, payment fails after the order is created.
        Backend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Store.Order o = order();
        assertEquals(2, o.num);
        assertEquals("alipay", o.payType);
        // The order keeps the quantity of 2 and the Alipay choice, and stays unpaid.
        assertFalse(o.paid);
    }

    // ---- free consultation ----

    @Test
    public void askFreeQuestionAndSeeDoctorsReplyInChat() throws Exception {
        bindPhone();
        final FreeaskDoctor ask = service(5, FreeaskDoctor.class);
        ((EditText) ask.findViewById(R.id.edit_one)).setText("备孕半年了还没有怀上怎么办");
        ((EditText) ask.findViewById(R.id.edit_two)).setText("月经周期30天");
        // Picks his age, 25, and then her age, 23, as the first values offered.
        pick(ask, R.id.manlayout);
        pick(ask, R.id.womenlayout);
        touch(ask.findViewById(R.id.ensure));
        Backend.waitFor(() -> Backend.screenText(ask).contains("留言已发送给一大波医生"));
        Store.Consult consult = consult();
        // The question becomes the consultation's first message, and the second field becomes its
        // content.
        assertEquals("备孕半年了还没有怀上怎么办", consult.messages.get(0).content);
        assertEquals(Arrays.asList("月经周期30天", "25", "23"), Arrays.asList(consult.content, consult.manAge, consult.wifeAge));

        // A doctor's reply is added on the server side before the chat opens.
        server.replyConsult(consult.id, "建议夫妻双方先做孕前检查");
        final ChatActivity chat = chat(consult.id);
        Backend.waitFor(() -> Backend.screenText(chat).contains("建议夫妻双方先做孕前检查"));
        String text = Backend.screenText(chat);
        // The chat shows the question, the reply and the doctor's name.
        assertTrue(text, text.contains("备孕半年了还没有怀上怎么办") && text.contains("王丽"));
    }

    @Test
    public void askFreeQuestionWithoutPhoneBindsItBySmsCode() throws Exception {
        final FreeaskDoctor ask = service(5, FreeaskDoctor.class);
        ((EditText) ask.findViewById(R.id.edit_one)).setText("短");
        // A one-character question is rejected, so no consultation is stored.
        touch(ask.findViewById(R.id.ensure));
        Backend.settle();
        assertNull(consult());

        ((EditText) ask.findViewById(R.id.edit_one)).setText("排卵期同房几次比较好呢");
        touch(ask.findViewById(R.id.ensure));
        // Without a phone, the form still submits and then closes to start the login.
        Backend.waitFor(() -> ask.isFinishing());
        // The consultation is stored before any login.
        assertNotNull(consult());
        final FreeaskLogin login = open(ask, FreeaskLogin.class);
        String phone = smsLogin(login);
        Backend.waitFor(() -> Backend.screenText(login).contains("登录成功!"));
        assertEquals(phone, server.store().member(member).phone);
        clickText(login, "知道了");
        // After the free-consultation login, "知道了" leads to the home screen.
        assertEquals(DailyManagerActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endTheConsultation() throws Exception {
        // Creates a consultation through the API directly. The reply's "consult_id" field gives
        // its id.
        int id = Backend.post("v2/consult/submit", "subject", "孕前需要补充叶酸多久").get("consult_id").getAsInt();
        final ChatActivity waiting = chat(id);
        Backend.waitFor(() -> Backend.screenText(waiting).contains("孕前需要补充叶酸多久"));
        // Before any reply, the input hint says the consultation has not started.
        assertEquals("咨询还未开始", ((EditText) waiting.findViewById(R.id.chatTxt)).getHint().toString());

        server.replyConsult(id, "至少三个月");
        // A new chat screen, so it loads the reply.
        final ChatActivity chat = chat(id);
        Backend.waitFor(() -> Backend.screenText(chat).contains("至少三个月"));
        touch(chat.findViewById(R.id.right));
        assertEquals("确定结束咨询吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel)); // the dialog's confirming button
        // Ending shows the "over" view and hides the input buttons.
        Backend.waitFor(() -> chat.findViewById(R.id.over).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.btnlayout).getVisibility());
        // The server records the consultation as "finish".
        assertEquals("finish", server.store().consults.get(id).state);
    }

    @Test
    public void freeDoctorAdviceLeadsToTheQuestionOrBackToTheTest() throws Exception {
        MianfeiWenyishengActivity advice = start(MianfeiWenyishengActivity.class, null);
        touch(advice.findViewById(R.id.ensure));
        assertEquals(FreeaskDoctor.class.getName(), shadowOf(advice).getNextStartedActivity().getComponent().getClassName());
        // The reset button confirms through a dialog, which sends the user back to the check
        // screen and closes this one.
        touch(advice.findViewById(R.id.reset));
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel)); // the dialog's confirming button
        assertEquals(BizuoJianchaActivity.class.getName(), shadowOf(advice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(advice.isFinishing());
    }

    // ---- helpers ----

    /** Opens the services tab and the entry with this id. */
    private <T extends Activity> T service(int id, Class<T> type) throws Exception {
        // The services tab loads its entries later, so the test waits for the list and its
        // adapter.
        final DailyManagerActivity home = tab(R.id.kankan);
        Backend.waitFor(() -> home.findViewById(R.id.tanxunList) != null
                && ((ListView) home.findViewById(R.id.tanxunList)).getAdapter() != null);
        ListView entries = (ListView) home.findViewById(R.id.tanxunList);
        // Taps each entry whose TanxunItem id matches. If none matches, open fails on the null
        // intent.
        for (int i = 0; i < entries.getAdapter().getCount(); i++)
            if (((TanxunItem) entries.getAdapter().getItem(i)).getId() == id)
                touchRow(entries, i);
        return open(home, type);
    }

    /** Starts the app as a later run does (splash, then home) and opens the tab. */
    private DailyManagerActivity tab(int tab) throws Exception {
        // Written before the splash starts, so the splash sees it.
        Prefs.setBoolean("first_splash", true);
        final FlashActivity flash = start(FlashActivity.class, null);
        // The splash finishes once it has started the home screen.
        Backend.waitFor(() -> flash.isFinishing());
        DailyManagerActivity home = open(flash, DailyManagerActivity.class);
        Backend.tap(home.findViewById(tab));
        return home;
    }

    /** Starts a screen; it is closed after the test (screens keep static handles to themselves). */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Added before setup, so a screen whose setup throws is still destroyed in tearDown.
        started.add(controller);
        return controller.setup().get();
    }

    /** The activity the screen started last, started with its intent. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes and removes the intent that the screen recorded, so each open matches one start. A
        // null intent fails at getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private KeshiHomeActivity hospital(String id) {
        // The hospital screen reads its hospital from the "id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeshiHomeActivity.class).putExtra("id", id);
        return start(KeshiHomeActivity.class, intent);
    }

    /** Opens a conversation the way the message list does. */
    private ChatActivity chat(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("icon", "").putExtra("chatId", "" + id).putExtra("type", "normal");
        return start(ChatActivity.class, intent);
    }

    /** The expert form from the services tab, filled in: her age 23, his 25, trying 1-2 years, a description. */
    private ZhuanjiaTezhenActivity expertForm() throws Exception {
        // Relies on pick() taking the first value of each picker, which gives 23, 25 and "1-2年".
        ZhuanjiaTezhenActivity form = service(4, ZhuanjiaTezhenActivity.class);
        pick(form, R.id.womenlayout);
        pick(form, R.id.manlayout);
        pick(form, R.id.beiyunlayout);
        ((EditText) form.findViewById(R.id.edit_one)).setText("月经不规律，备孕一年多一直没有怀孕");
        return form;
    }

    /** Opens a picker and takes the value it offers first. */
    private static void pick(Activity activity, int row) throws Exception {
        // The picker dialog fills its data later. Waiting for data before sure makes the first
        // value the one confirmed.
        touch(activity.findViewById(row));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        Backend.waitFor(() -> !((PickerView) dialog.findViewById(R.id.pickview)).data.isEmpty());
        touch(dialog.findViewById(R.id.sure));
    }

    /** An expert consultation submitted through the form and approved at 299. */
    private Store.Expert approvedExpert() throws Exception {
        // The phone is bound so the submission is not turned into a login.
        bindPhone();
        final ZhuanjiaTezhenActivity form = expertForm();
        touch(form.findViewById(R.id.tijiao));
        // Waits until the server has stored the consultation.
        Backend.waitFor(() -> expert() != null);
        // Approving sets the price to 299. The expert record is looked up again afterwards.
        server.approveExpert(expert().id, 299f);
        return expert();
    }

    /** The pay page as the list of my expert consultations opens it. */
    private PayActivity payActivity(Store.Expert e) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("res_no", e.orderNo)
                .putExtra("money", e.price).putExtra("title", "特诊支付").putExtra("type", "wode");
        return start(PayActivity.class, intent);
    }

    /** Types a phone, asks for the SMS code and types it in, digit by digit. */
    private String smsLogin(Activity login) throws Exception {
        // Prefix 138 plus the member id padded to eight digits, so member 70001 gives
        // "13800070001". That is eleven digits, one per test, and different from bindPhone's 139
        // numbers.
        final String phone = "138" + String.format("%08d", Integer.parseInt(member));
        ((EditText) login.findViewById(R.id.numberTxt)).setText(phone);
        touch(login.findViewById(R.id.ensure));
        final ViewGroup window = (ViewGroup) login.findViewById(android.R.id.content);
        // The code field appears after the send request, so the test waits for it to become
        // visible.
        Backend.waitFor(() -> find(window, IdentifyingCodeView.class) != null
                && find(window, IdentifyingCodeView.class).getVisibility() == View.VISIBLE);
        EditText code = find(find(window, IdentifyingCodeView.class), EditText.class);
        // The code is read from the server for this phone and appended one character at a time, so
        // each digit arrives as its own edit.
        for (char c : server.captcha(phone).toCharArray())
            code.append(String.valueOf(c));
        return phone;
    }

    private String bindPhone() {
        String phone = "139" + String.format("%08d", Integer.parseInt(member));
        // Sets the same phone on the server's member and on the client, which binds it without
        // SMS.
        server.store().member(member).phone = phone;
        HttpData.setPhone(phone);
        return phone;
    }

    private Store.Consult consult() {
        // Returns the first consultation of this member, or null. Records from other tests never
        // match, because each test has its own member id.
        for (Store.Consult c : server.store().consults.values())
            if (c.memberId.equals(member))
                return c;
        return null;
    }

    private Store.Order order() {
        // First order of this member, or null if there is none.
        for (Store.Order o : server.store().orders.values())
            if (o.memberId.equals(member))
                return o;
        return null;
    }

    private Store.Expert expert() {
        // First expert consultation of this member, or null if there is none.
        for (Store.Expert e : server.store().experts.values())
            if (e.memberId.equals(member))
                return e;
        return null;
    }

    /** Clicks the row of a list whose item shows this text. */
    private static void click(ListView list, String text) throws Exception {
        // Compares the adapter item's toString, not the row's on-screen text, and taps the first
        // row that matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().contains(text)) {
                touchRow(list, i);
                return;
            }
        throw new AssertionError("no row " + text);
    }

    private static void clickText(Activity activity, String text) {
        // Searches the whole window, and the failure message names the text that was not found.
        TextView view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        touch(view);
    }

    /** Taps a view at its place, scrolled into sight (Backend.touch lets the main looper run: ButterKnife takes one tap per turn). */
    private static void touch(View view) {
        Backend.tap(Backend.shown(view));
    }

    /** Brings the row into the list's sight (setSelection) and taps it where it shows. */
    private static void touchRow(AbsListView list, int position) throws Exception {
        // Lays the list out so its visible range is known.
        Backend.shown(list);
        // If the row lies outside the visible range, setSelection scrolls to it and the list is
        // laid out again.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            Backend.shown(list);
        }
        // Child views are indexed from the first visible position.
        touch(list.getChildAt(position - list.getFirstVisiblePosition()));
        // Settles so that whatever the tap starts is recorded before the caller reads it.
        Backend.settle();
    }

    private static String photo(File dir, String name) throws Exception {
        File f = new File(dir, name);
        // A 4×4 black JPEG, so a real file exists at each path.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getAbsolutePath();
    }

    /** The phone's picture gallery (MediaStore) with the given files. */
    public static class Album extends ContentProvider {
        /**
         * Static so the test can set the paths before building the provider. Every query reads
         * them.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One column, MediaStore's DATA, with one row per path. The uri, projection, selection
            // and order are not used.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            for (String p : paths)
                cursor.addRow(new Object[] { p });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not kept: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
