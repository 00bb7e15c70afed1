/*
 * Reads any JSON value into plain values by recursing on the next token: arrays become lists,
 * objects become key-sorted maps, and numbers become Long when whole and Double otherwise.
 */
package com.solnero.androidrecorder.network.repository.net

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.ArrayList
import java.util.TreeMap

class GsonTypeAdapter: TypeAdapter<Any>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Any?) {
        //ignore
    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Any? {
        when (`in`.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                val list: MutableList<Any?> = ArrayList()

                `in`.beginArray()
                while (`in`.hasNext())
                    list.add(read(`in`))
                `in`.endArray()

                return list
            }
            JsonToken.BEGIN_OBJECT -> {
                // TreeMap sorts member names, and a name repeated in the object keeps its last
                // value.
                val map: MutableMap<String, Any?> = TreeMap()

                `in`.beginObject()
                while (`in`.hasNext())
                    map[`in`.nextName()] = read(`in`)
                `in`.endObject()

                return map
            }
            JsonToken.STRING -> return `in`.nextString()
            JsonToken.NUMBER -> {
                // Parsing through a double loses precision above 2^53, so 9007199254740993 comes
                // back as 9007199254740992.
                val data = `in`.nextDouble()
                // 超出Long范围时按浮点数返回
                if (data > Long.MAX_VALUE) {
                    return data
                }
                val longData = data.toLong()
                // Whole values become Long and others stay Double: 3.0 gives 3L, 2.5 gives 2.5.
                return if (data == longData.toDouble()) longData else data
            }
            JsonToken.BOOLEAN -> return `in`.nextBoolean()
            // The null must be consumed so the reader moves past it.
            JsonToken.NULL -> {
                `in`.nextNull()
                return null
            }
            else -> throw IllegalStateException()
        }
    }
}
