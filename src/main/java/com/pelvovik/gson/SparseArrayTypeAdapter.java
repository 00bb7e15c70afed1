/*
 * Gson TypeAdapter that writes a SparseArray as a JSON object keyed by the decimal form of each
 * int key, and reads it back the same way. Example: key 3 becomes the name "3". Values go through
 * an inner Gson as clazz. JSON null maps to a null array in both directions.
 */
package com.pelvovik.gson;

import android.util.SparseArray;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A SparseArray as a JSON object named by its keys; the values are read and written as clazz.
 */
public class SparseArrayTypeAdapter<T> extends TypeAdapter<SparseArray<T>> {
    /**
     * A separate default Gson, so adapters registered on the outer Gson are not used for the
     * values.
     */
    private final com.google.gson.Gson gson = new com.google.gson.Gson();
    private final Class<T> clazz;

    public SparseArrayTypeAdapter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void write(JsonWriter out, SparseArray<T> value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        for (int i = 0; i < value.size(); i++) {
            // keyAt walks SparseArray's sorted keys, so names are written in ascending key order.
            out.name(Integer.toString(value.keyAt(i)));
            gson.toJson(value.valueAt(i), clazz, out);
        }
        out.endObject();
    }

    @Override
    public SparseArray<T> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        SparseArray<T> array = new SparseArray<>();
        in.beginObject();
        while (in.hasNext()) {
            // A name that is not an integer throws NumberFormatException; a repeated key keeps the
            // last value, because put overwrites it.
            int key = Integer.parseInt(in.nextName());
            array.put(key, gson.<T>fromJson(in, clazz));
        }
        in.endObject();
        return array;
    }
}
