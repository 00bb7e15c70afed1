/*
 * Shared by the Alibaba NUI and NLS stand-ins: a result in the cloud's JSON form,
 * {"header":{"name":..,"status":..},"payload":{"index":..,"begin_time":..,"time":..,"result":..}}.
 */
package standin.speech;

import org.json.JSONException;
import org.json.JSONObject;

public class AliResultJson {

    public static final int STATUS_OK = 20000000;

    public static String of(String name, int status, int index, long beginMs, long endMs, String text) {
        try {
            JSONObject header = new JSONObject().put("name", name).put("status", status);
            JSONObject payload = new JSONObject().put("index", index).put("begin_time", beginMs)
                    .put("time", endMs).put("result", text);
            return new JSONObject().put("header", header).put("payload", payload).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
