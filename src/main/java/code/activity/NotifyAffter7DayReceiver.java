/*
 * Receiver targeted by the weekly alarm that HomeActivity.scheduleAffter7DayNotification sets. It
 * builds and shows its own notification with the Notify library, whose tap opens AdSplash, and it
 * logs any exception instead of letting it escape onReceive.
 */
package code.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import code.ads.AdSplash;

import com.app.slideshow.R;
import com.application.isradeleon.notify.Notify;

import core.utils.Debug;

public class NotifyAffter7DayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, AdSplash.class);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TASK drops any
        // existing task so AdSplash starts alone.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Notify.build(context).setAction(i)//will show on notification click
                    .setTitle(context.getResources().getString(R.string.noti_title_affter_7_day))
                    .setContent(context.getResources().getString(R.string.noti_content_noti_7_day))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColor(my.core.R.color.colorPrimary)
                    .setLargeIcon(R.mipmap.ic_launcher)
                    .largeCircularIcon()
                    .show();
        }
        catch (Exception e)
        {
            Debug.elog("------------->",e.getMessage());
        }
    }
}
