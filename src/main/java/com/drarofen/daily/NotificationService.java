/*
 * Converts the notification part of each incoming push message into a Notification model and
 * inserts it into the local database. onMessageReceived builds the model on the calling thread and
 * passes it to a saveToDatabase task, whose background method performs the insert.
 */
package com.drarofen.daily;

import android.os.AsyncTask;

import com.drarofen.daily.database.NotificationsDatabase;
import com.drarofen.daily.models.Notification;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the pushed notifications and stores each in NotificationsDatabase, which
 * NotificationFragments lists.
 */
public class NotificationService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification pushed = remoteMessage.getNotification();
        // A message that carries no notification payload, such as a data-only message, is not
        // stored.
        if (pushed != null) {
            Notification notification = new Notification();
            notification.setTitle(pushed.getTitle());
            notification.setMessage(pushed.getBody());
            new saveToDatabase().execute(notification);
        }
    }

    private class saveToDatabase extends AsyncTask<Notification, Void, Void> {

        @Override
        protected Void doInBackground(Notification... notifications) {
            // Only the first argument is inserted, and onMessageReceived passes exactly one.
            NotificationsDatabase.getAppDatabase(getApplicationContext()).notificationsDao().insert(notifications[0]);
            return null;
        }
    }
}
