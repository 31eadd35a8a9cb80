package com.dorvirix.tools;

import android.content.Context;

/**
 * The application Context for the static, Context-free tools (Prefs, AndroidUtils, MediaTools.play(int)).
 */
final class AppContext {

    private static Context context;

    private AppContext() {
    }

    static Context get() {
        if (context == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Context app = (Context) activityThread.getMethod("currentApplication").invoke(null);
                if (app != null)
                    context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return context;
    }
}
