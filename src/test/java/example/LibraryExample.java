/*
 * After the inherited start-up, builds a two-entry home menu, a lobby chat panel and a screen
 * module holding a two-row table view, each entry with an icon, plus an Exit command.
 */
package example;

import app.nortalor.Nortalor;
import unnamed.*;

/** Nortalor whose home menu, after login, offers a ChatPanel and a TableView. */
public class LibraryExample extends Nortalor {
  protected void startApp() {
    super.startApp();
    ScreenModule table=new ScreenModule() {
      public UiContainer createContent() {
        return new TableView(new TableDataModel(new String[] {"word","meaning"},new Object[][] {{"kolam","rice art"},{"delta","river mouth"}},true),true);
      }
    };
    table.setTitle("Table");
    Screen.setHomeMenu(new MenuScreen("Library",new Screen[] {new ChatPanel("Lobby","chat/",0),table},new String[] {"/comment.png","/dict.png"}),new AppCommand("Exit",1),this);
  }
}
