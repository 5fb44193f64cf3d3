/*
 * STAND-IN part of StandInServer: the retailer's e-NACH KYC record (api/RetailerKYCView, the form's
 * create/update, the seven document uploads) and the KYC providers the form checks against: PAN,
 * GSTIN and Aadhaar registries and the e-mail OTP service. An OTP the providers send is kept here
 * and only a test reads it (as the phone or mailbox would); a KYC office's approval is a test's call
 * to approveKyc.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class KycRoutes {
    private final StandInServer server;
    /** The KYC record of each retailer by user id, keyed as EnachKycDataItem reads it. */
    public final Map<String, Map<String, Object>> records = new LinkedHashMap<>();
    /** Business types api/GetEnachBusinessTypeList lists, key to description. */
    public final Map<String, String> businessTypes = new LinkedHashMap<>();
    /** The PAN office's registry: PAN to registered name. */
    public final Map<String, String> panRegistry = new LinkedHashMap<>();
    /** The GST registry: GSTIN to {legal name, principal place address}. */
    public final Map<String, String[]> gstRegistry = new LinkedHashMap<>();
    /** The Aadhaar registry: number to {name, address}. */
    public final Map<String, String[]> aadhaarRegistry = new LinkedHashMap<>();
    /** Aadhaar OTPs sent, by ref_id: {aadhaar_no, otp}. */
    private final Map<String, String[]> aadhaarOtps = new LinkedHashMap<>();
    /** E-mail OTPs sent, by address. */
    private final Map<String, String> mailOtps = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextKycId = 1;

    public static final String SEED_PAN = "ABCDE1234F";
    public static final String SEED_GSTIN = "27ABCDE1234F1Z5";
    public static final String SEED_AADHAAR = "123412341234";

    KycRoutes(StandInServer server) {
        this.server = server;
        businessTypes.put("1", "Proprietorship");
        businessTypes.put("2", "Partnership");
        businessTypes.put("3", "Private Limited");
        panRegistry.put(SEED_PAN, "SEED RETAILER");
        gstRegistry.put(SEED_GSTIN, new String[]{"Seed Mobiles", "12 Market Road, Pune"});
        aadhaarRegistry.put(SEED_AADHAAR, new String[]{"Seed Retailer", "12 Market Road, Pune"});

        server.on("GET", "api/RetailerKYCView/{id}", c -> {
            Map<String, Object> r = records.get(c.path("id"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            out.put("status", r != null);
            out.put("data", r == null ? List.of() : List.of(r));
            return out;
        });
        server.on("GET", "api/GetEnachBusinessTypeList", c -> {
            List<Map<String, Object>> data = new ArrayList<>();
            businessTypes.forEach((k, v) -> data.add(Map.of("key", k, "description", v)));
            return Map.of("code", 200, "status", true, "data", data);
        });

        // The providers answer status 1 (or error 0 for the e-mail OTP) and their msg.
        server.on("POST", "validation/verifyPANRequest", c -> {
            String pan = c.field("pan_no", "").toUpperCase();
            String name = panRegistry.get(pan);
            if (name == null) return provider(0, "Invalid PAN number", null);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("pan", pan);
            card.put("registered_name", name);
            card.put("name_provided", name);
            card.put("father_name", "");
            card.put("reference_id", 1);
            card.put("type", "Individual");
            card.put("valid", true);
            return provider(1, "PAN verified", card);
        });
        server.on("POST", "validation/verifyGSTINRequest", c -> {
            String gstin = c.field("GSTIN", "").toUpperCase();
            String[] g = gstRegistry.get(gstin);
            if (g == null) return provider(0, "Invalid GSTIN", null);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("GSTIN", gstin);
            card.put("legal_name_of_business", g[0]);
            card.put("trade_name_of_business", g[0]);
            card.put("principal_place_address", g[1]);
            card.put("gst_in_status", "Active");
            card.put("valid", true);
            return provider(1, "GSTIN verified", card);
        });
        server.on("POST", "validation/sendAadhaarOTP", c -> {
            String no = c.field("aadhaar_no", "");
            if (!aadhaarRegistry.containsKey(no)) return provider(0, "Invalid Aadhaar number", null);
            String ref = String.valueOf(100000 + aadhaarOtps.size());
            aadhaarOtps.put(ref, new String[]{no, otp()});
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("ref_id", ref);
            card.put("message", "OTP sent to registered mobile number");
            card.put("status", "SUCCESS");
            Map<String, Object> out = provider(1, "OTP sent to registered mobile number", card);
            out.put("error", 0);
            return out;
        });
        server.on("POST", "validation/verifyAadhaarRequest", c -> {
            String[] sent = aadhaarOtps.get(c.field("ref_id", ""));
            if (sent == null || !sent[0].equals(c.field("aadhaar_no", "")) || !sent[1].equals(c.field("otp", "")))
                return provider(0, "Invalid OTP", null);
            aadhaarOtps.remove(c.field("ref_id"));
            String[] person = aadhaarRegistry.get(sent[0]);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("name", person[0]);
            card.put("address", person[1]);
            card.put("ref_id", c.field("ref_id"));
            card.put("status", "VALID");
            return provider(1, "Aadhaar verified", card);
        });
        server.on("POST", "otp/sendMailOtp", c -> {
            String mail = c.field("mail_id", "");
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return mail(1, "Invalid e-mail address");
            mailOtps.put(mail.toLowerCase(), otp());
            return mail(0, "OTP sent to " + mail);
        });
        server.on("POST", "otp/mailOtpVerify", c -> {
            String mail = c.field("mail_id", "").toLowerCase();
            String sent = mailOtps.get(mail);
            if (sent == null || !sent.equals(c.field("otp", ""))) return mail(1, "Invalid OTP");
            mailOtps.remove(mail);
            return mail(0, "E-mail verified");
        });

        server.on("POST", "api/RetailerEnachKycUpdate", c -> {
            Map<String, Object> r = record(c.field("userId", userId(c)));
            for (Map.Entry<String, String> f : c.fields.entrySet()) {
                if (f.getKey().equals("userId")) continue;
                // the record reads the verify flags under their short names (pan_verify, ...)
                r.put(f.getKey().startsWith("member_") && f.getKey().endsWith("_verify")
                        ? f.getKey().substring(7) : f.getKey(), f.getValue());
            }
            return Map.of("code", 200, "status", true);
        });
        server.on("POST", "api/CreateRetailerEnachKyc", c -> saveForm(c, true));
        server.on("POST", "api/UpdateRetailerEnachKyc", c -> saveForm(c, false));

        upload("api/RetailerImageUpload", "retailer_image");
        upload("api/AadharFrontUpload", "adhaar_front");
        upload("api/AadharBackUpload", "adhaar_back");
        upload("api/PanFrontUpload", "pan_front");
        upload("api/PanBackUpload", "pan_back");
        upload("api/GstinDocUpload", "gstin_doc");
        upload("api/DocUpload", "check_doc");
    }

    /** The OTP last sent to this e-mail address (what reaches the mailbox), or null. */
    public String mailOtp(String mail) {
        return mailOtps.get(mail.toLowerCase());
    }

    /** The OTP last sent for this Aadhaar number (what reaches the holder's phone), or null. */
    public String aadhaarOtp(String aadhaarNo) {
        String otp = null;
        for (String[] s : aadhaarOtps.values()) if (s[0].equals(aadhaarNo)) otp = s[1];
        return otp;
    }

    /** The KYC office approves the retailer's KYC ("2"); api/RetailerEnachStatus reads it as kycApproveStatus. */
    public void approveKyc(int userId) {
        record(String.valueOf(userId)).put("approveStatus", "2");
        mirror(String.valueOf(userId));
    }

    /** The retailer's KYC approval state ("0" initiated, "1" in process, "2" approved, "3" rejected), or null without a record. */
    public String kycApproveStatus(int userId) {
        Map<String, Object> r = records.get(String.valueOf(userId));
        return r == null ? null : (String) r.get("approveStatus");
    }

    private Object saveForm(Call c, boolean create) {
        String userId = c.field("userId", userId(c));
        if (userId == null || userId.isEmpty()) return Reply.message(400, "userId is required");
        Map<String, Object> r = record(userId);
        for (Map.Entry<String, String> f : c.fields.entrySet()) {
            if (f.getKey().equals("userId")) continue;
            r.put(f.getKey().startsWith("member_") && f.getKey().endsWith("_verify")
                    ? f.getKey().substring(7) : f.getKey(), f.getValue());
        }
        // the onboarding screen sends its documents in the same call, each under its own name
        for (Map.Entry<String, Call.Part> f : c.files.entrySet()) r.put(f.getKey(), f.getValue().fileName);
        r.put("approveStatus", "1");
        mirror(userId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 200);
        out.put("status", true);
        out.put("enachKycId", r.get("enachKycId"));
        out.put("message", create ? "KYC details saved successfully" : "KYC details updated successfully");
        out.put("errors", "");
        return out;
    }

    /** The retailer's record (api/userView, api/RetailerEnachStatus) shows the KYC as created and its approval state. */
    private void mirror(String userId) {
        Map<String, Object> u = server.auth.users.get(Integer.valueOf(userId));
        if (u == null) return;
        u.put("enachCreation", true);
        u.put("kycApproveStatus", records.get(userId).get("approveStatus"));
    }

    private void upload(String path, String part) {
        server.on("POST", path, c -> {
            String userId = c.field("userId", userId(c));
            Call.Part file = c.files.get(part);
            if (userId == null || file == null) return Reply.message(400, part + " is required");
            record(userId).put(part, file.fileName);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            out.put("status", true);
            out.put("enachKycId", record(userId).get("enachKycId"));
            out.put("message", "Document uploaded successfully");
            out.put("errors", "");
            return out;
        });
    }

    private Map<String, Object> record(String userId) {
        return records.computeIfAbsent(userId, id -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("enachKycId", nextKycId++);
            r.put("userId", Integer.parseInt(id));
            r.put("memberId", Integer.parseInt(id));
            r.put("approveStatus", "0");
            r.put("status", "1");
            for (String k : new String[]{"adhaar_back", "adhaar_front", "adhaar_no", "alt_phone", "bank_ac_no",
                    "bank_ifsc_code", "check_doc", "gstin_doc", "gstin_no", "memberPinCode", "member_business_type",
                    "pan_back", "pan_front", "pan_no", "retailer_image"}) r.put(k, "");
            for (String k : new String[]{"pan_verify", "aadhar_verify", "gst_verify", "email_verify"}) r.put(k, "0");
            return r;
        });
    }

    private static String userId(Call c) {
        Map<String, Object> u = c.user();
        return u == null ? null : String.valueOf(u.get("userId"));
    }

    private String otp() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    private static Map<String, Object> provider(int status, String msg, Object card) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", status);
        out.put("error", status == 1 ? 0 : 1);
        out.put("msg", msg);
        out.put("cardData", card);
        out.put("orderid", "");
        out.put("optransid", "");
        out.put("partnerreqid", "");
        return out;
    }

    private static Map<String, Object> mail(int error, String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("error", error);
        out.put("status", error == 0 ? 1 : 0);
        out.put("msg", msg);
        return out;
    }
}
