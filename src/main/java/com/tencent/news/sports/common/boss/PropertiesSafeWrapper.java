/*
 * Wraps Properties so that null names, keys and values are logged with a stack trace instead of
 * reaching Hashtable, which throws NullPointerException on them. A null value is stored as "",
 * while a null key or name is dropped and null is returned. A null name in either getProperty
 * returns "" rather than the default. Only put, setProperty and the two getProperty methods are
 * overridden.
 */
package com.tencent.news.sports.common.boss;

import com.tencent.news.sports.common.utils.Loger;

import java.util.Properties;

public class PropertiesSafeWrapper extends Properties {
    private static final long serialVersionUID = 5337063946237923327L;

    public PropertiesSafeWrapper() {
    }

    @Override
    public String getProperty(String name) {
        if (name == null) {
            Loger.e("PropertiesSafeWrapper", "Null Properties: [name] is null when getProperty()");
            (new Exception()).printStackTrace();
            return "";
        } else {
            return super.getProperty(name);
        }
    }

    @Override
    public synchronized Object put(Object key, Object value) {
        if (key == null) {
            Loger.e("PropertiesSafeWrapper", "Null Properties: [key] is null when put()");
            (new Exception()).printStackTrace();
            // The entry is skipped, and the caller gets null, the same as for a new key.
            return null;
        } else {
            if (value == null) {
                Loger.e("PropertiesSafeWrapper", "Null Properties: [value] is null when put()");
                (new Exception()).printStackTrace();
                // Storing "" keeps the entry present, so later lookups return "" rather than null.
                value = "";
            }

            return super.put(key, value);
        }
    }

    @Override
    public Object setProperty(String name, String value) {
        if (name == null) {
            Loger.e("PropertiesSafeWrapper", "Null Properties: [name] is null when setProperty()");
            (new Exception()).printStackTrace();
            return null;
        } else {
            if (value == null) {
                Loger.e("PropertiesSafeWrapper", "Null Properties: [value] is null when setProperty()");
                (new Exception()).printStackTrace();
                value = "";
            }

            return super.setProperty(name, value);
        }
    }

    @Override
    public String getProperty(String name, String defaultValue) {
        if (name == null) {
            Loger.e("PropertiesSafeWrapper", "Null Properties: [name] is null when getProperty()");
            (new Exception()).printStackTrace();
            // Returns "" rather than defaultValue when the name is null.
            return "";
        } else {
            return super.getProperty(name, defaultValue);
        }
    }
}
