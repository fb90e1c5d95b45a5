/*
 * Lets Gson write an Android SparseArray, which has no default JSON form, as a JSON object whose
 * names are the decimal int keys. Each value is delegated to one TypeAdapter that is looked up in
 * the constructor for the given type. Because read and write use that same adapter, a written
 * array reads back with the same keys and values.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Gson 读写 SparseArray：写成 JSON 对象，键为 int 键的字符串，值按构造时给的类型读写。
 * 例如 {0:[a], 3:[b]} 写成 {"0":[...],"3":[...]}。
 *
 * @param <T> 值的类型
 */
public class SparseArrayTypeAdapter<T> extends TypeAdapter<SparseArray<T>> {

    private final TypeAdapter<T> valueAdapter;

    /**
     * @param valueType 值的完整类型，如 new TypeToken&lt;List&lt;IconsModel&gt;&gt;(){}.getType()
     */
    @SuppressWarnings("unchecked")
    public SparseArrayTypeAdapter(Type valueType) {
        // The unchecked cast relies on the caller passing a Type that really describes T.
        this.valueAdapter = (TypeAdapter<T>) new Gson().getAdapter(TypeToken.get(valueType));
    }

    @Override
    public void write(JsonWriter out, SparseArray<T> value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        // SparseArray indexes are ordered by key, so keys are written in ascending order.
        for (int i = 0; i < value.size(); i++) {
            out.name(String.valueOf(value.keyAt(i)));
            valueAdapter.write(out, value.valueAt(i));
        }
        out.endObject();
    }

    @Override
    public SparseArray<T> read(JsonReader in) throws IOException {
        // JSON null reads back as a null SparseArray, which mirrors how write handles null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        SparseArray<T> sparseArray = new SparseArray<>();
        in.beginObject();
        while (in.hasNext()) {
            // Names must be decimal ints: a name like abc makes Integer.parseInt throw
            // NumberFormatException. A repeated name keeps the later value, because put
            // overwrites.
            int key = Integer.parseInt(in.nextName());
            sparseArray.put(key, valueAdapter.read(in));
        }
        in.endObject();
        return sparseArray;
    }
}
