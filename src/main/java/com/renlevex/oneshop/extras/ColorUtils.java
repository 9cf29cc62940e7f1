package com.renlevex.oneshop.extras;

import android.graphics.Color;

public class ColorUtils {

  /**
   * Turns color strings into ints and returns Color.GRAY for anything Color.parseColor rejects.
   */
  public static int parseColor(String color) {
    if (color.length() == 4) color = "#" + org.apache.commons.lang3.c.a(color.substring(1, 1), 1) + org.apache.commons.lang3.c.a(color.substring(2, 2), 1) + org.apache.commons.lang3.c.a(color.substring(3, 3), 1);

    try {
      return Color.parseColor(color);
    } catch (Exception e) {
      // The failure is still reported through printStackTrace.
      Logger.log("unknown color: " + color);
      e.printStackTrace();
      return Color.GRAY;
    }
  }
}
