/*
 * Turns a NotificationData, which must be a PushNotification, into a posted system notification.
 * display may first download the big picture with Glide, retrying up to three more times.
 * showNotification then may download the large icon and calls showSmallNotification when there is
 * no big picture, or showBigNotification when there is one. Both builders fill the standard
 * fields, add custom RemoteViews chosen by the layout and type strings, post on the "push" channel
 * with NotificationManager.notify, and then play the sound. The image loads run asynchronously, so
 * the notification is posted from Glide callbacks, not before display returns.
 */
package com.renlevex.oneshop.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.extras.Logger;

public class NotificationHelper {
    private static final String TAG = NotificationHelper.class.getCanonicalName();

    /**
     * Created on first use; it keeps the Context from the first getInstance call, and later
     * Context arguments are ignored.
     */
    private static NotificationHelper instance;
    private Context      context;
    private NotificationManager notificationManager;
    /**
     * Counts failed big-picture loads. It is a field of the shared instance, not of one
     * notification, and is set back to 0 after a successful load or after the last retry.
     */
    private int retryCount = 0;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification shows only in a channel; the sound is the app's own (playSound).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel("push", "Notifications", NotificationManager.IMPORTANCE_LOW));
    }

    public static NotificationHelper getInstance(Context context) {
        if(instance==null){
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public void display(NotificationData notificationData){
        // The cast throws ClassCastException for any other NotificationData subclass, and it runs
        // before the image check, so every path needs a PushNotification.
        PushNotification data = (PushNotification)notificationData;

        // Image is null unless setImage accepted a URL, so there is no download without a valid
        // picture URL.
        if (notificationData.getImage() != null) {

            // Loading with the application context ties the request to the application, not to an
            // activity.
            Glide.with(BaseApplication.getAppContext())
                    .load(notificationData.getImage())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            // The bitmap is stored first so that showNotification's hasBigPicture
                            // check picks the big builder.
                            data.setBigPicture(bitmap);
                            showNotification(data);
                            retryCount = 0;
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            Logger.debug(TAG, "image failed to load");
                            // Retry the image a few times before showing the notification without it
                            if (retryCount < 3) {
                                retryCount++;
                                // Calls display again, which starts a new Glide load. Because
                                // retryCount starts at 0, the picture gets one first try and three
                                // retries, four loads in all, before the notification is shown
                                // without it.
                                display(notificationData);
                            } else {
                                // Reset so the next notification starts with a fresh set of retries.
                                retryCount = 0;
                                showNotification(data);
                            }
                        }
                    });

        } else {
            showNotification(data);
        }
    }

    private void showNotification(PushNotification pushNotification) {
        // A null or empty message stops here: nothing is posted and no sound plays.
        if (!TextUtils.isEmpty(pushNotification.getMessage())) {
            // Without a large icon URL the bitmap stays unset, so setLargeIcon and the custom
            // layout's image slots receive the default icon.
            if (pushNotification.getLargeIcon() == null) {
                pushNotification.setLargeIconLoaded(false);
                if (!pushNotification.hasBigPicture()) {
                    showSmallNotification(pushNotification);

                } else {
                    showBigNotification(pushNotification);

                }
            } else {
                // The icon is fetched before either builder runs, because both put its bitmap into
                // setLargeIcon and into their custom layouts' image views.
                Glide.with(BaseApplication.getAppContext())
                        .load(pushNotification.getLargeIcon())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                // The bitmap and the loaded flag are stored before the builder is
                                // chosen, so both builders can read getLargeIconBitmap.
                                pushNotification.setLargeIcon(bitmap);
                                pushNotification.setLargeIconLoaded(true);
                                if (pushNotification.hasBigPicture()) {
                                    showBigNotification(pushNotification);

                                } else {
                                    showSmallNotification(pushNotification);

                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                // A failed icon load still posts the notification; only the icon
                                // bitmap is missing.
                                pushNotification.setLargeIconLoaded(false);
                                if (pushNotification.hasBigPicture()) {
                                    showBigNotification(pushNotification);

                                } else {
                                    showSmallNotification(pushNotification);

                                }
                            }
                        });


            }
        } else {
            Logger.error(TAG, "showNotification: notification message cannot be empty");
        }
    }

    private void showSmallNotification(PushNotification pushNotification) {
        Logger.log(TAG, "inside showSmallNotification");
        Notification notification;
        // Posts on the "push" channel the constructor creates; setWhen(0) sets the timestamp to
        // zero instead of the current time.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "push")
                .setTicker(pushNotification.getTitle())
                .setWhen(0)
                .setColor(0xFFFFFFFF)
                .setAutoCancel(true)
                .setContentTitle(pushNotification.getTitle())
                .setContentIntent(pushNotification.buildClickPendingIntent())
                .setSmallIcon(pushNotification.getSmallIcon())
                .setLargeIcon(pushNotification.getLargeIconBitmap())
                .setContentText(pushNotification.getMessage());

        final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // Any layout other than "default" selects the custom collapsed view. Layout starts as ""
        // in NotificationData and setLayout ignores null, so a notification whose layout was never
        // set also takes this branch.
        if(pushNotification.getLayout()!=null&&!pushNotification.getLayout().equals("default")){
            RemoteViews views = new RemoteViews(context.getPackageName(), book.cheap.hotel.flight.train.pnr.status.R.layout.notification_notification_default);
            views.setImageViewBitmap(book.cheap.hotel.flight.train.pnr.status.R.id.image, pushNotification.getLargeIconBitmap());
            if(pushNotification.isSecondImageVisible()){
                views.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.imageView2,View.VISIBLE);
            }else {
                views.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.imageView2,View.GONE);
            }
            // On Android 7 (N) and newer the layout's timestamp row is shown, with the time, or
            // "now" when none was set; older versions hide the row.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                views.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.llAndroidSevenAboveOnly,View.VISIBLE);
                views.setTextViewText(book.cheap.hotel.flight.train.pnr.status.R.id.tvTimeStampAndroidSevenAboveOnly,pushNotification.getTime()!=null?
                        pushNotification.getTime():"now");
            }else {
                views.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.llAndroidSevenAboveOnly,View.GONE);
            }
            // For "custom_multiline" the title goes into the multiline block, the message text
            // view is hidden and the builder gets a fixed content text. Every other custom layout
            // shows title and message in the normal block and adds an inbox-style line.
            if(pushNotification.getLayout().equals("custom_multiline")){
                views.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.llNormal,View.GONE);
                views.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.llMutiline,View.VISIBLE);
                views.setTextViewText(book.cheap.hotel.flight.train.pnr.status.R.id.titleMultiline,pushNotification.getTitle());
                views.setViewVisibility(android.support.v4.R.id.text, View.GONE);
                mBuilder.setContentText("InOne");
            }else {
                inboxStyle.addLine(pushNotification.getMessage());
                mBuilder.setStyle(inboxStyle);
                views.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.llNormal,View.VISIBLE);
                views.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.llMutiline,View.GONE);
                views.setTextViewText(android.support.v4.R.id.title,pushNotification.getTitle());
                views.setTextViewText(android.support.v4.R.id.text, pushNotification.getMessage());
                views.setViewVisibility(android.support.v4.R.id.text, View.VISIBLE);
            }
            mBuilder.setCustomContentView(views);
        }
        else {
            // With "default" the system template is used, and its expanded form is an inbox style
            // holding the message as one line.
            inboxStyle.addLine(pushNotification.getMessage());
            mBuilder.setStyle(inboxStyle);
        }

        notification = mBuilder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without an id getNotificationId returns a random one, so such a notification does not
        // replace earlier ones apart from a chance collision; a notification with an id replaces
        // the one already posted under that id.
        notificationManager.notify(pushNotification.getNotificationId(), notification);
        pushNotification.playSound();
    }

    private void showBigNotification(PushNotification pushNotification) {
        Logger.log(TAG, "inside showBigNotification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push");
        builder.setColor(0xFFFFFFFF);
        RemoteViews views= null;
        // Type "1", in any case, picks the notification_custom layout with only the message; any
        // other type, including the empty default, uses notification_custom_new with both title
        // and message.
        if(pushNotification.getType().equalsIgnoreCase("1")){
             views = new RemoteViews(context.getPackageName(), book.cheap.hotel.flight.train.pnr.status.R.layout.notification_custom);
            views.setTextViewText(book.cheap.hotel.flight.train.pnr.status.R.id.notification_description,pushNotification.getMessage());
        }else {
            views = new RemoteViews(context.getPackageName(), book.cheap.hotel.flight.train.pnr.status.R.layout.notification_custom_new);
            views.setTextViewText(book.cheap.hotel.flight.train.pnr.status.R.id.notification_description,pushNotification.getMessage());
            views.setTextViewText(book.cheap.hotel.flight.train.pnr.status.R.id.notification_title,pushNotification.getTitle());
        }

        // The time view is set only when a time exists; otherwise it keeps the text the layout
        // defines.
        if (pushNotification.hasTime()) {
            views.setTextViewText(book.cheap.hotel.flight.train.pnr.status.R.id.notification_time, pushNotification.getTime());
        }
        views.setImageViewBitmap(book.cheap.hotel.flight.train.pnr.status.R.id.image, pushNotification.getBigPicture());
        views.setImageViewBitmap(book.cheap.hotel.flight.train.pnr.status.R.id.ivLogo, pushNotification.getLargeIconBitmap());
        views.setImageViewBitmap(book.cheap.hotel.flight.train.pnr.status.R.id.notification_image, pushNotification.getBigPicture());


        // The expanded view always comes from the custom layout built above; the collapsed view
        // stays the system template unless a non-default layout replaces it below.
        builder.setTicker(pushNotification.getTitle())
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(pushNotification.getTitle())
                .setLargeIcon(pushNotification.getLargeIconBitmap())
                .setContentText(pushNotification.getMessage())
                .setContentIntent(pushNotification.buildClickPendingIntent())
                .setCustomBigContentView(views)
                .setSmallIcon(pushNotification.getSmallIcon());

        RemoteViews collapsedViews = null;
        // This repeats the collapsed-view setup of showSmallNotification, but it compares with
        // "default" ignoring case, so "Default" counts as default here and as a custom layout
        // there.
        if(pushNotification.getLayout()!=null&&!pushNotification.getLayout().equalsIgnoreCase("default")){
            collapsedViews = new RemoteViews(context.getPackageName(), book.cheap.hotel.flight.train.pnr.status.R.layout.notification_notification_default);
            collapsedViews.setImageViewBitmap(book.cheap.hotel.flight.train.pnr.status.R.id.image, pushNotification.getLargeIconBitmap());

            if(pushNotification.isSecondImageVisible()){
                collapsedViews.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.imageView2,View.VISIBLE);
            }else {
                collapsedViews.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.imageView2,View.GONE);
            }
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                collapsedViews.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.llAndroidSevenAboveOnly,View.VISIBLE);
                collapsedViews.setTextViewText(book.cheap.hotel.flight.train.pnr.status.R.id.tvTimeStampAndroidSevenAboveOnly,pushNotification.getTime()!=null?
                        pushNotification.getTime():"now");
            }else {
                collapsedViews.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.llAndroidSevenAboveOnly,View.GONE);
            }
            if(pushNotification.getLayout().equals("custom_multiline")){
                collapsedViews.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.llNormal,View.GONE);
                collapsedViews.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.llMutiline,View.VISIBLE);
                collapsedViews.setTextViewText(book.cheap.hotel.flight.train.pnr.status.R.id.titleMultiline,pushNotification.getTitle());
                collapsedViews.setViewVisibility(android.support.v4.R.id.text, View.GONE);
                views.setTextViewText(book.cheap.hotel.flight.train.pnr.status.R.id.notification_description,pushNotification.getTitle());
            }else {
                collapsedViews.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.llNormal,View.VISIBLE);
                collapsedViews.setViewVisibility(book.cheap.hotel.flight.train.pnr.status.R.id.llMutiline,View.GONE);
                collapsedViews.setTextViewText(android.support.v4.R.id.title,pushNotification.getTitle());
                collapsedViews.setTextViewText(android.support.v4.R.id.text, pushNotification.getMessage());
                collapsedViews.setViewVisibility(android.support.v4.R.id.text, View.VISIBLE);
            }
            builder.setCustomContentView(collapsedViews);
        }

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted under the same id rules as the small notification; the sound plays only after
        // notify has been called.
        notificationManager.notify(pushNotification.getNotificationId(), notification);
        pushNotification.playSound();
    }
}
