/*
 * Parses a color string, expanding any 4-character value such as "#abc" to "#aabbcc". If parsing
 * fails it logs and returns Color.GRAY.
 */
package com.renlevex.oneshop.extras;

import android.graphics.Color;

public class ColorUtils {

  public static int parseColor(String color) {
    if (color.length() == 4) color = "#" + org.apache.commons.lang3.StringUtils.repeat(color.substring(1, 2), 2) + org.apache.commons.lang3.StringUtils.repeat(color.substring(2, 3), 2) + org.apache.commons.lang3.StringUtils.repeat(color.substring(3, 4), 2);

    try {
      return Color.parseColor(color);
    } catch (Exception e) {
      Logger.log("unknown color: " + color);
      e.printStackTrace();
      return Color.GRAY;
    }
  }
}
