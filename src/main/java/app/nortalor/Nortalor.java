/*
 * Runs as the MIDlet that builds the app's menus, shows the terms form and handles exit. The
 * constructor prepares the fixed screens and parallel icon arrays, leaving some slots null. On the
 * first start, startApp fills those slots after Labels and Screen are initialized. It then joins
 * the login items with the home items for the start menu, and the profile items with the home
 * items for the home menu. A queued TermsTask calls checkTerms afterwards, and FormHandler calls
 * back into openUrl and checkTerms through Labels.app. Settings are closed on destroy and saved
 * before a URL is handed to the platform.
 */
package app.nortalor;

import javax.microedition.midlet.MIDlet;

import unnamed.ContentItem;
import unnamed.Screen;
import unnamed.HtmlItem;
import unnamed.FormScreen;
import unnamed.MenuScreen;
import unnamed.FeedScreen;
import unnamed.ProfileScreen;
import unnamed.AppCommand;
import unnamed.MessageBox;
import unnamed.DisplayManager;
import unnamed.CommandEvent;
import unnamed.CommandHandler;
import unnamed.TextUtil;
import unnamed.Platform;
import unnamed.Settings;
import unnamed.TextCodec;

public class Nortalor extends MIDlet implements CommandHandler {

    /**
     * Guards startApp so the screens are built only on the first start, not again after a resume.
     */
    private boolean started = false;
    private FormHandler handler = null;
    
    /**
     * Each screen array is paired with an icon array of the same length, because the merge loops
     * in startApp index both with the same counter.
     */
    private final Screen[] mainItems;
    private final String[] mainIcons;
    
    private final Screen[] homeItems;
    private final String[] homeIcons;
    
    private final Screen[] profileItems;
    private final String[] profileIcons;
    
    /**
     * Login form markup whose button opens a nested registration form. The nested markup is
     * encoded with TextCodec and its single quotes are escaped, so it can sit inside the quoted j
     * value of the outer markup.
     */
    private final String registerForm = new StringBuffer("[{'name':'user','type':'text','l':'Username:','lang':'thamizhil:','c':'user','w':20,'lw':75},"+
            "{'name':'passwd','type':'text','l':'Password:','t':65536, 'w':20, 'c':'passwd','lw':75},"+
            "{'name':'sys_remember','type':'check','l':'Remember Me', 'd':0,'c':'sys_remember' },{'type':'line'},"+
            "{'name':'lbl3','type':'label','l':'New to Examplesoft nortalor?'},"+
            "{'name':'reg','type':'button','l':'create new account', 'a':'form', 'title':'New Profile',"+
            " 'j':'")
            .append(TextUtil.replaceAll(TextCodec.encode("[{'name':'user','type':'text','l':'Username*','lang':'peyar*','w':20,'lw':110,'csz':6},"+
                "{'name':'passwd','type':'text','l':'Password','t':65536,'w':20,'lw':110,'csz':6},"+
                "{'name':'passwd1','type':'text','l':'Password again','t':65536,'w':20,'lw':110,'csz':6},"+
                "{'name':'lbl3','type':'label','l':'password recovery pin'},"+
                "{'name':'pin','type':'text','l':'PIN','t':2, 'w':10, 'lw':110, 'csz':4}]"),"'","\\'"))
            .append("'},")
            .append("]").toString();
    
    private final Screen[] loginItems;
    private final String[] loginIcons;
    
    /**
     * Its type 1 is the value onCommand switches on to confirm and exit.
     */
    private static final AppCommand exitCommand = new AppCommand("Exit",1);
 
