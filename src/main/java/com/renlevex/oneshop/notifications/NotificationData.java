/*
 * Holds the text, sound choice, layout name, image URLs, time and id of one notification, and
 * plays its sound. The setters for image URLs, time, sound and layout filter their input, so a
 * rejected value leaves the default the constructor set: empty strings, or null for time and the
 * two URLs. The class is abstract and is used through a subclass. NotificationHelper reads these
 * fields through the getters when it builds and posts a notification, and calls playSound last.
 */
package com.renlevex.oneshop.notifications;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.extras.Logger;

import java.util.Random;

public abstract class NotificationData {
    private static final String TAG = NotificationData.class.getCanonicalName();

    protected String title;
    protected String message;
    protected String time;
    protected String type;
    protected String sound;
    protected String layout;
    protected String largeIcon;
    protected String image;
    protected int    notificationId;

    protected Intent intent;
    protected Context context;

    /**
     * Time, largeIcon and image stay null until a valid value arrives, and hasTime and
     * NotificationHelper's null checks rely on that; notificationId -1 means no id was given.
     */
    public NotificationData(Context context) {
        title = "";
        message = "";
        time = null;
        type = "";
        sound = "";
        layout = "";
        largeIcon = null;
        image = null;
        notificationId = -1;

        this.context = context;
    }

    /**
     * Lollipop and newer get the white notification drawable; older versions fall back to the
     * launcher icon.
     */
    public int getSmallIcon() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_notification_white : R.mipmap.ic_launcher;
    }

    public void setIntent(Intent intent) { this.intent = intent; }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        // Only a string longer than four characters that matches Patterns.WEB_URL is accepted;
        // anything else is logged and the old value, null by default, is kept, so
        // NotificationHelper then skips the large-icon download.
        if (largeIcon == null || largeIcon.length() <= 4 || !Patterns.WEB_URL.matcher(largeIcon).matches()) {
            Logger.error(TAG, "invalid largeIcon url: "+largeIcon);
            return;
        }
        this.largeIcon = largeIcon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        // Null or empty input leaves time null, so hasTime stays false.
        if (time == null || time.isEmpty()) return;

        this.time = time;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        // Same URL check as setLargeIcon; a rejected value keeps image null, which makes
        // NotificationHelper.display skip the picture download.
        if (image == null || image.length() <= 4 || !Patterns.WEB_URL.matcher(image).matches()) {
            Logger.error(TAG, "invalid image url: "+image);
            return;
        }
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSound(String sound) {
        if(sound==null) return;
        this.sound = sound;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        if (layout==null) return;
        this.layout = layout;
    }

    public int getNotificationId() {
        // When the id is -1, each call draws a new random int, so two calls for the same
        // notification without an id give different values.
        return notificationId==-1?new Random().nextInt() : notificationId;
    }

    public void setNotificationId(String notificationId) {
        try {
            // Null or non-numeric input such as "abc" makes parseInt throw, and the id falls back
            // to -1, which means a random id is used.
            this.notificationId = Integer.parseInt(notificationId);
        } catch (Exception e) {
            this.notificationId = -1;
        }
    }

    public void playSound() {
        try {
            if(sound==null) sound = "";
            // "silent" skips playback; "1" and "2" pick bundled raw sounds, and any other value,
            // including the empty default, uses the system default notification sound.
            if(sound.equals("silent")){
                Logger.debug(TAG, "playSound: silent");
                return;
            }
            Uri notification;
            if(sound.equals("1")){
                Logger.debug(TAG, "playSound: 1");
                notification = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound_1);

            }else if (sound.equals("2")){
                Logger.debug(TAG, "playSound: 2");
                notification = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound_2);
            }else {
                Logger.debug(TAG, "playSound: else");
                notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int volumeIndex = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

            // The player is released on every path: after a failed data source or prepare, before
            // returning, or by the completion listener once playback ends.
            final MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(context, notification);
            } catch (Exception e) {
                e.printStackTrace();
                mp.release();
                return;
            }
            mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);

            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mp.release();
                }
            });
            try {
                mp.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                mp.release();
                return;
            }
            mp.setVolume(volumeIndex, volumeIndex);
            mp.start();
        } catch (Exception e) {
            // Any other failure is only logged, and the final log line runs whether or not
            // playback started.
            Logger.log(TAG,e.toString());
        }
        Logger.log(TAG, "play notification sound : "+sound);
    }

    public boolean hasTime(){
        return time != null;
    }
}
