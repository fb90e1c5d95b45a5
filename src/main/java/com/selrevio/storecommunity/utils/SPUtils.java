/*
 * Wraps one named SharedPreferences file with typed put/get helpers, whole-object storage as
 * Base64 text of Java serialization, and key removal or clearing. The constructor opens the file
 * in private mode and keeps one Editor that every write method reuses. Each write ends with
 * SharedPreferencesCompat.apply, which calls Editor.apply found by reflection and falls back to
 * commit. Reads pick their getter from the runtime type of the default value, so the caller must
 * pass a default of the same type that was stored. Arbitrary objects round-trip only through
 * putObject and getObject, because put stores unknown types as toString text.
 */
package com.selrevio.storecommunity.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 描述：SharedPreferences的一个工具类
 */
public class SPUtils {

    /**
     * Preference file names that callers can pass as spName.
     */
    public static final String SP_USER_INFO = "postStoreUserInfo";
    public static final String SP_ULE_DATA = "postStoreData";
    public static final String SP_ULE_PREFERENCES = "postStorePreferences";

    /**
     * Created once in the constructor and shared by every write of this instance; each write
     * applies it at once, so no edits stay pending between calls.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSp;

    public SharedPreferences getmSp() {
        return mSp;
    }

    /**
     * Opens the named file, creating it if absent, visible only to this app.
     */
    public SPUtils(Context context, String spName) {
        mSp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        mEditor = mSp.edit();
    }

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public void put(String key, Object value) {
        // A null value is ignored rather than removing the key; use remove to delete a key.
        if (value == null) {
            return;
        }

        if (value instanceof String) {
            mEditor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            mEditor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            mEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            mEditor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            mEditor.putLong(key, (Long) value);
        } else {
            // Any other type falls back to its text, e.g. a Double 1.5 is stored as "1.5", so it
            // must be read back with a String default.
            mEditor.putString(key, value.toString());
        }
        SPUtils.SharedPreferencesCompat.apply(mEditor);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     */
    public Object get(String key, Object defaultObject) {
        // The default's type chooses the getter; reading with an Integer default a key stored as a
        // String makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) {
            return mSp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mSp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mSp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mSp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mSp.getLong(key, (Long) defaultObject);
        }

        // A null default or any other type, such as Double, ends here and yields null even when
        // the key exists.
        return null;
    }

    /**
     * 保存对象
     *
     * @param object 保存的对象
     */
    public void putObject(String key, Object object) {
        // The object must be Serializable; otherwise writeObject throws an IOException, which is
        // printed, and nothing is stored.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            // 将对象放到OutputStream中
            // 将对象转换成byte数组，并将其进行base64编码
            oos.writeObject(object);
            // Base64 turns the binary stream into text that putString can hold; the DEFAULT flag's
            // line breaks are accepted by the matching decode.
            String objectStr = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));

            mEditor.putString(key, objectStr);
            SPUtils.SharedPreferencesCompat.apply(mEditor);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取保存的对象
     *
     * @return 返回获取的对象
     */
    public <T> T getObject(String key) {
        // A missing key returns null before any decoding.
        if (!contains(key)) {
            return null;
        }
        //读取字节
        byte[] base64 = Base64.decode(mSp.getString(key, null), Base64.DEFAULT);

        //封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream bis = null;
        // Any read failure, such as a stored class that can no longer be loaded, is printed and
        // falls through to the null return.
        try {
            //再次封装
            bis = new ObjectInputStream(bais);
            //读取对象
            return (T) bis.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } finally {
            //关闭流
            try {
                bais.close();
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public void remove(String key) {
        mEditor.remove(key);
        SPUtils.SharedPreferencesCompat.apply(mEditor);
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // Clears every key in this one file only; files opened under other spName values keep
        // their data.
        mEditor.clear();
        SPUtils.SharedPreferencesCompat.apply(mEditor);
    }

    /**
     * 查询某个key是否存在
     */
    private boolean contains(String key) {
        return mSp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public Map<String, ?> getAll() {
        // Values keep their stored types (String, Integer, Boolean, Float, Long or Set<String>).
        return mSp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    public static class SharedPreferencesCompat {
        /**
         * Looked up once when the class loads; null means Editor has no public apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        private static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }
}
