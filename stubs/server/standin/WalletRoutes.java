/* STAND-IN part of StandInServer: the wallet endpoints and the state they keep. */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WalletRoutes {
    /** The wallets of every retailer: wallet id (the app's order: 1 rootone, 2 roottwo, 4 enach, 5 lite, 6 GoogleTV) and its key, name. */
    public static final Object[][] WALLETS = {
            {1, "rootone", "Root One"}, {2, "roottwo", "Root Two"}, {4, "enach", "E-NACH"}, {5, "lite", "Lite"}, {6, "GoogleTV", "Google TV"}};

    private final StandInServer server;
    /** Points by user id and wallet id. */
    public final Map<Integer, Map<Integer, Integer>> balances = new LinkedHashMap<>();
    /** Each retailer's wallet log, newest last, as api/getWalletTransaction answers it. */
    public final Map<Integer, List<Map<String, Object>>> logs = new LinkedHashMap<>();
    private int nextLogId = 1;

    WalletRoutes(StandInServer server) {
        this.server = server;

        // WalletResponse: code, status, message, data { rootone, roottwo, enach, lite, GoogleTV }.
        server.on("POST", "api/GetAllWalletBalance", c -> {
            Map<String, Object> user = server.auth.users.get(c.intField("userId", -1));
            if (user == null) return Reply.message(404, "User not found");
            int id = (Integer) user.get("userId");
            Map<String, Object> data = new LinkedHashMap<>();
            for (Object[] w : WALLETS) {
                int walletId = (Integer) w[0];
                Map<String, Object> wallet = new LinkedHashMap<>();
                wallet.put("wallet_order_reference", walletId);
                wallet.put("total_credit", total(id, walletId, "wallet_amount_credit"));
                wallet.put("total_debit", total(id, walletId, "wallet_amount_debit"));
                wallet.put("available_balance", balance(id, walletId));
                wallet.put("name", w[2]);
                wallet.put("isAvailable", available(user, walletId));
                data.put((String) w[1], wallet);
            }
            Map<String, Object> out = Reply.data(data);
            out.put("message", "Wallet balance");
            return out;
        });

        // WalletTransactionResponse: code, status, data[] of the user's wallet log.
        server.on("POST", "api/getWalletTransaction", c -> Reply.data(logs.getOrDefault(c.intField("userId", -1), List.of())));

        // UpcomingEmiDetails: the next unpaid installment of every device of the user that has an EMI plan.
        server.on("POST", "api/allUpcomingEmiDetails", c -> {
            int userId = c.intField("userId", -1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : server.group(DeviceRoutes.class).devices.values()) {
                if (!Integer.valueOf(userId).equals(d.get("userId")) || d.get("customer_emi_detail") == null) continue;
                for (Object o : (List<?>) d.get("emi")) {
                    @SuppressWarnings("unchecked") Map<String, Object> e = (Map<String, Object>) o;
                    if ("2".equals(e.get("customer_payment_status"))) continue;
                    @SuppressWarnings("unchecked") Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) d.get("customer_emi_detail"));
                    row.put("customer_emi_due_date", e.get("customer_emi_due_date"));
                    row.put("customer_emi_amount", e.get("customer_emi_amount"));
                    out.add(row);
                    break;
                }
            }
            return Reply.data(out);
        });

        // PointTransferRequest -> LoginResponse (result, status "true"/"false", code, message).
        server.on("POST", "api/PointTransfer", c -> {
            Map<String, Object> from = server.auth.users.get(c.intField("topup_from_wallet_id", -1));
            Map<String, Object> to = server.auth.users.get(c.intField("topup_to_wallet_id", -1));
            int walletId = c.intField("deviceType", -1);
            int points = c.intField("topup_amount", 0);
            if (from == null || !from.equals(c.user())) return Reply.message(401, "Session expired, please sign in again");
            if (to == null || to == from) return transferReply(false, 404, "Retailer not found");
            if (!String.valueOf(from.get("retailer_mpin")).equals(c.field("tPin"))) return transferReply(false, 400, "Invalid MPIN");
            if (walletName(walletId) == null || !available(from, walletId)) return transferReply(false, 400, "Select a wallet");
            if (points <= 0) return transferReply(false, 400, "Enter transfer point");
            if (balance((Integer) from.get("userId"), walletId) < points) return transferReply(false, 400, "Insufficient balance");
            String remark = c.field("wallet_remark", "");
            log((Integer) from.get("userId"), walletId, 2, 0, points, from, to, c.field("rate", ""), remark);
            log((Integer) to.get("userId"), walletId, 1, points, 0, from, to, c.field("rate", ""), remark);
            return transferReply(true, 200, points + " points transferred to " + to.get("fullName"));
        });
    }

    /** Points a top-up (an order the back office fills) adds to a retailer's wallet. */
    public void topUp(int userId, int walletId, int points) {
        Map<String, Object> user = server.auth.users.get(userId);
        log(userId, walletId, 1, points, 0, null, user, "", "TopUp");
    }

    public int balance(int userId, int walletId) {
        return balances.getOrDefault(userId, Map.of()).getOrDefault(walletId, 0);
    }

    private void log(int userId, int walletId, int type, int credit, int debit, Map<String, Object> from, Map<String, Object> to, String rate, String remark) {
        balances.computeIfAbsent(userId, k -> new LinkedHashMap<>()).merge(walletId, credit - debit, Integer::sum);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("deviceType", String.valueOf(walletId));
        t.put("fromUser", from == null ? "Admin" : String.valueOf(from.get("fullName")));
        t.put("rate", rate);
        t.put("toUser", to == null ? "" : String.valueOf(to.get("fullName")));
        t.put("wallet_account_id", userId);
        t.put("wallet_added_by", from == null ? 0 : from.get("userId"));
        t.put("wallet_amount_credit", credit);
        t.put("wallet_amount_debit", debit);
        t.put("wallet_applied_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        t.put("wallet_for_id", to == null ? 0 : to.get("userId"));
        t.put("wallet_id", nextLogId++);
        t.put("wallet_log_type", type);
        t.put("wallet_order_reference", walletId);
        t.put("wallet_remark", remark);
        t.put("wallet_status", 1);
        t.put("wallet_transfer_type", type);
        t.put("wallet_commission_amount", 0);
        logs.computeIfAbsent(userId, k -> new ArrayList<>()).add(t);
    }

    private int total(int userId, int walletId, String field) {
        int sum = 0;
        for (Map<String, Object> t : logs.getOrDefault(userId, List.of()))
            if (Integer.valueOf(walletId).equals(t.get("wallet_order_reference"))) sum += (Integer) t.get(field);
        return sum;
    }

    /** rootone, roottwo and enach follow the retailer's permissions; lite and Google TV are open to all. */
    private static boolean available(Map<String, Object> user, int walletId) {
        switch (walletId) {
            case 1: return "1".equals(user.get("rootOneEnable"));
            case 2: return "1".equals(user.get("rootTwoEnable"));
            case 4: return "1".equals(user.get("enach"));
            default: return walletName(walletId) != null;
        }
    }

    private static String walletName(int walletId) {
        for (Object[] w : WALLETS) if (w[0].equals(walletId)) return (String) w[2];
        return null;
    }

    private static Map<String, Object> transferReply(boolean ok, int code, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", ok ? "success" : "failed");
        out.put("status", String.valueOf(ok));
        out.put("code", code);
        out.put("message", message);
        return out;
    }
}
