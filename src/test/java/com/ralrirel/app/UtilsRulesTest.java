package com.ralrirel.app;

import android.os.Looper;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the app's utilities that its screens and requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    private TimeZone zone;

    @Before
    public void setUp() {
        Backend.start();
        // Kept so tearDown restores the JVM-wide default zone for the tests that follow.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // where the app's users are
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * The token is the lower-case hex MD5 of key + member + session, the same whether a screen builds its request
     * with HttpClient (APP.MD5) or with xUtils (tools.MD5).
     */
    @Test
    public void requestTokenIsTheMd5OfKeyMemberAndSession() {
        HttpData.Session = "0d3f8e21c9a54b7e";
        HttpData.setMemberID("1024");
        RequestParams params = HttpClient.getRequestParamsUser();
        // Takes the token value from the params' text form: everything after "token=" up to the
        // next "&".
        String token = params.toString().replaceAll(".*token=([^&]*).*", "$1");
        assertTrue(token, token.matches("[0-9a-f]{32}"));
        assertEquals(MD5.getMd5(Config.COMKEY + "1024" + "0d3f8e21c9a54b7e"), token);
    }

    /** The sleep report's chart shows 14-day windows ending today; the arrows move by 14 days and come back. */
    @Test
    public void sleepChartWindowsEndTodayAndStepByFourteenDays() throws Exception {
        HttpData.setMemberID("utils-rules");
        ShuimianReportActivity report = Robolectric.buildActivity(ShuimianReportActivity.class).setup().get();
        final TextView days = (TextView) report.findViewById(R.id.tv_days);
        Backend.waitFor(() -> days.getText().length() > 0);

        // Today is taken in the same zone that setUp made the default, so the expected window
        // matches the screen's.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        assertEquals(window(today), days.getText().toString());
        Backend.tap(Backend.shown(report.findViewById(R.id.iv_left_but)));
        // The left arrow moves the window 14 days back.
        assertEquals(window(today.minusDays(14)), days.getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // the screen's click debouncing lets the next tap through
        Backend.tap(Backend.shown(report.findViewById(R.id.iv_rigth_but)));
        shadowOf(Looper.getMainLooper()).idle(); // and the next test's first tap
        assertEquals(window(today), days.getText().toString());
    }

    /**
     * A window holds 14 days with both ends counted, so it starts 13 days before its end.
     */
    private static String window(LocalDate end) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MM月dd日");
        return end.minusDays(13).format(f) + " 至 " + end.format(f);
    }
}
