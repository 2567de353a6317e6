package unnamed;

public final class HtmlItem extends ContentItem {
  public HtmlItem(String title,String url) { super(title,url); }

  protected void refresh() {
    String html=TextUtil.readLatin1(TextUtil.readResource(this,servicePath.substring("file://".length())));
    StringBuffer b=new StringBuffer();
    boolean tag=false;
    for (int i=0;i<html.length();i++) {
      char c=html.charAt(i);
      if (c=='<'||c=='>') {
        tag=c=='<';
      } else if (!tag) {
        b.append(c);
      }
    }
    text.setText(b.toString().trim());
  }
}
