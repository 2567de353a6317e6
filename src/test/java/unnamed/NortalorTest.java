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

  @BeforeClass public static void start() throws Exception {
    stub=new ProcessBuilder("java","stubs/NortalorServer.java","18089").inheritIO().start();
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

  static Item item(String label) {
    Form f=(Form)current();
    for (int i=0;i<f.size();i++) if (label.equals(f.get(i).getLabel())) return f.get(i);
    throw new AssertionError("no field "+label);
  }

  static String notice(String title,String answer) throws Exception {
    String text=((Alert)waitFor(title)).getString();
    press(answer);
    return text;
  }

  @Test public void a_termsThenStartMenu() throws Exception {
    waitFor("Terms of Service");
    press("Terms of Service");
    waitFor("Terms of Service");
    ((ChoiceGroup)item("I agree")).setSelectedIndex(1,true);
    press("Terms of Service");
    List menu=(List)waitFor(Labels.getVersion());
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
    choose("Tools");
    waitFor("Tools");
    choose("Themes");
    waitFor("Themes");
    ChoiceGroup themes=(ChoiceGroup)item("Select theme color:");
    assertEquals("green",themes.getString(1));
    themes.setSelectedIndex(1,true);
    press("Themes");
    press("Back");
    waitFor("Tools");
    press("Back");
    waitFor(Labels.getVersion());
    choose("Help");
    waitFor("Help");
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
}
