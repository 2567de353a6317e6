/*
 * createContent builds the text area before calling refresh, so the text area exists when the
 * answer arrives, and the Refresh command repeats the same request.
 */
package unnamed;

/** Shows the text that its path answers; a form in the answer opens under the item's title. */
public class ContentItem extends ScreenModule implements ResponseHandler {
  UiTextArea text;

  public ContentItem(String title,String path) {
    this.title=title;
    setServicePath(path);
  }
  /**
   * An id of 7 gives the path content/7, to which newRequest prepends the server base.
   */
  public ContentItem(String title,int id) { this(title,"content/"+id); }

  public UiContainer createContent() {
    UiContainer content=new UiContainer(new UiBorderLayout());
    text=new UiTextArea();
    content.addComponent("Center",text);
    refresh();
    return content;
  }
  public void onShow() { text.requestFocus(); }
  protected void refresh() { Server.getInstance().send(Server.getInstance().newRequest(servicePath,null),this); }

  public void onResponse(Response r) {
    if (r.getString("text")!=null) {
      text.setText(r.getString("text"));
    } else if (r.getString("form[0].name")!=null) {
      FormScreen form=new FormScreen(title,r,"form",null);
      form.show(null,null);
      // This overwrites what show has just set, so Back on the form returns to the screen before
      // this item instead of to this item.
      form.previous=previous;
    }
    // Errors, a login answer and any msg field are still handled after the text or form.
    processResponse(r,this);
  }
}
