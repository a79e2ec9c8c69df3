/*
 * Starts Home and reads the next alarm from the shadow AlarmManager. It checks that the alarm
 * fires no sooner than a week out and carries a notification on the app's channel. Sending the
 * alarm's PendingIntent and idling the looper posts that notification. The test then checks the
 * one posted notification's title, text and tap intent.
 */
package code.activity;

import static code.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;

import code.AppHost;
import code.ads.AdSplash;

import com.app.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * The alarm Home sets for a week ahead posts the weekly reminder, which opens the splash in a new task.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyReminderTest {

    @Test
    public void homesAlarmPostsTheReminderOpeningTheSplash() throws Exception {
        // The clock is read before Home starts, so the alarm time must be at least 7 × 24 × 60 ×
        // 60 × 1000 = 604800000 ms past this earlier reading.
        long weekAhead = SystemClock.elapsedRealtime() + 604800000L;
        AppHost.start(HomeActivity.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= weekAhead);
        // The notification travels inside the alarm intent under HomeActivity.NOTIFICATION, and
        // its channel id must equal the package name.
        assertEquals(app().getPackageName(), shadowOf(alarm.operation).getSavedIntent().<Notification>getParcelableExtra(HomeActivity.NOTIFICATION).getChannelId());
        alarm.operation.send();
        AppHost.idle();

        List<Notification> posted = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals(app().getString(R.string.noti_title_affter_7_day), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app().getString(R.string.noti_content_noti_7_day), reminder.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(AdSplash.class.getName(), open.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the tap intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, open.getFlags());
    }
}
