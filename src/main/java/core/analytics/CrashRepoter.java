/*
 * Acts as an uncaught-exception handler. On a crash it fills the shared Crash template with the
 * time, message and stack trace, and posts it as JSON to reportUrl. It then hands the exception to
 * the handler that was the default when this one was built. Posting is skipped while reportUrl is
 * empty.
 */
package core.analytics;

import core.utils.MyConnection;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashRepoter implements Thread.UncaughtExceptionHandler {
    public static String reportUrl = "";
    final private Thread.UncaughtExceptionHandler exceptionHandler;
    /**
     * Set by the AnalyticManager constructor. Every report overwrites its time, name and detail.
     */
    static Crash crash;

    /**
     * Prints the full stack trace into a string. If that throws, the literal text "null" is
     * returned.
     */
    private String getCrashDetail(Throwable throwable) {
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            String crashDetail = writer.toString();
            printWriter.close();
            return crashDetail;
        } catch (Exception e) {
        }

        return "null";
    }

    /**
     * The localized message can itself be null, which then leaves crash_name out of the JSON.
     */
    private String getCrashName(Throwable throwable) {
        try {
            return throwable.getLocalizedMessage();
        } catch (Exception e) {
        }

        return "null";
    }

    /**
     * Gives day/month/year, an underscore, then 24-hour time, in the default locale.
     */
    public String getTimeStr() {
        return new SimpleDateFormat("dd/MM/yyyy_HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public String getCrashReportJson(String crashName, String crashDetail) {

        crash.setTime(getTimeStr());
        crash.setCrash_name(crashName);
        crash.setCrash_detail(crashDetail);

        return crash.toJSON();

    }

    /**
     * Captures whatever default handler exists at this moment, so the instance must be built
     * before it is installed as the new default.
     */
    public CrashRepoter() {
        this.exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        // Posting runs on a new thread, away from the thread that crashed. The previous handler is
        // called once the post returns or fails.
        new Thread() {
            @Override
            public void run() {
                try {
                    if (!reportUrl.isEmpty()) {
                        MyConnection.postBodyJSON(reportUrl, getCrashReportJson(getCrashName(throwable), getCrashDetail(throwable)));
                    }
                } catch (Exception e) {

                }
                exceptionHandler.uncaughtException(thread, throwable);
            }
        }.start();
    }


}
