package com.ralrirel.app;

import android.view.ViewGroup;

import com.dorvirix.tools.Prefs;
import com.dorvirix.view.HFActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.task.TaskManager;
import com.ralrirel.view.dialogview.PanelMaskView;
import com.ralrirel.view.home.TaskListView;
import com.ralrirel.view.home.TaskView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older version's home, Main_Home, started directly against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

    @Before
    public void setUp() {
        Backend.start();
        // the old home animates without end: frames come only as the clock moves, as on a device
        ShadowChoreographer.setPaused(true);
        // The task list is static. Without clearing it, a home opened later would show the
        // previous test's tasks.
        TaskManager.instance.tasklist.clear();
    }

    @Test
    public void startShowsTheDaysTasksAndPregnancyIndex() throws Exception {
        HttpData.setMemberID("5001");
        // Task 304 is answered before the home opens, so its question must be missing from the
        // day's carousel.
        Backend.post("notice", "ntype", "task", "not_id", "304", "nt_cnt", "{\"no\":[\"no\"]}");
        Main_Home home = Backend.oldHome();

        String screen = Backend.screenText(home);
        // Every title the server returns for the day must be visible somewhere on the home screen.
        for (JsonElement task : Backend.post("routine", "ref", "view").getAsJsonArray("routine_info"))
            assertTrue(screen.contains(task.getAsJsonObject().get("title").getAsString()));
        assertFalse(screen.contains("老婆有满35岁么"));
        JsonObject index = Backend.post("hcg");
        assertTrue(screen.contains(index.get("alert").getAsString()));
        // Both values are floats, so they are compared within 0.01.
        assertEquals(index.get("score").getAsFloat(), TaskManager.instance.score, 0.01);
        assertTrue(TaskManager.instance.score > 0);
    }

    /** The task whose big icon stands, full size, in the middle of the screen. */
    private static TaskView middle(TaskListView carousel) {
        // Child 1 of the carousel holds the big icons, and child 2 holds the small ones.
        ViewGroup big = (ViewGroup) carousel.getChildAt(1);
        int[] at = new int[2];
        for (int i = 0; i < big.getChildCount(); i++) {
            TaskView task = (TaskView) big.getChildAt(i);
            task.getImage().getLocationInWindow(at);
            // The middle task is the one at full scale whose icon centre is within 1 px of the
            // carousel centre. For example, with a width of 360 the centre is 180, and an icon at
            // x 140 with width 80 has its centre at 180.
            if (task.getScaleX() == 1f && Math.abs(at[0] + task.getImage().getWidth() / 2 - carousel.getWidth() / 2) <= 1)
                return task;
        }
        // This returns null while the carousel is still moving, so callers settle first.
        return null;
    }

    @Test
    public void carouselBringsATouchedTaskToTheMiddleAndOpensIt() throws Exception {
        HttpData.setMemberID("5002");
        // A returning member sees the reminders dialog first, and it has to be dismissed before
        // the carousel can be touched.
        Prefs.setBoolean("guide", true); // a returning member: the day's reminders come first
        Main_Home home = Backend.oldHome();
        Backend.tap(Backend.findText(home.getWindow().getDecorView(), "知道了"));
        Backend.settle();

        // a touch on the small icon of 设置病史 brings it to the middle
        TaskListView carousel = home.taskListView;
        ViewGroup small = (ViewGroup) carousel.getChildAt(2);
        // The small icons follow the task list order, so the task's index in the list picks its
        // icon.
        Backend.tap(small.getChildAt(TaskManager.instance.tasklist.indexOf(TaskManager.instance.getTask(288))));
        Backend.settle();
        assertEquals("设置病史", middle(carousel).getTitle().getText().toString());

        // a touch on the middle opens it; once it is done, the next one stands in the middle
        Backend.tap(middle(carousel).getImage());
        Backend.waitFor(() -> panel() != null);
        Backend.tap(Backend.findTagged(panel(), 2));
        Backend.tap(Backend.findText(panel(), "贫血"));
        Backend.tap(Backend.findTagged(panel(), 3));
        // The task counts as done only when the answer is stored and the task has left the list.
        // Checking the middle earlier could see the old carousel.
        Backend.waitFor(() -> Backend.member().taskAnswers.get(288) != null && TaskManager.instance.getTask(288) == null);
        Backend.settle();
        assertEquals("老公做过检查么", middle(carousel).getTitle().getText().toString());

        // after a task done, a touched small icon still comes to the middle; a swipe to the left brings the next one
        Backend.tap(small.getChildAt(TaskManager.instance.tasklist.indexOf(TaskManager.instance.getTask(291))));
        Backend.settle();
        assertEquals("怀孕过么", middle(carousel).getTitle().getText().toString());
        // A horizontal move of -120 px is a swipe to the left.
        Backend.touch(middle(carousel).getImage(), -120, 0);
        Backend.settle();
        assertEquals("做过手术么", middle(carousel).getTitle().getText().toString());
        Backend.tap(middle(carousel).getImage());
        Backend.waitFor(() -> panel() != null);
        assertTrue(Backend.screenText(home).contains("做过手术么"));
    }

    private static PanelMaskView panel() {
        // The panel is searched for in whichever activity is on top, not only in the home.
        return Backend.find(HFActivity.topActivity.getWindow().getDecorView(), PanelMaskView.class);
    }
}
