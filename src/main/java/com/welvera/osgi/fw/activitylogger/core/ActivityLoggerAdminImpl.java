/*
 * ActivityLoggerAdmin over the JDBC URL in system property "activitylogger.db".
 */
package com.welvera.osgi.fw.activitylogger.core;

import com.welvera.osgi.fw.activitylogger.ActivityItem;
import com.welvera.osgi.fw.activitylogger.ActivityLoggerAdmin;

import java.sql.*;
import java.util.*;

import org.apache.felix.scr.annotations.*;

@Component
@Service
public class ActivityLoggerAdminImpl implements ActivityLoggerAdmin {

  public Collection<ActivityItem> get(String filter) {
    // Wrapping in % matches the filter anywhere in tag or topic; an empty filter matches every row
    // whose tag or topic is not null.
    return query(" WHERE tag LIKE ? OR topic LIKE ?", "%" + filter + "%");
  }

  public Collection<ActivityItem> getAll() {
    // A null pattern makes query bind nothing, as the empty clause has no placeholders.
    return query("", null);
  }

  private Collection<ActivityItem> query(String where, String like) {
    Collection<ActivityItem> items = new ArrayList<>();
    try (Connection db = DriverManager.getConnection(System.getProperty("activitylogger.db"))) {
      // Only the fixed clauses from get and getAll enter the SQL text; the filter goes through
      // bound parameters.
      PreparedStatement query = db.prepareStatement("SELECT logged, tag, topic FROM activity_item" + where + " ORDER BY logged");
      if (like != null) {
        query.setString(1, like);
        query.setString(2, like);
      }
      for (ResultSet rows = query.executeQuery(); rows.next(); ) {
        // getObject with Long.class keeps a NULL date as null, where getLong would give 0.
        items.add(new ActivityItem(rows.getObject(1, Long.class), rows.getString(2), rows.getString(3)));
      }
    } catch (SQLException e) {
      throw new RuntimeException(e);
    }
    return items;
  }
}
