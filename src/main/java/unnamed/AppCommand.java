/*
 * An LCDUI Command whose priority is always 1; getType returns its command type, such as
 * Command.OK.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public class AppCommand extends Command {
  public AppCommand(String label,int type) { super(label,type,1); }
  public int getType() { return getCommandType(); }
}
