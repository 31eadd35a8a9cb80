package com.ralrirel.app;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvirix.uitools.UITools;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.jdadsdk.ApiManager;
import com.ralrirel.app.net.HttpData;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import server.BackendServer;
import server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the backend stand-in on the loopback, the app's base URLs pointed at it
 * before the first request, and waiting for requests that complete on other threads.
 */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    public static BackendServer start() {
        // One server is shared by every test in the JVM; port 0 takes any free port.
        if (server == null)
            server = BackendServer.start(0);
        // Set on every start, before the app sends its first request.
        HttpData.Patient = server.getBaseUrl();
        HttpData.Doc = server.getBaseUrl();
        ApiManager.Server = server.getBaseUrl();
        UITools.screenWidth = UITools.screenHeight = 0; // the kit keeps the first screen's size: each test's screens measure their own
        return server;
    }

    /** The running server, mid-test (start() also lets the next screens measure their display again). */
    public static BackendServer server() {
        return server;
    }

    /** The server's record of the member the app runs as. */
    public static Store.Member member() {
        // Locked on the store because the server's threads change it.
        synchronized (server.store()) {
            return server.store().members.get(HttpData.getMemberID());
        }
    }

    /** What the app sent earlier: a form POST to the server as this member; answers the reply (result 200). */
    public static JsonObject post(String path, String... fields) throws Exception {
        // member_id is appended as text, so it reads "null" when no member is set.
        StringBuilder form = new StringBuilder("session=test&token=any&member_id=" + HttpData.getMemberID());
        // fields come as name/value pairs; an odd trailing name is dropped, and only the values
        // are URL-encoded.
        for (int i = 0; i + 1 < fields.length; i += 2)
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter reads the whole body as one token; an empty body throws here.
            JsonObject reply = JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
            if (reply.get("result").getAsInt() != 200)
                throw new AssertionError(reply);
            return reply;
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A budget of 20 s of real time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            // idleFor moves the looper clock on so delayed posts run; the sleep gives the other
            // threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // one frame: what came is laid out
    }

    /** Lets the app's pending requests finish: runs the main looper for a while. */
    public static void settle() throws Exception {
        final long end = System.currentTimeMillis() + 1500;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The condition depends only on wall-clock time: 1.5 s, then the extra frame in
                // waitFor.
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** A finger on the view's window at the middle of what shows of the view, moved by (dx, dy) before it lifts; the looper then runs. */
    public static void touch(View view, float dx, float dy) {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // the screen as drawn
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown))
            throw new AssertionError("not on the screen: " + view);
        // The centre of the visible part, so a partly scrolled view is still hit.
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, 20 ms apart; a zero distance sends none, which makes it a tap.
        for (int step = 1; step <= 4 && (dx != 0 || dy != 0); step++)
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0));
        // it rests before it lifts, so a drag does not fling
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // a frame, and the time a list shows a row pressed before it clicks it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(ShadowChoreographer.getFrameDelay().toMillis(), ViewConfiguration.getPressedStateDuration())));
    }

    /** The view, once the lists around it are scrolled to show it whole, as a user drags them. */
    public static <T extends View> T shown(T view) {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // laid out
        // immediate is true, so the lists jump without animating.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view;
    }

    /** Runs the frames of a view's slide until it rests (Robolectric draws none, so nothing else moves it on). */
    public static void slide(final View view) throws Exception {
        // MIN_VALUE makes sure the first round never counts as resting.
        final int[] last = {Integer.MIN_VALUE};
        waitFor(() -> {
            boolean rests = view.getScrollX() == last[0];
            last[0] = view.getScrollX();
            view.computeScroll();
            // Rests only if scrollX held still across a frame and also through computeScroll.
            return rests && view.getScrollX() == last[0];
        });
    }

    /** A tap at the view's place on its window, as a user touches it. */
    public static void tap(View view) {
        touch(view, 0, 0);
    }

    /** Main_Home started directly: it loads the day's tasks and opens itself again; the second one is returned. */
    public static Main_Home oldHome() throws Exception {
        final Main_Home first = Robolectric.buildActivity(Main_Home.class).setup().get();
        // Waits until the first instance starts the second one.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Main_Home home = Robolectric.buildActivity(Main_Home.class, shadowOf(first).getNextStartedActivity()).setup().get();
        settle();
        return home;
    }

    /** The texts the screen shows, in view order. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        // Hidden views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out; each text ends with " | ", and the outer trim drops the
            // last separator's space.
            if (text != null && text.toString().trim().length() > 0)
                sb.append(text.toString().trim()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), sb);
        }
    }

    /** The first view of the given type under a view, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The first visible TextView under a view that shows exactly this text. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        // Exact match only: partial or styled text compares by its toString.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The first view under a view that carries this HF tag. */
    public static View findTagged(View view, int tag) {
        // The view itself is checked before its children.
        if (UITools.getHFTag(view) == tag)
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i), tag);
                if (found != null)
                    return found;
            }
        return null;
    }
}
