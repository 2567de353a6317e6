/*
 * Holds the display label table and, on first access, sets up shared services: the settings store,
 * the screen font converter and the server client. localize maps a key to its stored label.
 * Failing that, it uses the label of the first colon-separated token, or else the key itself. Each
 * result is passed through Screen.convert. The static app field lets form handling reach the
 * running MIDlet.
 */
package app.nortalor;

import java.util.Hashtable;

import unnamed.Screen;
import unnamed.TextUtil;
import unnamed.Settings;
import unnamed.Server;

public final class Labels {
    
    private static final String[] noArgs = new String[0];
    
    public static String getVersion() {
        return "Examplesoft nortalor (1.3.2)";
    }
    
    public static String getResourcePath() {
        return "/t.res";
    }
    
    private Hashtable labels = null;
    private static Labels instance = null;
    /**
     * Set by the MIDlet during startup and null until then.
     */
    public static Nortalor app = null;

    private Labels() {
        Settings.open("akaradb");
        Screen.setConverter(new LegacyFontConverter());
        Server server = Server.init("http://m.examplesoft.example/m/", Screen.getCurrent());
        server.setClient("nortalor","1.3.2");
        server.setExtraParams(noArgs);
        labels = new Hashtable();
        
        putLabel("mine","<l>enathu</l>");
        putLabel("latest","<l>anaiththum</l>");
        putLabel("following","<l>pinbaRRum</l>");
        
        putLabel("i follow","<l>-nAn thodarpavargaL</l>");
        putLabel("my followers","<l>ennai thodarpavargaL</l>");
        
        putLabel("search","<l>theduka</l>");
        putLabel("users like","<l>kidaiththa peyarhaL</l>");
        
        putLabel("Proverbs","<l>pazhamozhi</l>");
        putLabel("Kural","<l>thirukkuRaL</l>");
        putLabel("Dictionary","<l>akarAthi</l>");
    }
    
    /**
     * Builds the single instance lazily, so the constructor's side effects run once, on the first
     * call.
     */
    public static Labels getInstance() {
        if (instance==null) {
            instance = new Labels();
        }
        return instance;
    }
    
    private void putLabel(String key, String label) {
        labels.put(key,label);
    }
    
    public final String localize(String key) {
        if (labels.containsKey(key)) {
            return Screen.convert((String)labels.get(key));
        }
        
        // in case of key1:key2, then the tokens are key1 and key2
        String[] tokens = TextUtil.split(key,":");
        // For a key such as mine:5, when the first token is a known key, its label is joined with
        // the remaining tokens by colons, giving the mine label followed by :5.
        if (tokens != null && labels.containsKey(tokens[0])) {
            String result = (String)labels.get(tokens[0]);
            for (int i=1;i<tokens.length;i++) {
                result += ":"+tokens[i];
            }
            return Screen.convert(result);
        }
        
        // An unknown key is shown as itself after conversion.
        return Screen.convert(key);
    }
}