    public Nortalor() {
        // Slots 1 and 2 stay null here and are filled in startApp.
        mainItems = new Screen[] {
            FormScreen.create("Set Password",
                "[{'name':'user','type':'text','l':'Username','lang':'peyar','c':'user','w':20,'lw':85,'csz':6},"+
                "{'name':'pin','type':'text','l':'PIN','t':2,'w':10,'lw':85,'csz':4},"+
                "{'name':'passwd','type':'text','l':'New Passwd','t':65536,'w':20,'lw':85,'csz':6},"+
                "{'name':'passwd1','type':'text','l':'Passwd again','t':65536,'w':20,'lw':85,'csz':6}]",null),
            null,
            null,
            FormScreen.create("Feedback",
                "[{'name':'name','type':'text','l':'Name','c':'user','w':40,'csz':3,'lw':75},"+
                "{'name':'email','type':'text','l':'email','c':'email','t':1,'w':40,'csz':8,'lw':75},"+
                "{'name':'desc','type':'text','l':'desc','r':3,'w':40,'csz':10,'lw':75},"+
                "{'name':'type','type':'radio','l':'Type','w':40,'v':['General comment','Report a problem','Requesting feature'],'lw':75}]",
                "feedback")
        };
        
        mainIcons = new String[] {"/key.png","/download.png","/themes.png","/comment.png"}; 
        
        // Slots 0 to 3 and slot 7 stay null here and are set in startApp; the Tools entry wraps
        // mainItems.
        homeItems = new Screen[] {
            null,
            null,
            null,
            null,
            new ContentItem("Jokes","today/jokes"),
            FormScreen.create("Forward","[{'name':'lbl1','type':'label','l':'Tell your friends about nortalor (will send an sms with download link).','r':2},"+
                "{'name':'user','type':'text','l':'From','c':'user','w':8,'lw':75,'csz':4},"+
                "{'name':'smsto','type':'text','l':'To','w':8,'lw':75},"+
                "{'name':'smsphone','type':'text','l':'Phone#','t':2,'w':20,'lw':75,'csz':6},"+
                "{'name':'msg','type':'text','l':'Message','w':40,'d':'Found this cool tamil app, download at:','lw':75},]",
                "forward"),
            new MenuScreen("Tools",mainItems,mainIcons),
            null
        };
        
        homeIcons = new String[] {"/news.png","/proverb.png","/kural.png","/dict.png","/jokes.png","/sms.png","/options.png","/help.png"};
        
        // Both profile slots are set in startApp.
        profileItems = new Screen[] {
            null,
            null
        };
        
        profileIcons = new String[] {"/profile.png","/mails.png"};
        
        loginItems = new Screen[] {
            FormScreen.create("Login",registerForm,null)
         };
         
         loginIcons = new String[] {"/profile.png"};
    }
    
