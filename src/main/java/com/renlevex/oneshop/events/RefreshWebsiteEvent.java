/*
 * Event describing how a website should refresh. It carries a Mode and, from the URL constructor,
 * a URL with the mode forced to ONLY_URL.
 */
package com.renlevex.oneshop.events;

public class RefreshWebsiteEvent {

  public enum Mode {
    FULL_REFRESH,
    ONLY_IF_ERROR,
    ONLY_URL
  }

  private Mode mode = Mode.FULL_REFRESH;
  private String url;

  public RefreshWebsiteEvent(Mode mode) {
    this.mode = mode;
  }

  public RefreshWebsiteEvent(String url) {
    this.mode = Mode.ONLY_URL;
    this.url = url;
  }

  public Mode getMode() {
    return mode;
  }

  public String getUrl() {
    return url;
  }
}
