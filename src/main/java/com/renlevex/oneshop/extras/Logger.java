/*
 * Several names map to the same level: debug and logDebug both go to Log.d, log and info to Log.i,
 * and error and logError to Log.e.
 */
package com.renlevex.oneshop.extras;

import android.util.Log;

/**
 * Logging: log(message) does nothing; the tagged methods hand on to android.util.Log.
 */
public class Logger {
  /**
   * Single-argument overload, so callers such as ColorUtils get no output from it.
   */
  public static void log(String message) {
  }

  public static void debug(String tag, String message) {
    Log.d(tag, message);
  }

  public static void logDebug(String tag, String message) {
    Log.d(tag, message);
  }

  public static void log(String tag, String message) {
    Log.i(tag, message);
  }

  public static void info(String tag, String message) {
    Log.i(tag, message);
  }

  public static void verbose(String tag, String message) {
    Log.v(tag, message);
  }

  public static void warn(String tag, String message) {
    Log.w(tag, message);
  }

  public static void error(String tag, String message) {
    Log.e(tag, message);
  }

  public static void logError(String tag, String message) {
    Log.e(tag, message);
  }
}
