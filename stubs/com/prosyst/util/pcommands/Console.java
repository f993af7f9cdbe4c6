/*
 * Stand-in console host and start: runs Felix with the given bundles.
 */
package com.prosyst.util.pcommands;

import java.util.*;

import org.osgi.framework.*;
import org.osgi.framework.launch.*;

public class Console {

  public static void main(String[] args) throws Exception {
    Map<String, String> config = new HashMap<>();
    config.put("org.osgi.framework.storage.clean", "onFirstInit");
    config.put("org.osgi.framework.system.packages.extra", "com.prosyst.util.pcommands");
    config.put("org.osgi.framework.bootdelegation", "org.h2.*");
    Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
    framework.start();
    BundleContext context = framework.getBundleContext();
    for (String file : args) {
      context.installBundle("file:" + file).start();
    }
    for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
      String[] words = in.nextLine().split(" +");
      for (ServiceReference<PluggableCommands> ref : context.getServiceReferences(PluggableCommands.class, null)) {
        PluggableCommands group = context.getService(ref);
        if (words[0].equals("help")) {
          System.out.println(group.getGroupName() + ": " + group.getGroupHelpMessage());
          for (CommandInfo info : group.getCommandsInfo()) {
            System.out.println(Arrays.toString(info.names) + " " + info.help + " " + Arrays.toString(info.params));
          }
        } else if (words[0].equals(group.getGroupName()) && words.length > 1) {
          group.executeCommand(words[1], Arrays.copyOfRange(words, 2, words.length), System.out);
        }
      }
    }
    framework.stop();
  }
}
