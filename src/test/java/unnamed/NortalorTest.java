package unnamed;

import static org.junit.Assert.*;

import app.nortalor.Labels;
import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.*;
import org.junit.*;
import org.junit.runners.MethodSorters;

/** The program in MicroEmulator's Headless, against the stub; the tests run in order on one MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NortalorTest {
  static Process stub;
  static Displayable pressedOn=null;
  static Screen start;

  @BeforeClass public static void start() throws Exception {
    stub=new ProcessBuilder("java","stubs/NortalorServer.java","18089").inheritIO().start();
    for (int i=0;i<200;i++,Thread.sleep(100)) {
      try { new java.net.Socket("127.0.0.1",18089).close(); break; } catch (java.io.IOException e) {}
    }
    System.setProperty("http.proxyHost","127.0.0.1");
    System.setProperty("http.proxyPort","18089");
    org.microemu.app.Headless.main(new String[] {"--rms","memory","--appclassloader","system","app.nortalor.Nortalor"});
  }

  @AfterClass public static void stop() { stub.destroy(); }

  static Displayable current() { return DisplayManager.getInstance().display.getCurrent(); }

  static Displayable waitFor(String title) throws Exception {
    for (int i=0;i<300;i++,Thread.sleep(50)) {
      if (DisplayManager.getInstance()!=null && current()!=null && current()!=pressedOn && title.equals(current().getTitle())) return current();
    }
    throw new AssertionError("no "+title+" but "+current().getTitle());
  }

  static Object call(Object o,String name) throws Exception {
    Method m=Displayable.class.getDeclaredMethod(name);
    m.setAccessible(true);
    return m.invoke(o);
  }

  static void press(String label) throws Exception {
    Displayable d=pressedOn=current();
    Vector commands=(Vector)call(d,"getCommands");
    for (int i=0;i<commands.size();i++) {
      Command c=(Command)commands.elementAt(i);
      if (c.getLabel().equals(label)) { ((CommandListener)call(d,"getCommandListener")).commandAction(c,d); return; }
    }
    fail("no command "+label+" on "+d.getTitle());
  }

  static void choose(String title) throws Exception {
    List l=(List)(pressedOn=current());
    for (int i=0;i<l.size();i++) if (l.getString(i).equals(title)) l.setSelectedIndex(i,true);
    ((CommandListener)call(l,"getCommandListener")).commandAction(List.SELECT_COMMAND,l);
  }

  static Displayable open(String title) throws Exception {
    choose(title);
    return waitFor(title);
  }

  static void back(String title) throws Exception {
    press("Back");
    waitFor(title);
  }

  static Item item(String label) {
    Form f=(Form)current();
    for (int i=0;i<f.size();i++) {
      if (label.equals(f.get(i).getLabel()) || f.get(i) instanceof StringItem && label.equals(((StringItem)f.get(i)).getText())) return f.get(i);
    }
    throw new AssertionError("no field "+label);
  }

  static void submit(String... fields) throws Exception {
    for (int i=0;i<fields.length;i+=2) ((TextField)item(fields[i])).setString(fields[i+1]);
    press(current().getTitle());
  }

  static void run(final Runnable task) { DisplayManager.getInstance().runLater(task); }

  static String notice(String title,String answer) throws Exception {
    Alert alert=(Alert)waitFor(title);
    press(answer);
    while (current()==alert) Thread.sleep(20);
    return alert.getString();
  }

  @Test public void a_termsThenStartMenu() throws Exception {
    waitFor("Terms of Service");
    press("Terms of Service");
    waitFor("Terms of Service");
    ((ChoiceGroup)item("I agree")).setSelectedIndex(1,true);
    press("Terms of Service");
    List menu=(List)waitFor(Labels.getVersion());
    start=Screen.getCurrent();
    String[] titles={"Login","Web",Labels.getInstance().localize("Proverbs"),Labels.getInstance().localize("Kural"),"Dictionary","Jokes","Forward","Tools","Help"};
    for (int i=0;i<titles.length;i++) assertEquals(titles[i],menu.getString(i));
    assertEquals("1",Settings.getInstance().get("sys_tos"));
    Method checkTerms=Labels.app.getClass().getDeclaredMethod("checkTerms");
    checkTerms.setAccessible(true);
    pressedOn=menu;
    checkTerms.invoke(Labels.app);
    waitFor(Labels.getVersion());
  }

  @Test public void b_labelsInTheLegacyFont() {
    assertEquals("\u00c0\u00c6\u00a6\u00c1\u00a1\u00c6\u00a2",Labels.getInstance().localize("Proverbs"));
    assertEquals("Web",Labels.getInstance().localize("Web"));
  }

  @Test public void c_toolsThemesAndHelp() throws Exception {
    open("Tools");
    open("Themes");
    ChoiceGroup themes=(ChoiceGroup)item("Select theme color:");
    assertEquals("green",themes.getString(1));
    themes.setSelectedIndex(1,true);
    press("Themes");
    back("Tools");
    back(Labels.getVersion());
    open("Help");
    ContentItem help=(ContentItem)Screen.shown;
    assertEquals(0xf0fff0,help.view.getStyle().bgColor);
    assertTrue(help.text.getText().startsWith("Nortalor help") && help.text.getText().indexOf('<')<0);
    help.view.setBounds(0,0,176,200);
    help.view.doLayout();
    help.view.paintComponent(new UiGraphics(Image.createImage(176,200).getGraphics()));
    assertTrue(help.text.keyPressed(Canvas.DOWN));
    press("Back");
  }

  @Test public void d_exitAsks() throws Exception {
    waitFor(Labels.getVersion());
    press("Exit");
    assertEquals("Are you sure, you want to exit ?",notice("Confirmation","No"));
    waitFor(Labels.getVersion());
  }

  @Test public void e_login() throws Exception {
    open("Login");
    submit("Username:","kumar","Password:","wrong");
    assertEquals("Wrong user name or password",notice("Error","OK"));
    submit("Password:","secret");
    assertEquals("Welcome kumar",notice(Labels.getVersion(),"OK"));
    List home=(List)waitFor(Labels.getVersion());
    assertEquals("Profile",home.getString(0));
    assertEquals("Blogs",home.getString(1));
    assertNull(Settings.getInstance().get("passwd"));
  }

  @Test public void f_newProfile() throws Exception {
    pressedOn=current();
    run(new Runnable() { public void run() { start.show(null,null); } });
    waitFor(Labels.getVersion());
    open("Login");
    final FormScreen login=(FormScreen)Screen.shown;
    final Item button=item("create new account");
    run(new Runnable() { public void run() { login.commandAction(null,button); } });
    waitFor("New Profile");
    submit("Username*","arul","Password","a","Password again","b","PIN","77");
    assertEquals("Both passwords should match. Please fix it.",notice("[New Profile]","OK"));
    submit("Username*","mala","Password again","a");
    assertEquals("The name mala is taken",notice("Error","OK"));
    submit("Username*","arul");
    assertEquals("Welcome arul",notice(Labels.getVersion(),"OK"));
  }

  @Test public void g_setPassword() throws Exception {
    open("Tools");
    open("Set Password");
    submit("Username","ravi","PIN","1","New Passwd","new1","Passwd again","new1");
    assertEquals("Wrong user name or PIN",notice("Error","OK"));
    submit("PIN","1111","Passwd again","new2");
    assertEquals("Both passwords should match. Please fix it.",notice("[Set Password]","OK"));
    submit("Passwd again","new1");
    assertEquals("Password changed",notice("Set Password","OK"));
  }

  @Test public void h_feedback() throws Exception {
    back("Tools");
    open("Feedback");
    submit("Name","mala","desc","");
    assertEquals("Please describe your feedback",notice("Error","OK"));
    submit("desc","Nice app");
    assertEquals("Thank you for your feedback, mala",notice("Feedback","OK"));
  }

  @Test public void i_forward() throws Exception {
    back("Tools");
    back(Labels.getVersion());
    open("Forward");
    submit("Phone#","");
    assertEquals("Please give a phone number",notice("Error","OK"));
    submit("Phone#","98765432");
    assertEquals("SMS sent to 98765432",notice("Forward","OK"));
  }

  @Test public void j_dictionary() throws Exception {
    back(Labels.getVersion());
    Form form=(Form)open("Dictionary");
    final FormScreen dictionary=(FormScreen)Screen.shown;
    final TextField word=(TextField)form.get(1);
    word.setString("del");
    dictionary.itemStateChanged(word);
    ChoiceGroup words=(ChoiceGroup)form.get(2);
    for (int i=0;i<100 && words.size()<3;i++) Thread.sleep(50);
    assertEquals("delta",words.getString(2));
    words.setSelectedIndex(2,true);
    dictionary.itemStateChanged(words);
    press("Dictionary");
    assertEquals("delta: land at the mouth of a river",notice("Dictionary","OK"));
    word.setString("xyz");
    press("Dictionary");
    assertEquals("xyz: not found",notice("Error","OK"));
  }

  @Test public void k_rules() throws Exception {
    assertArrayEquals(new String[] {"a","b"},TextUtil.split(",a,,b",","));
    Response r=new Response("{a:{b:[1,{c:'x\\'y'},]}}");
    assertEquals("x'y",r.getString("a.b[1].c"));
    assertEquals(2,r.getInt("a.b"));
    assertEquals("a b'\u00fc&",TextCodec.decode(TextCodec.encode("a b'\u00fc&")));
    Settings.getInstance().put("k","v");
    Settings.getInstance().close();
    Settings.open("akaradb");
    assertEquals("v",Settings.getInstance().get("k"));
  }
}
