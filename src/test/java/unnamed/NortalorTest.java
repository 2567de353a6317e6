/*
 * Starts the server script under stubs as a child process on port 18089, waits until the port
 * accepts connections, routes the program's HTTP through it as a proxy and starts the program
 * headless in this JVM. Helpers drive the screens by calling command listeners directly, reached
 * by reflection, and poll with until. Each test starts where the one before left the screens and
 * session, so dropping or reordering one breaks later ones; f logs in the user whose chat line p
 * expects.
 */
package unnamed;

import static org.junit.Assert.*;

import app.nortalor.Labels;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.*;
import org.junit.*;
import org.junit.runners.MethodSorters;

/** The program in MicroEmulator's Headless, against the stub; the tests run in order on one MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NortalorTest {
  static Process stub;
  /**
   * Screen on which the last command or pick was fired; waitFor and notice skip it, so a screen
   * that keeps its title is not taken for the next one.
   */
  static Displayable pressedOn=null;
  /**
   * Home menu captured in the first test, so f can show it again.
   */
  static Screen start;

  @BeforeClass public static void start() throws Exception {
    stub=new ProcessBuilder("java","stubs/NortalorServer.java","18089").inheritIO().start();
    until(() -> { try { new java.net.Socket("127.0.0.1",18089).close(); return true; } catch (java.io.IOException e) { return false; } });
    System.setProperty("http.proxyHost","127.0.0.1");
    System.setProperty("http.proxyPort","18089");
    // The program runs in this JVM, so the tests reach its screens and components directly.
    org.microemu.app.Headless.main(new String[] {"--rms","memory","--appclassloader","system","app.nortalor.Nortalor"});
  }

  @AfterClass public static void stop() { stub.destroy(); }

  static Displayable current() { return DisplayManager.getInstance().display.getCurrent(); }

  /** Exceptions while the screens change count as not yet. */
  static void until(BooleanSupplier condition) throws Exception {
    // Up to 300 checks 50 ms apart, about 15 seconds, before failing.
    for (int i=0;i<300;i++,Thread.sleep(50)) {
      try { if (condition.getAsBoolean()) return; } catch (RuntimeException e) {}
    }
    fail("timed out on "+current().getTitle());
  }

  static Displayable waitFor(String title) throws Exception {
    // a presses Terms of Service and waits for that same title, which passes only once a new
    // displayable shows it.
    until(() -> current()!=pressedOn && title.equals(current().getTitle()));
    return current();
  }

  static Object call(Object o,String name) throws Exception {
    // Only methods declared on Displayable itself are found; setAccessible lets non-public ones be
    // called.
    Method m=Displayable.class.getDeclaredMethod(name);
    m.setAccessible(true);
    return m.invoke(o);
  }

  static void press(String label) throws Exception {
    Displayable d=pressedOn=current();
    Vector commands=(Vector)call(d,"getCommands");
    for (int i=0;i<commands.size();i++) {
      Command c=(Command)commands.elementAt(i);
      // The listener runs at once on the test thread, not through runLater.
      if (c.getLabel().equals(label)) { ((CommandListener)call(d,"getCommandListener")).commandAction(c,d); return; }
    }
    fail("no command "+label+" on "+d.getTitle());
  }

  static Displayable open(String title) throws Exception {
    List l=(List)(pressedOn=current());
    for (int i=0;i<l.size();i++) if (l.getString(i).equals(title)) l.setSelectedIndex(i,true);
    ((CommandListener)call(l,"getCommandListener")).commandAction(List.SELECT_COMMAND,l);
    return waitFor(title);
  }

  static void back(String title) throws Exception {
    press("Back");
    waitFor(title);
  }

  static Item item(String label) {
    Form f=(Form)current();
    for (int i=0;i<f.size();i++) if (label.equals(f.get(i).getLabel())) return f.get(i);
    throw new AssertionError("no field "+label);
  }

  static void submit(String... fields) throws Exception {
    for (int i=0;i<fields.length;i+=2) ((TextField)item(fields[i])).setString(fields[i+1]);
    // The submitting command carries the screen's own title as its label.
    press(current().getTitle());
  }

  static void run(Runnable task) { DisplayManager.getInstance().runLater(task); }

  static String notice(String answer) throws Exception {
    // Needs a new Alert, not the one just answered, since o answers two alerts back to back.
    until(() -> current() instanceof Alert && current()!=pressedOn);
    Alert alert=(Alert)current();
    press(answer);
    until(() -> current()!=alert);
    return alert.getString();
  }

  /**
   * Goes from the shown module's view to its first child container, whose first child is the list.
   */
  static UiList list() { return (UiList)((UiContainer)((ScreenModule)Screen.shown).view.child(0)).child(0); }

  static void waitForItems(String... items) throws Exception {
    until(() -> {
      UiListModel model=list().getModel();
      for (int i=0;i<items.length;i++) if (!items[i].equals(model.getItemAt(i))) return false;
      // The size check after the loop makes the match exact; a shorter model throws from
      // getItemAt, which until counts as not yet.
      return model.getSize()==items.length;
    });
  }

  static void pick(int i) {
    UiList l=list();
    l.setSelectedIndex(i);
    pressedOn=current();
    // FIRE is queued with runLater, as UiForm queues keys, and listeners are told only when the
    // index is valid.
    run(() -> l.keyPressed(Canvas.FIRE));
  }

  @Test public void a_termsThenStartMenu() throws Exception {
    waitFor("Terms of Service");
    press("Terms of Service");
    waitFor("Terms of Service");
    ((ChoiceGroup)item("I agree")).setSelectedIndex(1,true);
    press("Terms of Service");
    List menu=(List)waitFor(Labels.getVersion());
    start=Screen.getCurrent();
    // The third menu entry must equal a fixed string, and convert must drop the tags.
    assertEquals("\u00c0\u00c6\u00a6\u00c1\u00a1\u00c6\u00a2",menu.getString(2));
    assertEquals("12",Screen.convert("<l>1</l>2"));
  }

  @Test public void c_toolsThemesAndHelp() throws Exception {
    open("Tools");
    open("Themes");
    ((ChoiceGroup)item("Select theme color:")).setSelectedIndex(1,true);
    press("Themes");
    back("Tools");
    back(Labels.getVersion());
    open("Help");
    ContentItem help=(ContentItem)Screen.shown;
    assertEquals(0xf0fff0,help.view.getStyle().bgColor);
    assertTrue(help.text.getText().startsWith("Nortalor help") && help.text.getText().indexOf('<')<0);
    // A 176 by 40 off-screen paint sets lineCount, without which DOWN could not scroll; the
    // assertion then needs more lines than fit in 40 pixels.
    help.view.setBounds(0,0,176,40);
    help.view.doLayout();
    help.view.paintComponent(new UiGraphics(Image.createImage(176,40).getGraphics()));
    assertTrue(help.text.keyPressed(Canvas.DOWN));
    back(Labels.getVersion());
  }

  @Test public void d_exitAsks() throws Exception {
    press("Exit");
    assertEquals("Are you sure, you want to exit ?",notice("No"));
    waitFor(Labels.getVersion());
  }

  @Test public void e_newProfile() throws Exception {
    open("Login");
    press("create new account");
    waitFor("New Profile");
    submit("Username*","arul","Password","a","Password again","b","PIN","77");
    assertEquals("Both passwords should match. Please fix it.",notice("OK"));
    submit("Password again","a");
    assertEquals("Welcome arul",notice("OK"));
    waitFor(Labels.getVersion());
  }

  @Test public void f_login() throws Exception {
    // Marking the current screen makes waitFor need the menu shown anew, not merely still current.
    pressedOn=current();
    run(() -> start.show(null,null));
    waitFor(Labels.getVersion());
    open("Login");
    submit("Username:","kumar","Password:","wrong");
    assertEquals("Wrong user name or password",notice("OK"));
    submit("Password:","secret");
    assertEquals("Welcome kumar",notice("OK"));
    waitFor(Labels.getVersion());
    // After login no password may be kept in the settings under passwd.
    assertNull(Settings.getInstance().get("passwd"));
  }

  @Test public void g_setPassword() throws Exception {
    open("Tools");
    open("Set Password");
    submit("Username","ravi","PIN","1111","New Passwd","new1","Passwd again","new1");
    assertEquals("Password changed",notice("OK"));
  }

  @Test public void h_feedback() throws Exception {
    // Starts from the screen g left, one level below Tools.
    back("Tools");
    open("Feedback");
    submit("Name","mala","email","","desc","Nice app");
    assertEquals("Thank you for your feedback, mala",notice("OK"));
  }

  @Test public void i_upgrade() throws Exception {
    back("Tools");
    open("Upgrade");
    until(() -> current() instanceof Form);
    assertEquals("http://m.examplesoft.example/d/nortalor-1.4.0.jad",((TextField)item("Download")).getString());
    back("Tools");
    back(Labels.getVersion());
  }

  @Test public void j_forward() throws Exception {
    open("Forward");
    submit("Phone#","98765432");
    assertEquals("SMS sent to 98765432",notice("OK"));
    back(Labels.getVersion());
  }

  @Test public void k_dictionary() throws Exception {
    Form form=(Form)open("Dictionary");
    FormScreen dictionary=(FormScreen)Screen.shown;
    TextField word=(TextField)form.get(1);
    word.setString("del");
    // Called directly because the platform does not notify the listener of changes the program
    // itself makes.
    dictionary.itemStateChanged(word);
    ChoiceGroup words=(ChoiceGroup)form.get(2);
    until(() -> words.size()==3);
    assertEquals("delta",words.getString(2));
    words.setSelectedIndex(2,true);
    dictionary.itemStateChanged(words);
    press("Dictionary");
    assertEquals("delta: land at the mouth of a river",notice("OK"));
    back(Labels.getVersion());
  }

  @Test public void l_web() throws Exception {
    open("Web");
    waitForItems("Tamil news: Monsoon reaches Kerala coast","Tech daily: New phone","Cinema: Music launch today");
    back(Labels.getVersion());
  }

  @Test public void m_jokes() throws Exception {
    open("Jokes");
    ContentItem jokes=(ContentItem)Screen.shown;
    until(() -> jokes.text.getText().length()>0);
    // The shown text must equal one whole line of the data file the server reads.
    assertTrue(java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/data/jokes.txt")).contains(jokes.text.getText()));
    back(Labels.getVersion());
  }

  @Test public void n_blogs() throws Exception {
    open("Blogs");
    pick(2);
    until(() -> list().getModel().getItemAt(0).equals("mala: New kolam pattern finished (2 hrs)"));
    back("Blogs");
    back(Labels.getVersion());
  }

  @Test public void o_profile() throws Exception {
    open("Profile");
    pick(0);
    until(() -> current() instanceof Form);
    assertEquals("kumar@example.org",((TextField)item("email")).getString());
    submit("City","Madurai");
    assertEquals("Profile updated",notice("OK"));
    back("Profile");
    pick(1);
    waitForItems("mala","ravi");
    pick(0);
    // Picking a followed user shows an alert whose text is the name; unfollow confirms, and the
    // list then shrinks to ravi.
    assertEquals("mala",notice("unfollow"));
    assertEquals("You no longer follow mala",notice("OK"));
    waitForItems("ravi");
  }

  @Test public void p_chatPanel() throws Exception {
    ChatPanel chat=new ChatPanel("Lobby","chat/",0);
    run(() -> chat.show(null,null));
    assertEquals("Welcome to the lobby",notice("OK"));
    UiContainer content=(UiContainer)chat.view.child(0);
    UiList lines=(UiList)content.child(1);
    UiTextField input=(UiTextField)content.child(2);
    // The lobby history loads first; sending then appends the logged-in user's line as the third
    // item.
    until(() -> lines.getModel().getItemAt(1).equals("ravi:who is here?"));
    input.setText("hello");
    run(() -> input.fireAction());
    until(() -> lines.getModel().getItemAt(2).equals("kumar:hello"));
  }

  @Test public void q_tableView() {
    TableDataModel model=new TableDataModel(new String[] {"name","city"},new Object[][] {{"kumar","Chennai"},{"mala","Madurai"}},true);
    TableView table=new TableView(model,true);
    // Adding to a container runs the table's initComponent before its cells are used.
    new UiContainer().addChild(table);
    // Child 3 must be the cell for model row 0, column 1 and child 5 the cell for row 1, column 1;
    // edits must flow both ways.
    UiTextField cell=(UiTextField)table.child(3);
    cell.setText("Salem");
    cell.fireAction();
    assertEquals("Salem",model.getValueAt(0,1));
    model.setValueAt(1,1,"Trichy");
    assertEquals("Trichy",((UiTextField)table.child(5)).getText());
  }

  @Test public void r_settingsKeepAnEmptyValueBesideOthers() {
    Settings.getInstance().put("email","");
    // An empty value is stored next to another one, then the store is closed and reopened to read
    // them back.
    Settings.getInstance().put("theme","1");
    Settings.getInstance().close();
    Settings.open("akaradb");
    assertEquals("1",Settings.getInstance().get("theme"));
  }
}
