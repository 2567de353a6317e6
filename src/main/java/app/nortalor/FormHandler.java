/*
 * Handles form submissions for the login, password reset, registration and profile screens,
 * turning submitted field values into server requests. submit first scans every field, logs each
 * one with secrets masked, and acts at once on the download and terms fields. It then picks a
 * branch by the button label. Each branch builds a request through the Server singleton, encodes
 * the user name together with a password into a single user parameter, and sends it. After a login
 * or registration, loadUserLists registers the default lists for that user. It reaches the running
 * app through Labels.app, so that field must be set before any submit arrives.
 */
package app.nortalor;

import unnamed.UserLists;
import unnamed.MessageBox;
import unnamed.Settings;
import unnamed.FormView;
import unnamed.NameValue;
import unnamed.Credentials;
import unnamed.Server;
import unnamed.Request;
import unnamed.BlogLists;
import unnamed.FeedSpec;
import unnamed.FormListener;

public final class FormHandler implements FormListener {
    
    /**
     * Refuses every change request, whatever the form or item.
     */
    public final boolean allowChange(FormView form, Object item) {
        return false;
    }
    
    /**
     * Refuses every field click, whatever the field or form.
     */
    public final boolean allowClick(String field, FormView form) {
        return false;
    }
    
    /**
     * Returns true once a recognized button's request has been sent, and false on a password
     * mismatch or an unrecognized button. Button labels are compared case-sensitively, while field
     * names are matched ignoring case. A missing field leaves its local as an empty string, so the
     * credentials are then encoded from empty values.
     */
    public final boolean submit(String button, NameValue[] values, Object source) {
        String user = "";
        String passwd = "";
        String passwd1 = "";
        String pin = "";
        boolean remember = false;
        
        // One pass collects the credentials and flags; a later field with the same name overwrites
        // the value from an earlier one.
        for (int i=0;i<values.length;i++) {
            // passwords and pins stay out of the log
            boolean secret = values[i].getName().equalsIgnoreCase("passwd") ||
                values[i].getName().equalsIgnoreCase("passwd1") ||
                values[i].getName().equalsIgnoreCase("pin");
            System.err.println("Nortalor: "+values[i].getName()+","+(secret ? "***" : values[i].getValue()));
            if (values[i].getName().equalsIgnoreCase("downloadurl")) {
                // open the url
                Labels.app.openUrl(values[i].getValue());
            }
            else if (values[i].getName().equalsIgnoreCase("sys_tos")) {
                // Runs the terms check again, which reads the stored sys_tos setting and either
                // shows the current screen or shows the terms form again.
                Labels.app.checkTerms();
            }
            else if (values[i].getName().equalsIgnoreCase("sys_remember")) {
                // Only the value 1 turns remember on; a non-numeric value throws
                // NumberFormatException out of submit.
                remember = (Integer.parseInt(values[i].getValue())==1);
            }
            else if (values[i].getName().equalsIgnoreCase("user")) {
                user = values[i].getValue();
            }
            else if (values[i].getName().equalsIgnoreCase("passwd")) {
                passwd = values[i].getValue();
            }
            else if (values[i].getName().equalsIgnoreCase("passwd1")) {
                passwd1 = values[i].getValue();
            }
            else if (values[i].getName().equalsIgnoreCase("pin")) {
                pin = values[i].getValue();
            }
        }
        
        if (button.equals("Login")) {
            // Without remember, any stored password setting is dropped before the login request is
            // built.
            if (!remember) {
                Settings.getInstance().remove("passwd");
            }
            Request q = Server.getInstance().newRequest("admin/login/",null);
            String credentials = Credentials.encode(user,passwd);
            // The login request carries only the encoded user and password; the other form fields
            // are not forwarded.
            q.params = new NameValue[] { new NameValue("user",credentials) };
            Server.getInstance().send(q,"login...");
            // The user's lists are registered right after send is called, with no check of the
            // login outcome here.
            loadUserLists(user);
            return true;
        }
        else if (button.equals("Set Password")) {
            // The check happens before anything is sent; on a mismatch the user is told and false
            // is returned with no request made.
            if (!passwd.equals(passwd1)) {
                MessageBox.show("["+button+"]","Both passwords should match. Please fix it.","OK",null);
                return false;
            }

            Request q = Server.getInstance().newRequest("admin/passwd/",null);
            // The pin and the new password travel together inside the encoded credential, joined
            // by a slash; for example, pin 1234 and password abc give 1234/abc.
            String credentials = Credentials.encode(user,pin+"/"+passwd);
            // The array is sized for every field minus passwd, passwd1 and pin, so each of those
            // three must appear exactly once for k to fill it exactly.
            q.params = new NameValue[values.length-3];
            int k=0;
            for (int i=0;i<values.length;i++) {
                if (values[i].getName().equalsIgnoreCase("user")) {
                    // The plain user field is replaced by the encoded credential and keeps its
                    // position among the forwarded fields.
                    q.params[k++] = new NameValue("user",credentials);
                }
                else if (values[i].getName().equalsIgnoreCase("passwd") ||
                    values[i].getName().equalsIgnoreCase("passwd1") ||
                    values[i].getName().equalsIgnoreCase("pin")) {
                    // left out of the request
                }
                else {
                    q.params[k++] = values[i];
                }
            }
            Server.getInstance().send(q,"updating...");
            // Clears any stored password setting after the request has been handed to send.
            Settings.getInstance().remove("passwd");
            return true;
        }
        else if (button.equals("New Profile")) {
            if (!passwd.equals(passwd1)) {
                MessageBox.show("["+button+"]","Both passwords should match. Please fix it.","OK",null);
                return false;
            }
            Request q = Server.getInstance().newRequest("admin/register/",null);
            String credentials = Credentials.encode(user,passwd);
            // Only the two password fields are dropped here, so the pin is forwarded as its own
            // field; the array is two shorter than values, so passwd and passwd1 must each appear
            // once.
            q.params = new NameValue[values.length-2];
            int k=0;
            for (int i=0;i<values.length;i++) {
                if (values[i].getName().equalsIgnoreCase("user")) {
                    q.params[k++] = new NameValue("user",credentials);
                }
                else if (values[i].getName().equalsIgnoreCase("passwd") ||
                    values[i].getName().equalsIgnoreCase("passwd1")) {
                    // left out of the request
                }
                else {
                    q.params[k++] = values[i];
                }
            }
            Server.getInstance().send(q,"registering...");
            loadUserLists(user);
            return true;
        }
        else if (button.equals("My Profile")) {
            Request q = Server.getInstance().newRequest("user/update/",null);
            // The raw values array is sent as it stands, with no encoding or filtering of any
            // password fields it holds.
            q.params = values;
            Server.getInstance().send(q,"updating...");
            return true;
        }
        // Any other button label is not handled and reports false.
        return false;
    }
   
