/*
 * Entity for one saved search string; the id stays null until insert, when the DAO writes the new
 * row id back.
 */
package com.renlevex.oneshop.dao;

public class RecentSearch {
  Long id;
  String text;

  public RecentSearch(Long id, String text) {
    this.id = id;
    this.text = text;
  }

  public RecentSearch() {
  }

  public RecentSearch(String text) {
    this.text = text;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getText() {
    return text;
  }
}
