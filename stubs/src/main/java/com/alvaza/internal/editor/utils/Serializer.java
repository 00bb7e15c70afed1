// Stand-in for the outside engine com.alvaza: Serializer, packs values into the byte arrays its native side reads
// (little-endian; byte arrays and strings length-prefixed, -1 for null; maps as count then key / value pairs).
package com.alvaza.internal.editor.utils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Map;

public final class Serializer {
    private static final ArrayDeque<Serializer> POOL = new ArrayDeque<>();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteBuffer buf = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);

    private Serializer() {
    }

    public static Serializer obtain() {
        synchronized (POOL) {
            Serializer s = POOL.poll();
            return s != null ? s : new Serializer();
        }
    }

    public void recycle() {
        out.reset();
        synchronized (POOL) {
            POOL.push(this);
        }
    }

    private void flush(int n) {
        out.write(buf.array(), 0, n);
        buf.clear();
    }

    public void write(int v) {
        buf.putInt(v);
        flush(4);
    }

    public void write(long v) {
        buf.putLong(v);
        flush(8);
    }

    public void write(float v) {
        buf.putFloat(v);
        flush(4);
    }

    public void write(double v) {
        buf.putDouble(v);
        flush(8);
    }

    public void write(boolean v) {
        out.write(v ? 1 : 0);
    }

    public void write(byte[] v) {
        write(v == null ? -1 : v.length);
        if (v != null) {
            out.write(v, 0, v.length);
        }
    }

    public void write(String v) {
        write(v == null ? null : v.getBytes(StandardCharsets.UTF_8));
    }

    /** Each value by its type: 0 int, 1 long, 2 float, 3 double, 4 boolean, 5 string, 6 map, 7 bytes. */
    @SuppressWarnings("unchecked")
    public void write(Map<String, Object> map) {
        write(map == null ? -1 : map.size());
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            write(e.getKey());
            Object v = e.getValue();
            if (v instanceof Integer) {
                write(0);
                write((int) (Integer) v);
            } else if (v instanceof Long) {
                write(1);
                write((long) (Long) v);
            } else if (v instanceof Float) {
                write(2);
                write((float) (Float) v);
            } else if (v instanceof Double) {
                write(3);
                write((double) (Double) v);
            } else if (v instanceof Boolean) {
                write(4);
                write((boolean) (Boolean) v);
            } else if (v instanceof Map) {
                write(6);
                write((Map<String, Object>) v);
            } else if (v instanceof byte[]) {
                write(7);
                write((byte[]) v);
            } else {
                write(5);
                write(v == null ? null : String.valueOf(v));
            }
        }
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
