/*
 * Holds an action name and optional action data, read from and written to JSON under the keys
 * action and actionData.
 */
package com.renlevex.oneshop.models;

import com.google.gson.annotations.SerializedName;

/**
 * This is a simple model class to handle nav actions
 */

public class NavAction {

    private static final String TAG = NavAction.class.getCanonicalName();
    @SerializedName("action") String action;
    @SerializedName("actionData") String actionData;

    /**
     * The no-argument constructor lets Gson build instances, leaving both fields null until
     * filled.
     */
    public NavAction() {
    }

    public NavAction(String action) {
        this.action = action;
    }

    public NavAction(String action, String actionData) {
        this.action = action;
        this.actionData = actionData;
    }

    public String getActionData() {
        return actionData;
    }

    public String getAction() {
        return action;
    }
}
