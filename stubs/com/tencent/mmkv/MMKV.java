// Stand-in for Tencent MMKV (native library not available here): a key-value store kept in a file in the app's files dir.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * One store per id. Values live in memory and are kept in {@code <filesDir>/mmkv/<id>} as a
 * {@link Properties} file whose values carry a type prefix ({@code b:}, {@code i:}, {@code l:},
 * {@code f:}, {@code d:}, {@code s:}). The file is read back on first use and written again on
 * every change.
 */
public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";

    private static final Object LOCK = new Object();
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static File rootDir;

    private final String id;
    private final Map<String, String> values = new HashMap<>();
    /** The file the values were read from; null until first use. */
    private File loadedFrom;

    private MMKV(String id) {
        this.id = id;
    }

    // ---- set-up ----

    /** Points every store at {@code <filesDir>/mmkv}; returns that folder's path. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (LOCK) {
            rootDir = dir;
        }
        return dir.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        String key = (mmapID == null || mmapID.isEmpty()) ? DEFAULT_ID : mmapID;
        synchronized (LOCK) {
            MMKV kv = INSTANCES.get(key);
            if (kv == null) {
                kv = new MMKV(key);
                INSTANCES.put(key, kv);
            }
            return kv;
        }
    }

    // ---- writing ----

    public boolean encode(String key, boolean value) {
        return put(key, "b:" + value);
    }

    public boolean encode(String key, int value) {
        return put(key, "i:" + value);
    }

    public boolean encode(String key, long value) {
        return put(key, "l:" + value);
    }

    public boolean encode(String key, float value) {
        return put(key, "f:" + value);
    }

    public boolean encode(String key, double value) {
        return put(key, "d:" + value);
    }

    /** A null value removes the key. */
    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, "s:" + value);
    }

    public void removeValueForKey(String key) {
        synchronized (this) {
            ensureLoaded();
            if (values.remove(key) != null) {
                save();
            }
        }
    }

    // ---- reading ----

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        String raw = get(key);
        return raw != null && raw.startsWith("s:") ? raw.substring(2) : defaultValue;
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String raw = get(key);
        if (raw == null) {
            return defaultValue;
        }
        if (raw.startsWith("b:")) {
            return Boolean.parseBoolean(raw.substring(2));
        }
        Double number = number(raw);
        return number != null ? number != 0.0 : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        Double number = number(get(key));
        return number != null ? number.intValue() : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        String raw = get(key);
        if (raw != null && (raw.startsWith("l:") || raw.startsWith("i:"))) {
            try {
                return Long.parseLong(raw.substring(2));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        Double number = number(raw);
        return number != null ? number.longValue() : defaultValue;
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public float decodeFloat(String key, float defaultValue) {
        Double number = number(get(key));
        return number != null ? number.floatValue() : defaultValue;
    }

    public double decodeDouble(String key) {
        return decodeDouble(key, 0.0);
    }

    public double decodeDouble(String key, double defaultValue) {
        Double number = number(get(key));
        return number != null ? number : defaultValue;
    }

    public boolean containsKey(String key) {
        return get(key) != null;
    }

    public String[] allKeys() {
        synchronized (this) {
            ensureLoaded();
            return values.keySet().toArray(new String[0]);
        }
    }

    // ---- storage ----

    private boolean put(String key, String typedValue) {
        synchronized (this) {
            ensureLoaded();
            values.put(key, typedValue);
            return save();
        }
    }

    private String get(String key) {
        synchronized (this) {
            ensureLoaded();
            return values.get(key);
        }
    }

    /** Numeric value of an int, long, float or double entry; null for other types or no entry. */
    private static Double number(String raw) {
        if (raw == null || raw.length() < 2) {
            return null;
        }
        char type = raw.charAt(0);
        if (type != 'i' && type != 'l' && type != 'f' && type != 'd') {
            return null;
        }
        try {
            return Double.valueOf(raw.substring(2));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private File file() {
        File dir;
        synchronized (LOCK) {
            dir = rootDir;
        }
        if (dir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new File(dir, id);
    }

    /** Reads the file on first use, and again when initialize has pointed the stores elsewhere. */
    private void ensureLoaded() {
        File file = file();
        if (file.equals(loadedFrom)) {
            return;
        }
        values.clear();
        loadedFrom = file;
        if (!file.isFile()) {
            return;
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            return;
        }
        for (String name : props.stringPropertyNames()) {
            values.put(name, props.getProperty(name));
        }
    }

    /** Writes all values to a temporary file and moves it over the store's file. */
    private boolean save() {
        File file = loadedFrom;
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        Properties props = new Properties();
        props.putAll(values);
        File tmp = new File(dir, id + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            props.store(out, null);
        } catch (IOException e) {
            return false;
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            return tmp.renameTo(file);
        }
        return true;
    }
}
