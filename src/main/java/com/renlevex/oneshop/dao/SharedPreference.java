/*
 * Instance wrapper over the private "getyana" preferences file, with typed save and read pairs for
 * strings, ints, longs and booleans. Every method that takes a Context opens the file with it and
 * falls back to the application context when it is null, so callers may pass null. Writes go
 * through apply, which updates memory at once and writes to disk in the background. Reads return a
 * fixed default for a missing key instead of null.
 */
package com.renlevex.oneshop.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlevex.oneshop.BaseApplication;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class SharedPreference implements Serializable {

  public static final String PREFS_NAME = "getyana";
  private String TAG = getClass().getSimpleName();

  /**
   * Argument order differs across setters: save takes the key before the text, while saveInt,
   * saveLong and putBoolean take the value before the key. Here both are Strings, so swapped
   * arguments still compile and store under the wrong key.
   */
  public void save(Context c, String KEY_NAME, String text) {
    Context context = c;
    if (context == null) {
      context = BaseApplication.getAppContext();
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(KEY_NAME, text);
    editor.apply();
  }

  public void saveInt(Context c, int value, String KEY_NAME) {
    Context context = c;
    if (context == null) {
      context = BaseApplication.getAppContext();
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt(KEY_NAME, value);
    editor.apply();
  }

  public String getValue(Context c, String KEY_NAME) {
    String StringValue = "";
    Context context = c;
    if (context == null) {
      context = BaseApplication.getAppContext();
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // A missing key reads as the empty string, so it cannot be told apart from a stored empty
    // string. The three-argument overload takes a caller's default instead.
    StringValue = settings.getString(KEY_NAME, "");
    return StringValue;
  }

  public int getInt(Context c, String KEY_NAME) {
    int IntValue = -1;
    Context context = c;
    if (context == null) {
      context = BaseApplication.getAppContext();
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // -1 is the missing-key result, so a stored -1 reads the same as no value. Reading a key
    // stored with another type throws ClassCastException.
    IntValue = settings.getInt(KEY_NAME, -1);
    return IntValue;
  }

  public long getLong(Context c, String KEY_NAME) {
    long LongValue = 0;
    Context context = c;
    if (context == null) {
      context = BaseApplication.getAppContext();
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    LongValue = settings.getLong(KEY_NAME, 0);
    return LongValue;
  }

  public void putBoolean(Context c, boolean value, String KEY_NAME) {
    Context context = c;
    if (context == null) {
      context = BaseApplication.getAppContext();
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean(KEY_NAME, value);
    editor.apply();
  }

  public boolean getBoolean(Context c, String KEY_NAME) {
    boolean BooleanValue = false;
    Context context = c;
    if (context == null) {
      context = BaseApplication.getAppContext();
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    BooleanValue = settings.getBoolean(KEY_NAME, false);
    return BooleanValue;
  }

  public void saveLong(Context c, long value, String KEY_NAME) {
    Context context = c;
    if (context == null) {
      context = BaseApplication.getAppContext();
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putLong(KEY_NAME, value);
    editor.apply();
  }

  public String getValue(Context c, String KEY_NAME, String defaultValue) {
    String StringValue = "";
    Context context = c;
    if (context == null) {
      context = BaseApplication.getAppContext();
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    StringValue = settings.getString(KEY_NAME, defaultValue);
    return StringValue;
  }

  public void clear(Context c, String key) {
    Context context = c;
    if (context == null) {
      context = BaseApplication.getAppContext();
    }
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    prefs.edit().remove(key).apply();
  }

  public Set<String> getKeySet() {
    // Unlike the other methods, this one always uses the application context and takes no Context
    // argument.
    SharedPreferences prefs = BaseApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    Map<String, ?> all = prefs.getAll();
    return all.keySet();
  }
}
