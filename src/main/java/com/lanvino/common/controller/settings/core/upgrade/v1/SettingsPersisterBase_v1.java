/*
 * Defines a key-value store for version 1 settings, leaving the storage primitives (contains,
 * read, write, remove, dirty tracking and flush) to subclasses. A simple setting occupies one key
 * named by its persist name. Any other setting is a list spread over consecutive keys
 * persistName_0, persistName_1 and so on, ended by the first missing index. Each store is named
 * after mName, with a hash of the user appended when one is set, and the constructor calls
 * initialize to open it.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingValue_v1;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

abstract public class SettingsPersisterBase_v1 {

    protected String mName;
    protected String mUser;
    protected WeakReference<Context> mContextRef;

    public SettingsPersisterBase_v1(@NonNull Context context, String name, String user) {
        mName = name;
        mUser = user;
        mContextRef = new WeakReference<Context>(context);

        // This runs before any subclass constructor body, so initialize may rely only on mName,
        // mUser and mContextRef.
        initialize();
    }

    abstract protected boolean contains(String key);

    public void delete(ESetting_v1 setting) {
        if (setting.getType().isSimpleSetting()) {
            remove(setting.getPersistName());
        }
        else {
            // Removal stops at the first missing index, so entries past a gap are left in place.
            int i = 0;
            String persistName = setting.getPersistName() + "_" + i;
            while (contains(persistName)) {
                remove(persistName);
                persistName = setting.getPersistName() + "_" + ++i;
            }
        }
    }

    abstract public void flush();

    public String getName() {
        return mName;
    }

    protected String getResourceName() {
        return getResourceName(mUser);
    }

    protected String getResourceName(String user) {
        String resourceName = mName;

        // An empty or null user keeps the plain name. Otherwise the MD5 digest of the UTF-8 user
        // name is appended as 32 lowercase hex characters.
        if (!TextUtils.isEmpty(user)) {
            try {
                MessageDigest digester = MessageDigest.getInstance("MD5");
                digester.reset();
                byte[] digest = digester.digest(user.getBytes(Charset.forName("UTF-8")));
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < digest.length; ++i) {
                    // OR-ing with 0x100 forces three hex digits, so substring keeps two with a
                    // leading zero. For example, byte 0x0A becomes 0x10A, then "10a", then "0a".
                    sb.append(Integer.toHexString((digest[i] & 0xFF) | 0x100).substring(1,3));
                }
                resourceName += "_" + sb.toString(); 
            }
            catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("MD5 encoder not found", e);
            }
        }

        return resourceName;
    }

    public String getUser() {
        return mUser;
    }

    abstract protected void initialize();

    abstract protected boolean isDirty();

    public boolean isPersisted(ESetting_v1 setting) {
        if (setting.getType().isSimpleSetting()) {
            return contains(setting.getPersistName());
        }

        // A list setting counts as persisted when the key of its first element exists.
        return contains(setting.getPersistName() + "_" + 0);
    }

    abstract protected String read(String key);

    public ArrayList<String> readRaw(ESetting_v1 setting) {
        return readRaw(setting.getPersistName(), setting.getType().isSimpleSetting());
    }

    public ArrayList<String> readRaw(String persistName, boolean isSimpleSetting) {

        ArrayList<String> values = new ArrayList<String>();

        if (isSimpleSetting) {
            values.add(read(persistName));
        }
        else {
            // Index 0 is read unconditionally, so the list always has at least one entry even when
            // nothing is stored; later indices are read only while their keys exist.
            values.add(read(persistName + "_" + 0));
            int i = 1;
            String key = persistName + "_" + i;
            while (contains(key)) {
                values.add(read(key));
                key = persistName + "_" + ++i;
            }
        }

        return values;
    }

    public SettingValue_v1 readSettingValue(ESetting_v1 setting) {
        SettingValue_v1 value = setting.getType().getInstance();
        ArrayList<String> params = readRaw(setting);
        value.deserialize(params.toArray(new String[params.size()]));
        return value;
    }

    abstract protected void remove(String key);

    abstract protected void setDirty(boolean dirty);

    abstract protected void write(String key, String value);

    public void writeRaw(ESetting_v1 setting, String[] values) {
        if (setting.getType().isSimpleSetting()) {
            // Simple settings store only the first element, so values must not be empty.
            write(setting.getPersistName(), values[0]);
        }
        else {
            int i = 0;
            for (i = 0; i < values.length; i++) {
                write(setting.getPersistName() + "_" + i, values[i]);
            }

            // Here i equals values.length, and keys left over from a longer earlier list are
            // removed. For example, overwriting four stored values with two writes _0 and _1,
            // removes _2 and _3, and stops at _4.
            String persistName = setting.getPersistName() + "_" + i;
            while (contains(persistName)) {
                remove(persistName);
                persistName = setting.getPersistName() + "_" + ++i;
            }
        }
    }

    public void writeSettingValue(ESetting_v1 setting, SettingValue_v1 value) {
        writeRaw(setting, value.serialize());
    }
}
