/*
 * Static helpers with no shared state: a number check, an MD5 hex digest, a brightness test,
 * device and OS strings, raw-resource and drawable lookup, and hex HTML entity decoding. The
 * resource helpers go through BaseApplication's app context.
 */
package com.renlevex.oneshop.extras;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.renlevex.oneshop.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtils {

  /**
   * True only for text Long.parseLong accepts, so "-12" passes but "1.5", "" and values beyond the
   * long range fail. Null is caught and gives false.
   */
  public static Boolean isNumeric(String str) {
    try {
      Long.parseLong(str);
    } catch (NumberFormatException nfe) {
      return false;
    } catch (NullPointerException e) {
      return false;
    }
    return true;
  }

  /**
   * Hashes text.getBytes() in the platform default charset. It returns "" only when MD5 is
   * unavailable.
   */
  public static String hashMd5(String text) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(text.getBytes());
      byte[] digest = md.digest();
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < digest.length; i++) {
        // Two hex digits per byte, so the result is always 32 chars.
        sb.append(String.format("%02x", digest[i] & 0xFF));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return "";
  }

  public static boolean isColorDark(int color) {
    // Darkness is 1 minus weighted luminance over 255. White gives 0, which is not dark, while
    // gray 128 gives about 0.498, which is dark. Any value of 0.2 or more counts as dark.
    double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
    return !(darkness < 0.2);
  }

  public static String getDeviceName() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    // Avoids repeating the manufacturer when the model already begins with it. The match is
    // case-sensitive.
    if (model.startsWith(manufacturer)) {
      return capitalize(model);
    }
    return capitalize(manufacturer) + " " + model;
  }


  private static String capitalize(String s) {
    if (s == null || s.length() == 0) {
      return "";
    }
    char first = s.charAt(0);
    if (Character.isUpperCase(first)) {
      return s;
    } else {
      // Only the first character changes, so "abc" becomes "Abc".
      return Character.toUpperCase(first) + s.substring(1);
    }
  }

  public static String getOsVersion() {
    String releaseVersion = Build.VERSION.RELEASE;
    int sdkVersion = Build.VERSION.SDK_INT;
    // The format is "<sdk> - <release>", for example "28 - 9".
    return sdkVersion + " - " + releaseVersion;
  }

  public static String readRawResource(int id) {
    InputStream inputStream = BaseApplication.getAppContext().getResources().openRawResource(id);

    InputStreamReader in = new InputStreamReader(inputStream );
    BufferedReader buf = new BufferedReader(in);
    String line;
    StringBuilder text = new StringBuilder();
    try {
      while (( line = buf.readLine()) != null) text.append(line + "\n");
    }catch(IOException e){
      // A read error gives null and drops the partial text.
      return null;
    } finally {
      try { buf.close(); } catch (IOException e) { }
    }
    // Every line, including the last, ends with a newline.
    return text.toString();

  }

  public static Drawable getDrawableByName(String name){
    Resources resources = BaseApplication.getAppContext().getResources();
    final int resourceId = resources.getIdentifier(name, "drawable", BaseApplication.getAppContext().getPackageName());
    // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
    // Resources.NotFoundException.
    return resources.getDrawable(resourceId);
  }

  public static String decodeHtmlEntities(String orignal) {
    String[] words = orignal.split(" ");

    StringBuilder finalString = new StringBuilder();

    for (String word : words) {
      // Only space-separated hex entities like "&#x41;" are decoded. Runs of spaces collapse to
      // one, and bad hex throws NumberFormatException.
      if (word.startsWith("&#x") && word.endsWith(";")) {
        // For example, "&#x41;" becomes "41", which parses as 65 and yields "A".
        String temp = word.replace("&#x", "");
        temp = temp.replace(";", "");
        word = new String(Character.toChars(Integer.parseInt(temp, 16)));
      }
      finalString.append(word).append(" ");
    }

    return finalString.toString().trim();
  }

}
