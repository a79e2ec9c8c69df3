package code;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Robolectric as the app's host: starts the manifest's providers and launcher, follows the
 * activities the app starts, and waits for its background work (the feeds on 127.0.0.1).
 */
public class AppHost {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Creates the manifest's providers, as the system does before the first activity.
     */
    public static void startProviders() {
        String id = app().getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, id + ".androidx-startup");
        Robolectric.setupContentProvider(TedPermissionProvider.class, id + ".tedpermissionprovider");
    }

    /**
     * Starts the manifest's launcher activity.
     */
    public static Activity launch() {
        startProviders();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo launcher = app().getPackageManager().queryIntentActivities(main, 0).get(0);
        return start(main.setClassName(app(), launcher.activityInfo.name));
    }

    public static <T extends Activity> T start(Class<T> activity) {
        return start(new Intent(app(), activity));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return (T) activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the next activity the app starts, and starts it.
     */
    public static <T extends Activity> T next() {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return start(intent[0]);
    }

    /**
     * Clicks the screen's view and gives the class of the activity that the click starts.
     */
    public static Class<?> opened(Activity screen, int view) {
        screen.findViewById(view).performClick();
        return next().getClass();
    }

    /**
     * The texts and buttons an activity shows, one per line.
     */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.isClickable() ? "  [" : "  ").append(((TextView) view).getText()).append(view.isClickable() ? "]\n" : "\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
