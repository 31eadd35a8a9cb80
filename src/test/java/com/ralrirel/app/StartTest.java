/*
 * Runs FlashActivity under Robolectric against a BackendServer and checks each path it can take to
 * DailyManagerActivity: the first-run guide pager, a direct start once "first_splash" is set, an
 * upgrade offer that is declined, and then the home tabs filled from the server. setUp resets the
 * server's upgrade offer and clears the member id, so each test starts as a fresh install. Tests
 * that skip the guide set "first_splash" before building the activity, so the launch already sees
 * it. Most steps use Backend.waitFor, because the screens change only once server answers arrive.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dorvirix.tools.Prefs;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.view.home.UpgradeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.BackendServer;

import static com.ralrirel.app.Backend.find;
import static com.ralrirel.app.Backend.findTagged;
import static com.ralrirel.app.Backend.shown;
import static com.ralrirel.app.Backend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: FlashActivity against the backend stand-in, through to DailyManagerActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // Version "0" is the baseline offer that the other tests pass without an UpgradeView;
        // upgradeOfferCanBeDeclined raises it to "9.9.9" with release notes.
        server.setUpgrade("0", null, null, false);
        // With no member id, the launch has to register one; laterRunInstallsAndOpensHome checks
        // that the new id exists in the server's store.
        HttpData.setMemberID(null);
    }

    @Test
    public void firstRunShowsGuideThenHome() throws Exception {
        final FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        final ViewPager pager = (ViewPager) flash.findViewById(R.id.viewPager);
        // On a first run the guide pager gets its adapter once loading ends; until the start
        // button is tapped, the flash layout is hidden and no activity has been started.
        Backend.waitFor(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, flash.findViewById(R.id.flashLayout).getVisibility());
        assertNull(shadowOf(flash).getNextStartedActivity());

        // The start button sits on a guide page. Tapping it is what records "first_splash", opens
        // the home screen and finishes the flash screen.
        tap(shown(pager.findViewById(R.id.start)));
        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(DailyManagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Prefs.getBoolean("first_splash"));
        assertTrue(flash.isFinishing());
    }

    @Test
    public void laterRunInstallsAndOpensHome() throws Exception {
        Prefs.setBoolean("first_splash", true);
        final FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Backend.waitFor(() -> flash.isFinishing());
        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(DailyManagerActivity.class.getName(), next.getComponent().getClassName());
        String member = HttpData.getMemberID();
        assertNotNull(member);
        assertTrue(server.store().members.containsKey(member));
        // Once the guide is skipped, the pager never gets an adapter.
        assertNull(((ViewPager) flash.findViewById(R.id.viewPager)).getAdapter());
    }

    @Test
    public void upgradeOfferCanBeDeclined() throws Exception {
        Prefs.setBoolean("first_splash", true);
        server.setUpgrade("9.9.9", null, "修复问题", false);
        final FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        final ViewGroup window = (ViewGroup) flash.findViewById(android.R.id.content);
        Backend.waitFor(() -> find(window, UpgradeView.class) != null);
        assertTrue(Backend.screenText(flash).contains("修复问题"));
        // No member id exists yet while the offer is on screen, so registration waits until the
        // offer is dealt with.
        assertNull(HttpData.getMemberID());

        // Inside the UpgradeView, the view tagged 2 is the control that declines the offer.
        View close = findTagged(find(window, UpgradeView.class), 2);
        tap(shown(close));
        Backend.waitFor(() -> flash.isFinishing());
        assertNull(find(window, UpgradeView.class));
        // Declining lets the start go on: the member is registered and the home screen opens.
        assertNotNull(HttpData.getMemberID());
        assertEquals(DailyManagerActivity.class.getName(),
                shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTabsAreFilledFromTheServerAndSwitch() throws Exception {
        Prefs.setBoolean("first_splash", true);
        final FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Backend.waitFor(() -> flash.isFinishing());
        // Builds the home screen from the intent the flash screen started, so it gets the same
        // extras as in the app.
        final DailyManagerActivity home = Robolectric.buildActivity(DailyManagerActivity.class,
                shadowOf(flash).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> Backend.screenText(home).contains("备孕前三个月要做哪些准备"));

        tap(shown(home.findViewById(R.id.kankan)));
        Backend.waitFor(() -> Backend.screenText(home).contains("专家特诊"));
        // The first tab's text must be gone, so switching tabs replaces the content rather than
        // adding to it.
        assertFalse(Backend.screenText(home).contains("备孕前三个月要做哪些准备"));
        tap(shown(home.findViewById(R.id.xuetang)));
        Backend.waitFor(() -> Backend.screenText(home).contains("备孕知识"));
        tap(shown(home.findViewById(R.id.wode)));
        // The "wode" tab shows the member id that the launch registered.
        Backend.waitFor(() -> Backend.screenText(home).contains(HttpData.getMemberID()));
        tap(shown(home.findViewById(R.id.beibei)));
        Backend.waitFor(() -> Backend.screenText(home).contains("备孕前三个月要做哪些准备"));
    }

    @Test
    public void homeWithoutItsAnswersTakesTheGiftTapAndClosesCleanly() throws Exception {
        HttpData.setMemberID("start-closed");
        server.store().member("start-closed");
        HttpData.Patient = server.getBaseUrl() + "gone/"; // every request fails
        DailyManagerActivity failed = Robolectric.buildActivity(DailyManagerActivity.class).setup().get();
        // Lets the failed requests finish before tapping, so the gift tap is checked with no
        // server answers loaded.
        Backend.settle();
        tap(shown(failed.findViewById(R.id.tv_gift)));
        // Without its answers, the home screen takes the gift tap but starts nothing.
        assertNull(shadowOf(failed).getNextStartedActivity());

        Backend.start();
        synchronized (server.store()) { // the answers wait until the home and its learning tab have closed
            ActivityController<DailyManagerActivity> closed = Robolectric.buildActivity(DailyManagerActivity.class).setup();
            tap(shown(closed.get().findViewById(R.id.xuetang)));
            // The home screen is paused, stopped and destroyed while the store is still held, so
            // its requests cannot be answered yet. The settle after the block then delivers those
            // answers to an activity that has already closed, and the test passes only if nothing
            // throws.
            closed.pause().stop().destroy();
        }
        Backend.settle();
    }
}
