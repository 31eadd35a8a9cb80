// Stand-in for xUtils 2 (com.lidroid.xutils:xutils 2.6.14, not served by any registry):
// com.lidroid.xutils.util.PreferencesCookieStore, an Apache CookieStore kept in SharedPreferences ("CookiePrefsFile"),
// one entry per cookie name.
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreferencesCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private static final String COOKIE_NAME_STORE = "names";
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    private final Map<String, Cookie> cookies = new ConcurrentHashMap<String, Cookie>();
    private final SharedPreferences cookiePrefs;

    public PreferencesCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        String names = cookiePrefs.getString(COOKIE_NAME_STORE, null);
        if (!TextUtils.isEmpty(names)) {
            for (String name : TextUtils.split(names, ",")) {
                Cookie cookie = decodeCookie(cookiePrefs.getString(COOKIE_NAME_PREFIX + name, null));
                if (cookie != null) {
                    cookies.put(name, cookie);
                }
            }
            clearExpired(new Date());
        }
    }

    @Override
    public void addCookie(Cookie cookie) {
        String name = cookie.getName();
        if (cookie.isExpired(new Date())) {
            cookies.remove(name);
        } else {
            cookies.put(name, cookie);
        }
        save();
    }

    @Override
    public List<Cookie> getCookies() {
        return new ArrayList<Cookie>(cookies.values());
    }

    @Override
    public boolean clearExpired(Date date) {
        boolean cleared = false;
        for (Map.Entry<String, Cookie> entry : cookies.entrySet()) {
            if (entry.getValue().isExpired(date)) {
                cookies.remove(entry.getKey());
                cleared = true;
            }
        }
        if (cleared) {
            save();
        }
        return cleared;
    }

    @Override
    public void clear() {
        cookies.clear();
        save();
    }

    /** Rewrites the whole store: the name list and one encoded entry per cookie. */
    private void save() {
        SharedPreferences.Editor editor = cookiePrefs.edit().clear();
        editor.putString(COOKIE_NAME_STORE, TextUtils.join(",", cookies.keySet()));
        for (Map.Entry<String, Cookie> entry : cookies.entrySet()) {
            editor.putString(COOKIE_NAME_PREFIX + entry.getKey(), encodeCookie(entry.getValue()));
        }
        editor.apply();
    }

    /**
     * Writes each cookie field in turn and stores the bytes as Base64 text, whereas xUtils
     * serializes a whole SerializableCookie object and stores it as a hex string.
     */
    private static String encodeCookie(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(cookie.getName());
            out.writeObject(cookie.getValue());
            out.writeObject(cookie.getComment());
            out.writeObject(cookie.getDomain());
            out.writeObject(cookie.getExpiryDate());
            out.writeObject(cookie.getPath());
            out.writeInt(cookie.getVersion());
            out.writeBoolean(cookie.isSecure());
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    private static Cookie decodeCookie(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            BasicClientCookie cookie = new BasicClientCookie((String) in.readObject(), (String) in.readObject());
            cookie.setComment((String) in.readObject());
            cookie.setDomain((String) in.readObject());
            cookie.setExpiryDate((Date) in.readObject());
            cookie.setPath((String) in.readObject());
            cookie.setVersion(in.readInt());
            cookie.setSecure(in.readBoolean());
            return cookie;
        } catch (IOException e) {
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
