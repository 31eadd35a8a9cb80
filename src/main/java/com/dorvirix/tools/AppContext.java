package com.dorvirix.tools;

import android.content.Context;

/**
 * The application Context for the static, Context-free tools (Prefs, AndroidUtils, MediaTools.play(int)).
 * It is looked up each time, so the tools always work on the running application (a new one stands in each test).
 */
final class AppContext {

    private static Context context;

    private AppContext() {
    }

    static Context get() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Context app = (Context) activityThread.getMethod("currentApplication").invoke(null);
            if (app != null)
                context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }
}
