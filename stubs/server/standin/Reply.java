/* STAND-IN helper of StandInServer: an answer with a status other than 200. */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    public final int code;
    public final Object body;

    public Reply(int code, Object body) {
        this.code = code;
        this.body = body;
    }

    /** An error body of the shape the app's ErrorResponse reads (code, status, message). */
    public static Reply message(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("status", "false");
        m.put("message", message);
        return new Reply(code, m);
    }

    /** A success body carrying data (code 200, status true, data), the shape the app's list and view answers read. */
    public static Map<String, Object> data(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("status", true);
        m.put("data", data);
        return m;
    }
}
