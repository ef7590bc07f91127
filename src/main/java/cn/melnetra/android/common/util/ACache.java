package cn.melnetra.android.common.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * A small key-value store in files under the app's cache dir: one common store, and one per
 * user for that user's settings. Each entry is one file holding the value's class name on the
 * first line and the value (a text as it is, anything else as JSON) on the rest.
 */
public class ACache {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();

    private static Context appContext;
    private static ACache commonCache;

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    /**
     * Must run before the stores are used. Calls with the same application change nothing; a new
     * application (a new process) gets stores in its own cache dir.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (appContext != app) {
            appContext = app;
            commonCache = null;
        }
    }

    public static synchronized ACache getCommonCache() {
        if (commonCache == null) {
            commonCache = new ACache(folder("common"));
        }
        return commonCache;
    }

    /**
     * The store of the user with this id.
     */
    public static ACache getUserCache(int userId) {
        return new ACache(folder("user_" + userId));
    }

    private static File folder(String name) {
        File dir = new File(new File(appContext.getCacheDir(), "ACache"), name);
        dir.mkdirs();
        return dir;
    }

    public void put(String key, String value) {
        write(key, String.class.getName(), value == null ? "" : value);
    }

    /**
     * Stores any bean (or list) as JSON; null removes the entry.
     */
    public void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getClass().getName(), GSON.toJson(value));
    }

    /**
     * The stored text (for a bean: its JSON), or null when nothing is stored.
     */
    public String getAsString(String key) {
        String[] entry = read(key);
        return entry == null ? null : entry[1];
    }

    /**
     * The stored value as an object of the class it was stored with, or null.
     */
    public Object getAsObject(String key) {
        String[] entry = read(key);
        if (entry == null) {
            return null;
        }
        if (String.class.getName().equals(entry[0])) {
            return entry[1];
        }
        try {
            return GSON.fromJson(entry[1], Class.forName(entry[0]));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The stored value read as type (e.g. a list of beans), or null.
     */
    public <T> T getList(String key, TypeToken<T> type) {
        String[] entry = read(key);
        if (entry == null) {
            return null;
        }
        return GSON.fromJson(entry[1], type.getType());
    }

    private void remove(String key) {
        file(key).delete();
    }

    /**
     * Removes every entry of this store.
     */
    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        // Plain keys name their file; any other key is replaced by its hash to stay a valid name.
        String name = key.matches("[A-Za-z0-9_.-]+") ? key : "h" + key.hashCode();
        return new File(dir, name);
    }

    private void write(String key, String className, String value) {
        dir.mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file(key)), UTF_8)) {
            out.write(className);
            out.write('\n');
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * {class name, value}, or null when the key has no entry.
     */
    private String[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), UTF_8))) {
            String className = in.readLine();
            StringBuilder value = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                value.append(buffer, 0, n);
            }
            return new String[]{className, value.toString()};
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
