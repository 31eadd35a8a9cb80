/*
 * Drives the app under Robolectric from its splash activity into the home activity, then switches
 * to each of four tabs in a fresh home instance and walks every control found there. walk gathers
 * controls through controls and collect, tests each with reachable, and taps only those that pass,
 * recording activities started in this package and checking any new dialog with check. reachable
 * hit-tests the middle of a control through taker and deepest, and adds a message to the shared
 * faults list. The one test asserts that list is empty at the end. Started screens and dialogs are
 * only checked, never walked, so the walk goes one level deep.
 */
package com.ralrirel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.AdapterView;

import com.dorvirix.tools.Prefs;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.view.viewflow.ViewFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app on a 360x740dp phone with its status bar, drawn natively: from the start, each tab is touched, then each
 * control of the tab (and the first row of its lists) where it shows; the dialogs these open, and the screens they
 * start, are checked the same way. A control that is 0 px, off the screen after scrolling, under the status bar or under
 * another view fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest {

    /**
     * Filled by reachable across the whole test as "where: control: reason", so one run reports
     * every fault before the final assertion fails.
     */
    private final List<String> faults = new ArrayList<String>();

    @Test
    public void everyControlNearTheStartCanBeTouched() throws Exception {
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi"); // a phone's status bar (not public in Robolectric)
        Method forDisplay = systemUi.getMethod("systemUiForDefaultDisplay");
        Method behave = systemUi.getMethod("setStatusBarBehavior", Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"));
        Field standard = systemUi.getField("STANDARD_STATUS_BAR");
        forDisplay.setAccessible(true);
        behave.setAccessible(true);
        standard.setAccessible(true);
        // Both members are static, hence the null receivers; a standard status bar gives the
        // window a top inset that reachable compares against.
        behave.invoke(forDisplay.invoke(null), standard.get(null));

        // These are set before the splash activity is built, so its creation already sees them.
        Backend.start().setUpgrade("0", null, null, false);
        HttpData.setMemberID(null);
        Prefs.setBoolean("first_splash", true);
        final FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Backend.waitFor(() -> flash.isFinishing());
        // The intent the splash activity started is reused to build the home activity once per
        // tab.
        Intent start = shadowOf(flash).getNextStartedActivity();

        Map<String, Intent> screens = new LinkedHashMap<String, Intent>();
        for (int tab : new int[] {R.id.beibei, R.id.kankan, R.id.xuetang, R.id.wode}) {
            // A fresh home activity for each tab keeps taps, opened screens and scroll positions
            // from one tab out of the next tab's walk.
            DailyManagerActivity home = Robolectric.buildActivity(DailyManagerActivity.class, start).setup().get();
            Backend.settle();
            Backend.tap(Backend.shown(home.findViewById(tab)));
            Backend.settle();
            walk(home, "tab " + home.getResources().getResourceEntryName(tab), screens);
            home.finish();
        }
        // Keyed by class name in first-seen order, so each activity is built once, with the first
        // intent that reached it.
        for (Intent next : screens.values()) {
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Backend.settle();
            check(screen.getWindow().getDecorView(), screen.getLocalClassName());
            screen.finish();
        }
        assertTrue(faults.size() + " control(s) can't be touched:\n" + String.join("\n", faults), faults.isEmpty());
    }

    /** Touches each control of the screen where it shows; keeps the screens it starts, checks the dialogs it opens. */
    private void walk(Activity screen, String where, Map<String, Intent> screens) throws Exception {
        // Gathered once before any tap; a tap that changes the layout can leave stale entries,
        // which the isShown and isFinishing guards skip.
        List<View> controls = controls(screen.getWindow().getDecorView());
        for (View control : controls) {
            // Controls that fail reachable are never tapped.
            if (!control.isShown() || screen.isFinishing() || !reachable(control, screen.getWindow().getDecorView(), where))
                continue;
            // Remembering the latest dialog lets one opened by this tap be told apart from one
            // left from earlier.
            Dialog before = ShadowDialog.getLatestDialog();
            // A list is tapped on its first row, the same view reachable tested.
            Backend.tap(control instanceof AdapterView ? ((AdapterView<?>) control).getChildAt(0) : control);
            Backend.waitFor(() -> true);
            // Drains every start request; intents with no component or another package are
            // dropped.
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; )
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(screen.getPackageName()))
                    screens.putIfAbsent(next.getComponent().getClassName(), next);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                check(dialog.getWindow().getDecorView(), where + " > " + name(control) + " > " + dialog.getClass().getSimpleName());
                // Dismissed so it cannot cover the next control of the screen.
                dialog.dismiss();
            }
        }
    }

    private void check(View root, String where) {
        for (View control : controls(root))
            if (control.isShown())
                reachable(control, root, where);
    }

    /** Whether a finger reaches the control (a list: its first row) at its middle, once the screen is scrolled to it. */
    private boolean reachable(View control, View root, String where) {
        View target = control instanceof AdapterView ? ((AdapterView<?>) control).getChildAt(0) : control;
        // An empty list has no row 0, and a view on a hidden page is swiped to, so both return
        // false without adding a fault.
        if (target == null || onOtherPage(target))
            return false;
        Backend.shown(target);
        Rect shown = new Rect();
        String fault = null;
        // Under 8 px visible in either direction counts as untouchable: a button clipped to 200x5
        // px by a scroll view's edge fails here.
        if (!target.getGlobalVisibleRect(shown) || shown.width() < 8 || shown.height() < 8)
            fault = target.getWidth() + "x" + target.getHeight() + " px, not on the screen";
        else {
            View taker = taker(root, shown.exactCenterX(), shown.exactCenterY());
            WindowInsets insets = root.getRootWindowInsets();
            // A control whose visible top is above the inset's bottom, say top 40 px under a 63 px
            // inset, is partly covered even if its middle is clear.
            if (insets != null && shown.top < insets.getSystemWindowInsetTop())
                fault = "under the status bar";
            else if (taker != control)
                fault = "a touch at its middle goes to " + name(taker);
        }
        if (fault != null)
            faults.add(where + ": " + name(control) + ": " + fault);
        return fault == null;
    }

    /** Whether the view stands on a page of a carousel or pager that is not the one showing (those are swiped to). */
    private static boolean onOtherPage(View view) {
        // Climbs ancestors; one that is a direct child of a carousel or pager and has no visible
        // rect is a page not showing.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent())
            if ((v.getParent() instanceof ViewFlow || v.getParent() instanceof ViewPager) && !v.getGlobalVisibleRect(new Rect()))
                return true;
        return false;
    }

    private static List<View> controls(View root) {
        List<View> out = new ArrayList<View>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<View> out) {
        // A view that is not VISIBLE is pruned with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Lists count only with an item-click listener and are not descended into; rows directly
        // inside a list are left out, since the list's first row stands for them.
        if (view instanceof AdapterView ? ((AdapterView<?>) view).getOnItemClickListener() != null
                : listener(view) && !(view.getParent() instanceof AdapterView))
            out.add(view);
        if (view instanceof ViewGroup && !(view instanceof AdapterView))
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** The view that takes a touch at (x, y): the deepest view there that shows, or its nearest clickable ancestor. */
    private static View taker(View root, float x, float y) {
        View v = deepest(root, x, y);
        // Null when no ancestor would take the touch, which name reports as "nothing".
        while (v != null && !(v.isClickable() || v.isLongClickable() || v instanceof AdapterView || listener(v)))
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    private static View deepest(View view, float x, float y) {
        if (view instanceof ViewGroup)
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = ((ViewGroup) view).getChildAt(i);
                Rect r = new Rect();
                if (child.getVisibility() == View.VISIBLE && child.getGlobalVisibleRect(r) && r.contains((int) x, (int) y))
                    return deepest(child, x, y);
            }
        return view;
    }

    private static boolean listener(View view) {
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            // The listener holder is read reflectively; null here means no listener of any kind
            // was set on the view.
            Object listeners = info.get(view);
            if (listeners == null)
                return false;
            Field click = listeners.getClass().getDeclaredField("mOnClickListener");
            click.setAccessible(true);
            return click.get(listeners) != null;
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test outright rather than counting the view as plain.
            throw new AssertionError(e);
        }
    }

    private static String name(View view) {
        if (view == null)
            return "nothing";
        // Only ids above zero are looked up, giving for example "Button#ok"; views without an id
        // show just the class.
        return view.getClass().getSimpleName() + (view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "");
    }
}
