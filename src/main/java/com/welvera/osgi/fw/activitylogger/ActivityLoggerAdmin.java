/*
 * Gives logged activity items: all, or those matching a filter.
 */
package com.welvera.osgi.fw.activitylogger;

import java.util.Collection;

public interface ActivityLoggerAdmin {

  Collection<ActivityItem> get(String filter);

  Collection<ActivityItem> getAll();
}
