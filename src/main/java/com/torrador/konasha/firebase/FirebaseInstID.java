/*
 * Messaging service whose token hook and message hook only call the base implementations and add
 * no handling of their own.
 */
package com.torrador.konasha.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseInstID extends FirebaseMessagingService {


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }


    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        super.onMessageReceived(message);
    }
}
