/*
 * Receives the one-shot alarm from HomeActivity.scheduleEditDoneNotification. It resets the cached
 * edit_done flag to false, then shows a notification through the Notify library whose tap opens
 * MyDesignActivity in a fresh task, clearing any existing one; a failure to show is only logged.
 */
package code.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.slideshow.R;
import com.application.isradeleon.notify.Notify;

import core.utils.Debug;
import core.utils.MyCache;

public class NotifySaveDoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Debug.elog("show notify video edit done");
        Intent i = new Intent(context, MyDesignActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);

        // Cleared before the notification is built, so it stays false even when showing fails and
        // the exception is only logged.
        MyCache.putBooleanValueByName(context, "edit_done",false);
        try {
            Notify.build(context).setAction(i)//will show on notification click
                    .setTitle(context.getResources().getString(R.string.noti_title_save_done))
                    .setContent(context.getResources().getString(R.string.noti_content_save_done))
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
