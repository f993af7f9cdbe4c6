/*
 * Provides an "activitylogger" console command group with one command, "get". It fetches activity
 * items from the ActivityLoggerAdmin service, either all of them or those matching a filter given
 * as the first argument. It then prints the last N items, one line each, showing date, tag and
 * topic. The admin service is set and cleared through the bind and unbind methods.
 */
package com.welvera.osgi.fw.activitylogger.command.core;

import com.welvera.osgi.fw.activitylogger.ActivityItem;
import com.welvera.osgi.fw.activitylogger.ActivityLoggerAdmin;
import com.prosyst.util.pcommands.CommandInfo;
import com.prosyst.util.pcommands.PluggableCommands;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Reference;
import org.apache.felix.scr.annotations.Service;

@Component(immediate = true)
@Service
public class ActivityLoggerPluggableCommands implements PluggableCommands {

  @Reference
  private ActivityLoggerAdmin activityLoggerAdmin;

  public void executeCommand(String cmd, String[] args, PrintStream stream) {
    // Zero means no limit. It stays zero unless a second argument is given and parses as an
    // integer.
    Integer maxItems = 0;
    Collection<ActivityItem> items = new ArrayList<ActivityItem>();
    if (cmd != null) {
      switch (cmd) {
        case "get":
          if (args != null && args.length > 0) {
            if (args.length > 1) {
              // An unparsable count prints a message, but the command still runs with zero, so
              // every item is shown.
              maxItems = getMaxItems(args, stream);
            }
            String filter = args[0];
            items.addAll(activityLoggerAdmin.get(filter));
          } else {
            items.addAll(activityLoggerAdmin.getAll());
          }
          break;

        default:
          // For an unknown command, items stays empty, so nothing is printed after this message.
          stream.printf("unknown command %s", cmd);
          break;
      }
    }
    displayItems(stream, maxItems, items);
  }

  private void displayItems(PrintStream stream, Integer maxItems, Collection<ActivityItem> items) {
    int itemsSize = items.size();
    if (itemsSize > 0) {
      // show only the last maxItems entries; 0 means all of them
      int itemPos = (maxItems == 0) ? 0 : Math.max(0, itemsSize - maxItems);
      ActivityItem[] itemsArray = items.toArray(new ActivityItem[0]);
      // With 10 items and maxItems 3, printing starts at index 7 and shows indexes 7 to 9. A
      // negative count such as -3 starts at 13, so nothing is printed.
      for (; itemPos < itemsSize; itemPos++) {
        displayItem(stream, itemsArray[itemPos]);
      }
    }
  }

  private void displayItem(PrintStream stream, ActivityItem activityItem) {
    stream.printf("%s [%s] %s\n", getDate(activityItem.getDate()), activityItem.getTag(), activityItem.getTopic());
  }

  /**
   * A null timestamp prints as an empty date. Any other value is read as epoch milliseconds and
   * formatted in the default time zone.
   */
  private String getDate(Long date) {
    if (date == null) {
      return "";
    }

    return new SimpleDateFormat("dd/MM/yyyy:HH:mm:ss").format(new Date(date));
  }

  private Integer getMaxItems(String[] args, PrintStream stream) {
    Integer maxItems = 0;
    try {
      maxItems = Integer.valueOf(args[1]);
    } catch (NumberFormatException e) {
      stream.printf("wrong type of argument, shall be an integer %s", args[1]);
    }
    return maxItems;
  }

  public CommandInfo[] getCommandsInfo() {
    CommandInfo[] commands = new CommandInfo[1];
    String[] names = {"get"};
    // Both parameters are optional and positional, so a count can only be given after a filter.
    String[] params = {"[filter]", "[itemsCount]"};
    commands[0] = new CommandInfo(names, "activitylogger commands", params);
    return commands;
  }

  public String getGroupHelpMessage() {
    return "Commands to get some items from database: get [filter] [itemsCount]";
  }

  public String getGroupName() {
    return "activitylogger";
  }

  protected void bindActivityLoggerAdmin(ActivityLoggerAdmin activityLoggerAdmin) {
    this.activityLoggerAdmin = activityLoggerAdmin;
  }

  protected void unbindActivityLoggerAdmin(ActivityLoggerAdmin admin) {
    // The field is cleared only if the departing service is the one held, so an unbind arriving
    // after a replacement does not drop the newer service.
    if (activityLoggerAdmin == admin) {
      activityLoggerAdmin = null;
    }
  }
}
