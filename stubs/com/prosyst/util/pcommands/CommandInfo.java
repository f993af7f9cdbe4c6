/*
 * Stand-in: the console host's command description.
 */
package com.prosyst.util.pcommands;

public class CommandInfo {

  final String[] names;
  final String help;
  final String[] params;

  public CommandInfo(String[] names, String help, String[] params) {
    this.names = names;
    this.help = help;
    this.params = params;
  }
}
