package com.dorvirix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvirix.tools.Prefs;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.Backend;
import com.ralrirel.app.FlashActivity;
import com.ralrirel.app.R;
import com.ralrirel.app.SettingActivity;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.view.home.UpgradeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

import static com.ralrirel.app.Backend.find;
import static com.ralrirel.app.Backend.findText;
import static com.ralrirel.app.Backend.findTagged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the HF kit that the app's screens are built on, seen through those screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class KitRulesTest {

    private static final String NOTES = "修复了一些问题，新增了排卵日历和专家咨询，备孕更轻松";

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // Version "0" offers nothing newer, so no upgrade dialog covers the screens under test.
        server.setUpgrade("0", null, null, false);
        // Each test starts without a member and with the same first_splash state, whatever an
        // earlier test left behind.
        HttpData.setMemberID(null);
        Prefs.setBoolean("first_splash", true);
    }

    @After
    public void tearDown() {
        UITools.screenWidth = UITools.screenHeight = 0; // the next screen measures its own display
    }

    /** FlashActivity's UITools.init(750 x 1296 at density 2) measures the screen; pictures keep their design proportion. */
    @Test
    public void flashInitMeasuresTheScreenAndScalesDesignPictures() throws Exception {
        // A stale size: the assertions below show that FlashActivity measures again instead of
        // keeping it.
        UITools.screenWidth = UITools.screenHeight = 100; // a size left over from before
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        View root = flash.findViewById(android.R.id.content);
        // w360dp at xxhdpi, density 3, gives 1080 px.
        assertEquals(1080, root.getWidth());
        assertEquals(root.getWidth(), UITools.screenWidth);
        assertEquals(root.getHeight(), UITools.screenHeight);

        // a picture half the design width (375 of 750 px, drawn at density 2) takes half the screen width
        Bitmap art = Bitmap.createBitmap(375, 100, Bitmap.Config.ARGB_8888);
        art.setDensity(DisplayMetrics.DENSITY_XHIGH);
        HFImageView picture = HFImageView.hfCreate(flash, new BitmapDrawable(flash.getResources(), art),
                ImageView.ScaleType.FIT_XY);
        // 375 of 750 design px is half of 1080, so 540; the height keeps 375:100, so 540 * 100 /
        // 375 = 144.
        assertEquals(540, picture.getWidth());
        assertEquals(144, picture.getHeight());
        HFViewGroup full = new HFViewGroup(flash).hfSetDesignSizeScaleX(750, 1296);
        assertEquals(1080, full.getWidth());
        // 1296 * 1080 / 750 = 1866.24, which rounds to 1866.
        assertEquals(1866, full.getHeight());
    }

    /**
     * The upgrade offer (UpgradeView, built before it is added) is laid out from values read on the next line:
     * it covers the screen, its box is centred, the notes group spans the box, the notes get 80% of it,
     * the button 70%, the close button sits on the box's top-right corner; a layout pass keeps all that.
     */
    @Test
    public void upgradeOfferIsLaidOutFromFractionsAndTheNextLine() throws Exception {
        server.setUpgrade("9.9.9", null, NOTES, false);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        final ViewGroup window = (ViewGroup) flash.findViewById(android.R.id.content);
        // The dialog appears only after the upgrade reply arrives on another thread.
        Backend.waitFor(() -> find(window, UpgradeView.class) != null);
        Backend.settle();

        UpgradeView offer = find(window, UpgradeView.class);
        assertEquals(UITools.screenWidth, offer.getWidth());
        assertEquals(UITools.screenHeight, offer.getHeight());
        TextView notes = findText(offer, NOTES);
        HFViewGroup group = (HFViewGroup) notes.getParent();
        HFViewGroup box = (HFViewGroup) group.getParent();
        // The delta of 1 allows for integer halving of odd sizes.
        assertEquals(offer.getWidth() / 2, box.getLeft() + box.getWidth() / 2, 1);
        assertEquals(offer.getHeight() / 2, box.getTop() + box.getHeight() / 2, 1);

        assertEquals(box.getWidth(), group.getWidth());
        assertEquals(Math.round(box.getWidth() * 0.1), group.getLeft());
        assertTrue(notes.getWidth() > 0);
        assertTrue(notes.getWidth() <= (int) (group.getWidth() * 0.8));
        assertTrue(group.getHeight() >= notes.getBottom());

        View upgrade = findText(offer, "立刻升级");
        assertEquals(Math.round(box.getWidth() * 0.7), upgrade.getWidth());
        assertEquals(box.getWidth() / 2, upgrade.getLeft() + upgrade.getWidth() / 2, 1);
        // HF tag 2 marks the close button.
        View close = findTagged(offer, 2);
        assertEquals(box.getRight(), close.getLeft() + close.getWidth() / 2, 1);
        assertEquals(box.getTop(), close.getTop() + close.getHeight() / 2, 1);
    }

    /** UITools.showConfirm (the settings' service call): back and cancel close it only; OK closes it and acts. */
    @Test
    public void confirmAnswersByItsButtonsAndTheBackKey() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        View call = settings.findViewById(R.id.call);
        String question = "拨打号码:4000000000";

        call.performClick();
        assertTrue(Backend.screenText(settings).contains(question));
        // Back dismisses the dialog only; the activity stays open.
        pressBack(settings);
        assertFalse(Backend.screenText(settings).contains(question));
        assertFalse(settings.isFinishing());

        call.performClick();
        findText(settings.getWindow().getDecorView(), "取消").performClick();
        assertFalse(Backend.screenText(settings).contains(question));
        // Cancel starts nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());

        call.performClick();
        findText(settings.getWindow().getDecorView(), "确定").performClick();
        assertFalse(Backend.screenText(settings).contains(question));
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // Exactly one activity is started.
        assertNull(shadowOf(settings).getNextStartedActivity());

        pressBack(settings); // no dialog left to take the key
        assertTrue(settings.isFinishing());
    }

    /**
     * An activity acts on back at key up after a tracked key down, so both events are sent.
     */
    private static void pressBack(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
