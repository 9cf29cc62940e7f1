package com.renlevex.oneshop.extras;

/**
 * Logging sink whose log method does nothing.
 */
public class Logger {
  public static void log(String message) {
  }

}
