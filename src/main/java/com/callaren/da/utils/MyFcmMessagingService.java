/*
 * Turns incoming Firebase data messages into either a system notification or an in-app EventBus
 * event. onMessageReceived copies payload keys into instance fields, picks the display text from
 * the type key, fetches the sender's image, and then checks whether the app's process is in the
 * foreground. In the background, or when the matching chat is not active, generateNotification
 * builds the notification from those same fields, so they must be filled before it runs. When the
 * chat with the sender is active, the message goes out on EventBus and no notification is shown.
 * Notification ids come from a counter stored through MTPreferences.
 */
package com.callaren.da.utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.models.common.EventBean;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.views.activities.MainActivity;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyFcmMessagingService extends FirebaseMessagingService {
    /**
     * The payload fields are instance state, so a key missing from a later message leaves the
     * value an earlier message set on this instance; member_id and message_id start as null.
     */
    String member_id,message_id;
    /**
     * Large icon for the notification; null makes generateNotification decode the app icon
     * instead.
     */
    Bitmap bitmapShow=null;
    String member_name="";
    String type="";
    String member_image="";
    String message="";
    /**
     * Used when the payload has no msg_type; the message case treats anything other than image or
     * system as plain text.
     */
    String msg_type="text" ;
    String title="";
    String description="";
    String url="";
    String is_premium="0";
    String user_gender="female";
    String post_id="";
    /**
     * Set in attachBaseContext and passed to Picasso and generateNotification; it stays null until
     * the framework attaches a context.
     */
    private Context mContext;
    /**
     * Both counters are static and are bumped once per notification. The id is kept in the
     * preferences, so each notification gets its own id, also after a restart, and a new one does
     * not replace an earlier one still shown.
     */
    private static int NOTIFICATION_ID =1;
    /**
     * Set equal to NOTIFICATION_ID just before the PendingIntent is made.
     */
    private static int REQUEST_CODE_NOT =1;
    /**
     * The visitor, liked and normal texts follow the sender's name after two spaces; matchMessage
     * is shown on its own.
     */
    String visitorMessage="viewed you just now!";
    String likedMessage="liked you just now!";
    String matchMessage="You got a match!";
    String normalMessage="messaged you, check what are they saying!";

    /**
     * A type that matches no switch case keeps this text, or the text left by the previous
     * message.
     */
    String messageBody = "This is a notification from Lovebook.";

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // A null context is not stored, so mContext keeps its earlier value.
        if(context!=null){
        mContext=context;
            Log.e("base context",mContext.toString());}
    }

    /**
     * Runs on a worker thread for each data message, which is why the blocking image fetch below
     * is allowed.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.e("messagepush","true");
          // getData returns the data payload as string pairs; an empty map leaves every field as
          // it was.
          Map<String,String> jsonBody = message.getData();

          Log.e("jsonBody2",jsonBody.toString());
        if (jsonBody != null) {

            if (jsonBody.containsKey("member_id")) {
                member_id = jsonBody.get("member_id");
            }
            if (jsonBody.containsKey("user_premium")) {
                is_premium = jsonBody.get("user_premium");
            }
            if (jsonBody.containsKey("user_gender")) {
                user_gender = jsonBody.get("user_gender");
            }
            if (jsonBody.containsKey("post_id")) {
                post_id = jsonBody.get("post_id");
            }
            if (jsonBody.containsKey("member_name")) {
                member_name = jsonBody.get("member_name");
            }
            if (jsonBody.containsKey("type")) {
                type = jsonBody.get("type");
            }
            if (jsonBody.containsKey("msg_type")) {
                msg_type = jsonBody.get("msg_type");
            }
            if (jsonBody.containsKey("member_image")) {
                member_image = jsonBody.get("member_image");
            }
            if (jsonBody.containsKey("message")) {
                this.message = jsonBody.get("message");
            }
            if (jsonBody.containsKey("message_id")) {
                message_id = jsonBody.get("message_id");
                Log.e("message_id",message_id);
            }
            if (jsonBody.containsKey("title")) {
                title = jsonBody.get("title");
            }
            if (jsonBody.containsKey("description")) {
                description = jsonBody.get("description");
            }
            if (jsonBody.containsKey("url")) {
                url = jsonBody.get("url");
            }

            // The switch compares case-sensitively, while later checks use equalsIgnoreCase. For
            // example, type "follow" yields member_name, two spaces, then "started following
            // you.".
            switch (type) {
                case "adminpost":
                    messageBody="Lovebook posted new story, Read it now.";
                    break;

                case "follow":
                    messageBody=member_name+"  started following you.";

                    break;

                case "postlike":
                    messageBody=member_name+"  liked your post.";
                        break;


                case "favorited":
                    messageBody=member_name+"  "+ likedMessage;
                    break;

                case "postapproved":
                    messageBody="Your post is approved, Explore posts via lovebook page!";
                    break;

                case "selfieApproved":
                    messageBody="Thanks for Selfie Verification. Share & Enjoy Lovebook!";
                    break;

                case "postreject":
                    messageBody="Your post has been rejected, Check what happen via lovebook page and write new post!";
                    break;
                case "selfieRejected":
                    messageBody="Your Selfie is rejected, Upload new one to access your account!";
                    break;
                case "newpost":
                    messageBody=member_name +" has posted new story, check now via lovebook page!";
                    break;

                case "admin":
                    // Title and description are joined by a newline; generateNotification gives
                    // admin messages expandable big text so the second line can show.
                    messageBody = title+"\n"+description;
                    break;
                case "visitor":
                    messageBody=member_name+"  "+visitorMessage;
                    break;

                case "match":
                    messageBody=matchMessage;
                    break;

                case "message":
                    // image gets a fixed text, system shows the sent text itself, and any other
                    // msg_type uses the normalMessage suffix.
                    if (msg_type.equalsIgnoreCase("image")) {
                        messageBody=member_name+"  shared image with you.";
                    }else if(msg_type.equalsIgnoreCase("system")){
                        messageBody=this.message;
                    }
                    else{
                            messageBody=member_name+"  "+normalMessage;
                    }
                    break;
                case "requestPrivate":
                    messageBody=member_name+"  requested to view your private photos.";
                    // Replaces the message field, which the foreground path posts with code 102
                    // when the requester's chat is active.
                    this.message=member_name+" has requested access to your private photos.";
                    break;
            }



            try {
                // The sender's image is fetched only on API 23 and up; below that, bitmapShow
                // keeps its current value.
                if (Build.VERSION.SDK_INT > 22) {
                    try {
                        // Picasso's get() loads synchronously on this thread; any failure, such as
                        // an empty member_image, sets null so the app icon is used.
                        bitmapShow = Picasso.with(mContext).load(member_image).get();
                    } catch (Exception e) {
                        bitmapShow = null;
                    }
                }
                // A background arrival always goes to a notification; a first failure is retried
                // once, and a second failure reaches the outer catch.
                if (isAppIsInBackground()) {
                    try {
                        generateNotification(mContext, type, messageBody);
                    } catch (Exception e) {
                        generateNotification(mContext, type, messageBody);
                    }
                } else {
                    // The comparison ignores case, so the "message" type from the switch also
                    // matches "Message" here.
                    if (type.equalsIgnoreCase("Message") || type.equalsIgnoreCase("requestPrivate")) {
                        // When the cache manager reports the message view as current and its
                        // active member equals member_id, the event goes on EventBus instead of
                        // becoming a notification.
                        if (ModelManager.getInstance().getCacheManager().isOnMessageViewCurrent()) {
                            if (ModelManager.getInstance().getCacheManager().getMemberWithChatActive().equalsIgnoreCase(member_id)) {
                                if(type.equalsIgnoreCase("requestPrivate")){
                                    EventBus.getDefault().post(new EventBean(102, this.message, msg_type,"1"));
                                }else{
                                    // For non-empty text with an empty id, the id becomes "0";
                                    // empty text passes message_id through unchanged, possibly
                                    // null.
                                    if(!this.message.isEmpty()){
                                        if(Utils.isEmpty(message_id)) {
                                            message_id = "0";
                                        }
                                    }

                                    EventBus.getDefault().post(new EventBean(101, this.message, msg_type,message_id));
                                }

                            } else {
                                generateNotification(mContext, type, messageBody);
                            }
                        } else {
                            generateNotification(mContext, type, messageBody);
                            // The notification is already posted, so a non-numeric count throwing
                            // in Integer.parseInt only loses the count event.
                            if (jsonBody.containsKey("unread_conversation_count")) {
                                String x = jsonBody.get("unread_conversation_count");
                                EventBus.getDefault().post(new EventBean(Constant.CODE_MSG_COUNT, Integer.parseInt(x)));
                            }
                        }
                    } else {
                        // Both counts use the same event code, one event per key present; a parse
                        // failure jumps to the outer catch before generateNotification, so no
                        // notification appears.
                        if (jsonBody.containsKey("viewed_me")) {
                            String x = jsonBody.get("viewed_me");
                            EventBus.getDefault().post(new EventBean(Constant.CODE_VIEWED_FAV_COUNT, Integer.parseInt(x)));
                        }
                        if (jsonBody.containsKey("favourited_me")) {
                            String y = jsonBody.get("favourited_me");
                            EventBus.getDefault().post(new EventBean(Constant.CODE_VIEWED_FAV_COUNT, Integer.parseInt(y)));
                        }
                        generateNotification(mContext, type, messageBody);
                    }
                }
            }catch (Exception ex){
                // Every failure in the try block ends here, including a retry that fails again; it
                // is logged without a rethrow, so the message is dropped.
                Log.e("security","true");
            }
        }



    }

    /**
     * from is the payload type; the mContext parameter shadows the field, but every caller passes
     * that same field.
     */
    private void generateNotification(Context mContext,String from,String messageBody) {

      // The stored value plus one is written back before any step that can fail. On a fresh
      // install the stored value is 0, so the first notification gets id 1 and the next gets 2.
      NOTIFICATION_ID = MTPreferences.readInt(mContext, "notification_id") + 1;
      MTPreferences.putInteger(mContext, "notification_id", NOTIFICATION_ID);
        try{
       // A null bitmap, left by a failed or skipped image fetch, falls back to the app icon.
       if(bitmapShow==null){
           bitmapShow =  BitmapFactory.decodeResource(getResources(), R.drawable.ic_not_appicon);
       }
        Intent intent = new Intent(MyFcmMessagingService.this, MainActivity.class);
        intent.putExtra("from","not");
            // String.valueOf turns a member_id that was never set into the text "null".
            intent.putExtra("member_id",String.valueOf(member_id));
            intent.putExtra("member_name",member_name);
            intent.putExtra("member_image",member_image);
            intent.putExtra("is_premium",is_premium);
            intent.putExtra("user_gender",user_gender);
            // post_id is added only when non-empty, so otherwise the extra is absent.
            if(!Utils.isEmpty(post_id)){
                intent.putExtra("post_id",post_id);
            }
            intent.putExtra("type",from);


            // The profile approval types have no switch case, so their text is set here, replacing
            // whatever messageBody held.
            if(from.equalsIgnoreCase("approved")){
                messageBody="Congrats, Your profile has been approved.";
            }else if(from.equalsIgnoreCase("rejected")){
                messageBody="Oops, Your profile has been rejected.";
            }

            // Using the notification id as the request code keeps each PendingIntent distinct;
            // with a shared code, FLAG_UPDATE_CURRENT would overwrite the extras of notifications
            // still shown.
            REQUEST_CODE_NOT = NOTIFICATION_ID;

        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity, so the tap
        // lands on that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE_NOT, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26. Creating one again with the same id is allowed, and
            // an existing channel keeps the importance the user set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel("com.callaren.da", "mpena_channel", importance);
                notificationChannel.setDescription("This is my mpena_channel");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }



            // The branches run by API level, first match wins: 20 and below, 21 to 22, 23 to 25,
            // then 26 and up.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                Log.e("come4.4","true");

                NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_not_appicon)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                // In this branch only admin messages get expandable text, so both their title and
                // description lines can show.
                if (from.equalsIgnoreCase("admin")) {
                    notBuilder.setStyle(
                            new NotificationCompat.BigTextStyle().bigText(messageBody));
                }

                notificationManager.notify(NOTIFICATION_ID /* ID of notification */, notBuilder.build());

            }else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
                Log.e("come5.0,5.1","true");

                NotificationCompat.Builder notBuilder =  new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_app_transparent)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_not_appicon))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                if (from.equalsIgnoreCase("admin")) {
                    notBuilder.setStyle(
                            new NotificationCompat.BigTextStyle().bigText(messageBody));
                }

                notificationManager.notify(NOTIFICATION_ID, notBuilder.build());
            }

           else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {

                Log.e("comeUptonougat","true");

                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // getColor(int) needs API 23, which holds here because 22 and below took the
                // earlier branches; priority and sound set per notification take effect only
                // before channels.
                NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this,  "com.callaren.da")
                        .setSmallIcon(R.drawable.ic_app_transparent)
                        .setLargeIcon(bitmapShow).setColor(getColor(R.color.colorPrimary))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSound(soundUri)
                        .setContentIntent(pendingIntent);
                if (from.equalsIgnoreCase("admin")) {
                    notBuilder.setStyle(
                            new NotificationCompat.BigTextStyle().bigText(messageBody));
                }

                notificationManager.notify(NOTIFICATION_ID, notBuilder.build());
            }
            else {
                Log.e("comeAboveNougat","true");
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // From API 26, the channel's importance and settings govern the alert, and this id
                // must match the channel created above.
                NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this,  "com.callaren.da");
                notBuilder.setSmallIcon(R.drawable.ic_app_transparent)
                        .setLargeIcon(bitmapShow)
                        .setColor(getColor(R.color.colorPrimary))
                        .setContentTitle(getString(R.string.app_name))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(pendingIntent);
                if (from.equalsIgnoreCase("admin")) {
                    notBuilder.setStyle(
                            new NotificationCompat.BigTextStyle().bigText(messageBody));
                }

                notificationManager.notify(NOTIFICATION_ID, notBuilder.build());
            }
        }catch (Exception e){
            Log.e("notification", "failed to post notification", e);
            // The rethrow hands the failure to the caller: in the background path it is retried
            // once, and otherwise the outer catch logs it.
            throw e;
        }
    }

    private boolean isAppIsInBackground() {
        // Starts as background and turns false only when a process at foreground importance lists
        // this package in its package list.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equals(getApplicationContext().getPackageName())) {
                                isInBackground = false;
                            }
                        }
                    }
                }
            } else {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equals(getApplicationContext().getPackageName())) {
                                isInBackground = false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) { }

        return isInBackground;
    }
}
