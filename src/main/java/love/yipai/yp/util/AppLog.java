package love.yipai.yp.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Every message is prefixed with the calling class, method and line, e.g.
 * "[MainActivity:onCreate:42]: hello".
 */
public final class AppLog {

    private static final String TAG                = "Demo";

    /**
     * Each flag gates one level; when it is false, the stack walk is skipped too.
     */
    private static boolean      debugEnabled       = true;
    private static boolean      infoEnabled        = true;

    private static boolean      errorEnabled       = true;

    /**
     * <p>Log a message at the debug level<p>
     */
    public static void debug() {
        if (debugEnabled) {
            final String callerInfo = getCallerInfo();
            Log.d(TAG, callerInfo);
        }
    }

    /**
     * <p>Log a message at the debug level</p>
     *
     * @param message the message string to be logged
     */
    public static void debug(String message) {
        if (debugEnabled) {
            final String callerInfo = getCallerInfo();
            Log.d(TAG, callerInfo + message);
        }
    }

    /**
     * <p>Log a message at the info level</p>
     *
     * @param message the message string to be logged
     */
    public static void info(String message) {
        if (infoEnabled) {
            String callerInfo = getCallerInfo();
            Log.i(TAG, callerInfo + message);
        }
    }

    /**
     * <p>Log a message at the info level<p>
     */
    public static void info() {
        if (infoEnabled) {
            String callerInfo = getCallerInfo();
            Log.i(TAG, callerInfo);
        }
    }

    /**
     * <p>Log a message at the error level</p>
     *
     * @param message the message string to be logged
     */
    public static void error(String message) {
        if (errorEnabled) {
            String callerInfo = getCallerInfo();
            Log.e(TAG, callerInfo + message);
        }
    }

    /**
     * <p>Log a message with the exception at the error level</p>
     *
     * @param message the message string to be logged
     */
    public static void error(String message, Throwable throwable) {
        if (errorEnabled) {
            String callerInfo = getCallerInfo();
            Log.e(TAG, callerInfo + message, throwable);
        }
    }

    /**
     * <p>Log a message with the exception at the error level</p>
     *
     */
    public static void error(Throwable throwable) {
        if (errorEnabled) {
            String callerInfo = getCallerInfo();
            Log.e(TAG, callerInfo, throwable);
        }
    }

    /**
     * <p>Log a message at the error level</p>
     */
    public static void error() {
        if (errorEnabled) {
            String message = getCallerInfo();
            Log.e(TAG, message);
        }
    }

    /**
     * Returns "[Class:method:line]: " for the first frame after the run of AppLog frames, or "[]:
     * " when no such frame is found.
     */
    private static String getCallerInfo() {
        String callerInfo = "";
        final String logClassName = AppLog.class.getName();
        boolean isNextLogClass = false;
        for (StackTraceElement st : Thread.currentThread().getStackTrace()) {
            try {
                // Frames before AppLog, such as Thread.getStackTrace, are passed over until an
                // AppLog frame appears.
                if (!isNextLogClass) {
                    // skip frames until this log class is reached
                    if (st.getClassName().startsWith(logClassName)) {
                        // startsWith also matches nested classes of AppLog, so their frames count
                        // as AppLog frames.
                        isNextLogClass = true;
                    }
                } else {
                    // The first frame outside AppLog after that run is the caller.
                    if (!st.getClassName().startsWith(logClassName)) {
                        // Class.forName loads, and if needed initializes, the caller's class just
                        // to get its simple name.
                        Class<?> cInfoClass = Class.forName(st.getClassName());
                        callerInfo = "["
                                + getSimpleClassName(cInfoClass) + ":"
                                + st.getMethodName() + ":" + st.getLineNumber()
                                + "]: ";
                        break;
                    }
                }
            } catch (ClassNotFoundException e) {
                // frames whose class can't be loaded are skipped
            }
        }
        // if no info
        if (TextUtils.isEmpty(callerInfo)) {
            callerInfo = "[]: ";
        }
        return callerInfo;
    }

    /**
     * Anonymous classes have an empty simple name, so the enclosing class is used instead; null
     * yields "".
     */
    private static String getSimpleClassName(Class<?> cls) {
        if (cls == null) {
            return "";
        }
        if (!TextUtils.isEmpty(cls.getSimpleName())) {
            return cls.getSimpleName();
        }
        return getSimpleClassName(cls.getEnclosingClass());
    }

}
