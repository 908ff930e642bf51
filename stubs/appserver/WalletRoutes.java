// Stands in for the app's server: the wallet (balance, gold, records, recharging, buying gold,
// withdrawing, orders and paying), the pay password, shipping addresses, gifts, rewards, activity red
// packets, the wallet's notices and the settings screens' endpoints (notice switches, install and channel reports).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

import static appserver.AppServer.fail;
import static appserver.AppServer.needLogin;
import static appserver.AppServer.now;
import static appserver.AppServer.ok;
import static appserver.AppServer.timeText;

/**
 * A user's balance is the user's "cash" (yuan, two decimals) and gold is "gold"; every change is a
 * record in "bills" (kind 1 gold, 2 balance). Recharges, gold, cash gifts and cash rewards are
 * orders that the app then pays (PayActivity): paying from the balance checks the pay password and
 * completes the order at once; Alipay and WeChat Pay only hand out the request for the payment
 * library, and an order is completed only when the payment provider confirms it, which never
 * happens here: the client's own report (order/pay-result) is kept and credits nothing.
 */
public class WalletRoutes {
    /** Bill kinds, order states and pay types as the app sends them. */
    static final int GOLD = 1, BALANCE = 2;
    static final int UNPAID = 0, PAID = 1, CLOSED = 2;
    static final int PAY_BALANCE = 2, PAY_WECHAT = 4, PAY_ALIPAY = 8;
    /** ret values that the app tells apart. */
    static final int RET_GOLD_LOW = 815;
    /** Platforms of bind-third-platform: 1 QQ, 2 WeChat, 3 Weibo. */
    static final String[] PLATFORMS = {"", "qq", "wx", "wb"};

