/*
 * STAND-IN part of StandInServer: the retailers who can sign in, their tokens, OTPs and MPINs,
 * the app-version record, and the sign-in endpoints. Seeded with one retailer.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AuthRoutes {
    /** The seeded retailer: signs in with this phone number and password. */
    public static final String SEED_PHONE = "9876543210";
    public static final String SEED_PASSWORD = "secret123";

    private final StandInServer server;
    /** Retailers by user id; each is the JSON object the profile endpoints answer with. */
    public final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    /** The OTP last sent to each phone number; only a test reads it (as the phone would). */
    public final Map<String, String> sentOtps = new LinkedHashMap<>();
    /** What api/RetailerAppDet/1 answers; a test may raise versionCode to ask for an update. */
    public final Map<String, Object> appVersion = new LinkedHashMap<>();
    private int nextUserId = 1;

    AuthRoutes(StandInServer server) {
        this.server = server;
        appVersion.put("apkFile", "upload/apk/retailer.apk");
        appVersion.put("apkVersion", "1.0");
        appVersion.put("versionCode", "1");
        addUser("Seed Retailer", SEED_PHONE, "seed@retailer.example", SEED_PASSWORD, 0);

        server.on("GET", "api/RetailerAppDet/{id}", c -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            out.put("status", true);
            out.put("data", List.of(appVersion));
            return out;
        });
    }

    /** Adds a retailer and returns its record; parentId 0 is a top-level retailer. */
    public Map<String, Object> addUser(String name, String phone, String email, String password, int parentId) {
        Map<String, Object> u = new LinkedHashMap<>();
        int id = nextUserId++;
        u.put("userId", id);
        u.put("fullName", name);
        u.put("phoneNumber", phone);
        u.put("userEmail", email);
        u.put("password", password);
        u.put("parentId", parentId);
        u.put("retailer_mpin", "");
        users.put(id, u);
        return u;
    }

    public Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> u : users.values()) if (phone != null && phone.equals(u.get("phoneNumber"))) return u;
        return null;
    }

    /** Issues a new token for the user. */
    public String issueToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, (Integer) user.get("userId"));
        return token;
    }

    public Map<String, Object> userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public List<Map<String, Object>> children(int parentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : users.values()) if (Integer.valueOf(parentId).equals(u.get("parentId"))) out.add(u);
        return out;
    }
}
