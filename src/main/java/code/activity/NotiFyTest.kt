/*
 * Broadcast receiver whose onReceive takes no action on any delivered intent.
 */
package code.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotiFyTest : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
