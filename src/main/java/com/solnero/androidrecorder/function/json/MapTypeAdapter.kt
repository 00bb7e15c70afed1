/*
 * A Gson TypeAdapter that turns any JSON value into plain Kotlin collections and boxed values,
 * recursing on whatever token comes next. Writing is a no-op.
 */
package com.solnero.androidrecorder.function.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class MapTypeAdapter : TypeAdapter<Any?>() {
    override fun write(writer: JsonWriter, value: Any?) {
        // 只用于解析，不写出任何内容
    }

    override fun read(reader: JsonReader): Any? {
        val token = reader.peek();
        // Arrays become an ArrayList and objects a HashMap, and each element is filled by a
        // recursive call to read.
        when (token) {
            JsonToken.BEGIN_ARRAY -> {
                val list = arrayListOf<Any?>()
                reader.beginArray()
                while (reader.hasNext()) {
                    list.add(read(reader))
                }
                reader.endArray()
                return list
            }
            JsonToken.BEGIN_OBJECT -> {
                val obj = hashMapOf<String, Any?>()

                reader.beginObject()
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    // A duplicate key keeps the last value read, and the HashMap does not keep the
                    // document's key order.
                    obj[key] = read(reader)
                }
                reader.endObject()
                return obj
            }
            JsonToken.STRING -> return reader.nextString()
            JsonToken.NUMBER -> {
                val nubStr = reader.nextString()
                // Any '.', 'e' or 'E' gives a Double, so "1e3" becomes 1000.0. Otherwise "42"
                // becomes Int 42, and "3000000000", which is above Int.MAX_VALUE, stays a Long.
                return if (nubStr.contains(".") || nubStr.contains("e") || nubStr.contains("E")) {
                    nubStr.toDouble()
                } else {
                    val nub = nubStr.toLong()

                    if (nub >= Int.MIN_VALUE && nub <= Int.MAX_VALUE) {
                        nubStr.toInt()
                    } else {
                        nub
                    }
                }
            }
            JsonToken.BOOLEAN -> return reader.nextBoolean()
            JsonToken.NULL -> {
                reader.nextNull() ;
                return null
            }
            else -> {
                // Reached for END_ARRAY, END_OBJECT, NAME or END_DOCUMENT, that is, when read is
                // called at a position that does not start a value.
                throw IllegalStateException()
            }
        }
    }
}
