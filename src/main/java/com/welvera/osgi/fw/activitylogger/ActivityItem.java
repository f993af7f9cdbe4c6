/*
 * One logged activity; its date is epoch milliseconds or null.
 */
package com.welvera.osgi.fw.activitylogger;

public class ActivityItem {

  private final Long date;
  private final String tag;
  private final String topic;

  public ActivityItem(Long date, String tag, String topic) {
    this.date = date;
    this.tag = tag;
    this.topic = topic;
  }

  public Long getDate() {
    return date;
  }

  public String getTag() {
    return tag;
  }

  public String getTopic() {
    return topic;
  }
}
