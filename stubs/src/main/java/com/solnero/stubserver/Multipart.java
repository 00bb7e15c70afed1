// Stand-in helper for the backends' multipart uploads: splits a multipart/form-data body into its
// text fields and its file parts (by field name, with each part's file name; `file` is the last of them).
package com.solnero.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Multipart {
    final Map<String, String> fields = new HashMap<>();
    byte[] file = new byte[0];
    /** Each file part by its field name (an upload may carry more than one), and the file name it was sent under. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileNames = new HashMap<>();

    Multipart(StubServer.Req r) {
        String type = String.valueOf(r.ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            file = r.body;
            return;
        }
        byte[] sep = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        // ISO-8859-1 keeps one char per byte, so string positions are byte positions.
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        String boundary = new String(sep, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name");
            if (headers.contains("filename=")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
                files.put(name, file);
                fileNames.put(name, attr(headers, "filename"));
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    String field(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    /** The file a request carries: its file part, or the whole body when it is not multipart. */
    static byte[] file(StubServer.Req r) {
        return new Multipart(r).file;
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
