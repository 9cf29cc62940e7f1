/*
 * Static helpers over the private "scripts" preferences file, looked up from the application
 * context on every call. clearAll removes each key returned by getAll, with a separate apply for
 * each.
 */
package com.renlevex.oneshop.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlevex.oneshop.BaseApplication;

import java.util.Map;

public class ScriptPrefs {
  public static void putValue(String key, Object value) {
    SharedPreferences.Editor editor = getPrefs().edit();
    // Strings are stored trimmed, so " a " reads back as "a". A value of any other type, or null,
    // matches no branch, and the apply then commits an empty edit.
    if (value instanceof String) {
      editor.putString(key, ((String) value).trim());
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    }
    editor.apply();
  }

  private static SharedPreferences getPrefs() {
    return BaseApplication.getAppContext().getSharedPreferences("scripts", Context.MODE_PRIVATE);
  }

  public static void clearAll() {
    for (String key : getAll().keySet()) {
      removeValue(key);
    }
  }

  public static Map<String, ?> getAll() {
    return getPrefs().getAll();
  }

  public static void removeValue(String key) {
    getPrefs().edit().remove(key).apply();
  }
}
