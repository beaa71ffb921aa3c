package com.peldavia.book.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings store (preferences file "settings") on the application context. Objects are
 * kept Java-serialised (so a list comes back with its element types); lists of beans as JSON.
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil sInstance;
    private final SharedPreferences prefs;

    private SharedPreferencesUtil(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtil(AppUtils.getAppContext());
        }
        return sInstance;
    }

    public boolean exists(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public SharedPreferencesUtil putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return this;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public SharedPreferencesUtil remove(String key) {
        prefs.edit().remove(key).apply();
        return this;
    }

    /** Stores a Serializable object (e.g. an ArrayList of Serializable beans). */
    public void putObject(String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The object putObject stored, or null when there is none or it cannot be read. */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                Object object = in.readObject();
                return clazz.isInstance(object) ? (T) object : null;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Stores a list of beans as JSON. */
    public <T> void putListData(String key, List<T> list) {
        putString(key, new Gson().toJson(list));
    }

    /** The list putListData stored, with elements of clazz; empty when there is none. */
    public <T> List<T> getListData(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        List<T> list = json == null ? null
                : new Gson().<List<T>>fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
