/*
 * Holds the bitmaps and flags of one push notification, on top of the text fields and intent that
 * NotificationData keeps. getLargeIconBitmap falls back to the launcher icon when no large icon is
 * set. buildClickPendingIntent wraps the inherited intent as a one-shot broadcast.
 */
package com.renlevex.oneshop.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import book.cheap.hotel.flight.train.pnr.status.R;

import java.util.Random;

public class PushNotification extends NotificationData {

    private Bitmap largeIconBitmap, bigPicture;
    /**
     * This is a Boolean object that starts as true, so passing null to the setter makes the getter
     * return null.
     */
    private Boolean autoCancel = true;
    private boolean largeIconLoaded;

    public PushNotification(Context context) {
       super(context);
    }

    /**
     * @return Bitmap the large icon that is set to Notification, or the default icon if none is set
     */
    public Bitmap getLargeIconBitmap() {


                  if(hasLargeIcon()) {

                      return largeIconBitmap;
                  }

                  // The launcher icon is decoded from resources on every call, and nothing is
                  // cached.
                  return getDefaultIcon();
    }

    public Boolean hasLargeIcon() {
            return largeIconBitmap != null;
    }

    public Bitmap getDefaultIcon() {
        return BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher);
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIconBitmap = largeIcon;
    }

    public Bitmap getBigPicture() {
        return bigPicture;
    }

    public void setBigPicture(Bitmap bigPicture) {
        this.bigPicture = bigPicture;
    }

    public PendingIntent buildClickPendingIntent() {
        // This wraps the inherited intent, which renderNotification points at
        // NotificationClickReceiver. A random request code keeps separate notifications from
        // sharing one PendingIntent, and FLAG_ONE_SHOT lets it fire only once.
        return PendingIntent.getBroadcast(context, new Random().nextInt(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    public boolean hasBigPicture() {
        return bigPicture != null;
    }

    public void setLargeIconLoaded(boolean largeIconLoaded) {
        this.largeIconLoaded = largeIconLoaded;
    }

    /**
     * Reports the flag that setLargeIconLoaded sets, and nothing else in this class changes it.
     */
    public boolean isSecondImageVisible() {
        return largeIconLoaded;
    }



    public Boolean getAutoCancel() {
        return autoCancel;
    }

    public void setAutoCancel(Boolean autoCancel) {
        this.autoCancel = autoCancel;
    }
}
