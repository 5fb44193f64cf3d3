/* STAND-IN part of StandInServer: the device endpoints and the state they keep. */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DeviceRoutes {
    private final StandInServer server;

    // ---- device list, device details, remote commands, loan (h7) ----

    /** Every device by deviceId; each is the JSON object api/deviceList and api/deviceView answer with. */
    public final Map<Integer, Map<String, Object>> devices = new LinkedHashMap<>();
    /** Installment payments recorded by api/addEmiPayment, by customeremiId. */
    public final Map<Integer, List<Map<String, Object>>> payments = new LinkedHashMap<>();
    /** Numbers the IVR was asked to call (api/MakeIvrCall), "deviceId:emipaymentlogId". */
    public final List<String> ivrCalls = new ArrayList<>();
    /**
     * Customers' uploaded pictures (selfie, KYC documents, signature) by file name, served under
     * upload/customer_emi_details/ and upload/customerSignature/.
     */
    public final Map<String, byte[]> documents = new LinkedHashMap<>();
    private int nextDeviceId = 101;
    private int nextPlanId = 701;
    private long nextEmiLogId = 5001;
    private int nextTransactionId = 1;

    /** The commands api/<Cmd> takes, each naming the device field it sets. */
    private static final String[][] COMMANDS = {
            {"DeviceLock", "deivce_lock"}, {"AppLock", "app_lock"}, {"UltimateLock", "ultimateLock"},
            {"PinLock", "pinLock"}, {"CameraLock", "camera_lock"}, {"OutgoingCallLock", "outgoing_call_block"},
            {"SetRemoveWallpaper", "wallpaperEnable"}, {"GPSEnable", "gps_enable"}, {"AppLauncher", "appLauncher"},
            {"EmiAlert", "EMIAlert"}, {"BasicCommand", "note"},
            {"UnInstalDevice", "deviceStatus"}, {"InactiveDevice", "deviceStatus"}, {"ActivateDevice", "deviceStatus"}};

    DeviceRoutes(StandInServer server) {
        this.server = server;
        h8Routes();

        server.on("POST", "api/deviceList", c -> {
            Map<String, Object> u = c.user();
            String userId = c.field("userId", u == null ? "" : String.valueOf(u.get("userId")));
            String from = c.field("fromDate", "");
            String to = c.field("toDate", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : devices.values()) {
                if (!userId.equals(String.valueOf(d.get("userId")))) continue;
                String day = String.valueOf(d.get("created_at")).substring(0, 10);
                if (!from.isEmpty() && day.compareTo(from) < 0) continue;
                if (!to.isEmpty() && day.compareTo(to) > 0) continue;
                if (!matches(c.field("enach"), d.get("enach"))) continue;
                if (!matches(c.field("deivce_lock"), d.get("deivce_lock"))) continue;
                if (!matches(c.field("deviceStatus"), d.get("deviceStatus"))) continue;
                out.add(d);
            }
            return Reply.data(out);
        });

        server.on("GET", "api/deviceView/{id}", c -> {
            Map<String, Object> d = devices.get(Integer.parseInt(c.path("id")));
            if (d == null) return Reply.message(404, "Device not found");
            return Reply.data(d);
        });

        for (String[] cmd : COMMANDS) {
            server.on("POST", "api/" + cmd[0], c -> command(c, cmd[0], cmd[1]));
        }

        server.on("POST", "api/updateDeviceAutoLockStatus", c -> {
            Map<String, Object> d = byImei(c.field("customer_imei1"));
            if (d == null) return Reply.message(404, "Device not found");
            d.put("autoDeviceLock", c.field("autoDeviceLock", ""));
            return loginAnswer("Auto lock updated");
        });

        server.on("POST", "api/GetDeviceCode", c -> {
            Map<String, Object> d = byImei(c.field("customer_imei1"));
            if (d == null) return Reply.message(404, "Device not found");
            int code = 100000 + Math.floorMod((d.get("imei_no1") + ":" + d.get("updated_at")).hashCode(), 900000);
            d.put("permissionRemoveCode", String.valueOf(code));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("VerificationCode", code);
            m.put("code", 200);
            m.put("message", "Verification code generated");
            m.put("status", true);
            return m;
        });

        server.on("POST", "api/updatePhoneNumbers", c -> {
            Map<String, Object> d = devices.get(c.intField("deviceId", -1));
            if (d == null) return Reply.message(404, "Device not found");
            for (String k : new String[]{"phoneNumber2", "phoneNumber3"}) {
                if (c.field(k) != null) d.put(k, c.field(k));
            }
            return loginAnswer("Phone numbers updated");
        });

        server.on("POST", "api/updateCustomerEMIPaymentStatus", c -> {
            Map<String, Object> d = byImei(c.field("customer_imei1"));
            Map<String, Object> emi = d == null ? null : emi(d, c.field("emipaymentlogId"));
            if (emi == null) return Reply.message(404, "EMI not found");
            markPaid(d, emi, Double.parseDouble(String.valueOf(emi.get("customer_emi_amount"))));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("VerificationCode", 0);
            m.put("code", 200);
            m.put("message", "EMI payment status updated");
            m.put("status", true);
            return m;
        });

        server.on("POST", "api/MakeIvrCall", c -> {
            Map<String, Object> d = devices.get(c.intField("deviceId", -1));
            if (d == null || emi(d, c.field("emipaymentlogId")) == null) return Reply.message(404, "EMI not found");
            ivrCalls.add(d.get("deviceId") + ":" + c.field("emipaymentlogId"));
            Map<String, Object> mandate = new LinkedHashMap<>();
            mandate.put("customer_name", d.get("userName"));
            mandate.put("customer_mobile", d.get("phoneNumber"));
            return Reply.data(mandate);
        });

        server.on("GET", "api/viewEmiPayment/{customeremiId}", c -> {
            Map<String, Object> d = byEmiId(c.path("customeremiId"));
            if (d == null) return Reply.message(404, "Loan not found");
            @SuppressWarnings("unchecked")
            Map<String, Object> plan = (Map<String, Object>) d.get("customer_emi_detail");
            List<Map<String, Object>> history = payments.getOrDefault((Integer) plan.get("customeremiId"), new ArrayList<>());
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("loan_amount", plan.get("customer_total_emi_amount"));
            summary.put("total_paid_amount", d.get("paid_amount"));
            summary.put("balance_amount", d.get("pending_amount"));
            summary.put("total_transactions", String.valueOf(history.size()));
            List<Map<String, Object>> emis = new ArrayList<>();
            int no = 1;
            for (Object o : (List<?>) d.get("emi")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> e = (Map<String, Object>) o;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("emi_no", String.valueOf(no++));
                row.put("emi_amount", e.get("customer_emi_amount"));
                row.put("due_date", e.get("customer_emi_due_date"));
                row.put("received_amount", e.get("received_amount"));
                row.put("status", e.get("customer_payment_status"));
                row.put("balance", money(Double.parseDouble(String.valueOf(e.get("customer_emi_amount")))
                        - Double.parseDouble(String.valueOf(e.get("received_amount")))));
                emis.add(row);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 200);
            m.put("emi_details", emis);
            m.put("status", true);
            m.put("summary", summary);
            m.put("transaction_history", history);
            return m;
        });

        server.on("POST", "api/addEmiPayment", c -> {
            // the app sends the plan's customeremiId under "deviceId"
            Map<String, Object> d = byEmiId(c.field("deviceId"));
            Map<String, Object> emi = d == null ? null : emi(d, c.field("emipaymentlogId"));
            if (emi == null) return Reply.message(404, "EMI not found");
            double amount;
            try {
                amount = Double.parseDouble(c.field("received_amount", ""));
            } catch (NumberFormatException e) {
                return Reply.message(422, "Invalid amount");
            }
            markPaid(d, emi, amount);
            @SuppressWarnings("unchecked")
            Map<String, Object> plan = (Map<String, Object>) d.get("customer_emi_detail");
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("transaction_id", "TXN" + nextTransactionId++);
            t.put("payment_date", today());
            t.put("received_amount", c.field("received_amount"));
            t.put("payment_mode", c.field("payment_mode", ""));
            t.put("remark", c.field("remark", ""));
            t.put("loan_amount", plan.get("customer_total_emi_amount"));
            t.put("paid_till_now", d.get("paid_amount"));
            t.put("balance_amount", d.get("pending_amount"));
            payments.computeIfAbsent((Integer) plan.get("customeremiId"), k -> new ArrayList<>()).add(t);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("deviceId", String.valueOf(d.get("deviceId")));
            data.put("emi_amount", emi.get("customer_emi_amount"));
            data.put("received_total", (int) Double.parseDouble(String.valueOf(emi.get("received_amount"))));
            data.put("status", emi.get("customer_payment_status"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 200);
            m.put("data", data);
            m.put("message", "Payment added successfully");
            m.put("status", true);
            return m;
        });
    }

    /**
     * A device of the retailer userId, as a registration leaves it: status "1" (initiated),
     * unlocked, no EMI plan. created_at is given as "yyyy-MM-dd HH:mm:ss".
     */
    public Map<String, Object> addDevice(int userId, String userName, String phone, String imei1, String createdAt) {
        int id = nextDeviceId++;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("deviceId", id);
        d.put("userId", userId);
        d.put("account_id", "ACC" + id);
        d.put("userName", userName);
        d.put("fullName", userName);
        d.put("phoneNumber", phone);
        d.put("phoneNumber2", "");
        d.put("phoneNumber3", "");
        d.put("imei_no1", imei1);
        d.put("imei_no2", "");
        d.put("created_at", createdAt);
        d.put("updated_at", createdAt);
        d.put("deviceStatus", "1");
        d.put("status", "1");
        d.put("device_active", "1");
        d.put("deivce_lock", "2");
        d.put("autoDeviceLock", "2");
        d.put("enrollmentType", "2");
        d.put("keyType", "1");
        // the phone reports its own make once it is enrolled
        d.put("manufacturer", "");
        d.put("mobile_brand", "");
        d.put("mobile_model", "");
        d.put("customer_mobile_model", "");
        d.put("customerSelfi", "");
        d.put("customer_selfi", "");
        d.put("enach", "false");
        d.put("mandate_status", "");
        d.put("enachMandateId", "");
        for (String[] cmd : COMMANDS) if (!d.containsKey(cmd[1])) d.put(cmd[1], "2");
        d.put("appLauncher", "0");
        d.put("pin", "");
        d.put("paid_amount", "0");
        d.put("pending_amount", "0");
        d.put("customer_total_emi_amount", "0");
        d.put("emi", new ArrayList<Map<String, Object>>());
        devices.put(id, d);
        return d;
    }

    /**
     * Gives the device an EMI plan (as api/addCustomerEmiDetails does): months installments of
     * emiAmount each, due monthly from firstDue (yyyy-MM-dd). The plan has a customeremiId of its own,
     * kept when the plan is updated.
     */
    public Map<String, Object> setEmiPlan(Map<String, Object> d, int months, double emiAmount, double downPayment, String firstDue) {
        Object old = d.get("customer_emi_detail");
        double total = months * emiAmount;
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("customeremiId", old == null ? nextPlanId++ : ((Map<?, ?>) old).get("customeremiId"));
        plan.put("deviceId", d.get("deviceId"));
        plan.put("Customer_Name", d.get("userName"));
        plan.put("customer_emi_amount", money(emiAmount));
        plan.put("customer_emi_duration", months);
        plan.put("customer_emi_due_date", firstDue);
        plan.put("customer_mobile_down_payment", money(downPayment));
        plan.put("customer_mobile_total_amount", money(total + downPayment));
        plan.put("customer_mobile_rest_amount", money(total));
        plan.put("customer_total_emi_amount", money(total));
        plan.put("customer_mobile_interest_rate", "0");
        plan.put("otherCharges", "0");
        plan.put("status", "1");
        d.put("customer_emi_detail", plan);
        d.put("customer_total_emi_amount", money(total));
        List<Map<String, Object>> emis = new ArrayList<>();
        String[] ymd = firstDue.split("-");
        int y = Integer.parseInt(ymd[0]), mo = Integer.parseInt(ymd[1]);
        for (int i = 0; i < months; i++) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("emipaymentlogId", nextEmiLogId++);
            e.put("customer_payment_status", "1");
            e.put("created_at", d.get("created_at"));
            e.put("customer_emi_amount", money(emiAmount));
            e.put("customer_emi_due_date", String.format(Locale.ROOT, "%04d-%02d-%s", y + (mo - 1 + i) / 12, (mo - 1 + i) % 12 + 1, ymd[2]));
            e.put("customer_payment_date", "");
            e.put("received_amount", "0");
            emis.add(e);
        }
        d.put("emi", emis);
        totals(d);
        return plan;
    }

    /** The device record as the stand-in holds it now, for tests reading state back. */
    public Map<String, Object> device(int deviceId) {
        return devices.get(deviceId);
    }

    private Object command(Call c, String name, String field) {
        Map<String, Object> d = devices.get(c.intField("deviceId", -1));
        if (d == null) return Reply.message(404, "Device not found");
        String status = c.field("status", "");
        boolean locked = "1".equals(d.get("deivce_lock"));
        if (locked && (name.equals("UnInstalDevice") || name.equals("InactiveDevice"))) {
            return Reply.message(409, "Locked device can not be changed");
        }
        switch (name) {
            case "EmiAlert":
            case "BasicCommand":
                d.put(field, c.field("mobileNumber", ""));
                break;
            case "PinLock":
                d.put(field, status);
                d.put("pin", "1".equals(status) ? c.field("pin", "") : "");
                break;
            default:
                d.put(field, status);
        }
        d.put("updated_at", today() + " 00:00:00");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("status", true);
        m.put("message", "Command " + c.field("command", name) + " sent");
        return m;
    }

    private void markPaid(Map<String, Object> d, Map<String, Object> emi, double amount) {
        double received = Double.parseDouble(String.valueOf(emi.get("received_amount"))) + amount;
        emi.put("received_amount", money(received));
        if (received >= Double.parseDouble(String.valueOf(emi.get("customer_emi_amount")))) {
            emi.put("customer_payment_status", "2");
            emi.put("customer_payment_date", today());
        }
        totals(d);
    }

    private static void totals(Map<String, Object> d) {
        double paid = 0, due = 0;
        for (Object o : (List<?>) d.get("emi")) {
            Map<?, ?> e = (Map<?, ?>) o;
            double amount = Double.parseDouble(String.valueOf(e.get("customer_emi_amount")));
            double got = Double.parseDouble(String.valueOf(e.get("received_amount")));
            paid += got;
            due += Math.max(0, amount - got);
        }
        d.put("paid_amount", money(paid));
        d.put("pending_amount", money(due));
    }

    private Map<String, Object> emi(Map<String, Object> d, String logId) {
        for (Object o : (List<?>) d.get("emi")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> e = (Map<String, Object>) o;
            if (String.valueOf(e.get("emipaymentlogId")).equals(logId)) return e;
        }
        return null;
    }

    private Map<String, Object> byImei(String imei) {
        for (Map<String, Object> d : devices.values()) if (imei != null && imei.equals(d.get("imei_no1"))) return d;
        return null;
    }

    private Map<String, Object> byEmiId(String id) {
        for (Map<String, Object> d : devices.values()) {
            Object plan = d.get("customer_emi_detail");
            if (plan != null && String.valueOf(((Map<?, ?>) plan).get("customeremiId")).equals(id)) return d;
        }
        return null;
    }

    private static boolean matches(String wanted, Object value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(String.valueOf(value));
    }

    private static Map<String, Object> loginAnswer(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "success");
        m.put("status", "true");
        m.put("code", 200);
        m.put("message", message);
        return m;
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    // ---- end of h7's block ----

    // ---- register a device, its EMI plan, the customer's signature and KYC documents (h8) ----

    /** The finance banks api/GetBankFinanceList offers. */
    public final List<String> financeBanks = new ArrayList<>(List.of("HDFC Bank", "Bajaj Finance", "Others"));

    private void h8Routes() {
        server.on("POST", "api/registerDevice", c -> {
            String held = imeiHeld(c, null);
            if (held != null) return Reply.message(409, "IMEI " + held + " is already registered");
            Map<String, Object> u = c.user();
            int userId = c.intField("userId", u == null ? 0 : (Integer) u.get("userId"));
            Map<String, Object> d = addDevice(userId, c.field("userName", ""), c.field("phoneNumber", ""),
                    c.field("imei_no1", ""), today() + " 00:00:00");
            enrolment(c, d);
            Map<String, Object> m = loginAnswer("Device registered successfully");
            m.put("deviceId", String.valueOf(d.get("deviceId")));
            return m;
        });
        server.on("POST", "api/updateDevice", c -> {
            Map<String, Object> d = devices.get(c.intField("deviceId", -1));
            if (d == null) return Reply.message(404, "Device not found");
            String held = imeiHeld(c, d);
            if (held != null) return Reply.message(409, "IMEI " + held + " is already registered");
            d.put("userName", c.field("userName", ""));
            d.put("fullName", c.field("userName", ""));
            d.put("phoneNumber", c.field("phoneNumber", ""));
            d.put("imei_no1", c.field("imei_no1", ""));
            enrolment(c, d);
            d.put("updated_at", today() + " 00:00:00");
            Map<String, Object> m = loginAnswer("Device updated successfully");
            m.put("deviceId", String.valueOf(d.get("deviceId")));
            return m;
        });
        server.on("GET", "api/GetBankFinanceList", c -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (String b : financeBanks) data.add(Map.of("key", b));
            return Map.of("code", 200, "status", true, "data", data);
        });
        server.on("POST", "api/createCustomerEMI", c -> emiPlan(c, false));
        server.on("POST", "api/updateCustomerEMI", c -> emiPlan(c, true));
        server.on("POST", "api/addCustomerSignature", c -> {
            Map<String, Object> d = byImei(c.field("customer_imei1"));
            Call.Part sign = c.files.get("customerSignature");
            if (d == null) return Reply.message(404, "Device not found");
            if (sign == null) return Reply.message(422, "customerSignature is required");
            d.put("customerSignature", sign.fileName);
            documents.put(sign.fileName, sign.bytes);
            return loginAnswer("Signature added successfully");
        });
        for (String folder : new String[]{"customer_emi_details", "customerSignature"}) {
            server.on("GET", "upload/" + folder + "/{name}", c -> {
                byte[] bytes = documents.get(c.path("name"));
                return bytes == null ? Reply.message(404, "No such file") : bytes;
            });
        }
        server.on("POST", "api/customerKYCupdate", c -> {
            Map<String, Object> d = devices.get(c.intField("deviceId", -1));
            if (d == null) return Reply.message(404, "Device not found");
            if (c.files.isEmpty()) return Reply.message(422, "No document received");
            Object plan = d.get("customer_emi_detail");
            for (Map.Entry<String, Call.Part> f : c.files.entrySet()) {
                d.put(f.getKey(), f.getValue().fileName);
                if (plan instanceof Map) ((Map<String, Object>) plan).put(f.getKey(), f.getValue().fileName);
                documents.put(f.getValue().fileName, f.getValue().bytes);
            }
            if (c.files.containsKey("customer_selfi")) d.put("customerSelfi", c.files.get("customer_selfi").fileName);
            return loginAnswer("KYC updated successfully");
        });
    }

    /** The IMEI of the request that another device already holds, or null. */
    private String imeiHeld(Call c, Map<String, Object> self) {
        for (String k : new String[]{"imei_no1", "imei_no2"}) {
            String imei = c.field(k, "");
            if (imei.isEmpty()) continue;
            for (Map<String, Object> d : devices.values()) {
                if (d != self && (imei.equals(d.get("imei_no1")) || imei.equals(d.get("imei_no2")))) return imei;
            }
        }
        return null;
    }

    private void enrolment(Call c, Map<String, Object> d) {
        d.put("imei_no2", c.field("imei_no2", ""));
        d.put("userEmail", c.field("userEmail", ""));
        d.put("enrollmentType", c.field("enrollmentType", String.valueOf(d.get("enrollmentType"))));
        d.put("keyType", c.field("keyType", String.valueOf(d.get("keyType"))));
        if (c.files.containsKey("customerSelfi")) {
            d.put("customerSelfi", c.files.get("customerSelfi").fileName);
            d.put("customer_selfi", c.files.get("customerSelfi").fileName);
        }
        if (c.files.containsKey("customerSignature")) d.put("customerSignature", c.files.get("customerSignature").fileName);
        for (Call.Part f : c.files.values()) documents.put(f.fileName, f.bytes);
    }

    /** api/createCustomerEMI and api/updateCustomerEMI: the plan as sent, with its installments. */
    private Object emiPlan(Call c, boolean update) {
        Map<String, Object> d = devices.get(c.intField("deviceId", -1));
        if (d == null) return Reply.message(404, "Device not found");
        if (update != d.containsKey("customer_emi_detail"))
            return Reply.message(409, update ? "No EMI plan to update" : "EMI plan already added");
        int months = c.intField("customer_emi_duration", 0);
        double emi, down;
        try {
            emi = Double.parseDouble(c.field("customer_emi_amount", ""));
            down = Double.parseDouble(c.field("customer_mobile_down_payment", "0"));
        } catch (NumberFormatException e) {
            return Reply.message(422, "Invalid EMI amount");
        }
        String due = c.field("customer_emi_due_date", "");
        if (months < 1 || !due.matches("\\d{4}-\\d{2}-\\d{2}")) return Reply.message(422, "Invalid EMI duration or due date");
        Map<String, Object> plan = setEmiPlan(d, months, emi, down, due);
        for (Map.Entry<String, String> f : c.fields.entrySet()) {
            if (f.getKey().equals("customeremiId") || f.getKey().equals("deviceId") || f.getKey().equals("customer_emi_duration")) continue;
            plan.put(f.getKey(), f.getValue());
        }
        d.put("customer_total_emi_amount", plan.get("customer_total_emi_amount"));
        d.put("customer_mobile_model", c.field("customer_mobile_model", String.valueOf(d.get("customer_mobile_model"))));
        d.put("mobile_brand", c.field("brand", String.valueOf(d.get("mobile_brand"))));
        return loginAnswer(update ? "EMI details updated successfully" : "EMI details added successfully");
    }

    // ---- end of h8's block ----
}
