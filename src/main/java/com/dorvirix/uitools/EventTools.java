package com.dorvirix.uitools;

/**
 * Nestable switches that make HFActivity swallow input (during animations and the like):
 * every push must be matched by a release.
 */
public class EventTools {
    private static int disableAny;
    private static int disableTouch;

    /** Swallows touches and keys. */
    public static void pushDisableAnyEvent() {
        ++disableAny;
    }

    public static void releaseDisableAnyEvent() {
        if (disableAny > 0) {
            --disableAny;
        }
    }

    /** Swallows touches. */
    public static void pushDisableTouchEvent() {
        ++disableTouch;
    }

    public static void releaseDisableTouchEvent() {
        if (disableTouch > 0) {
            --disableTouch;
        }
    }

    public static boolean isAnyEventDisabled() {
        return disableAny > 0;
    }

    public static boolean isTouchEventDisabled() {
        return disableAny > 0 || disableTouch > 0;
    }
}
