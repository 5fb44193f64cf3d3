/* STAND-IN part of StandInServer: the retailer endpoints and the state they keep. */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RetailerRoutes {
    private final StandInServer server;

    RetailerRoutes(StandInServer server) {
        this.server = server;

        // GetRetailerListResponse: the caller's sub-retailers with their distributor (the caller) and points.
        server.on("POST", "api/userList", c -> {
            Map<String, Object> parent = c.user();
            if (parent == null) return Reply.message(401, "Session expired, please sign in again");
            List<Map<String, Object>> data = new ArrayList<>();
            int total = 0;
            for (Map<String, Object> u : server.auth.users.values()) {
                if (!parent.get("userId").equals(u.get("parentId"))) continue;
                int points = 0;
                for (Object[] w : WalletRoutes.WALLETS) points += server.group(WalletRoutes.class).balance((Integer) u.get("userId"), (Integer) w[0]);
                total += points;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ParentCompanyName", parent.get("company_name"));
                row.put("ParentName", parent.get("fullName"));
                row.put("available_balance", String.valueOf(points));
                row.put("company_name", u.get("company_name"));
                row.put("created_at", u.getOrDefault("created_at", ""));
                row.put("distributorId", parent.get("userId"));
                row.put("fullName", u.get("fullName"));
                row.put("newDevice", Integer.parseInt(String.valueOf(u.get("newDevice"))));
                row.put("oldDevice", Integer.parseInt(String.valueOf(u.get("oldDevice"))));
                row.put("parentId", u.get("parentId"));
                row.put("phoneNumber", u.get("phoneNumber"));
                row.put("updated_at", u.getOrDefault("created_at", ""));
                row.put("userEmail", u.get("userEmail"));
                row.put("userId", u.get("userId"));
                row.put("userName", u.getOrDefault("userName", u.get("phoneNumber")));
                row.put("userTypeId", c.intField("userTypeId", 6));
                data.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            out.put("current_page", 1);
            out.put("data", data);
            out.put("per_page", data.size());
            out.put("status", true);
            out.put("total_available_balance", total);
            out.put("total_count", data.size());
            out.put("total_items", data.size());
            return out;
        });

        // AddRetailerRequest -> CreatedRetailerResponse; the new retailer can sign in with its phone and password.
        server.on("POST", "api/retailerCreateRetailer", c -> {
            Map<String, Object> parent = c.user();
            if (parent == null) return Reply.message(401, "Session expired, please sign in again");
            String phone = c.field("phoneNumber", "");
            if (server.auth.userByPhone(phone) != null) return Reply.message(409, "Mobile number already registered");
            Map<String, Object> u = server.auth.addUser(c.field("fullName", ""), phone, c.field("userEmail", ""),
                    c.field("password", ""), (Integer) parent.get("userId"));
            for (String f : new String[]{"userName", "countryCode", "company_name", "gstn_number", "country", "state", "city", "address"})
                u.put(f, c.field(f, ""));
            u.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("createdBy", parent.get("userId"));
            data.put("email", u.get("userEmail"));
            data.put("fullName", u.get("fullName"));
            data.put("newRetailerId", u.get("userId"));
            data.put("phoneNumber", phone);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 200);
            out.put("data", data);
            out.put("message", "Retailer created successfully");
            out.put("status", true);
            return out;
        });
    }
}
