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
}
