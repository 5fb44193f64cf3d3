/* STAND-IN part of StandInServer: the mandate endpoints and the state they keep. */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.DeviceRoutes.money;
import static standin.HomeRoutes.number;

/**
 * Customers' direct e-NACH mandates. A new mandate is "0" (in process) until the bank, that is a
 * test's own call to {@link #approve} or {@link #reject}, decides it: "1" approved, "2" failed.
 */
public final class MandateRoutes {
    private final StandInServer server;
    /** Mandates by enachMandateId, each the JSON object api/EnachMandateView answers with. */
    public final Map<Integer, Map<String, Object>> mandates = new LinkedHashMap<>();
    /** What api/getFrequencyList answers: key, description, day. */
    public final List<Map<String, Object>> frequencies = new ArrayList<>();
    private int nextId = 1;

    MandateRoutes(StandInServer server) {
        this.server = server;
        frequency("MNTH", "Monthly", "30");
        frequency("WEEK", "Weekly", "7");
        frequency("DAIL", "Daily", "1");

        server.on("GET", "api/getFrequencyList", c -> Reply.data(frequencies));

        // MandateListResponse: the caller's mandates.
        server.on("POST", "api/RetailerDirectEnachList", c -> {
            Map<String, Object> user = c.user();
            if (user == null) return Reply.message(401, "Session expired, please sign in again");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> m : mandates.values()) if (user.get("userId").equals(m.get("retailerId"))) data.add(m);
            return Reply.data(data);
        });

        // CreateDirectEnachRequest -> AddEnachResponse with the bank's authorisation link.
        server.on("POST", "api/CreateCustomerEnachMandate", c -> {
            Map<String, Object> user = c.user();
            if (user == null) return Reply.message(401, "Session expired, please sign in again");
            Map<String, Object> m = add((Integer) user.get("userId"), c.field("customer_name", ""), c.field("customer_mobile", ""),
                    c.field("customer_email_id", ""), c.field("productAmount", "0"), c.field("start_date", ""));
            for (String f : new String[]{"downPayment", "enachProcessFee", "end_date", "frequency", "inDays", "emiCount",
                    "intrestRate", "otherCharges", "processingFee", "purpose", "redirect_url"})
                m.put(f, c.field(f, ""));
            // what the customer owes, as the form totals it: the product less the down payment, its
            // interest (a flat percentage, rounded up), the fee and the charges; split over the debits
            double principal = Math.max(0, number(c.field("productAmount")) - number(c.field("downPayment")));
            double total = principal + Math.ceil(principal * number(c.field("intrestRate")) / 100)
                    + number(c.field("processingFee")) + number(c.field("otherCharges"));
            m.put("max_amount", money(total));
            m.put("emi_amount", money(Math.ceil(total / Math.max(1, c.intField("emiCount", 1)))));
            return answer(m, "E-Mandate created, share the link with the customer");
        });

        // {consumer_id} -> AddEnachResponse with the mandate's status now.
        server.on("POST", "api/DirectMandateEnquiry", c -> {
            Map<String, Object> m = byConsumer(c.field("consumer_id"));
            if (m == null) return Reply.message(404, "Mandate not found");
            Map<String, Object> out = answer(m, "E-Mandate status: " + statusName(m));
            // status stays false while the bank has not decided
            out.put("status", !"0".equals(m.get("mandate_status")));
            return out;
        });

        // {deviceId} -> AddEnachResponse with the status of the mandate the device's plan holds.
        server.on("POST", "api/MandateEnquiry", c -> {
            Map<String, Object> d = server.group(DeviceRoutes.class).device(c.intField("deviceId", -1));
            String id = d == null ? "" : String.valueOf(d.get("enachMandateId"));
            Map<String, Object> m = id.matches("\\d+") ? mandates.get(Integer.valueOf(id)) : null;
            if (m == null) return Reply.message(404, "No e-Mandate for this device");
            return answer(m, "E-Mandate status: " + statusName(m));
        });

        server.on("POST", "api/EnachMandateView", c -> {
            Map<String, Object> m = mandates.get(c.intField("enachMandateId", -1));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", m == null ? 404 : 200);
            out.put("data", m);
            out.put("status", m != null);
            return out;
        });

        // A new bank link; a failed mandate goes back in process.
        server.on("POST", "api/RegenerateCustomerEnachMandate", c -> {
            Map<String, Object> m = mandates.get(c.intField("enachMandateId", -1));
            if (m == null) return Reply.message(404, "Mandate not found");
            if ("1".equals(m.get("mandate_status"))) return Reply.message(400, "E-Mandate is already approved");
            m.put("mandate_status", "0");
            m.put("bank_details_url", server.baseUrl() + "bank/enach/" + m.get("consumer_id") + "?attempt=" + nextId++);
            return answer(m, "E-Mandate link regenerated");
        });
    }

    /** A mandate in process, as api/CreateCustomerEnachMandate leaves one. */
    public Map<String, Object> add(int retailerId, String name, String mobile, String email, String amount, String startDate) {
        int id = nextId++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("enachMandateId", id);
        m.put("consumer_id", "CONS" + id);
        m.put("client_code", "CL" + retailerId);
        m.put("retailerId", retailerId);
        m.put("customer_name", name);
        m.put("customer_mobile", mobile);
        m.put("customer_email_id", email);
        m.put("customer_type", "direct");
        m.put("mandate_category", "U099");
        m.put("mandate_status", "0");
        m.put("status", "1");
        m.put("mode", "API");
        m.put("max_amount", amount);
        m.put("productAmount", amount);
        m.put("emi_amount", amount);
        m.put("emiCount", "1");
        m.put("downPayment", "0");
        m.put("processingFee", "0");
        m.put("otherCharges", "0");
        m.put("frequency", "ADHO");
        m.put("purpose", "");
        m.put("start_date", startDate);
        m.put("end_date", "");
        m.put("createdBy", retailerId);
        m.put("createdOn", startDate);
        m.put("bank_details_url", server.baseUrl() + "bank/enach/CONS" + id);
        mandates.put(id, m);
        return m;
    }

    /** The customer authorised the mandate at the bank. */
    public void approve(String consumerId) {
        byConsumer(consumerId).put("mandate_status", "1");
    }

    /** The bank rejected the mandate. */
    public void reject(String consumerId) {
        byConsumer(consumerId).put("mandate_status", "2");
    }

    public Map<String, Object> byConsumer(String consumerId) {
        for (Map<String, Object> m : mandates.values()) if (m.get("consumer_id").equals(consumerId)) return m;
        return null;
    }

    private void frequency(String key, String description, String day) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("key", key);
        f.put("description", description);
        f.put("day", day);
        frequencies.add(f);
    }

    private static String statusName(Map<String, Object> m) {
        switch (String.valueOf(m.get("mandate_status"))) {
            case "1": return "Approved";
            case "2": return "Failed";
            default: return "In Process";
        }
    }

    private static Map<String, Object> answer(Map<String, Object> m, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 200);
        out.put("message", message);
        out.put("status", true);
        out.put("mandate_status", statusName(m));
        out.put("enachMandateId", m.get("enachMandateId"));
        out.put("consumer_id", m.get("consumer_id"));
        out.put("bank_url", m.get("bank_details_url"));
        return out;
    }
}
