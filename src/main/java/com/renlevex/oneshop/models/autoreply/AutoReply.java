/*
 * Builds an auto-reply from JSON with Gson, then fills the placeholders ##userName, ##userNumber
 * and ##userEmail in its pre and post texts from values kept in shared preferences. The message
 * text is never substituted. toString writes the same JSON keys back, so AutoReplyStore can store
 * a reply and parse it again.
 */
package com.renlevex.oneshop.models.autoreply;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.dao.SharedPreference;
import com.renlevex.oneshop.extras.Logger;

public class AutoReply {

    private final static String TAG = AutoReply.class.getCanonicalName();

    @SerializedName("msg")
    String message;

    @SerializedName("pre")
    String preText;

    @SerializedName("post")
    String postText;

    @SerializedName("delay")
    int delayMillis=3000;

    public AutoReply() {
    }

    public static AutoReply parse(String jsonStr) {

        // If Gson yields null, as it does for empty input, the first getter below throws inside
        // the try. The error is logged and null is returned.
        AutoReply autoReply = new Gson().fromJson(jsonStr, AutoReply.class);

        try {
            String pre = autoReply.getPreText();
            String post = autoReply.getPostText();




            String userName = new SharedPreference().getValue(BaseApplication.getContext(), "user_name");
            String userNumber = new SharedPreference().getValue(BaseApplication.getContext(), "user_number");
            String userEmail = new SharedPreference().getValue(BaseApplication.getContext(), "user_email");

            // Replacements run for name, then number, then email, so with user_name "Sam" a pre of
            // "Hi, ##userName here" becomes "Hi, Sam here". If a placeholder is present and its
            // preference value is null, replace throws. The setters below have not run yet, so the
            // reply keeps its unreplaced texts.
            if(pre!= null && pre.contains("##userName"))
                pre = pre.replace("##userName", userName);
            if(post!= null && post.contains("##userName"))
                post = post.replace("##userName", userName);

            if(pre!= null && pre.contains("##userNumber"))
                pre = pre.replace("##userNumber", userNumber);
            if(post!= null && post.contains("##userNumber"))
                post = post.replace("##userNumber", userNumber);

            if(pre!= null && pre.contains("##userEmail"))
                pre = pre.replace("##userEmail", userEmail);
            if(post!= null && post.contains("##userEmail"))
                post = post.replace("##userEmail", userEmail);

            autoReply.setPreText(pre);
            autoReply.setPostText(post);
        }catch (Exception e){
            Logger.log(TAG,e.toString());
        }

        return autoReply;
    }

    public String getPreText() {
        return preText;
    }

    public void setPreText(String preText) {
        this.preText = preText;
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True for any non-null pre text, including an empty one.
     */
    public Boolean hasPreText() {
        return (preText != null);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public boolean isMessageEmpty() {
        return (this.message == null || this.message.isEmpty());
    }
}