    static void register(final AppServer s) {
        // ---- the wallet ----
        s.route("wallet/account", c -> {
            if (c.user == null) return needLogin();
            JSONObject w = rules(s), base = s.settings().getJSONObject("base");
            JSONObject d = new JSONObject(true);
            if (phone(c.user).isEmpty()) {
                d.put("tips", "为保障资金安全，请先绑定手机号");
                d.put("tips_type", 1);
            } else if (payKey(c.user).isEmpty()) {
                d.put("tips", "您还没有设置支付密码，去设置");
                d.put("tips_type", 2);
            } else {
                d.put("tips", "");
                d.put("tips_type", 0);
            }
            d.put("gold_store_name", base.getString("mall_name"));
            d.put("gold_name", base.getString("gold_name"));
            d.put("gold", String.valueOf(c.user.getIntValue("gold")));
            d.put("balance", fmt(balance(c.user)));
            d.put("pay", base.getIntValue("open_pay"));
            d.put("buy_gold", w.getIntValue("buy_gold"));
            d.put("cash", 1);
            d.put("charge", 1);
            d.put("gift", 1);
            d.put("record", w.getString("record_url"));
            d.put("buy_gold_str", "1 " + base.getString("gold_name") + " = " + w.getString("gold_price") + " yuan");
            d.put("buy_gold_cash", w.getString("gold_price"));
            return ok(d);
        });
        s.route("wallet/bill-list", c -> {
            if (c.user == null) return needLogin();
            int kind = c.num("type", BALANCE);
            JSONArray mine = new JSONArray();
            for (JSONObject b : newestFirst(s.list("bills"))) {
                if (b.getIntValue("uid") == c.uid() && b.getIntValue("kind") == kind) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", b.getIntValue("id"));
                    row.put("title", b.getString("title"));
                    row.put("date", b.getString("date"));
                    row.put("amount", b.getString("amount"));
                    mine.add(row);
                }
            }
            return ok(s.page(mine, c.page()));
        });
        s.route("wallet/bill-info", c -> {
            if (c.user == null) return needLogin();
            JSONObject b = s.find("bills", "id", c.num("id", 0));
            if (b == null || b.getIntValue("uid") != c.uid()) return fail(1, "no such record");
            JSONObject d = new JSONObject(true);
            d.put("type", b.getString("title"));
            d.put("amount", b.getString("amount"));
            d.put("type2", b.getString("type2"));
            d.put("date", b.getString("date"));
            d.put("out_trade_no", b.getString("out_trade_no"));
            d.put("pay_type", b.getString("pay_type"));
            d.put("trade_no", b.getString("trade_no"));
            d.put("account_balance", b.getString("account_balance"));
            d.put("note", b.getString("note"));
            return ok(d);
        });
        s.route("wallet/recharge", c -> {
            if (c.user == null) return needLogin();
            BigDecimal amount = money(c.str("amount"));
            BigDecimal min = money(s.settings().getJSONObject("base").getString("pay_charge_min"));
            if (amount == null || amount.signum() <= 0) return fail(1, "enter the amount to recharge");
            if (amount.compareTo(min) < 0) return fail(1, "the least you can recharge is " + fmt(min) + " yuan");
            JSONObject o = newOrder(s, c.uid(), "recharge", "Recharge " + fmt(amount) + " yuan", amount);
            return ok(o.getIntValue("order_id"));
        });
        s.route("wallet/buy-gold", c -> {
            if (c.user == null) return needLogin();
            if (rules(s).getIntValue("buy_gold") != 1) return fail(1, "gold cannot be bought");
            int gold = c.num("gold", 0);
            if (gold <= 0) return fail(1, "enter how much gold to buy");
            BigDecimal amount = money(rules(s).getString("gold_price")).multiply(new BigDecimal(gold));
            JSONObject o = newOrder(s, c.uid(), "buy_gold", "Buy " + gold + " " + goldName(s), amount);
            o.put("gold", gold);
            return ok(o.getIntValue("order_id"));
        });
        s.route("wallet/cash-index", c -> {
            if (c.user == null) return needLogin();
            JSONObject w = rules(s);
            JSONObject d = new JSONObject(true);
            d.put("balance", fmt(balance(c.user)));
            d.put("pwd", payKey(c.user).isEmpty() ? 0 : 1);
            d.put("phone", phone(c.user).isEmpty() ? 0 : 1);
            d.put("nickname", bind(c.user, 2) == null ? "" : bind(c.user, 2).getString("nickname"));
            d.put("tips", "Withdrawals go to the bound WeChat account; a fee of " + w.getDoubleValue("withdraw_fee") + "% is taken.");
            d.put("min", w.getFloatValue("withdraw_min"));
            d.put("max", w.getString("withdraw_max"));
            d.put("fee", w.getFloatValue("withdraw_fee"));
            d.put("fee_min", w.getDoubleValue("withdraw_fee_min"));
            d.put("fee_max", w.getDoubleValue("withdraw_fee_max"));
            return ok(d);
        });
        s.route("wallet/cash-apply", c -> {
            if (c.user == null) return needLogin();
            JSONObject w = rules(s);
            BigDecimal amount = money(c.str("amt"));
            if (payKey(c.user).isEmpty()) return fail(1, "set a pay password first");
            if (!payKey(c.user).equals(c.str("key"))) return fail(1, "wrong pay password");
            if (bind(c.user, 2) == null) return fail(1, "bind a WeChat account first");
            if (amount == null || amount.signum() <= 0) return fail(1, "enter the amount to withdraw");
            if (amount.compareTo(money(w.getString("withdraw_min"))) < 0) return fail(1, "the amount is below the least withdrawal");
            if (amount.compareTo(money(w.getString("withdraw_max"))) > 0) return fail(1, "the amount is above the most for one withdrawal");
            if (amount.compareTo(balance(c.user)) > 0) return fail(1, "not enough balance");
            BigDecimal fee = amount.multiply(BigDecimal.valueOf(w.getDoubleValue("withdraw_fee"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            fee = fee.max(BigDecimal.valueOf(w.getDoubleValue("withdraw_fee_min"))).min(BigDecimal.valueOf(w.getDoubleValue("withdraw_fee_max")));
            addBalance(s, c.user, amount.negate(), "Withdrawal", "Withdrawal", "", "fee " + fmt(fee));
            JSONObject wd = new JSONObject(true);
            wd.put("id", s.nextId("withdrawals", "id"));
            wd.put("uid", c.uid());
            wd.put("amount", fmt(amount));
            wd.put("fee", fmt(fee));
            wd.put("time", now());
            s.list("withdrawals").add(wd);
            notice(s, c.uid(), "Withdrawal submitted", "It will reach your WeChat account", "-" + fmt(amount));
            return ok(null, "the withdrawal was submitted");
        });
        s.route("wallet/third-party", c -> {
            if (c.user == null) return needLogin();
            JSONObject d = new JSONObject(true);
            d.put("is_bind_qq", bind(c.user, 1) == null ? 0 : 1);
            d.put("is_bind_wx", bind(c.user, 2) == null ? 0 : 1);
            d.put("is_bind_wb", bind(c.user, 3) == null ? 0 : 1);
            return ok(d);
        });
        s.route("user/bind-third-platform", c -> {
            if (c.user == null) return needLogin();
            int platform = c.num("third", 0), action = c.num("type", 0);
            if (platform < 1 || platform > 3) return fail(1, "unknown platform");
            JSONObject binds = c.user.getJSONObject("binds");
            if (binds == null) {
                binds = new JSONObject(true);
                c.user.put("binds", binds);
            }
            if (action == 1) {
                if (binds.remove(PLATFORMS[platform]) == null) return fail(1, "this account is not bound");
                return ok(null, "unbound");
            }
            String openid = c.str("openid");
            if (openid == null || openid.isEmpty() || "null".equals(openid)) return fail(1, "no third-party account given");
            for (Object u : s.list("users")) {
                JSONObject other = ((JSONObject) u).getJSONObject("binds");
                JSONObject b = other == null ? null : other.getJSONObject(PLATFORMS[platform]);
                if (b != null && openid.equals(b.getString("openid")) && u != c.user) return fail(1, "this account is bound to another user");
            }
            JSONObject b = new JSONObject(true);
            b.put("openid", openid);
            b.put("unionid", c.str("unionid") == null ? "" : c.str("unionid"));
            b.put("nickname", c.str("nickname") == null ? "" : c.str("nickname"));
            binds.put(PLATFORMS[platform], b);
            return ok(null, "bound");
        });
        s.route("wallet/gift-list", c -> {
            // the presents exchanged for gold (the gold mall's goods): none are on offer here
            if (c.user == null) return needLogin();
            return ok(new JSONArray());
        });
        s.route("message/list-gold", c -> {
            if (c.user == null) return needLogin();
            int lastId = c.num("last_id", 0);
            JSONArray list = new JSONArray();
            for (JSONObject n : newestFirst(s.list("wallet_notices"))) {
                if (n.getIntValue("uid") != c.uid() || (lastId > 0 && n.getIntValue("id") >= lastId)) continue;
                if (list.size() >= s.settings().getIntValue("page_size")) break;
                JSONObject row = new JSONObject(true);
                row.put("id", n.getIntValue("id"));
                row.put("title", n.getString("title"));
                row.put("content", n.getString("content"));
                row.put("money", n.getString("money") == null ? "" : n.getString("money"));
                row.put("time", timeText(n.getLongValue("time")));
                row.put("direct", "");
                list.add(row);
            }
            JSONObject d = new JSONObject(true);
            d.put("detail_url", rules(s).getString("record_url"));
            d.put("list", list);
            return ok(d);
        });

        // ---- orders and paying ----
        s.route("order/get-order-for-pay", c -> {
            if (c.user == null) return needLogin();
            JSONObject o = order(s, c);
            if (o == null) return fail(1, "no such order");
            if (o.getIntValue("status") != UNPAID) return fail(1, o.getIntValue("status") == PAID ? "the order is paid" : "the order is closed");
            JSONObject d = new JSONObject(true);
            d.put("title", o.getString("title"));
            d.put("amount", o.getString("amount"));
            d.put("balance", fmt(balance(c.user)));
            d.put("need_address", o.getIntValue("need_address"));
            JSONArray addresses = new JSONArray();
            for (Object x : addresses(s, c.uid())) {
                JSONObject a = (JSONObject) x;
                if (a.getIntValue("is_default") == 1) addresses.add(0, a);
                else addresses.add(a);
            }
            d.put("address", addresses);
            JSONArray types = new JSONArray();
            types.add(PAY_ALIPAY);
            types.add(PAY_WECHAT);
            if (!"recharge".equals(o.getString("kind"))) types.add(PAY_BALANCE);
            int allowed = o.getIntValue("allow_pay_type");
            if (allowed != 0) types.removeIf(x -> ((Integer) x & allowed) == 0);
            d.put("pay_types", types);
            return ok(d);
        });
        s.route("order/pay-order", c -> {
            if (c.user == null) return needLogin();
            JSONObject o = order(s, c);
            if (o == null) return fail(1, "no such order");
            if (o.getIntValue("status") != UNPAID) return fail(1, "the order cannot be paid");
            int payType = c.num("pay_type", 0);
            if (o.getIntValue("need_address") == 1) {
                JSONObject a = s.find("addresses", "aid", c.num("address_id", 0));
                if (a == null || a.getIntValue("uid") != c.uid()) return fail(1, "choose a shipping address");
                o.put("address_id", a.getIntValue("aid"));
            }
            o.put("msg", c.str("msg") == null ? "" : c.str("msg"));
            o.put("pay_type", payType);
            JSONObject d = new JSONObject(true);
            if (payType == PAY_BALANCE) {
                if ("recharge".equals(o.getString("kind"))) return fail(1, "a recharge cannot be paid from the balance");
                if (payKey(c.user).isEmpty()) return fail(1, "set a pay password first");
                if (!payKey(c.user).equals(c.str("password"))) return fail(1, "wrong pay password");
                BigDecimal amount = money(o.getString("amount"));
                if (amount.compareTo(balance(c.user)) > 0) return fail(1, "not enough balance");
                addBalance(s, c.user, amount.negate(), o.getString("title"), "Payment", "balance", "order " + o.getIntValue("order_id"));
                complete(s, o);
                return ok(d, "paid");
            }
            if (payType == PAY_ALIPAY) {
                // The Alipay app SDK expects an order string carrying the app id, the business
                // content, a sign type and a signature. This one holds only out_trade_no,
                // total_amount and subject, with no signature and no URL encoding, so no real
                // Alipay payment can start from it. Since only complete() marks an order paid,
                // such an order stays UNPAID.
                d.put("ali", "out_trade_no=" + o.getString("trade_no") + "&total_amount=" + o.getString("amount") + "&subject=" + o.getString("title"));
                return ok(d);
            }
            if (payType == PAY_WECHAT) {
                JSONObject wx = new JSONObject(true);
                wx.put("appid", "wx-standin");
                wx.put("partnerid", "standin");
                wx.put("prepayid", o.getString("trade_no"));
                wx.put("packageValue", "Sign=WXPay");
                wx.put("noncestr", Long.toHexString(System.nanoTime()));
                wx.put("timestamp", String.valueOf(now()));
                // WeChat's OpenSDK PayReq must be signed over its other fields with the merchant's
                // key. It must also name a registered appid and partnerid, and a prepayid issued
                // by WeChat's unified order. Here the sign is empty, appid and partnerid are
                // fixed, and prepayid is the order's own trade_no. WeChat will not accept the
                // request, so in this code only PAY_BALANCE ever completes an order.
                wx.put("sign", "");
                d.put("wx", wx);
                return ok(d);
            }
            return fail(1, "unknown way of paying");
        });
        s.route("order/pay-result", c -> {
            // what the app says the payment library answered; only the provider's notice credits
            if (c.user == null) return needLogin();
            JSONObject o = order(s, c);
            if (o == null) return fail(1, "no such order");
            o.put("client_result", c.num("result", 0));
            return ok(null);
        });
        s.route("order/create-order", c -> createGoodsOrder(s, c, c.params));
        s.route("order/create-for-js", c -> {
            // a web page's order, as the page wrote it (the same fields as create-order)
            JSONObject fields;
            try {
                fields = com.alibaba.fastjson.JSON.parseObject(c.str("json"));
            } catch (RuntimeException e) {
                fields = null;
            }
            return fields == null ? fail(1, "the order could not be read") : createGoodsOrder(s, c, fields);
        });
        s.route("order/close-order", c -> {
            if (c.user == null) return needLogin();
            JSONObject o = order(s, c);
            if (o == null) return fail(1, "no such order");
            if (o.getIntValue("status") == UNPAID) o.put("status", CLOSED);
            return ok(null);
        });

        // ---- the pay password ----
        s.route("wallet/find-payment-key", c -> {
            if (c.user == null) return needLogin();
            String phone = phone(c.user);
            if (phone.isEmpty()) return fail(1, "bind a phone number first");
            JSONObject sms = AccountRoutes.checkCode(s, phone, c.str("code"));
            if (sms == null) return fail(1, "wrong verification code");
            String key = c.str("key");
            if (key == null || key.isEmpty()) return fail(1, "enter the pay password");
            c.user.put("pay_key", key);
            s.list("sms").remove(sms);
            return ok(null, "the pay password was set");
        });

        // ---- shipping addresses ----
        s.route("address/list", c -> c.user == null ? needLogin() : ok(addresses(s, c.uid())));
        s.route("address/add", c -> {
            if (c.user == null) return needLogin();
            String error = checkAddress(c);
            if (error != null) return fail(1, error);
            JSONObject a = new JSONObject(true);
            a.put("aid", s.nextId("addresses", "aid"));
            a.put("uid", c.uid());
            fillAddress(a, c);
            boolean first = addresses(s, c.uid()).isEmpty();
            s.list("addresses").add(a);
            a.put("is_default", 0);
            if (first || c.num("is_default", 0) == 1) makeDefault(s, a);
            return ok(a.getIntValue("aid"), "the address was added");
        });
        s.route("address/modify", c -> {
            if (c.user == null) return needLogin();
            JSONObject a = myAddress(s, c);
            if (a == null) return fail(1, "no such address");
            String error = checkAddress(c);
            if (error != null) return fail(1, error);
            fillAddress(a, c);
            if (c.num("is_default", 0) == 1) makeDefault(s, a);
            return ok(null, "the address was saved");
        });
        s.route("address/delete", c -> {
            if (c.user == null) return needLogin();
            JSONObject a = myAddress(s, c);
            if (a == null) return fail(1, "no such address");
            s.list("addresses").remove(a);
            if (a.getIntValue("is_default") == 1 && !addresses(s, c.uid()).isEmpty()) makeDefault(s, addresses(s, c.uid()).getJSONObject(0));
            return ok(null, "the address was deleted");
        });
        s.route("address/set-default", c -> {
            if (c.user == null) return needLogin();
            JSONObject a = myAddress(s, c);
            if (a == null) return fail(1, "no such address");
            makeDefault(s, a);
            return ok(null);
        });
        s.route("address/get-provinces", c -> ok(regions(s, 0)));
        s.route("address/get-cities", c -> ok(regions(s, c.num("id", -1))));
        s.route("address/get-areas", c -> ok(regions(s, c.num("id", -1))));

        // ---- gifts ----
        s.route("gift/dialog", c -> {
            JSONObject d = new JSONObject(true);
            d.put("gifts", s.list("gift_catalog"));
            d.put("gold", c.user == null ? "0" : String.valueOf(c.user.getIntValue("gold")));
            return ok(d);
        });
        s.route("gift/send", c -> {
            if (c.user == null) return needLogin();
            JSONObject gift = s.find("gift_catalog", "gid", c.num("gid", 0));
            int num = c.num("num", 0), to = c.num("to_uid", 0);
            if (gift == null) return fail(1, "no such gift");
            if (num < 1) return fail(1, "choose how many to send");
            if (s.user(to) == null) return fail(1, "the user does not exist");
            if (to == c.uid()) return fail(1, "you cannot send yourself a gift");
            JSONObject send = new JSONObject(true);
            send.put("gid", gift.getIntValue("gid"));
            send.put("num", num);
            send.put("to", to);
            send.put("type", c.num("type", 0));
            send.put("target_id", c.num("target_id", 0));
            JSONObject d = new JSONObject(true);
            if (gift.getIntValue("type") == 2) {
                BigDecimal amount = money(gift.getString("cash")).multiply(new BigDecimal(num));
                JSONObject o = newOrder(s, c.uid(), "gift", "Gift: " + gift.getString("name") + " x" + num, amount);
                o.put("gift", send);
                d.put("is_pay", 0);
                d.put("order_id", o.getIntValue("order_id"));
                return ok(d);
            }
            if (gift.getIntValue("type") == 1) {
                int cost = gift.getIntValue("gold") * num;
                if (c.user.getIntValue("gold") < cost) return fail(RET_GOLD_LOW, "not enough " + goldName(s));
                addGold(s, c.user, -cost, "Gift: " + gift.getString("name") + " x" + num);
            }
            deliverGift(s, c.uid(), send);
            d.put("is_pay", 1);
            d.put("order_id", 0);
            return ok(d, "the gift was sent");
        });
        s.route("user/mygift-receive", c -> {
            if (c.user == null) return needLogin();
            int count = 0;
            JSONArray log = new JSONArray();
            for (JSONObject g : newestFirst(s.list("gift_logs"))) {
                if (g.getIntValue("to") != c.uid()) continue;
                count += g.getIntValue("num");
                log.add(record(s, g, g.getIntValue("from")));
            }
            JSONObject d = new JSONObject(true);
            d.put("cash_convert", 1);
            d.put("gold_convert", 1);
            d.put("gifts_num", String.valueOf(count));
            d.put("pay_enable", s.settings().getJSONObject("base").getIntValue("open_pay"));
            d.put("cash", fmt(giftCash(c.user)));
            d.put("gold", String.valueOf(c.user.getIntValue("gift_gold")));
            d.put("log", s.page(log, c.page()));
            return ok(d);
        });
        s.route("user/mygift-send", c -> {
            if (c.user == null) return needLogin();
            Map<Integer, JSONObject> items = new LinkedHashMap<>();
            JSONArray log = new JSONArray();
            for (JSONObject g : newestFirst(s.list("gift_logs"))) {
                if (g.getIntValue("from") != c.uid()) continue;
                countGift(s, items, g);
                log.add(record(s, g, g.getIntValue("to")));
            }
            JSONObject d = new JSONObject(true);
            d.put("items", new JSONArray(new java.util.ArrayList<Object>(items.values())));
            d.put("log", s.page(log, c.page()));
            return ok(d);
        });
        s.route("side/gift-list", c -> {
            int type = c.num("type", 0), target = c.num("target_id", 0);
            Map<Integer, JSONObject> items = new LinkedHashMap<>();
            Map<Integer, Integer> hot = new LinkedHashMap<>();
            for (JSONObject g : newestFirst(s.list("gift_logs"))) {
                if (g.getIntValue("type") != type || g.getIntValue("target_id") != target) continue;
                countGift(s, items, g);
                hot.merge(g.getIntValue("from"), giftHot(s, g), Integer::sum);
            }
            JSONArray rank = new JSONArray();
            JSONObject mine = null;
            java.util.List<Map.Entry<Integer, Integer>> senders = new java.util.ArrayList<>(hot.entrySet());
            senders.sort((a, b) -> b.getValue() - a.getValue());
            for (int i = 0; i < senders.size(); i++) {
                JSONObject u = s.user(senders.get(i).getKey());
                if (u == null) continue;
                JSONObject r = new JSONObject(true);
                r.put("rank", String.valueOf(i + 1));
                r.put("avatar", s.url(u.getString("faceurl")));
                r.put("hot", String.valueOf(senders.get(i).getValue()));
                r.put("is_vip", u.getIntValue("vipid") > 0 ? 1 : 0);
                r.put("uid", u.getIntValue("uid"));
                r.put("username", u.getString("nickname"));
                rank.add(r);
                if (u.getIntValue("uid") == c.uid()) {
                    mine = new JSONObject(true);
                    mine.putAll(r);
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("items", new JSONArray(new java.util.ArrayList<Object>(items.values())));
            d.put("rank", s.page(rank, c.page()));
            d.put("user_send", mine);
            return ok(d);
        });
        s.route("gift/convert-index", c -> {
            if (c.user == null) return needLogin();
            JSONObject w = rules(s);
            JSONObject cash = new JSONObject(true);
            cash.put("num", fmt(giftCash(c.user)));
            cash.put("text", "Cash gifts can be moved to the balance at a rate of " + w.getString("gift_cash_rate"));
            cash.put("is_open", 1);
            JSONObject gold = new JSONObject(true);
            gold.put("num", String.valueOf(c.user.getIntValue("gift_gold")));
            gold.put("text", goldName(s) + " gifts can be moved to your " + goldName(s) + " at a rate of " + w.getString("gift_gold_rate"));
            gold.put("is_open", 1);
            JSONObject d = new JSONObject(true);
            d.put("cash", cash);
            d.put("gold", gold);
            return ok(d);
        });
        s.route("gift/convert", c -> {
            if (c.user == null) return needLogin();
            int type = c.num("type", 0);
            JSONObject w = rules(s);
            JSONObject d = new JSONObject(true);
            String got;
            if (type == 1) {
                BigDecimal income = giftCash(c.user);
                if (income.signum() <= 0) return fail(1, "there is no gift income to exchange");
                BigDecimal amount = income.multiply(money(w.getString("gift_cash_rate"))).setScale(2, RoundingMode.DOWN);
                c.user.put("gift_cash", "0.00");
                addBalance(s, c.user, amount, "Gift income", "Gift income", "", "");
                got = fmt(amount) + " yuan";
            } else if (type == 0) {
                int income = c.user.getIntValue("gift_gold");
                if (income <= 0) return fail(1, "there is no gift income to exchange");
                int amount = new BigDecimal(income).multiply(money(w.getString("gift_gold_rate"))).intValue();
                c.user.put("gift_gold", 0);
                addGold(s, c.user, amount, "Gift income");
                got = amount + " " + goldName(s);
            } else {
                return fail(1, "unknown kind of income");
            }
            JSONObject log = new JSONObject(true);
            log.put("uid", c.uid());
            log.put("type", type);
            log.put("num", got);
            log.put("time", now());
            s.list("gift_converts").add(log);
            d.put("title", "Exchanged");
            d.put("msg", "You got " + got);
            return ok(d);
        });
        s.route("gift/convert-list", c -> {
            if (c.user == null) return needLogin();
            int type = c.num("type", 0), total = 0;
            JSONArray list = new JSONArray();
            for (int i = s.list("gift_converts").size() - 1; i >= 0; i--) {
                JSONObject g = s.list("gift_converts").getJSONObject(i);
                if (g.getIntValue("uid") != c.uid() || g.getIntValue("type") != type) continue;
                JSONObject row = new JSONObject(true);
                row.put("num", g.getString("num"));
                row.put("time", timeText(g.getLongValue("time")));
                list.add(row);
                total++;
            }
            JSONObject d = new JSONObject(true);
            d.put("list", s.page(list, c.page()));
            d.put("total", String.valueOf(total));
            return ok(d);
        });

        // ---- rewards ----
        s.route("user/set-reward-text", c -> {
            if (c.user == null) return needLogin();
            String text = c.str("text");
            if (text == null || text.trim().isEmpty()) return fail(1, "enter the reward text");
            c.user.put("reward_text", text.trim());
            return ok(null, "saved");
        });
        s.route("reward/reward", c -> {
            if (c.user == null) return needLogin();
            int kind = c.num("rewardtype", 0), to = c.num("touid", 0);
            BigDecimal amount = money(c.str("gold"));
            if (s.user(to) == null) return fail(1, "the user does not exist");
            if (to == c.uid()) return fail(1, "you cannot reward yourself");
            if (amount == null || amount.signum() <= 0) return fail(1, "enter the amount");
            JSONObject r = new JSONObject(true);
            r.put("from", c.uid());
            r.put("to", to);
            r.put("kind", kind);
            r.put("targettype", c.num("targettype", 0));
            r.put("targetid", c.num("targetid", 0));
            r.put("targetlink", c.str("targetlink") == null ? "" : c.str("targetlink"));
            r.put("desc", c.str("desc") == null ? "" : c.str("desc"));
            JSONObject d = new JSONObject(true);
            if (kind == 1) {
                int gold = amount.intValue();
                if (c.user.getIntValue("gold") < gold) return fail(RET_GOLD_LOW, "not enough " + goldName(s));
                r.put("amount", String.valueOf(gold));
                addGold(s, c.user, -gold, "Reward given");
                d.put("gold", deliverReward(s, r));
                d.put("cash", 0);
                return ok(d, "rewarded");
            }
            if (kind == 2) {
                r.put("amount", fmt(amount));
                JSONObject o = newOrder(s, c.uid(), "reward", "Reward " + fmt(amount) + " yuan", amount);
                o.put("reward", r);
                d.put("gold", 0);
                d.put("cash", o.getIntValue("order_id"));
                return ok(d);
            }
            return fail(1, "unknown kind of reward");
        });
        s.route("reward/my-list", c -> {
            if (c.user == null) return needLogin();
            boolean received = c.num("type", 1) == 1;
            JSONArray list = new JSONArray();
            for (JSONObject r : newestFirst(s.list("rewards"))) {
                if (r.getIntValue(received ? "to" : "from") != c.uid()) continue;
                JSONObject other = s.user(r.getIntValue(received ? "from" : "to"));
                JSONObject row = new JSONObject(true);
                row.put("avatar", other == null ? "" : s.url(other.getString("faceurl")));
                row.put("username", other == null ? "" : other.getString("nickname"));
                row.put("date", timeText(r.getLongValue("time")));
                row.put("desc", r.getString("desc"));
                row.put("amount", (received ? "+" : "-") + r.getString("amount") + (r.getIntValue("kind") == 1 ? " " + goldName(s) : " yuan"));
                row.put("vip", other != null && other.getIntValue("vipid") > 0 ? 1 : 0);
                row.put("sourcetype", r.getIntValue("targettype"));
                row.put("sourceid", r.getIntValue("targetid"));
                row.put("sourcelink", r.getString("targetlink"));
                list.add(row);
            }
            return ok(s.page(list, c.page()));
        });
        s.route("reward/user-info", c -> {
            // whom a reward goes to: the user's reward text and what the user got so far
            JSONObject u = s.user(c.num("uid", 0));
            if (u == null) return fail(1, "the user does not exist");
            BigDecimal cash = BigDecimal.ZERO;
            int gold = 0;
            for (Object x : s.list("rewards")) {
                JSONObject r = (JSONObject) x;
                if (r.getIntValue("to") != u.getIntValue("uid")) continue;
                if (r.getIntValue("kind") == 1) gold += r.getIntValue("amount");
                else cash = cash.add(new BigDecimal(r.getString("amount")));
            }
            JSONObject d = new JSONObject(true);
            d.put("uid", u.getIntValue("uid"));
            d.put("username", u.getString("nickname"));
            d.put("avatar", s.url(u.getString("faceurl")));
            d.put("reward_text", u.getString("reward_text") == null ? "" : u.getString("reward_text"));
            d.put("cash", fmt(cash));
            d.put("gold", gold);
            return ok(d);
        });
        s.route("reward/reward-list", c -> {
            // the thread's reward dialog and rank list ask by id and type
            int target = c.num("targetid", c.num("target_id", c.num("id", 0))), type = c.num("targettype", c.num("target_type", c.num("type", 0)));
            JSONArray cash = new JSONArray(), gold = new JSONArray();
            for (JSONObject r : newestFirst(s.list("rewards"))) {
                if (r.getIntValue("targetid") != target || r.getIntValue("targettype") != type) continue;
                JSONObject u = s.user(r.getIntValue("from"));
                if (u == null) continue;
                JSONObject row = new JSONObject(true);
                row.put("uid", u.getIntValue("uid"));
                row.put("username", u.getString("nickname"));
                row.put("avatar", s.url(u.getString("faceurl")));
                row.put("sign", u.getString("sign"));
                row.put("followed", UserRoutes.follow(s, c.uid(), u.getIntValue("uid")) != null ? 1 : 0);
                (r.getIntValue("kind") == 1 ? gold : cash).add(row);
            }
            JSONObject d = new JSONObject(true);
            d.put("cash", s.page(cash, c.page()));
            d.put("gold", s.page(gold, c.page()));
            d.put("list", rewardRank(s, target, type, c.page()));
            return ok(d);
        });

        // ---- activity red packets: "user_envelopes", the ones a user won in the site's activities ----
        s.route("evnelope/user-evnelope", c -> {
            if (c.user == null) return needLogin();
            JSONArray list = new JSONArray();
            for (JSONObject e : newestFirst(s.list("user_envelopes"))) {
                if (e.getIntValue("uid") != c.uid()) continue;
                JSONObject row = e.clone();
                row.remove("uid");
                for (String t : new String[] {"get_time", "open_time"}) row.put(t, e.getLongValue(t) == 0 ? "" : timeText(e.getLongValue(t)));
                list.add(row);
            }
            return ok(s.page(list, c.page()));
        });
        s.route("evnelope/consume", c -> {
            // opens one of the user's packets (user_envelope_id), or a page's packet by envelop_id
            if (c.user == null) return needLogin();
            JSONObject e = c.num("user_envelope_id", 0) > 0 ? myEnvelope(s, c) : null;
            if (e == null && c.num("user_envelope_id", 0) <= 0) {
                JSONObject def = s.find("envelopes", "envelope_id", c.num("envelop_id", 0));
                if (def == null) return fail(1, "no such red packet");
                e = new JSONObject(true);
                e.put("user_envelope_id", s.nextId("user_envelopes", "user_envelope_id"));
                e.put("envelope_id", def.getIntValue("envelope_id"));
                e.put("uid", c.uid());
                e.put("name", def.getString("name"));
                e.put("source", c.str("source") == null ? "" : c.str("source"));
                e.put("status", 1);
                e.put("get_time", now());
                s.list("user_envelopes").add(e);
            }
            if (e == null) return fail(1, "no such red packet");
            if (e.getIntValue("status") != 1) return fail(1, "this red packet was opened already");
            JSONObject def = s.find("envelopes", "envelope_id", e.getIntValue("envelope_id"));
            JSONArray items = def == null ? new JSONArray() : def.getJSONArray("items");
            int won = -1;
            for (int i = 0; i < items.size() && won < 0; i++) if (items.getJSONObject(i).getIntValue("left") > 0) won = i;
            e.put("open_time", now());
            JSONObject d = new JSONObject(true);
            d.put("user_envelope_id", e.getIntValue("user_envelope_id"));
            d.put("open_time", timeText(now()));
            d.put("desc", def == null ? "" : def.getString("desc"));
            if (won < 0) {
                e.put("status", 2);
            } else {
                JSONObject item = items.getJSONObject(won), got = new JSONObject(true);
                item.put("left", item.getIntValue("left") - 1);
                boolean real = !empty(item.getString("real_name"));
                got.put("union_name", real ? item.getString("real_name") : item.getString("virtual_name"));
                for (String k : new String[] {"virtual_name", "real_name", "sponsor", "notice", "real_linkman", "real_tel", "real_address", "active_time"}) {
                    got.put(k, item.getString(k) == null ? "" : item.getString(k));
                    if (!k.equals("real_name") && (k.startsWith("real_") || k.equals("active_time"))) e.put(k, got.getString(k));
                }
                got.put("has_real_code", !empty(item.getString("real_code")));
                e.put("reward", got.getString("union_name"));
                e.put("real_code", empty(item.getString("real_code")) ? 0 : 1);
                e.put("prize", won);
                // a real prize waits for the user to confirm receiving it; money goes to the balance
                e.put("status", real ? 4 : 3);
                if (!real && money(item.getString("cash")) != null) addBalance(s, c.user, money(item.getString("cash")), "Red packet", "Red packet", "", e.getString("name"));
                d.put("item", got);
            }
            boolean more = false;
            for (Object x : s.list("user_envelopes")) {
                JSONObject o = (JSONObject) x;
                more |= o.getIntValue("uid") == c.uid() && o.getIntValue("status") == 1;
            }
            d.put("status", e.getIntValue("status"));
            d.put("has_item", won < 0 ? 0 : 1);
            d.put("has_new_envelope", more);
            return ok(d);
        });
        s.route("evnelope/confirm-receive", c -> {
            // the user confirms receiving a real prize, with the prize code where it has one
            if (c.user == null) return needLogin();
            JSONObject e = myEnvelope(s, c);
            if (e == null) return fail(1, "no such red packet");
            if (e.getIntValue("status") != 4) return fail(1, "this red packet has nothing to receive");
            JSONObject def = s.find("envelopes", "envelope_id", e.getIntValue("envelope_id"));
            String code = def == null ? null : def.getJSONArray("items").getJSONObject(e.getIntValue("prize")).getString("real_code");
            if (!empty(code) && !code.equals(c.str("code"))) return fail(1, "wrong prize code");
            e.put("status", 5);
            return ok(null, "received");
        });
        // ---- settings ----
        s.route("message/alert-set-list", c -> {
            if (c.user == null) return needLogin();
            JSONArray ignored = ignored(c.user);
            JSONArray list = new JSONArray();
            for (int i = 0; i < s.list("alert_items").size(); i++) {
                JSONObject item = s.list("alert_items").getJSONObject(i);
                JSONObject row = new JSONObject(true);
                row.put("item", item.getIntValue("item"));
                row.put("item_name", item.getString("item_name"));
                row.put("ignore_notice", ignored.contains(item.getIntValue("item")));
                list.add(row);
            }
            return ok(list);
        });
        s.route("message/alert-set-change", c -> {
            if (c.user == null) return needLogin();
            int item = c.num("item", 0);
            if (s.find("alert_items", "item", item) == null) return fail(1, "no such notice");
            JSONArray ignored = ignored(c.user);
            ignored.remove(Integer.valueOf(item));
            if (c.num("is_ignore", 0) == 1) ignored.add(item);
            return ok(null);
        });
        s.route("site/is-new-install", c -> {
            JSONObject d = new JSONObject(true);
            String device = c.form.get("device");
            boolean known = device != null && s.find("installs", "device", device) != null;
            if (!known && device != null) {
                JSONObject i = new JSONObject(true);
                i.put("device", device);
                i.put("channel", "");
                s.list("installs").add(i);
            }
            d.put("is_new_install", known ? 0 : 1);
            return ok(d);
        });
        s.route("site/fill-channel", c -> {
            String channel = c.str("channel"), device = c.form.get("device");
            if (channel == null || channel.trim().isEmpty()) return fail(1, "enter the channel");
            JSONObject i = device == null ? null : s.find("installs", "device", device);
            if (i == null) {
                i = new JSONObject(true);
                i.put("device", device == null ? "" : device);
                s.list("installs").add(i);
            }
            i.put("channel", channel.trim());
            return ok(null);
        });
    }

    // ---- the state ----

    static JSONObject rules(AppServer s) {
        return s.db.getJSONObject("wallet");
    }

    static String goldName(AppServer s) {
        return s.settings().getJSONObject("base").getString("gold_name");
    }

    static String phone(JSONObject u) {
        return u.getString("phone") == null ? "" : u.getString("phone");
    }

    static String payKey(JSONObject u) {
        return u.getString("pay_key") == null ? "" : u.getString("pay_key");
    }

    static JSONObject bind(JSONObject u, int platform) {
        JSONObject binds = u.getJSONObject("binds");
        return binds == null ? null : binds.getJSONObject(PLATFORMS[platform]);
    }

    static BigDecimal balance(JSONObject u) {
        BigDecimal b = money(u.getString("cash"));
        return b == null ? BigDecimal.ZERO : b;
    }

    static BigDecimal giftCash(JSONObject u) {
        BigDecimal b = money(u.getString("gift_cash"));
        return b == null ? BigDecimal.ZERO : b;
    }

    /** A sum of money as sent ("12.5"), or null when it is not one. */
    static BigDecimal money(String text) {
        if (text == null) return null;
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String fmt(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Who rewarded a target, with their totals: biggest total first (the rank list). */
    static JSONArray rewardRank(AppServer s, int target, int type, int page) {
        final java.util.Map<Integer, BigDecimal> totals = new java.util.LinkedHashMap<Integer, BigDecimal>();
        for (JSONObject r : newestFirst(s.list("rewards"))) {
            if (r.getIntValue("targetid") != target || r.getIntValue("targettype") != type) continue;
            totals.merge(r.getIntValue("from"), new BigDecimal(r.getString("amount")), BigDecimal::add);
        }
        java.util.List<Integer> uids = new java.util.ArrayList<Integer>(totals.keySet());
        uids.sort((a, b) -> totals.get(b).compareTo(totals.get(a)));
        JSONArray list = new JSONArray();
        for (int uid : uids) {
            JSONObject u = s.user(uid);
            if (u == null) continue;
            JSONObject row = new JSONObject(true);
            row.put("uid", uid);
            row.put("username", u.getString("nickname"));
            row.put("avatar", s.url(u.getString("faceurl")));
            row.put("amount", fmt(totals.get(uid)));
            list.add(row);
        }
        return s.page(list, page);
    }

    static java.util.List<JSONObject> newestFirst(JSONArray all) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) out.add(all.getJSONObject(i));
        return out;
    }

    static JSONObject bill(AppServer s, JSONObject u, int kind, String title, String amount, String type2, String payType, String note, String after) {
        JSONObject b = new JSONObject(true);
        b.put("id", s.nextId("bills", "id"));
        b.put("uid", u.getIntValue("uid"));
        b.put("kind", kind);
        b.put("title", title);
        b.put("amount", amount);
        b.put("type2", type2);
        b.put("date", timeText(now()));
        b.put("out_trade_no", "");
        b.put("pay_type", payType);
        b.put("trade_no", "");
        b.put("account_balance", after);
        b.put("note", note);
        s.list("bills").add(b);
        return b;
    }

    static void addBalance(AppServer s, JSONObject u, BigDecimal change, String title, String type2, String payType, String note) {
        BigDecimal after = balance(u).add(change);
        u.put("cash", fmt(after));
        bill(s, u, BALANCE, title, (change.signum() >= 0 ? "+" : "") + fmt(change), type2, payType, note, fmt(after));
    }

    static void addGold(AppServer s, JSONObject u, int change, String title) {
        int after = u.getIntValue("gold") + change;
        u.put("gold", after);
        bill(s, u, GOLD, title, (change >= 0 ? "+" : "") + change, title, "", "", String.valueOf(after));
    }

    static void notice(AppServer s, int uid, String title, String content, String money) {
        JSONObject n = new JSONObject(true);
        n.put("id", s.nextId("wallet_notices", "id"));
        n.put("uid", uid);
        n.put("title", title);
        n.put("content", content);
        n.put("money", money);
        n.put("time", now());
        s.list("wallet_notices").add(n);
    }

    static JSONObject newOrder(AppServer s, int uid, String kind, String title, BigDecimal amount) {
        JSONObject o = new JSONObject(true);
        int id = s.nextId("orders", "order_id");
        o.put("order_id", id);
        o.put("uid", uid);
        o.put("kind", kind);
        o.put("title", title);
        o.put("amount", fmt(amount));
        o.put("need_address", 0);
        o.put("status", UNPAID);
        o.put("trade_no", "T" + now() + id);
        o.put("time", now());
        s.list("orders").add(o);
        return o;
    }

    /**
     * An order for goods: item is the goods as JSON text (one or a list of {title, price, num}),
     * sent by post (send_type 1) to one of the caller's addresses; it waits unpaid for PayActivity.
     */
    static JSONObject createGoodsOrder(AppServer s, AppServer.Call c, JSONObject f) {
        if (c.user == null) return needLogin();
        Object parsed;
        try {
            parsed = com.alibaba.fastjson.JSON.parse(f.getString("item"));
        } catch (RuntimeException e) {
            parsed = null;
        }
        JSONArray goods = parsed instanceof JSONArray ? (JSONArray) parsed : new JSONArray();
        if (parsed instanceof JSONObject) goods.add(parsed);
        BigDecimal amount = BigDecimal.ZERO;
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.getJSONObject(i);
            BigDecimal price = money(g.getString("price"));
            if (price == null || price.signum() < 0 || empty(g.getString("title"))) return fail(1, "the goods are not valid");
            amount = amount.add(price.multiply(new BigDecimal(Math.max(1, g.getIntValue("num")))));
        }
        if (goods.isEmpty() || amount.signum() <= 0) return fail(1, "the order holds no goods");
        JSONObject a = null;
        if (f.getIntValue("send_type") == 1) {
            a = s.find("addresses", "aid", f.getString("address"));
            if (a == null || a.getIntValue("uid") != c.uid()) return fail(1, "choose a shipping address");
        }
        String title = goods.getJSONObject(0).getString("title") + (goods.size() > 1 ? " and " + (goods.size() - 1) + " more" : "");
        JSONObject o = newOrder(s, c.uid(), "goods", title, amount);
        o.put("type", f.getIntValue("type"));
        o.put("goods", goods);
        o.put("send_type", f.getIntValue("send_type"));
        if (a != null) o.put("address_id", a.getIntValue("aid"));
        o.put("pay_target", f.getIntValue("pay_target"));
        o.put("allow_pay_type", f.getIntValue("allow_pay_type"));
        return ok(o.getIntValue("order_id"));
    }

    /** The caller's activity red packet named by user_envelope_id. */
    static JSONObject myEnvelope(AppServer s, AppServer.Call c) {
        JSONObject e = s.find("user_envelopes", "user_envelope_id", c.num("user_envelope_id", 0));
        return e != null && e.getIntValue("uid") == c.uid() ? e : null;
    }

    /** The caller's order named by order_id. */
    static JSONObject order(AppServer s, AppServer.Call c) {
        JSONObject o = s.find("orders", "order_id", c.num("order_id", 0));
        return o != null && o.getIntValue("uid") == c.uid() ? o : null;
    }

    /** A paid order: what it was for is handed over. */
    static void complete(AppServer s, JSONObject o) {
        o.put("status", PAID);
        JSONObject u = s.user(o.getIntValue("uid"));
        switch (o.getString("kind")) {
            case "recharge":
                addBalance(s, u, money(o.getString("amount")), "Recharge", "Recharge", "", "");
                break;
            case "buy_gold":
                addGold(s, u, o.getIntValue("gold"), "Gold bought");
                break;
            case "gift":
                deliverGift(s, u.getIntValue("uid"), o.getJSONObject("gift"));
                break;
            case "reward":
                deliverReward(s, o.getJSONObject("reward"));
                break;
            default:
                break;
        }
    }

    static void deliverGift(AppServer s, int from, JSONObject send) {
        JSONObject gift = s.find("gift_catalog", "gid", send.getIntValue("gid"));
        JSONObject g = new JSONObject(true);
        g.put("id", s.nextId("gift_logs", "id"));
        g.put("from", from);
        g.put("to", send.getIntValue("to"));
        g.put("gid", send.getIntValue("gid"));
        g.put("num", send.getIntValue("num"));
        g.put("type", send.getIntValue("type"));
        g.put("target_id", send.getIntValue("target_id"));
        g.put("time", now());
        s.list("gift_logs").add(g);
        JSONObject to = s.user(send.getIntValue("to"));
        int num = send.getIntValue("num");
        to.put("popularity", to.getIntValue("popularity") + gift.getIntValue("hot") * num);
        if (gift.getIntValue("type") == 1) to.put("gift_gold", to.getIntValue("gift_gold") + gift.getIntValue("gold") * num);
        if (gift.getIntValue("type") == 2) to.put("gift_cash", fmt(giftCash(to).add(money(gift.getString("cash")).multiply(new BigDecimal(num)))));
        JSONObject sender = s.user(from);
        notice(s, to.getIntValue("uid"), "Gift received", sender.getString("nickname") + " sent you " + gift.getString("name") + " x" + num, "");
    }

    /** Records a reward and credits the receiver; answers the reward's id. */
    static int deliverReward(AppServer s, JSONObject r) {
        r.put("id", s.nextId("rewards", "id"));
        r.put("time", now());
        s.list("rewards").add(r);
        JSONObject to = s.user(r.getIntValue("to"));
        JSONObject from = s.user(r.getIntValue("from"));
        String what;
        if (r.getIntValue("kind") == 1) {
            addGold(s, to, Integer.parseInt(r.getString("amount")), "Reward received");
            what = r.getString("amount") + " " + goldName(s);
        } else {
            addBalance(s, to, money(r.getString("amount")), "Reward received", "Reward", "", "");
            what = r.getString("amount") + " yuan";
        }
        notice(s, to.getIntValue("uid"), "Reward received", from.getString("nickname") + " rewarded you", "+" + what);
        return r.getIntValue("id");
    }

    static int giftHot(AppServer s, JSONObject g) {
        JSONObject gift = s.find("gift_catalog", "gid", g.getIntValue("gid"));
        return gift == null ? 0 : gift.getIntValue("hot") * g.getIntValue("num");
    }

    static void countGift(AppServer s, Map<Integer, JSONObject> items, JSONObject g) {
        JSONObject gift = s.find("gift_catalog", "gid", g.getIntValue("gid"));
        if (gift == null) return;
        JSONObject item = items.get(gift.getIntValue("gid"));
        if (item == null) {
            item = new JSONObject(true);
            item.put("gift_id", gift.getIntValue("gid"));
            item.put("name", gift.getString("name"));
            item.put("image", s.url(gift.getString("cover")));
            item.put("num", 0);
            items.put(gift.getIntValue("gid"), item);
        }
        item.put("num", item.getIntValue("num") + g.getIntValue("num"));
    }

    /** A gift as the lists of gifts received and sent show it; other is the other user. */
    static JSONObject record(AppServer s, JSONObject g, int other) {
        JSONObject gift = s.find("gift_catalog", "gid", g.getIntValue("gid"));
        JSONObject u = s.user(other);
        JSONObject r = new JSONObject(true);
        r.put("type", g.getIntValue("type"));
        r.put("type_name", g.getIntValue("type") == 1 ? "Thread" : g.getIntValue("type") == 3 ? "Post" : "Profile");
        r.put("target_id", g.getIntValue("target_id"));
        r.put("user_id", other);
        r.put("user_name", u == null ? "" : u.getString("nickname"));
        r.put("avatar", u == null ? "" : s.url(u.getString("faceurl")));
        r.put("is_vip", u != null && u.getIntValue("vipid") > 0 ? 1 : 0);
        r.put("gift_info", (gift == null ? "" : gift.getString("name")) + " x" + g.getIntValue("num"));
        r.put("cost", gift == null ? "" : gift.getIntValue("type") == 0 ? "free"
                : gift.getIntValue("type") == 1 ? gift.getIntValue("gold") * g.getIntValue("num") + " " + goldName(s)
                : fmt(money(gift.getString("cash")).multiply(new BigDecimal(g.getIntValue("num")))) + " yuan");
        return r;
    }

    static JSONArray addresses(AppServer s, int uid) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < s.list("addresses").size(); i++) {
            JSONObject a = s.list("addresses").getJSONObject(i);
            if (a.getIntValue("uid") == uid) out.add(a);
        }
        return out;
    }

    static JSONObject myAddress(AppServer s, AppServer.Call c) {
        JSONObject a = s.find("addresses", "aid", c.num("aid", 0));
        return a != null && a.getIntValue("uid") == c.uid() ? a : null;
    }

    static String checkAddress(AppServer.Call c) {
        if (empty(c.str("name"))) return "enter the receiver's name";
        if (!AccountRoutes.validPhone(c.str("mobile"))) return "enter a valid phone number";
        if (empty(c.str("province")) || empty(c.str("city"))) return "choose the region";
        if (empty(c.str("detail"))) return "enter the street and number";
        return null;
    }

    static void fillAddress(JSONObject a, AppServer.Call c) {
        for (String k : new String[]{"name", "mobile", "province", "city", "area", "detail"}) {
            a.put(k, c.str(k) == null ? "" : c.str(k).trim());
        }
    }

    static void makeDefault(AppServer s, JSONObject a) {
        for (Object o : addresses(s, a.getIntValue("uid"))) ((JSONObject) o).put("is_default", 0);
        a.put("is_default", 1);
    }

    static JSONArray regions(AppServer s, int parent) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < s.list("regions").size(); i++) {
            JSONObject r = s.list("regions").getJSONObject(i);
            if (r.getIntValue("parent") != parent) continue;
            JSONObject row = new JSONObject(true);
            row.put("id", r.getIntValue("id"));
            row.put("name", r.getString("name"));
            out.add(row);
        }
        return out;
    }

    static JSONArray ignored(JSONObject u) {
        JSONArray a = u.getJSONArray("alert_ignored");
        if (a == null) {
            a = new JSONArray();
            u.put("alert_ignored", a);
        }
        return a;
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
