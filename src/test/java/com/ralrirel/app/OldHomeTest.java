package com.ralrirel.app;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.task.TaskManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's home, Main_Home, started directly against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

    @Before
    public void setUp() {
        Backend.start();
        // the old home animates without end: frames come only as the clock moves, as on a device
        ShadowChoreographer.setPaused(true);
        HttpData.setMemberID("5001");
    }

    @Test
    public void startShowsTheDaysTasksAndPregnancyIndex() throws Exception {
        Backend.post("notice", "ntype", "task", "not_id", "304", "nt_cnt", "{\"no\":[\"no\"]}");
        final Main_Home first = Robolectric.buildActivity(Main_Home.class).setup().get();
        Backend.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Main_Home home = Robolectric.buildActivity(Main_Home.class, shadowOf(first).getNextStartedActivity()).setup().get();
        Backend.settle();

        String screen = Backend.screenText(home);
        for (JsonElement task : Backend.post("routine", "ref", "view").getAsJsonArray("routine_info"))
            assertTrue(screen.contains(task.getAsJsonObject().get("title").getAsString()));
        assertFalse(screen.contains("老婆有满35岁么"));
        JsonObject index = Backend.post("hcg");
        assertTrue(screen.contains(index.get("alert").getAsString()));
        assertEquals(index.get("score").getAsFloat(), TaskManager.instance.score, 0.01);
        assertTrue(TaskManager.instance.score > 0);
    }
}
