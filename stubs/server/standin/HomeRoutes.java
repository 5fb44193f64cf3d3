/* STAND-IN part of StandInServer: the home endpoints and the state they keep. */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.DeviceRoutes.money;

public final class HomeRoutes {
    private final StandInServer server;
    /** What api/settingView/1 answers (the install-QR image URLs are made from the base URL when asked). */
    public final Map<String, Object> setting = new LinkedHashMap<>();
    /** What api/supportList answers. */
    public final Map<String, Object> support = new LinkedHashMap<>();
    /** The adverts api/advertiseList lists; a test adds one with addAdvert. */
    public final List<Map<String, Object>> adverts = new ArrayList<>();
    /** The banners api/GetBanner lists by type; a test adds one with addBanner. */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** Uploaded payment QR images by file name, served under upload/paymentQRCode/. */
    public final Map<String, byte[]> qrImages = new LinkedHashMap<>();
    private int nextCode = 482913;

    HomeRoutes(StandInServer server) {
        this.server = server;
        setting.put("settingId", 1);
        setting.put("rootOneEnable", "1");
        setting.put("rootTwoEnable", "1");
        setting.put("liteEnable", "1");
        setting.put("rootOneName", "Android Pro (Normal Key)");
        setting.put("rootTwoName", "Android Pro Start (ZT Key)");
        setting.put("status", "1");
        support.put("supportId", 1);
        support.put("supportNumber", "\"9800000001,9800000002\"");
        support.put("blackListedDevice", "Blacklisted devices cannot be registered.");
        support.put("installationYoutubeOldLink", "https://www.youtube.com/watch?v=oldInstall01");
        support.put("installationYoutubeNewLink", "https://youtu.be/newInstall02");
        support.put("status", "1");

        server.on("GET", "api/settingView/1", c -> {
            Map<String, Object> s = new LinkedHashMap<>(setting);
            s.putIfAbsent("newQrCodeUrl", server.baseUrl() + "upload/qr/new.png");
            s.putIfAbsent("oldQrCodeUrl", server.baseUrl() + "upload/qr/old.png");
            s.putIfAbsent("newLiteQrCodeUrl", server.baseUrl() + "upload/qr/lite.png");
            return answer("data", List.of(s), "true");
        });
        server.on("GET", "api/advertiseList", c -> answer("data", adverts, "true"));
        server.on("POST", "api/GetBanner", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : banners) if (b.get("type").equals(c.field("type"))) out.add(b);
            return Reply.data(out);
        });
        server.on("GET", "api/supportList", c -> answer("data", List.of(support), "true"));
        server.on("GET", "api/userView/{id}", c -> {
            Map<String, Object> u = user(c.path("id"));
            if (u == null) return Reply.message(404, "User not found");
            return Reply.data(List.of(profile(u)));
        });
        server.on("GET", "api/RetailerEnachStatus/{id}", c -> {
            Map<String, Object> u = user(c.path("id"));
            if (u == null) return Reply.message(404, "User not found");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            out.put("status", true);
            out.put("enachStatus", u.getOrDefault("enachStatus", true));
            out.put("enachCreation", u.getOrDefault("enachCreation", false));
            out.put("kycApproveStatus", u.get("kycApproveStatus"));
            return out;
        });
        server.on("POST", "api/RetailerVeryficationCode", c -> {
            Map<String, Object> u = server.auth.userByPhone(c.field("phoneNumber"));
            if (u == null) return Reply.message(404, "User not found");
            String code = String.valueOf(nextCode);
            nextCode = (nextCode * 7 + 1234) % 900000 + 100000;
            u.put("verificationCode", code);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            out.put("result", "success");
            out.put("verificationCode", code);
            return out;
        });
        server.on("POST", "api/UpdateRetailerPaymentQRCode", c -> {
            Map<String, Object> u = c.user();
            if (u == null) return Reply.message(401, "Unauthorized");
            if (c.fields.containsKey("UpiId")) u.put("UpiId", c.field("UpiId"));
            Call.Part image = c.files.get("paymentQRCode");
            if (image != null) {
                String name = u.get("userId") + "_" + image.fileName;
                qrImages.put(name, image.bytes);
                u.put("paymentQRCode", "upload/paymentQRCode/" + name);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            out.put("status", true);
            out.put("message", "Payment QR updated");
            out.put("VerificationCode", 0);
            return out;
        });
        // Counts and sales come from the devices DeviceRoutes keeps, so a device added there changes them.
        server.on("POST", "api/getUserStaticCount", c -> {
            int total = 0, initiate = 0, installed = 0, uninstalled = 0, inactive = 0, lock = 0, unlock = 0, active = 0;
            for (Map<String, Object> d : devicesOf(c)) {
                total++;
                switch (String.valueOf(d.get("deviceStatus"))) {
                    case "1": initiate++; break;
                    case "2": installed++; break;
                    case "3": uninstalled++; break;
                    case "4": inactive++; break;
                    default: break;
                }
                if ("1".equals(d.get("deivce_lock"))) lock++; else unlock++;
                if ("1".equals(d.get("device_active"))) active++;
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("counttotal", String.valueOf(total));
            count.put("countactive", String.valueOf(active));
            count.put("countInstalled", String.valueOf(installed));
            count.put("countInactive", String.valueOf(inactive));
            count.put("countInitiate", String.valueOf(initiate));
            count.put("countLock", String.valueOf(lock));
            count.put("countUnlock", String.valueOf(unlock));
            count.put("countUninstalled", String.valueOf(uninstalled));
            Map<String, Object> out = Reply.data(count);
            out.put("message", "success");
            return out;
        });
        server.on("POST", "api/saleSummery", c -> {
            int sold = 0, emiDevices = 0;
            double downPayment = 0, loan = 0, sales = 0;
            for (Map<String, Object> d : devicesOf(c)) {
                sold++;
                Object plan = d.get("customer_emi_detail");
                if (!(plan instanceof Map)) continue;
                Map<?, ?> p = (Map<?, ?>) plan;
                emiDevices++;
                downPayment += number(p.get("customer_mobile_down_payment"));
                loan += number(p.get("customer_total_emi_amount"));
                sales += number(p.get("customer_mobile_total_amount"));
            }
            Map<String, Object> sale = new LinkedHashMap<>();
            sale.put("emi_device_count", emiDevices);
            sale.put("total_device_sold_count", sold);
            sale.put("total_down_payment_count", money(downPayment));
            sale.put("total_loan_sale_count", money(loan));
            sale.put("total_sales", money(sales));
            sale.put("total_finance_values_plus_other_and_int", money(loan));
            sale.put("total_dp", money(downPayment));
            Map<String, Object> out = Reply.data(sale);
            out.put("message", "success");
            return out;
        });
        server.on("GET", "upload/paymentQRCode/{name}", c -> {
            byte[] bytes = qrImages.get(c.path("name"));
            return bytes == null ? Reply.message(404, "No such file") : bytes;
        });
    }

    /** An advert as api/advertiseList lists it. */
    public Map<String, Object> addAdvert(String title, String doc) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("advertiseId", adverts.size() + 1);
        a.put("advertiseTitle", title);
        a.put("advertiseDoc", doc);
        a.put("status", "1");
        adverts.add(a);
        return a;
    }

    /** A banner of the given type ("2" is the one Home asks for). */
    public Map<String, Object> addBanner(String type, String image) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("bannerId", banners.size() + 1);
        b.put("bannerImage", image);
        b.put("type", type);
        b.put("status", "1");
        banners.add(b);
        return b;
    }

    /** The devices of the retailer the request names (userId), else of the signed-in one. */
    private List<Map<String, Object>> devicesOf(Call c) {
        Map<String, Object> u = c.user();
        String userId = c.field("userId", u == null ? "" : String.valueOf(u.get("userId")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : server.group(DeviceRoutes.class).devices.values()) {
            if (userId.equals(String.valueOf(d.get("userId")))) out.add(d);
        }
        return out;
    }

    static double number(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Map<String, Object> user(String id) {
        try {
            return server.auth.users.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The retailer's record as the profile endpoints answer it: its stored fields over the defaults. */
    private static Map<String, Object> profile(Map<String, Object> u) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("address", "");
        p.put("city", "");
        p.put("state", "");
        p.put("company_name", "");
        p.put("gstn_number", "");
        p.put("available_balance", "0");
        p.put("newDevice", "1");
        p.put("oldDevice", "1");
        p.put("enach", "1");
        p.put("rootOneEnable", "1");
        p.put("rootTwoEnable", "1");
        p.put("paymentQRCode", null);
        p.put("UpiId", null);
        p.put("status", 1);
        p.putAll(u);
        p.remove("password");
        // the profile's tPin is a number; a retailer without one has none listed
        if (!(p.get("tPin") instanceof Number)) p.remove("tPin");
        return p;
    }

    private static Map<String, Object> answer(String key, Object data, Object status) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 200);
        out.put(key, data);
        out.put("status", status);
        return out;
    }
}
