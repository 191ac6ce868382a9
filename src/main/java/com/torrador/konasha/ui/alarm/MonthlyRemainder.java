/*
 * Broadcast receiver whose singleton construction schedules a repeating alarm that broadcasts back
 * to this class; each delivery only logs.
 */
package com.torrador.konasha.ui.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class MonthlyRemainder extends BroadcastReceiver {

    private static final String TAG = "MonthlyRemainder";
    public static MonthlyRemainder instance;

    public MonthlyRemainder() {
    }

    /**
     * Only the first call in a process creates the instance and schedules the alarm; later calls
     * return the same instance without rescheduling.
     */
    public static MonthlyRemainder getInstance(Context context) {
        if (instance == null) {
            instance = new MonthlyRemainder(context);
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "MonthlyRemainder onReceive:");
    }

    private MonthlyRemainder(Context cnx) {
        AlarmManager am = (AlarmManager) cnx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(cnx, MonthlyRemainder.class);
        // Request code 0 and the same explicit intent give the same PendingIntent each time, so an
        // alarm set with it replaces any earlier one; ELAPSED_REALTIME fires right away and does
        // not wake the device.
        PendingIntent pi = PendingIntent.getBroadcast(cnx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Repeats roughly every 30 days
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(),
                AlarmManager.INTERVAL_DAY * 30, pi);
    }
}
