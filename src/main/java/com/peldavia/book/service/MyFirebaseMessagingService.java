/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. A data payload schedules a job and
 * stores its type and id in fields. A notification payload then builds a system notification whose
 * tap opens an activity chosen by that type. Because the data branch runs first, a message with
 * both payloads routes by its own type. A new token is stored in MainActivity.registrationId and
 * sent, with the app's uuid, through the notice API.
 */
package com.peldavia.book.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peldavia.book.App;
import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.FollowUserListActivity;
import com.peldavia.book.activity.detail.ArticleDetailActivity;
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.activity.detail.CommentDetailActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.LogUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private App global;
    /**
     * Hold the latest data payload's id and type. A message with only a notification payload uses
     * whatever an earlier message left here, or null.
     */
    String id;
    String type;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // The job goes to MyJobService, which only logs.
            scheduleJob();
            type = remoteMessage.getData().get("type");
            id = remoteMessage.getData().get("id");
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Only a notification payload produces a visible notification; a data-only message is
            // not shown.
            sendNotification(id, type, remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle());
        }
    }


    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        // Called when FCM issues a new registration token.
        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
        // GooglePlayDriver runs the job through Google Play services.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
        // Static, so MainActivity can read the newest token.
        MainActivity.registrationId = token;
        global = (App) getApplication();
        updateFcmInfo(global.getUuid(), token);
    }

    public void updateFcmInfo(String uuid, String fcm_token) {
        // The request runs on the io scheduler and the reply arrives on the main thread, where
        // only its message is logged. Completion and error do nothing.
        Api.getNoticeService().updateFcmInfo(uuid, fcm_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IsexistBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IsexistBean bean) {
                        LogUtils.d(TAG, bean.getMsg());

                    }
                });
    }

    /**
     * NOTICE and unknown types open MainActivity. ARTICLE opens ArticleDetailActivity with
     * Article_id, UPDATE opens BookDetailActivity with book_id, BOOK opens CommentDetailActivity
     * with comment_id, and FOLLOW opens FollowUserListActivity with isFollow false. An open
     * instance of the target is replaced (CLEAR_TOP) only when the notification is tapped.
     */
    private void sendNotification(String id, String msgType, String msg, String title) {
        // Every branch of the switch assigns intent, so the flag call after it always has a
        // target.
        Intent intent = null;
        // A message without a type falls through to the default case
        switch (msgType == null ? "" : msgType) {
            case "NOTICE":
                intent = new Intent(getApplicationContext(), MainActivity.class);
                Bundle bundlee = new Bundle();
                // Empty bundle, so MainActivity opens with no extras.
                intent.putExtras(bundlee);
                break;
            case "ARTICLE":
                intent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Article_id", id);
                intent.putExtras(bundle);
                break;
            case "UPDATE":
                intent = new Intent(getApplicationContext(), BookDetailActivity.class);
                Bundle bookBundle = new Bundle();
                bookBundle.putString("book_id", id);
                intent.putExtras(bookBundle);
                break;
            case "BOOK":
                intent = new Intent(getApplicationContext(), CommentDetailActivity.class);
                Bundle commentBundle = new Bundle();
                commentBundle.putString("comment_id", id);
                intent.putExtras(commentBundle);
                break;
            case "FOLLOW":
                intent = new Intent();
                intent.setClass(getApplicationContext(),
                        FollowUserListActivity.class);
                // This is the one type that ignores id and passes a boolean extra.
                intent.putExtra("isFollow", false);
                break;
            default:
                intent = new Intent(getApplicationContext(), MainActivity.class);
                Bundle b = new Bundle();
                intent.putExtras(b);
                break;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once; FLAG_UPDATE_CURRENT gives it
        // this push's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The same id names the builder's channel and the channel created on API 26+, so the
        // channel exists before notify.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps its first importance, so calling this
            // on every push changes nothing after the first time.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // With fixed id 0, each push replaces the notification shown before.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }


}
