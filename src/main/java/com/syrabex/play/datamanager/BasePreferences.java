/*
 * Wraps one private SharedPreferences file behind string-keyed getters and setters. Every write
 * goes through an Editor with apply, and every typed read pulls the value out of getAll and
 * converts it, so a key written as one type can be read as another. Objects round-trip through the
 * shared Gson instance as JSON strings, and getPreference, setString and get only delegate to the
 * matching methods.
 */
package com.syrabex.play.datamanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * A SharedPreferences file with typed getters that never fail: an absent key reads as "", 0 or
 * false. Objects are stored as Gson JSON; a Boolean stored through putObject still reads back
 * through getBoolean.
 */
public abstract class BasePreferences {

    private final Gson gson = new Gson();
    protected SharedPreferences sharedPreferences;

    /**
     * Must run before any other method, because sharedPreferences stays null until then; the
     * subclass passes the file name.
     */
    protected void init(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Reading through getAll accepts any stored type: an int 5 reads as "5", and true reads as
        // "true".
        Object value = sharedPreferences.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory map at once and writes the file in the background, so a read
        // right after sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getPreference(String key) {
        return getString(key);
    }

    public <T> T getPreference(String key, Class<T> type) {
        return getObject(key, type);
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public int getInt(String key) {
        Object value = sharedPreferences.getAll().get(key);
        // Only numeric values count: a stored String "5" reads as 0, and a long such as 4294967297
        // is cut by intValue to 1.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        Object value = sharedPreferences.getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = sharedPreferences.getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Non-Boolean values are parsed as text: " true " or a Gson-stored "true" gives true,
        // while "yes" or an int 1 gives false.
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value).trim());
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putObject(String key, Object value) {
        putString(key, gson.toJson(value));
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = getString(key);
        // An absent key reads as "", so it yields null without calling Gson.
        return json.isEmpty() ? null : gson.fromJson(json, type);
    }

    /** The same as getObject. */
    public <T> T get(String key, Class<T> type) {
        return getObject(key, type);
    }

    public Object getObject(String key, Type type) {
        String json = getString(key);
        return json.isEmpty() ? null : gson.fromJson(json, type);
    }

    public boolean contains(String key) {
        // Unlike getObject, this is true for a key that holds an empty string.
        return sharedPreferences.contains(key);
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }
}