    protected void startApp() {
        // Runs on every start, including resumes, ahead of the started guard.
        Platform.init();
        try {
            // Also runs on every start; everything below it happens only once.
            DisplayManager.init(this);
            if (!started) {
                started = true;
                this.handler = new FormHandler();
                // sets up storage, the font converter and the server connection
                Labels.getInstance();
                Screen.init(handler,Labels.getResourcePath(),"theme");
                // Reads the bundled translation map as Latin-1 text and loads it before any screen
                // below is localized.
                TextUtil.loadTranslations(TextUtil.readLatin1(TextUtil.readResource(this,"/enta.map")));
                Screen.setFontSize("medium");
                // Set before any screen can submit, because FormHandler reaches openUrl and
                // checkTerms through this field.
                Labels.app = this;
                homeItems[0] = FeedScreen.webFeeds();
                ((FeedScreen)homeItems[0]).setPath("rss/");
                ((FeedScreen)homeItems[0]).setTitle(Labels.getInstance().localize("Web"));
                homeItems[1] = new ContentItem(Labels.getInstance().localize("Proverbs"),"today/proverb");
                homeItems[2] = new ContentItem(Labels.getInstance().localize("Kural"),"today/kural");
                homeItems[3] = FormScreen.create("Dictionary","[{'name':'lbl1', 'type': 'label','l':'Enter a term to find:'},"+
                    "{'name':'word', 'type': 'ajax', 'uri':'lib/starts/','d':'delicious', 'c':'dict','w':80, 'csz':1},]", "lib");
                homeItems[7] = new HtmlItem("Help","file:///help.html");
                
                // Builds the theme radio list by appending Screen.getThemeNames directly as the v
                // value of the form markup.
                String themeForm = new StringBuffer("[{'name':'theme', 'type': 'radio','l':'Select theme color:', 'c':'theme', 'v':")
                    .append(Screen.getThemeNames())
                    .append("}]").toString();
                mainItems[1] = new ContentItem("Upgrade",1001);
                mainItems[2] = FormScreen.create("Themes",themeForm,null);
                
                ProfileScreen profile = ProfileScreen.create();
                profile.setTitle(Labels.getInstance().localize("Profile"));
                profileItems[0] = profile;
                FeedScreen blogs = FeedScreen.blogFeeds();
                blogs.setTitle(Labels.getInstance().localize("Blogs"));
                profileItems[1] = blogs;
                
                String version = Labels.getVersion();
                
                // Start menu: the login form first, then the eight home items, with icons copied
                // in the same order.
                Screen[] ui = new Screen[loginItems.length+homeItems.length];
                String[] li = new String[ui.length];
                int j=0;
                for (int i=0;i<loginItems.length;i++,j++) {
                    ui[j] = loginItems[i];
                    li[j] = loginIcons[i];
                }
                for (int i=0;i<homeItems.length;i++,j++) {
                    ui[j] = homeItems[i];
                    li[j] = homeIcons[i];
                }
                Screen.setStartMenu(new MenuScreen(version,ui,li));
                
                // Home menu: the profile and blog screens first, then the same home items.
                ui = new Screen[profileItems.length+homeItems.length];
                li = new String[ui.length];
                j=0;
                for (int i=0;i<profileItems.length;i++,j++) {
                    ui[j] = profileItems[i];
                    li[j] = profileIcons[i];
                }
                for (int i=0;i<homeItems.length;i++,j++) {
                    ui[j] = homeItems[i];
                    li[j] = homeIcons[i];
                }
                Screen.setHomeMenu(new MenuScreen(version,ui,li),exitCommand,this);
                // The terms check is deferred through the display manager rather than run inline.
                DisplayManager.getInstance().runLater(new TermsTask(this));
            }
        }
        catch (Throwable t) {
            // Any setup failure is printed and shown in a message box; started is already true, so
            // a later start does not retry the setup.
            t.printStackTrace();
            MessageBox.show("Exception",t.getMessage(),"OK",null);
        }
    }

    protected void pauseApp() {
        
    }

    protected void destroyApp(boolean unconditional) {
        // Closes the settings store whether or not unconditional is set.
        Settings.getInstance().close();
    }
    
    /**
     * A stored nonzero sys_tos value shows the current screen, while a missing or zero value shows
     * the terms form, whose combo defaults to No. A non-numeric stored value throws
     * NumberFormatException.
     */
    final void checkTerms() {
        Settings rs = Settings.getInstance();
        String accepted = rs.get("sys_tos");
        if (accepted!=null && Integer.parseInt(accepted)!=0) {
            Screen.getCurrent().show(exitCommand,this);
        }
        else {
            FormScreen terms = FormScreen.create("Terms of Service","[{'name':'lbl1','type':'label','l':'By downloading and using this software and service, you agree to the terms and conditions of examplesoft (Please refer to http://www.examplesoft.example/tos for details)','r':4},"+
                    "{'name':'sys_tos','type':'combo','v':['No','Yes'],'l':'I agree','d':0,'c':'sys_tos'}]", null);
            terms.show(exitCommand, this);
        }
    }

    public final void onCommand(CommandEvent ev) {
        AppCommand cmd = ev.getCommand();
        // Only type 1, the exit command, is acted on; other commands fall through and are ignored.
        switch (cmd.getType()) {
            case 1: // type of the exit command
                // The app exits only when the user picks Yes.
                boolean confirmed = MessageBox.show("Confirmation","Are you sure, you want to exit ?","Yes","No");
                if (confirmed) {
                    this.notifyDestroyed();
                }
        }
    }

    /**
     * Saves settings first, then pauses and hands the URL to the platform. The app is destroyed
     * afterwards whatever platformRequest returns. An exception skips the exit and shows its
     * message instead.
     */
    public final void openUrl(String url) {
        try {
            Settings.getInstance().save();
            this.pauseApp();
            this.notifyPaused();
            boolean answer = this.platformRequest(url);
            System.err.println("Call to platform:"+answer);
            this.notifyDestroyed();
        }
        catch (Exception ex) {
            MessageBox.show("Exception",ex.getMessage(),"OK",null);
        }
    }
}
