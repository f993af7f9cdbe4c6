/*
 * Stand-in: the console host's command group.
 */
package com.prosyst.util.pcommands;

import java.io.PrintStream;

public interface PluggableCommands {

  void executeCommand(String cmd, String[] args, PrintStream stream);

  CommandInfo[] getCommandsInfo();

  String getGroupHelpMessage();

  String getGroupName();
}
