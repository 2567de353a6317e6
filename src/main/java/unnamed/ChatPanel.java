/*
 * Shows one chat channel as a screen: a ticker status label on top, recent messages in a list, and
 * a text field for sending. Messages arrive by polling: requestList asks the server for entries
 * after lastId, and onResponse raises lastId to the highest id seen and hands each entry to
 * addMessage, which trims, filters and appends. createContent builds the widgets and starts the
 * first poll, so it must run before the other methods touch messageList or inputField; refresh
 * repeats the poll.
 */
package unnamed;

public final class ChatPanel extends ScreenModule implements ResponseHandler,UiActionListener {
  private UiForm rootPanel=null;
  private UiList messageList;
  private UiTextField inputField;
  private int lastId=-1;
  private String channel=null;
  private UiLabel statusLabel=null;

    public ChatPanel(String channelName,String path,int startId) {
      channel=channelName;
      setServicePath(path);
      // Starts 18 ids back so the first poll returns some recent history; a start id of 50 gives
      // 32, and anything below 18 clamps to 0.
      lastId=Math.max(startId-18,0);
    }

    public final UiContainer createContent() {
        UiContainer p=new UiContainer( new UiBorderLayout());
        UiContainer master=new UiContainer(new UiBoxLayout(1));
        UiLabel info=new UiLabel();
        master.getStyle().setBgTransparency(100);
        master.getStyle().setBgColor(0xe6e6fa);
        info.getStyle().setBgTransparency(0);
        info.setTickerEnabled(true);
        master.addChild(info);
        statusLabel=info;
        messageList=new UiList();
        messageList.setRenderer(new UiListRenderer());
        messageList.addListListener(new ChatListHandler(this));
        inputField=new UiTextField();
        inputField.setMaxSize(140);
        inputField.addActionListener(this);
        // Logged-out users get a disabled field showing a prompt instead of an input box.
        if (!ScreenModule.loggedIn) {
            inputField.setText("pls login/register to chat");
            inputField.setEnabled(false);
        }
        p.addComponent("North",master);
        p.addComponent("Center",messageList);
        p.addComponent("South",inputField);
        requestList();
        return p;
    }

    protected final UiForm createForm() {
      rootPanel=new UiForm(channel);
      rootPanel.setLayout(new UiBorderLayout());
      rootPanel.addComponent("Center",createContent());
      return rootPanel;
    }

    private void addMessage(String user,String type,String m) {
        // Entries without a usable author are dropped before anything else runs.
        if (user==null || user.trim().length()==0) return;
        UiListModel model=messageList.getModel();
        // Trims from the front down to 20 before adding, so the list can hold 21 items right after
        // an append.
        while (model.getSize()>20) {
            model.removeItem(0);
        }
        // A null type counts as a plain message; any type other than "m" is shown as a notice and
        // never enters the list.
        if (type!=null && !type.equalsIgnoreCase("m")) {
            showNotice(m);
        }
        else {
            String msg=user+":"+m;
            int size=model.getSize();
            // Skips a line equal to the last one shown, so a message returned again by a later
            // poll is not listed twice.
            if (size<=0 || !model.getItemAt(size-1).equals(msg)) {
                model.addItem(msg);
            }
            messageList.setSelectedIndex(model.getSize()-1);
        }
    }

    public final void actionPerformed(UiActionEvent a) {
        if (a.getSource()==inputField) {
            String m=inputField.getText();
            if (m==null || m.trim().length()<=0) return;
            Request r=Server.getInstance().newRequest(servicePath+"new",null);
            r.params=new NameValue[1];
            r.params[0]=new NameValue("text",m);
            Server.getInstance().send(r,this);
            inputField.setText("");
            addMessage(null,"m",m);
        }
    }

    public final void onShow() {
        super.onShow();
        inputField.requestFocus();
    }


  public final void onFormCreated(UiForm sub) {}
  public final String getTitle() { return channel; }

  public final String getModuleType() { return "chat"; }

    protected final void refresh() {
        requestList();
    }

    private void requestList() {
        Request r=Server.getInstance().newRequest(servicePath+"list",null);
        r.params=new NameValue[1];
        r.params[0]=new NameValue("since",Integer.toString(lastId));
        Server.getInstance().send(r,this);
    }

    public final void onResponse(Response r) {
        try {
            // Each item is read in its own try, so one malformed entry is skipped without losing
            // the rest; a failure reading the count skips processResponse as well.
            int number=r.getInt("result");
            for (int i=0;i<number;i++) {
                try {
                    String msg=r.getString("result["+i+"].message");
                    String user=r.getString("result["+i+"].author.username");
                    String type=r.getString("result["+i+"].type");
                    String msgId=r.getString("result["+i+"].id");
                    // lastId only grows, so the next poll's since value never moves back even if
                    // items arrive out of order.
                    lastId=Math.max(lastId,Integer.parseInt(msgId));
                    addMessage(user,type,msg);
                }
                catch (Exception e) {}
            }
            processResponse(r,this);
        }
        catch (Exception ex) { }
  }

    protected final void setStatus(String msg) {
        if (statusLabel!=null) {
            statusLabel.setText(msg);
            // Scrolling starts when the text is at least as wide as the view, or continues if a
            // ticker is already running.
            if (statusLabel.isTickerRunning() || statusLabel.getStyle().getFont().stringWidth(msg)>=view.getWidth()) {
               statusLabel.startTicker(100L,true);
            }
        }
    }


}
