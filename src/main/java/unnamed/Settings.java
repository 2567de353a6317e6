/*
 * open loads the record into a Hashtable of alternating key and value lines, and later reads come
 * from that table; put and remove rewrite the whole record through save. open replaces the shared
 * instance, so it must run before getInstance is used, and a failure while opening is only
 * printed.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import javax.microedition.rms.RecordStore;

/** Key/value pairs kept in the first record of a RecordStore; every change is written at once. */
public final class Settings {
  private static Settings instance;
  private RecordStore store;
  private final Hashtable values=new Hashtable();

  public static void open(String name) {
    instance=new Settings();
    try {
      instance.store=RecordStore.openRecordStore(name,true);
      if (instance.store.getNumRecords()>0) {
        String[] pairs=TextUtil.split(new String(instance.store.getRecord(1),"UTF-8"),"\n");
        // An odd last line without a value is dropped; keys and values must not contain a newline,
        // or the pairs shift when read back.
        for (int i=0;i+1<pairs.length;i+=2) instance.values.put(pairs[i],pairs[i+1]);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static Settings getInstance() { return instance; }
  public String get(String key) { return (String)values.get(key); }

  /**
   * An empty value stays in memory until restart but is not saved, so after a restart get returns
   * null for it.
   */
  public void put(String key,String value) {
    values.put(key,value);
    save();
  }

  public void remove(String key) {
    values.remove(key);
    save();
  }

  public void save() {
    StringBuffer b=new StringBuffer();
    for (Enumeration e=values.keys();e.hasMoreElements();) {
      String key=(String)e.nextElement();
      // an empty value is left out: it would shift the pairs when they are read back
      if (!"".equals(values.get(key))) b.append(key).append('\n').append(values.get(key)).append('\n');
    }
    try {
      byte[] data=b.toString().getBytes("UTF-8");
      // The first record of a new store gets id 1, which later saves overwrite.
      if (store.getNumRecords()==0) store.addRecord(data,0,data.length);
      else store.setRecord(1,data,0,data.length);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void close() {
    try {
      store.closeRecordStore();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
