/*
 * The commands over the admin service and H2.
 */
package com.welvera.osgi.fw.activitylogger.command.core;

import static org.junit.Assert.assertEquals;

import com.welvera.osgi.fw.activitylogger.core.ActivityLoggerAdminImpl;

import java.io.*;
import java.sql.DriverManager;
import java.util.TimeZone;

import org.junit.Test;

public class ActivityLoggerPluggableCommandsTest {

  @Test
  public void get() throws Exception {
    // UTC makes the row dated 0 print as midnight on 01/01/1970 whatever the host's zone.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    System.setProperty("activitylogger.db", "jdbc:h2:mem:a;DB_CLOSE_DELAY=-1");
    // The inserts need the activity_item table from the script; they add one row dated 0 and one
    // with a NULL date.
    DriverManager.getConnection(System.getProperty("activitylogger.db")).createStatement().execute("RUNSCRIPT FROM"
        + " 'classpath:activitylogger.sql'; INSERT INTO activity_item VALUES (0,'a','y'),(NULL,'b','x')");
    ActivityLoggerPluggableCommands commands = new ActivityLoggerPluggableCommands();
    commands.bindActivityLoggerAdmin(new ActivityLoggerAdminImpl());
    // The later output shows that unbinding a different instance leaves the bound admin in use.
    commands.unbindActivityLoggerAdmin(new ActivityLoggerAdminImpl());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stream = new PrintStream(out);
    // Expected to list both rows, the NULL-dated one first with nothing before its tag.
    commands.executeCommand("get", null, stream);
    commands.executeCommand("get", new String[] {"", "1"}, stream);
    // A non-integer second argument is expected to print an error with no newline, then still the
    // b row.
    commands.executeCommand("get", new String[] {"b", "n"}, stream);
    commands.executeCommand("list", null, stream);
    String y = "01/01/1970:00:00:00 [a] y\n";
    assertEquals(" [b] x\n" + y + y + "wrong type of argument, shall be an integer n [b] x\nunknown command list", out.toString());
  }
}
