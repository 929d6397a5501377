/*
 * Implements SharedPreferences on top of a real preferences file, encrypting every key and value
 * through CryptoUtil before storing them and decrypting them on the way out. Ints, longs, floats
 * and booleans are written as encrypted text with putString and parsed back by the typed getters,
 * while string sets stay sets of encrypted strings. Reads find an entry by encrypting the
 * requested key, so they rely on CryptoUtil giving the same ciphertext for the same input every
 * time. Writes go through EncryptedEditor, and reencryptAll converts a file of plain entries into
 * this encrypted form in a single commit.
 */
package com.nordania.xinan.app.storage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nordania.xinan.app.utils.CryptoUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 包装类，键和值都加密后存储
 */
public class EncryptedPreferences implements SharedPreferences {

    private static final String TAG = "com.nordania.xinan.app.d.a";
    private SharedPreferences prefs;
    /**
     * Handed to CryptoUtil.getInstance on every encrypt and decrypt call.
     */
    private Context context;

    private String encrypt(String data) {
        return CryptoUtil.getInstance(context).encrypt(data);
    }

    private String decrypt(String encData) {
        return CryptoUtil.getInstance(context).decrypt(encData);
    }

    public EncryptedPreferences(Context context, String prefFilename, int prefMode) {
        this.context = context;
        // A null or empty filename selects the app's default preferences file, and in that case
        // prefMode is not used.
        if (TextUtils.isEmpty(prefFilename)) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            this.prefs = context.getSharedPreferences(prefFilename, prefMode);
        }
    }

    public boolean contains(String k) {
        return this.prefs.contains(encrypt(k));
    }

    /**
     * Declares a narrower map than the interface, with every value a decrypted String. A stored
     * string set is flattened to its toString text; for example, a set decrypting to a and b
     * becomes "[a, b]" in HashSet order. Entries whose value is null are left out.
     */
    public Map<String, String> getAll() {
        Map<String, ?> all = this.prefs.getAll();
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getValue() != null) {
                Object value = entry.getValue();
                if (value instanceof Set) {
                    Set<String> decSet = new HashSet<String>();
                    for (Object item : (Set<?>) value) {
                        decSet.add(decrypt(item.toString()));
                    }
                    result.put(decrypt(entry.getKey()), decSet.toString());
                } else {
                    result.put(decrypt(entry.getKey()), decrypt(value.toString()));
                }
            }
        }
        return result;
    }

    @Nullable
    public String getString(String k, String defaultValue) {
        // Reading the encrypted key with a null default tells an absent entry apart from a stored
        // one; defaultValue is returned as given, never decrypted.
        String encValue = this.prefs.getString(encrypt(k), null);
        return encValue != null ? decrypt(encValue) : defaultValue;
    }

    @Nullable
    public Set<String> getStringSet(String k, Set<String> defaultValue) {
        // Returns a fresh decrypted HashSet, not the set held by the underlying preferences.
        Set<String> encSet = this.prefs.getStringSet(encrypt(k), null);
        if (encSet == null) {
            return defaultValue;
        } else {
            Set<String> decSet = new HashSet<String>();
            for (String encValue : encSet) {
                decSet.add(decrypt(encValue));
            }
            return decSet;
        }
    }

    public int getInt(String k, int defaultValue) {
        // Numbers are stored as encrypted text, so this reads with getString. For example,
        // putInt("n", 5) stored encrypt("5"), which decrypts and parses back to 5. Decrypted text
        // that is not an integer throws NumberFormatException.
        String encValue = this.prefs.getString(encrypt(k), null);
        return encValue == null ? defaultValue : Integer.parseInt(decrypt(encValue));
    }

    public long getLong(String k, long defaultValue) {
        String encValue = this.prefs.getString(encrypt(k), null);
        return encValue == null ? defaultValue : Long.parseLong(decrypt(encValue));
    }

    public float getFloat(String k, float defaultValue) {
        String encValue = this.prefs.getString(encrypt(k), null);
        return encValue == null ? defaultValue : Float.parseFloat(decrypt(encValue));
    }

    public boolean getBoolean(String k, boolean defaultValue) {
        String encValue = this.prefs.getString(encrypt(k), null);
        // parseBoolean does not throw: any decrypted text other than "true", ignoring case, gives
        // false.
        return encValue == null ? defaultValue : Boolean.parseBoolean(decrypt(encValue));
    }

    public Editor edit() {
        return newEditor();
    }

    /**
     * Returns the concrete editor type, which PreferenceHelper uses directly; edit() returns a new
     * editor of the same kind under the interface type.
     */
    public EncryptedEditor newEditor() {
        return new EncryptedEditor();
    }

    /**
     * Each editor takes its own underlying editor from prefs when it is created; changes stay
     * pending there until commit or apply.
     */
    final class EncryptedEditor implements Editor {
        private Editor delegate = prefs.edit();

        /**
         * Private, so editors come only from newEditor or edit.
         */
        private EncryptedEditor() {
        }

        /**
         * 密码编辑器，新增
         */

        @Override
        public Editor putString(String key, String value) {
            // The key is encrypted the same way getString encrypts it, which is what lets the
            // getter find this entry.
            this.delegate.putString(encrypt(key),
                    encrypt(value));
            return this;
        }

        /**
         * 存储set
         */

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            Set<String> encValues = new HashSet<String>();
            for (String value : values) {
                encValues.add(encrypt(value));
            }
            this.delegate.putStringSet(encrypt(key), encValues);
            return this;
        }

        /**
         * 存int类型
         */

        @Override
        public Editor putInt(String key, int value) {
            // Stored as text rather than with putInt, because getInt reads with getString; for
            // example, 42 is kept as encrypt("42").
            this.delegate.putString(encrypt(key),
                    encrypt(Integer.toString(value)));
            return this;
        }

        /**
         * 存Long类型
         */

        @Override
        public Editor putLong(String key, long value) {
            this.delegate.putString(encrypt(key),
                    encrypt(Long.toString(value)));
            return this;
        }

        /**
         * 存 float类型
         */

        @Override
        public Editor putFloat(String key, float value) {
            this.delegate.putString(encrypt(key),
                    encrypt(Float.toString(value)));
            return this;
        }

        /**
         * 存Boolean 类型
         */

        @Override
        public Editor putBoolean(String key, boolean value) {
            this.delegate.putString(encrypt(key),
                    encrypt(Boolean.toString(value)));
            return this;
        }

        /**
         * 删除某一个
         */

        @Override
        public Editor remove(String key) {
            // The key must be encrypted here too, since the entry was written under its encrypted
            // form.
            this.delegate.remove(encrypt(key));
            return this;
        }

        /**
         * 清除所有
         */

        @Override
        public Editor clear() {
            // On commit this removes every entry in the underlying file, including any not written
            // through this class.
            this.delegate.clear();
            return this;
        }

        /**
         * 提交编辑器
         */

        @Override
        public boolean commit() {
            return this.delegate.commit();
        }

        /**
         * API>=9
         * 相当于commit() 进行优化，否则直接commit()
         */

        @Override
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        public void apply() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                this.delegate.apply();
            } else {
                this.commit();
            }
        }

    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener prefL) {
        // Listeners sit on the underlying preferences, so the key they are given is the encrypted
        // one.
        this.prefs.registerOnSharedPreferenceChangeListener(prefL);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener prefL) {
        this.prefs.unregisterOnSharedPreferenceChangeListener(prefL);
    }

    /**
     * 把现有的所有明文数据加密后重新写入
     */
    public void reencryptAll() {
        // Meant for a file whose entries are still plain. Every stored key and value is encrypted
        // once more, so running it on already encrypted data would leave double-encrypted entries
        // that the getters decrypt only once.
        Map<String, ?> everything = this.prefs.getAll();
        Map<String, Object> encAll = new HashMap<String, Object>();
        for (Map.Entry<String, ?> entry : everything.entrySet()) {
            Log.i(TAG, "key:" + entry.getKey());
            // Every value other than a string set is turned into text and later written with
            // putString, the form the typed getters expect.
            Object value = entry.getValue();
            if (value instanceof Set) {
                Set<String> encValues = new HashSet<String>();
                for (Object item : (Set<?>) value) {
                    encValues.add(encrypt(item.toString()));
                }
                encAll.put(encrypt(entry.getKey()), encValues);
            } else {
                encAll.put(encrypt(entry.getKey()),
                        encrypt(value.toString()));
            }
        }
        Editor prefsEditor = this.prefs.edit();
        // The clear and the encrypted entries go into one commit; the clear is applied first.
        prefsEditor.clear();
        for (Map.Entry<String, Object> encEntry : encAll.entrySet()) {
            if (encEntry.getValue() instanceof Set) {
                @SuppressWarnings("unchecked")
                Set<String> encValues = (Set<String>) encEntry.getValue();
                prefsEditor.putStringSet(encEntry.getKey(), encValues);
            } else {
                prefsEditor.putString(encEntry.getKey(), (String) encEntry.getValue());
            }
        }
        // commit rather than apply, so the rewrite is finished on the calling thread before the
        // method returns.
        prefsEditor.commit();
    }
}
