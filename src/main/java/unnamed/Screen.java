/*
 * Base of every screen, with static state shared by all of them: the form listener, the theme
 * lines, the root and home menus and the screen shown now. show rebuilds the displayable and adds
 * either the given command or Back, while display only puts an existing displayable back, which is
 * how Back returns without a rebuild. Commands are passed to the DisplayManager worker, so
 * onCommand may block on a MessageBox.
 */
package unnamed;

import javax.microedition.lcdui.*;

public abstract class Screen implements CommandListener {
  static FormListener listener;
  private static FontConverter converter;
  private static String[] themes;
  private static String themeKey;
  static int fontSize=Font.SIZE_MEDIUM;
  private static Screen root;
  private static Screen home;
  private static AppCommand homeCommand;
  private static CommandHandler homeHandler;
  /** The screen on the display now. */
  static Screen shown;
  private static final Command back=new Command("Back",Command.BACK,1);
  protected String title;
  Screen previous;
  Displayable displayable;
  private AppCommand command;
  private CommandHandler handler;

  public static void init(FormListener l,String resPath,String themeKey) {
    listener=l;
    Screen.themeKey=themeKey;
    themes=TextUtil.split(TextUtil.readLatin1(TextUtil.readResource(l,resPath)),"\r\n");
  }
  public static void setConverter(FontConverter c) { converter=c; }
  public static String convert(String s) { return converter==null ? s : converter.convert(s); }
  /** The root screen: the start menu before login, the home menu after. */
  public static Screen getCurrent() { return root; }
  /**
   * Any value other than small or large gives the medium size.
   */
  public static void setFontSize(String size) { fontSize=size.equals("small") ? Font.SIZE_SMALL : size.equals("large") ? Font.SIZE_LARGE : Font.SIZE_MEDIUM; }

  /**
   * Lists the first word of each theme line in the lenient syntax that Response reads, for example
   * ['Blue','Dark',] with its trailing comma.
   */
  public static String getThemeNames() {
    StringBuffer b=new StringBuffer("[");
    for (int i=0;i<themes.length;i++) b.append('\'').append(TextUtil.split(themes[i]," ")[0]).append("',");
    return b.append(']').toString();
  }

  /**
   * The theme index comes from Settings under themeKey, 0 when unset; with a theme line Blue
   * 0000FF FFFFFF, color(1) parses FFFFFF as 16777215.
   */
  static int color(int i) {
    String t=Settings.getInstance().get(themeKey);
    String[] theme=TextUtil.split(themes[t==null ? 0 : Integer.parseInt(t)]," ");
    return Integer.parseInt(theme[i+1],16);
  }
  public static void setStartMenu(MenuScreen menu) { root=menu; }

  public static void setHomeMenu(MenuScreen menu,AppCommand cmd,CommandHandler h) {
    home=menu;
    homeCommand=cmd;
    homeHandler=h;
  }

  /**
   * An error only shows a box. An answer with a user marks the login, sends its session with every
   * later request, makes the home menu the root and shows it; any msg is then shown over home
   * instead of s.
   */
  public static void processResponse(Response r,Screen s) {
    String error=r.getString("error");
    if (error!=null) {
      MessageBox.show("Error",error,"OK",null);
      return;
    }
    if (r.getString("user")!=null) {
      ScreenModule.loggedIn=true;
      Server.getInstance().setExtraParams(new String[] {"session",r.getString("session")});
      root=home;
      home.show(homeCommand,homeHandler);
      s=home;
    }
    if (r.getString("msg")!=null) s.showNotice(r.getString("msg"));
  }
  public String getTitle() { return title; }
  public void setTitle(String title) { this.title=title; }
  protected abstract Displayable createDisplayable();
  public void show(AppCommand cmd,CommandHandler h) {
    // Showing the screen that is already shown keeps its previous, so Back still leads out of it.
    if (shown!=this) previous=shown;
    command=cmd;
    handler=h;
    displayable=createDisplayable();
    // A screen gets either its own command or Back, never both.
    displayable.addCommand(cmd!=null ? cmd : back);
    displayable.setCommandListener(this);
    display();
  }

  void display() {
    shown=this;
    DisplayManager.getInstance().display.setCurrent(displayable);
  }
  public void showNotice(String msg) { MessageBox.show(getTitle(),msg,"OK",null); }
  /**
   * An empty message removes the ticker.
   */
  protected void setStatus(String msg) { displayable.setTicker(msg.length()==0 ? null : new Ticker(msg)); }

  /**
   * Runs on the LCDUI thread and only queues the work, so onCommand runs on the DisplayManager
   * worker.
   */
  public final void commandAction(final Command c,Displayable d) {
    DisplayManager.getInstance().runLater(new Runnable() {
      public void run() { onCommand(c); }
    });
  }

  protected void onCommand(Command c) {
    if (c==back) {
      previous.display();
    } else if (c==command) {
      handler.onCommand(new CommandEvent(command));
    }
  }
}
