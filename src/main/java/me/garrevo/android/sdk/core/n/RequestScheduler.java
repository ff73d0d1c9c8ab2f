package me.garrevo.android.sdk.core.n;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import me.garrevo.android.sdk.core.a.PreferenceStore;

/**
 * Schedules the periodic sending of requests.
 */
public class RequestScheduler {

    public static final String ACTION_SEND_REQUESTS = "me.garrevo.android.sdk.action.SEND_REQUESTS";

    /**
     * Sets an inexact repeating alarm every stored send interval, replacing the one set before.
     * With no positive interval stored, the alarm is cancelled and none is set.
     */
    public static void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ACTION_SEND_REQUESTS).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long sendInterval = PreferenceStore.getInstance().getSendInterval();
        if (sendInterval <= 0) {
            alarmManager.cancel(pendingIntent);
            return;
        }
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + sendInterval, sendInterval, pendingIntent);
    }
}
