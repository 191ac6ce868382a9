/*
 * Turns each incoming push data payload into a system notification. The body and Title entries
 * become the text, and the other entries travel as extras on an intent that opens MainActivity_
 * when the notification is tapped. On Android O and later the channel is created before posting,
 * because a notification on an unknown channel is not shown there.
 */
package com.torrador.konasha.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torrador.konasha.R;
import com.torrador.konasha.ui.activity.MainActivity_;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MessagingService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        super.onMessageReceived(message);
        // getData() returns a map, but a missing body or Title key yields null, which the string
        // concatenation below shows as the word null.
        sendNotification(message.getData().get("body"),message.getData().get("Title"),message.getData());
    }


    /**
     * Data names the club item in type, item_id, section_id, article_id and image_url; a missing
     * key leaves its extra null.
     */
    private void sendNotification(String messageBody,String Title,Map Data)
    {
        Intent intent = new Intent(this, MainActivity_.class);
        // If MainActivity_ is already in the task, the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FromNotification",1);
        intent.putExtra("ItemType",(String) Data.get("type"));
        intent.putExtra("ItemID",(String) Data.get("item_id"));
        intent.putExtra("SectionID",(String) Data.get("section_id"));
        intent.putExtra("ArticalID",(String) Data.get("article_id"));
        intent.putExtra("ImageUrl",(String) Data.get("image_url"));

        // The request code is the clock in milliseconds masked to its low 28 bits, so it is never
        // negative and fits in an int; successive notifications usually get separate
        // PendingIntents instead of one that FLAG_UPDATE_CURRENT keeps overwriting.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                (int) (System.currentTimeMillis() & 0xfffffff),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.app_icon_notify)

                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(Title + "  \n   "+messageBody+"\n")
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this call for each message leaves a single channel.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one if it is still
        // shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
