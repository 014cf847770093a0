/*
 * Schedules, cancels and shows local notifications. SetNotification packs every display setting
 * into an Intent for this receiver and sets a one-shot wall-clock alarm with it. When the alarm
 * fires, onReceive rebuilds the notification from those extras, makes sure its channel exists and
 * posts it. The id is the shared key: it is the alarm's request code, the notification id and the
 * content intent's request code. The static calls take their Context from AppActivity's live
 * instance.
 */
package org.cocos2dx.javascript.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import org.cocos2dx.javascript.AppActivity;

/**
 * Local notifications for the game: SetNotification sets an alarm whose broadcast comes back to
 * this receiver, which then shows the notification.
 */
public class MyNotificationManager extends BroadcastReceiver {

    /**
     * The application context of the running game activity is used, so the static calls work only
     * after AppActivity.onCreate.
     */
    private static Context getContext() {
        return AppActivity.getDefault().getApplicationContext();
    }

    /**
     * Android matches PendingIntents by request code and the intent's action, data, component and
     * categories, not its extras. So the same id always reaches the same alarm, and
     * FLAG_UPDATE_CURRENT swaps in the new extras.
     */
    private static PendingIntent getAlarmIntent(Context context, int id, Intent intent) {
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 延时delayMs毫秒后显示通知；sound、vibrate、lights为1时使用系统默认的声音、震动、灯光。
     */
    public static void SetNotification(int id, long delayMs, String title, String message, String ticker,
                                       int sound, String soundName, int vibrate, int lights,
                                       String largeIconResource, String smallIconResource, int bgColor,
                                       String packageName, String channel, Bundle extras) {
        Context context = getContext();
        // For example, sound 1, vibrate 0 and lights 1 give DEFAULT_SOUND | DEFAULT_LIGHTS. Any
        // value other than 1 counts as off.
        int defaults = (sound == 1 ? Notification.DEFAULT_SOUND : 0)
                | (vibrate == 1 ? Notification.DEFAULT_VIBRATE : 0)
                | (lights == 1 ? Notification.DEFAULT_LIGHTS : 0);
        Intent intent = new Intent(context, MyNotificationManager.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("ticker", ticker);
        intent.putExtra("defaults", defaults);
        // Icon names are resolved to drawable ids once here, so the broadcast carries plain ints.
        // getIdentifier yields 0 for a name it cannot find.
        intent.putExtra("largeIcon", context.getResources().getIdentifier(largeIconResource, "drawable", packageName));
        intent.putExtra("smallIcon", context.getResources().getIdentifier(smallIconResource, "drawable", packageName));
        intent.putExtra("color", bgColor);
        intent.putExtra("packageName", packageName);
        intent.putExtra("channel", channel);
        intent.putExtra("extras", extras);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts from wall-clock now and may wake the device, so a delayMs of 60000
        // fires roughly a minute later. A second call with the same id replaces the pending alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs,
                getAlarmIntent(context, id, intent));
    }

    public static void CancelPendingNotification(int id) {
        Context context = getContext();
        // A bare intent to this receiver finds the alarm, because matching ignores extras.
        // Cancelling the PendingIntent as well means a later SetNotification builds a fresh one.
        PendingIntent pendingIntent = getAlarmIntent(context, id, new Intent(context, MyNotificationManager.class));
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Removes only notifications already on screen. Scheduled alarms stay, so those notifications
     * still appear later.
     */
    public static void ClearShowingNotifications() {
        ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("id", 0);
        String channel = intent.getStringExtra("channel");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0. Creating one that already exists leaves it in
        // place, so it is done on every alarm with no check. The channel string serves as both id
        // and name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Tapping the notification opens the game.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(intent.getStringExtra("packageName"));
        // The extras from SetNotification are copied onto the launch intent, so the game receives
        // them when opened from the notification.
        Bundle extras = intent.getBundleExtra("extras");
        if (extras != null) {
            launch.putExtras(extras);
        }
        // Because the content intent uses the id as its request code, notifications with different
        // ids keep their own launch extras. Auto-cancel removes the notification when tapped.
        Notification notification = new NotificationCompat.Builder(context, channel)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("message"))
                .setTicker(intent.getStringExtra("ticker"))
                .setSmallIcon(intent.getIntExtra("smallIcon", 0))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), intent.getIntExtra("largeIcon", 0)))
                .setColor(intent.getIntExtra("color", 0))
                .setDefaults(intent.getIntExtra("defaults", 0))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Posting with an id that is already shown replaces that notification rather than adding a
        // second one.
        notificationManager.notify(id, notification);
    }
}