    /**
     * Points the BlogLists singleton at this user and registers four blog feeds with the numeric
     * arguments 20, 20, 15 and 20. It then does the same for UserLists with two people lists,
     * using 50 and 100. Each feed is stored under its own getKey value, and its title comes from
     * Labels.localize.
     */
    private static void loadUserLists(String user) {
        BlogLists.getInstance().setUser(user);
        FeedSpec feed = new FeedSpec(Labels.getInstance().localize("mine"),"blogs/v1/mine",20,null,false,false);
        BlogLists.getInstance().put(feed.getKey(),feed);
        feed = new FeedSpec(Labels.getInstance().localize("following"),"blogs/v1/following",20,null,false,true);
        BlogLists.getInstance().put(feed.getKey(),feed);
        feed = new FeedSpec(Labels.getInstance().localize("latest"),"blogs/v1/all",15,null,false,true);
        BlogLists.getInstance().put(feed.getKey(),feed);
        feed = new FeedSpec(Labels.getInstance().localize("notices"),"user/notices",20,null,false,false);
        BlogLists.getInstance().put(feed.getKey(),feed);

        UserLists.getInstance().setUser(user);
        // Only the following list gets a menu, and that menu holds a single unfollow entry.
        String[] menus = new String[]{"unfollow"};
        feed = new FeedSpec(Labels.getInstance().localize("i follow"),"user/following",50,menus,true,true);
        UserLists.getInstance().put(feed.getKey(),feed);
        feed = new FeedSpec(Labels.getInstance().localize("my followers"),"user/followers",100,null,true,true);
        UserLists.getInstance().put(feed.getKey(),feed);
    }
   
    /**
     * Delegates to the shared Labels instance, which is created on first use.
     */
    public final String localize(String label) {
        return Labels.getInstance().localize(label);
    }
}
