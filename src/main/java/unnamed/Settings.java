package unnamed;

import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/** Key/value pairs in a RecordStore, one record a pair; every change is written at once. */
public final class Settings {
    private static Settings instance = null;
    private RecordStore store = null;
    private final Hashtable values = new Hashtable();
    private final Hashtable ids = new Hashtable();

    public static void open(String name) {
        instance = new Settings();
        try {
            instance.store = RecordStore.openRecordStore(name, true);
            RecordEnumeration e = instance.store.enumerateRecords(null, null, false);
            while (e.hasNextElement()) {
                int id = e.nextRecordId();
                String pair = new String(instance.store.getRecord(id), "UTF-8");
                int p = pair.indexOf('\n');
                instance.values.put(pair.substring(0, p), pair.substring(p + 1));
                instance.ids.put(pair.substring(0, p), new Integer(id));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static Settings getInstance() {
        return instance;
    }

    public String get(String key) {
        return (String) values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
        try {
            byte[] data = (key + "\n" + value).getBytes("UTF-8");
            Integer id = (Integer) ids.get(key);
            if (id == null) {
                ids.put(key, new Integer(store.addRecord(data, 0, data.length)));
            } else {
                store.setRecord(id.intValue(), data, 0, data.length);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void remove(String key) {
        values.remove(key);
        Integer id = (Integer) ids.remove(key);
        try {
            if (id != null) {
                store.deleteRecord(id.intValue());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Nothing is pending: put and remove write through. */
    public void save() {
    }

    public void close() {
        try {
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
