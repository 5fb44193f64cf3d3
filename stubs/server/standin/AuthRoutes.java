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

        server.on("GET", "api/RetailerAppDet/{id}", c -> Reply.data(List.of(appVersion)));

        // ---- sign-in (h5) ----
        seedPlaces();

        // api/login sends an OTP to a registered number (LoginResponse: result, status, code, message).
        server.on("POST", "api/login", c -> {
            String phone = c.field("phoneNumber");
            if (userByPhone(phone) == null) return loginReply("failed", 404, "Mobile number is not registered");
            sentOtps.put(phone, String.format("%06d", random.nextInt(1_000_000)));
            return loginReply("success", 200, "OTP sent successfully");
        });

        // The three sign-ins answer OtpLoginResponse (code, status, token, data) with a new token.
        server.on("POST", "api/verifyOTP", c -> {
            Map<String, Object> u = userByPhone(c.field("phoneNumber"));
            String otp = c.field("otp");
            if (u == null || otp == null || !otp.equals(sentOtps.get(c.field("phoneNumber")))) return Reply.message(400, "Invalid OTP");
            sentOtps.remove(c.field("phoneNumber"));
            return signedIn(u, c);
        });
        server.on("POST", "api/Passwordlogincheck", c -> {
            Map<String, Object> u = userByPhone(c.field("phoneNumber"));
            if (u == null) return Reply.message(400, "Mobile number is not registered");
            if (!String.valueOf(u.get("password")).equals(c.field("password"))) return Reply.message(400, "Invalid password");
            return signedIn(u, c);
        });
        server.on("POST", "api/verifyMPIN", c -> {
            Map<String, Object> u = c.user();
            if (u == null) return Reply.message(401, "Session expired, please sign in again");
            String mpin = c.field("mpin");
            if (mpin == null || mpin.isEmpty() || !mpin.equals(u.get("retailer_mpin"))) return Reply.message(400, "Invalid MPIN");
            return signedIn(u, c);
        });
        server.on("POST", "api/setRetailerMpin", c -> {
            Map<String, Object> u = c.user();
            if (u == null) return Reply.message(401, "Session expired, please sign in again");
            String mpin = c.field("mpin");
            if (mpin == null || !mpin.matches("\\d{4}")) return loginReply("failed", 400, "MPIN must be 4 digits");
            u.put("retailer_mpin", mpin);
            return loginReply("success", 200, "MPIN set successfully");
        });

        // CreateEnachOnboardingResponse (code, message, errors, status); the user is the token's, else userId's.
        server.on("POST", "api/ChangePassword", c -> {
            Map<String, Object> u = c.user();
            if (u == null) u = users.get(c.intField("userId", -1));
            Map<String, Object> out = new LinkedHashMap<>();
            if (u == null) return Reply.message(401, "Session expired, please sign in again");
            String next = c.field("new_password", "");
            String error = !String.valueOf(u.get("password")).equals(c.field("old_password")) ? "Old password is incorrect"
                    : !next.equals(c.field("confirm_password")) ? "Passwords do not match"
                    : next.length() < 6 ? "Password must be at least 6 characters" : null;
            if (error == null) u.put("password", next);
            out.put("code", error == null ? 200 : 400);
            out.put("message", error == null ? "Password changed successfully" : error);
            out.put("errors", error == null ? "" : error);
            out.put("status", error == null);
            return out;
        });

        // CountryCodeResponseModel (code, status, data[] of id, iso3, name, phonecode).
        server.on("GET", "api/GetCountry", c -> Reply.data(countries));
        server.on("GET", "api/GetState/{country_id}", c -> Reply.data(states.getOrDefault(c.path("country_id"), List.of())));
        server.on("GET", "api/GetCity/{state_id}", c -> Reply.data(cities.getOrDefault(c.path("state_id"), List.of())));
    }

    // ---- sign-in (h5) ----
    private final java.util.Random random = new java.util.Random();
    public final List<Map<String, Object>> countries = new ArrayList<>();
    /** States by country id and cities by state id, as GetState/GetCity answer them. */
    public final Map<String, List<Map<String, Object>>> states = new LinkedHashMap<>();
    public final Map<String, List<Map<String, Object>>> cities = new LinkedHashMap<>();

    private Map<String, Object> loginReply(String result, int code, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", result);
        out.put("status", String.valueOf(code == 200));
        out.put("code", code);
        out.put("message", message);
        return out;
    }

    private Map<String, Object> signedIn(Map<String, Object> user, Call c) {
        if (c.field("deviceId") != null) user.put("deviceId", c.field("deviceId"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 200);
        out.put("status", true);
        out.put("token", issueToken(user));
        out.put("data", user);
        return out;
    }

    private Map<String, Object> place(List<Map<String, Object>> into, int id, String iso3, String name, String phonecode) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("iso3", iso3);
        p.put("name", name);
        p.put("phonecode", phonecode);
        into.add(p);
        return p;
    }

    private void seedPlaces() {
        place(countries, 18, "BGD", "Bangladesh", "880");
        place(countries, 101, "IND", "India", "91");
        place(countries, 153, "NPL", "Nepal", "977");
        List<Map<String, Object>> in = new ArrayList<>(), bd = new ArrayList<>();
        place(in, 1, "", "Maharashtra", "");
        place(in, 2, "", "West Bengal", "");
        place(bd, 3, "", "Dhaka", "");
        states.put("101", in);
        states.put("18", bd);
        List<Map<String, Object>> mh = new ArrayList<>(), wb = new ArrayList<>(), dk = new ArrayList<>();
        place(mh, 1, "", "Mumbai", "");
        place(mh, 2, "", "Pune", "");
        place(wb, 3, "", "Kolkata", "");
        place(dk, 4, "", "Dhaka", "");
        cities.put("1", mh);
        cities.put("2", wb);
        cities.put("3", dk);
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
        u.put("company_name", name + " Mobiles");
        u.put("tPin", "");
        u.put("deviceId", "");
        // "1" enables registering old and new devices, e-NACH and both root wallets.
        u.put("oldDevice", "1");
        u.put("newDevice", "1");
        u.put("enach", "1");
        u.put("rootOneEnable", "1");
        u.put("rootTwoEnable", "1");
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
