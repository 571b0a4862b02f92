// Backend stand-in (stubs/server): products, orders and payments (payment proxy), PP invoice, and
// the help desk (FAQ categories, folders, tickets). Orders stay unpaid: they are "pending", their
// payment (ppStatus) "processing" once a payment update or provider callback is recorded, until cancelled; no
// endpoint marks an order paid (a test may, through BackendServer.payOrderForTests). Hash endpoints answer a real hash of the posted fields;
// the providers' own payment pages decline and send the browser on to the request's failure or return URL.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Http.*;

final class Payments {
    static final class Order {
        int id;
        int account;
        int productId;
        JsonObject price;
        int amount;
        String paymentType;
        String platform;
        String promo;
        String partnerOrderId;
        Integer media;
        String status = "pending";
        String ppStatus = "pending";
        String validFrom;
        String validTo;
        String created;
        String updated;
        String invoiceNumber;
        boolean unsubscribed;
        final List<JsonObject> payments = new ArrayList<>();
    }

    private final BackendServer server;
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final JsonObject promocodes;
    private final JsonObject faq;
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> tickets = new ArrayList<>();
    private final Map<Integer, Set<String>> linkedPgs = new LinkedHashMap<>();
    /** The app's transaction ids (order id and time) posted to generatehash, with their orders. */
    private final Map<String, Order> transactions = new LinkedHashMap<>();
    private final String secret = Long.toHexString(System.nanoTime()) + "-standin";
    private int orderSeq = 5000;
    private int ticketSeq = 700;

    Payments(BackendServer server, JsonObject productData, JsonObject faq) {
        this.server = server;
        this.faq = faq;
        for (JsonElement e : a(productData, "products")) products.put(i(e.getAsJsonObject(), "id", 0), e.getAsJsonObject());
        this.promocodes = productData.getAsJsonObject("promocodes");
    }

    // ---- products -------------------------------------------------------------------------------

    private JsonObject price(JsonObject p, JsonObject sheet, int amount) {
        String currency = s(sheet, "currency");
        return obj("pricesheet_id", i(sheet, "pricesheet_id", 0), "pricesheet_name", s(sheet, "domain") + " " + s(p, "title"),
                "domain", s(sheet, "domain"), "currency", currency, "amount", amount, "recurring_amount", amount,
                "real_amount", amount, "real_recurring_amount", amount, "is_free", amount == 0, "product_id", i(p, "id", 0),
                "price", currency + " " + amount, "real_price", currency + " " + amount);
    }

    private List<JsonObject> sheets(JsonObject p, String domain) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a(p, "prices")) {
            if (domain == null || domain.isEmpty() || domain.equalsIgnoreCase(s(e.getAsJsonObject(), "domain"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    Set<String> domains(int productId) {
        Set<String> out = new LinkedHashSet<>();
        JsonObject p = products.get(productId);
        if (p != null) for (JsonElement e : a(p, "prices")) out.add(s(e.getAsJsonObject(), "domain"));
        return out;
    }

    /** A product with its price sheets for domain (all when null); null when unknown or not sold there. */
    JsonObject product(int id, String domain) {
        JsonObject p = products.get(id);
        if (p == null) return null;
        List<JsonObject> sheets = sheets(p, domain);
        if (sheets.isEmpty()) return null;
        JsonArray prices = new JsonArray();
        for (JsonObject sheet : sheets) prices.add(price(p, sheet, i(sheet, "amount", 0)));
        JsonObject first = sheets.get(0);
        String title = s(p, "title");
        return obj("id", id, "title", title, "titles", obj("default", title, "en", title),
                "descriptions", obj("default", s(p, "description"), "en", s(p, "description")), "shortDescription", s(p, "description"),
                "validity", p.get("validity"), "promotion", b(p, "promotion"), "domain", s(first, "domain"), "prices", prices,
                "productType", "svod", "platforms", p.get("platforms"),
                "external_identity", arr(List.of(obj("service", "google", "external_product_id", s(p, "external_product_id"), "secret", "", "in_app_secret", ""),
                        obj("service", "fortumo-android", "external_product_id", "standin-fortumo-" + id, "secret", "",
                                "in_app_secret", hex(hmac(secret, "fortumo|" + id))))),
                "options", obj("default", obj("currency", s(first, "currency"), "currency_symbol", "INR".equals(s(first, "currency")) ? "₹" : "$",
                        "actual", String.valueOf(i(first, "amount", 0))), "pack_type", s(p, "title")),
                "_links", obj("self", obj("href", "products/" + id)));
    }

    private Reply productList(Req r) {
        String domain = r.q("domain");
        String platform = r.q("platform");
        String promotion = r.q("promotion");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (platform != null && p.has("platforms") && !strings(a(p, "platforms")).contains(platform.toLowerCase())) continue;
            if (promotion != null && Boolean.parseBoolean(promotion) != b(p, "promotion")) continue;
            JsonObject product = product(i(p, "id", 0), domain);
            if (product != null) out.add(product);
        }
        return ok(obj("status", "ok", "count", out.size(), "products", arr(Accounts.page(out, r.qi("offset", 0), r.qi("limit", 50)))));
    }

    // ---- orders ---------------------------------------------------------------------------------

    /** For tests only: the order is paid, from then (now in most tests) for its product's validity (seconds). */
    void payForTests(int orderId, long now) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("No such order: " + orderId);
        JsonObject validity = products.get(o.productId).getAsJsonObject("validity");
        o.status = "ok";
        o.validFrom = iso(now);
        o.validTo = iso(now + 1000L * Long.parseLong(s(validity, "product")));
        o.invoiceNumber = "INV-" + o.id;
        o.updated = o.validFrom;
    }

    /** A paid order, not yet ended, for a subscription or for this title or its series (never here unless a test paid one). */
    boolean hasPaidOrder(int accountId, Integer mediaId) {
        for (Order o : orders.values()) {
            if (o.account == accountId && "ok".equals(o.status) && o.validTo.compareTo(now()) > 0
                    && (o.media == null || o.media.equals(mediaId) || server.content.episodesOf(o.media).contains(mediaId))) return true;
        }
        return false;
    }

    private JsonObject orderJson(Order o) {
        JsonObject p = products.get(o.productId);
        JsonObject price = o.price.deepCopy();
        price.addProperty("real_amount", o.amount);
        price.addProperty("amount", o.amount);
        return obj("id", o.id, "account", o.account, "payment_type", o.paymentType, "product", product(o.productId, null),
                "price", price, "status", o.status, "ppStatus", "pending".equals(o.status) ? o.ppStatus : o.status, "media", o.media, "order_id", o.partnerOrderId,
                "promo_code", o.promo, "title", s(p, "title"), "is_subscription", o.media == null,
                // A cancelled order, and (as the stand-in renews no plan) a paid plan whose end has passed, renew no more.
                "cancelStatus", "canceled".equals(o.status) || "ok".equals(o.status) && o.validTo.compareTo(now()) <= 0 ? "CANCELED" : null,
                "payment_method", o.paymentType, "invoiceNumber", o.invoiceNumber,
                "promocodes", o.promo == null ? new JsonArray() : arr(List.of(obj("code", o.promo))),
                "dates", obj("created", o.created, "updated", o.updated, "valid_from", o.validFrom, "valid_to", o.validTo));
    }

    private Order order(Req r, String id, Accounts.Session s) {
        Order o;
        try {
            o = orders.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            o = null;
        }
        if (o == null) throw fail(404, "No such order: " + id);
        if (s != null && o.account != s.account.id) throw fail(403, "The order belongs to another account");
        return o;
    }

    private Reply createOrder(Req r) {
        Accounts.Session s = server.accounts.need(r);
        JsonObject p;
        try {
            p = products.get(Integer.parseInt(r.str("product_id")));
        } catch (Exception e) {
            p = null;
        }
        if (p == null) throw fail(404, "No such product: " + r.str("product_id"));
        JsonObject sheet = null;
        String sheetId = r.str("price_sheet_id");
        for (JsonObject x : sheets(p, null)) {
            if (sheetId != null ? sheetId.equals(s(x, "pricesheet_id")) : s.account.domain.equalsIgnoreCase(s(x, "domain"))) sheet = x;
        }
        if (sheet == null && sheetId == null) sheet = sheets(p, null).get(0);
        if (sheet == null) throw fail(400, "The price sheet " + sheetId + " is not one of the product's");
        int amount = i(sheet, "amount", 0);
        String promo = r.str("promo_code");
        if (promo != null) {
            if (!promocodes.has(promo.toUpperCase())) throw fail(400, "Invalid promo code");
            amount = amount - amount * promocodes.get(promo.toUpperCase()).getAsInt() / 100;
        }
        Order o = new Order();
        o.id = ++orderSeq;
        o.account = s.account.id;
        o.productId = i(p, "id", 0);
        o.price = price(p, sheet, i(sheet, "amount", 0));
        o.amount = amount;
        o.paymentType = r.str("payment_type");
        o.platform = r.str("platform");
        o.promo = promo;
        o.partnerOrderId = r.str("order_id");
        String media = r.str("media");
        o.media = media == null ? null : Integer.valueOf(media);
        o.created = now();
        o.updated = o.created;
        orders.put(o.id, o);
        return ok(obj("status", "ok", "code", "200", "id", String.valueOf(o.id), "order_status", o.status, "message", "Order created",
                "pricing", obj("price", o.price, "reduced_price", price(p, sheet, amount))));
    }

    private Reply listOrders(Req r) {
        Accounts.Session s = server.accounts.need(r);
        String status = r.q("order_status");
        List<JsonObject> out = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.account != s.account.id) continue;
            if (status != null && !status.equalsIgnoreCase(o.status)) continue;
            out.add(orderJson(o));
        }
        java.util.Collections.reverse(out);
        return ok(obj("status", "ok", "count", out.size(), "orders", arr(Accounts.page(out, r.qi("offset", 0), r.qi("limit", 50)))));
    }

    private Reply cancel(Req r, String id, Accounts.Session s) {
        Order o = order(r, id, s);
        if ("canceled".equals(o.status)) throw fail(409, "The order is already cancelled");
        o.status = "canceled";
        o.updated = now();
        return ok(obj("status", "ok", "code", "200", "id", String.valueOf(o.id), "order_status", o.status, "message", "Order cancelled",
                "cancel_status", "cancelled"));
    }

    /** A payment update is recorded; the order waits for the provider and is never marked paid. */
    private Reply paymentUpdate(Req r) {
        Accounts.Session s = server.accounts.need(r);
        Order o = order(r, r.g(1), s);
        if ("canceled".equals(o.status)) throw fail(409, "The order is cancelled");
        JsonObject record = r.json().deepCopy();
        record.addProperty("kind", r.g(2));
        record.addProperty("received", now());
        o.payments.add(record);
        o.ppStatus = "processing";
        o.updated = now();
        linkedPgs.computeIfAbsent(o.account, k -> new LinkedHashSet<>()).add(o.paymentType == null ? r.g(2) : o.paymentType);
        JsonObject u = server.accounts.user(s);
        u.addProperty("order_status", o.status);
        u.addProperty("message", "Payment recorded; waiting for confirmation from the provider");
        return ok(u);
    }

    private static String paymentState(Order o) {
        return "ok".equals(o.status) ? "success" : "pending".equals(o.status) ? o.ppStatus : o.status;
    }

    private Reply orderStatus(Req r) {
        Order o = order(r, r.g(1), null);
        // The payment state as the app's OrderStatus reads it ("success" once paid); a pending order is given 15 minutes.
        String status = paymentState(o);
        return ok(obj("order_id", String.valueOf(o.id), "status", status, "message", "Order " + status,
                "threshold_time_remaining", "canceled".equals(o.status) ? 0 : 900000, "is_late_start_subscription", false,
                "order", orderJson(o)));
    }

    // ---- payment providers ----------------------------------------------------------------------

    private Order orderOf(Req r) {
        String id = r.q("orderid") != null ? r.q("orderid") : r.str("orderid", "order_id", "orderId");
        if (id == null) throw fail(400, "An order id is required");
        return order(r, id, null);
    }

    /** POST payment/{pg}/generatehash?orderid: the posted fields plus a hash over them and the order. */
    private Reply generateHash(Req r) {
        String pg = r.g(1);
        Order o = orderOf(r);
        if ("canceled".equals(o.status)) throw fail(409, "The order is cancelled");
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        String amount = o.amount + ".00";
        String currency = s(o.price, "currency");
        StringBuilder plain = new StringBuilder(pg).append('|').append(o.id).append('|').append(amount);
        for (Map.Entry<String, String> f : fields.entrySet()) plain.append('|').append(f.getKey()).append('=').append(f.getValue());
        String hash = digest("SHA-512", plain + "|" + secret);
        String returnUrl = server.base + "payment/" + pg + "/response";
        JsonObject out = r.json().deepCopy();
        JsonObject add = obj("orderid", String.valueOf(o.id), "amount", amount, "currency", currency, "hash", hash, "checksum", hash,
                "returnUrl", returnUrl, "redirecturl", returnUrl, "status", "ok");
        switch (pg) {
            case "airtel":
                add = obj("TXN_REF_NO", String.valueOf(o.id), "AMT", amount, "MID", "standin-airtel", "CUR", currency, "HASH", hash,
                        "DATE", now(), "SU", returnUrl, "FU", returnUrl);
                break;
            case "mobikwik":
                add.addProperty("mid", "standin-mobikwik");
                add.addProperty("merchantname", "Stand-in");
                break;
            case "oxigen":
                add.addProperty("mid", "standin-oxigen");
                add.addProperty("mtrxid", String.valueOf(o.id));
                add.addProperty("mitem", s(products.get(o.productId), "title"));
                break;
            case "olamoney":
                add.addProperty("command", "debit");
                break;
            case "payu":
                add.addProperty("payment_related_details_for_mobile_sdk_hash",
                        digest("SHA-512", s(r.json(), "key") + "|payment_related_details_for_mobile_sdk|" + s(r.json(), "user_credentials") + "|" + secret));
                break;
            case "razorpay":
                add.addProperty("razorpay_order_id", "order_" + hash.substring(0, 14));
                break;
            default:
                break;
        }
        for (Map.Entry<String, JsonElement> e : add.entrySet()) out.add(e.getKey(), e.getValue());
        for (String k : new String[]{"orderid", "merchantTxnId", "txnid", "transactionId", "TransactionId", "TXN_REF_NO", "ORDER_ID", "uniqueId"}) {
            if (s(r.json(), k) != null) transactions.put(s(r.json(), k), o);
        }
        record(o, pg, "generatehash", r.json());
        return ok(out);
    }

    private void record(Order o, String pg, String action, JsonObject body) {
        JsonObject rec = body.deepCopy();
        rec.addProperty("provider", pg);
        rec.addProperty("action", action);
        rec.addProperty("received", now());
        o.payments.add(rec);
        o.updated = now();
    }

    /**
     * Provider return URL: the callback is recorded, the order's payment waits ("processing") unless the
     * provider's failure URL was reached or its status code (MobiKwik's statuscode, 0 when taken) is a decline, and a page says so and hands the answer to the app's
     * bridge for the provider (a wallet or carrier page's onPaymentDone, Freecharge checkout's
     * setTransactionResponse).
     */
    private Reply providerResponse(Req r) {
        String id = r.q("orderid") != null ? r.q("orderid") : r.str("orderid", "order_id", "txnid", "TXN_REF_NO", "mtrxid", "uniqueId", "merchantTxnId", "transaction_id");
        Order o = id == null ? null : transactions.get(id);
        if (o == null && id != null && id.matches("\\d+")) o = orders.get(Integer.parseInt(id));
        String state = "unknown order";
        boolean failed = "failure".equals(r.g(2)) || r.str("statuscode") != null && !"0".equals(r.str("statuscode"));
        if (o != null) {
            record(o, r.g(1), r.g(2), r.json());
            if (!failed && "pending".equals(o.status)) o.ppStatus = "processing";
            state = "order " + o.id + (failed ? " was declined" : " is " + paymentState(o));
        }
        String bridge = Map.of("mobikwikandroid", "Mobikwik.onPaymentDone", "xl", "XL.onPaymentDone", "celcom", "Celcom.onPaymentDone",
                "freecharge", "Freecharge.setTransactionResponse").get(r.g(1));
        String answer = GSON.toJson(obj("status", o == null || failed ? "failed" : paymentState(o), "orderid", id, "message", state)).replace("'", "");
        return text(200, "text/html; charset=utf-8", "<!-- Backend stand-in payment return page. --><html><body><h1>Payment pending</h1><p>"
                + r.g(1) + ": " + state + ". The provider has not confirmed the payment.</p>"
                + (bridge == null ? "" : "<script>" + bridge + "('" + answer + "');</script>") + "</body></html>");
    }

    /**
     * A provider's own payment page (the config's airtel_base_url, olaMoneyURL, xl_base_url, ...),
     * opened with the signed request (query or form, Ola Money's as its "bill"): the provider
     * declines, and the page sends the browser on to the failure URL the request names (Airtel's
     * FU, Ola Money's notificationUrl), else to the provider's return URL with the request's token.
     */
    private Reply providerPage(Req r) {
        JsonObject fields = r.json().deepCopy();
        for (Map.Entry<String, List<String>> q : r.query.entrySet()) fields.addProperty(q.getKey(), q.getValue().get(0));
        if (s(fields, "bill") != null) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s(fields, "bill")).getAsJsonObject().entrySet()) fields.add(e.getKey(), e.getValue());
        }
        String next = s(fields, "FU") != null ? s(fields, "FU") : s(fields, "notificationUrl");
        if (next == null) {
            String token = s(fields, "aocToken");
            next = server.base + "payment/" + r.g(1) + "/response" + (token == null ? "" : "?orderid=" + token);
        }
        return text(302, "text/html; charset=utf-8", "<html><body>Declined</body></html>").header("Location", next);
    }

    /** Other provider calls: recorded; OTP sends succeed, eligibility is refused, charges are declined. */
    private Reply providerAction(Req r) {
        String pg = r.g(1);
        String action = r.g(2);
        Order o = null;
        String id = r.q("orderid") != null ? r.q("orderid") : r.str("orderid", "order_id", "orderId");
        if (id != null && id.matches("\\d+")) o = orders.get(Integer.parseInt(id));
        if (o != null) record(o, pg, action, r.json());
        switch (action) {
            case "sendOTP":
            case "resendOtp":
                return ok(obj("status", "ok", "message", "OTP sent"));
            case "checkEligibility":
                return ok(obj("status", "ok", "eligible", false, "message", "Not eligible for this payment method"));
            case "fetchBIN":
                String card = r.str("bin", "card_number", "cardNumber");
                return ok(obj("status", "ok", "bin", card == null ? null : card.replaceAll("\\D", "").substring(0, Math.min(6, card.replaceAll("\\D", "").length())),
                        "autoRenewal", false));
            case "unsubscribe":
                if (o != null) o.unsubscribed = true;
                return ok(obj("status", "ok", "message", "Unsubscribed"));
            case "balance":
                return ok(obj("status", "ok", "balance", "0.00", "redeemable", "0.00", "currency", "INR", "currency_symbol", "₹"));
            case "clienttoken":
                if (o == null) throw fail(404, "No such order: " + id);
                return ok(obj("token", hex(hmac(secret, "paypal|" + o.id))));
            default:
                throw fail(402, "Payment declined");
        }
    }

    // ---- invoice, linked payment methods ----------------------------------------------------------

    private Reply invoice(Req r) {
        Accounts.Session s = server.accounts.session(r);
        Accounts.Account a = s != null ? s.account : r.header("pp-ms-id") == null ? null : server.accounts.accountById(r.header("pp-ms-id"));
        if (a == null) throw fail(401, "Unknown account");
        String number = r.q("invoice_number");
        if (number != null) {
            for (Order o : orders.values()) {
                if (o.account == a.id && number.equals(o.invoiceNumber)) {
                    return ok(obj("status", "ok", "body", Base64.getEncoder().encodeToString(invoicePdf(o))));
                }
            }
            throw fail(404, "No such invoice: " + number);
        }
        JsonArray invoices = new JsonArray();
        for (Order o : orders.values()) {
            if (o.account == a.id && "ok".equals(o.status)) {
                invoices.add(obj("invoiceNumber", "INV-" + o.id, "order_id", o.id, "amount", o.amount, "currency", s(o.price, "currency"), "date", o.updated));
            }
        }
        return ok(obj("status", "ok", "count", invoices.size(), "invoices", invoices));
    }

    /** A one-page PDF of the invoice: its number, the product, the amount and the date paid. */
    private byte[] invoicePdf(Order o) {
        String text = "Invoice " + o.invoiceNumber + " - " + s(products.get(o.productId), "title") + " - "
                + s(o.price, "currency") + " " + o.amount + " - " + o.validFrom;
        String stream = "BT /F1 12 Tf 50 750 Td (" + text.replace("(", "").replace(")", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private Reply managePg(Req r) {
        int account = Integer.parseInt(r.g(1));
        Set<String> pgs = linkedPgs.getOrDefault(account, new LinkedHashSet<>());
        if ("DELETE".equals(r.method)) {
            if (!pgs.remove(r.g(3))) throw fail(404, "No linked payment method " + r.g(3));
        }
        return ok(obj("status", "ok", "accountId", String.valueOf(account), "linked", arr(pgs)));
    }

    // ---- help desk ------------------------------------------------------------------------------

    private void needKey(Req r) {
        // Any Authorization value passes, because only the header's presence is checked; the help
        // desk API these routes follow answers 401 to a key it does not know.
        if (r.header("Authorization") == null) throw fail(401, "Help desk key required");
    }

    private Reply categories(Req r) {
        needKey(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : a(faq, "categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray folders = new JsonArray();
            for (JsonElement f : a(c, "folders")) folders.add(obj("id", i(f.getAsJsonObject(), "id", 0), "name", s(f.getAsJsonObject(), "name")));
            out.add(obj("category", obj("id", i(c, "id", 0), "name", s(c, "name"), "is_default", b(c, "is_default"), "folders", folders)));
        }
        return ok(out);
    }

    private Reply folder(Req r, String categoryId, String folderId) {
        needKey(r);
        for (JsonElement e : a(faq, "categories")) {
            JsonObject c = e.getAsJsonObject();
            if (categoryId != null && !categoryId.equals(s(c, "id"))) continue;
            for (JsonElement f : a(c, "folders")) {
                JsonObject folder = f.getAsJsonObject();
                if (!folderId.equals(s(folder, "id"))) continue;
                JsonArray articles = new JsonArray();
                for (JsonElement x : a(folder, "articles")) {
                    JsonObject art = x.getAsJsonObject().deepCopy();
                    art.addProperty("folder_id", i(folder, "id", 0));
                    articles.add(art);
                }
                return ok(obj("folder", obj("id", i(folder, "id", 0), "name", s(folder, "name"), "category_id", i(c, "id", 0), "articles", articles)));
            }
        }
        throw fail(404, "No such folder: " + folderId);
    }

    private Reply postTicket(Req r) {
        needKey(r);
        JsonElement t = r.json().get("helpdesk_ticket");
        if (t == null || !t.isJsonObject()) throw fail(400, "helpdesk_ticket is required");
        JsonObject ticket = t.getAsJsonObject().deepCopy();
        if (s(ticket, "email") == null || s(ticket, "subject") == null) throw fail(400, "email and subject are required");
        ticket.addProperty("id", String.valueOf(++ticketSeq));
        ticket.addProperty("created_at", now());
        tickets.add(ticket);
        return ok(obj("helpdesk_ticket", ticket));
    }

    /** POST api/v2/tickets: multipart form fields (custom_fields[x] nest) and attachments. */
    private Reply postTicketMultipart(Req r) {
        needKey(r);
        String type = r.header("Content-Type");
        Matcher bm = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (bm == null || !bm.find()) throw fail(400, "multipart/form-data expected");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        JsonObject ticket = new JsonObject();
        JsonObject custom = new JsonObject();
        JsonArray attachments = new JsonArray();
        for (String part : body.split("--" + Pattern.quote(bm.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                attachments.add(obj("name", file.group(1), "size", value.length()));
                continue;
            }
            String text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher cf = Pattern.compile("custom_fields\\[(.+)]").matcher(name.group(1));
            if (cf.matches()) custom.addProperty(cf.group(1), text);
            else ticket.addProperty(name.group(1), text);
        }
        if (s(ticket, "email") == null || s(ticket, "subject") == null) throw fail(400, "email and subject are required");
        ticket.addProperty("id", String.valueOf(++ticketSeq));
        ticket.add("custom_fields", custom);
        ticket.add("attachments", attachments);
        ticket.addProperty("created_at", now());
        tickets.add(ticket);
        return json(201, ticket);
    }

    // ---- routes ---------------------------------------------------------------------------------

    void routes() {
        server.on("GET", "products", this::productList);
        server.on("GET", "accounts/products", this::productList);
        server.on("POST", "accounts/orders", this::createOrder);
        server.on("GET", "accounts/orders", this::listOrders);
        server.on("GET", "accounts/orders/(\\d+)", r -> ok(orderJson(order(r, r.g(1), server.accounts.need(r)))));
        server.on("POST", "accounts/orders/(\\d+)/cancel", r -> cancel(r, r.g(1), server.accounts.need(r)));
        server.on("POST", "accounts/orders/(\\d+)/restore", r -> {
            Order o = order(r, r.g(1), server.accounts.need(r));
            if (!"canceled".equals(o.status)) throw fail(409, "Only a cancelled order can be restored");
            o.status = "pending";
            o.updated = now();
            return ok(obj("status", "ok", "id", String.valueOf(o.id), "order_status", o.status, "message", "Order restored"));
        });
        server.on("POST", "accounts/orders/(\\d+)/(payment|payment-payu|partner-payment)", this::paymentUpdate);
        server.on("POST", "accounts/promocodes/check-campaign-details", r -> {
            server.accounts.need(r);
            String code = r.str("promo_code", "code", "campaign", "campaign_id", "voucher");
            if (code == null || !promocodes.has(code.toUpperCase())) throw fail(404, "Campaign not found");
            return ok(obj("status", "ok", "promo_code", code.toUpperCase(), "event_mode", "discount",
                    "discount_percent", promocodes.get(code.toUpperCase()).getAsInt()));
        });
        server.on("GET", "order/(\\d+)", this::orderStatus);
        server.on("PUT", "order/(\\d+)", r -> cancel(r, r.g(1), null));
        server.on("GET", "payment/([a-z0-9-]+)/getAOCStatus", r -> {
            Order o = orderOf(r);
            return ok(obj("status", o.status, "id", o.id, "message", "Order " + o.id + " is " + o.status));
        });
        server.on("POST", "payment/([a-z0-9-]+)/generatehash", this::generateHash);
        server.on("POST", "payment/([a-z0-9-]+)/(response|failure|success|verifyhash)", this::providerResponse);
        server.on("GET", "payment/([a-z0-9-]+)/(response|failure|success|verifyhash)", this::providerResponse);
        server.on("GET", "payment/(airtel|olamoney|xl|celcom|oxigen|jiomoney|junogrow)", this::providerPage);
        server.on("POST", "payment/(olamoney|oxigen|jiomoney|junogrow)", this::providerPage);
        server.on("GET", "payment/(paypal)/(clienttoken)", this::providerAction);
        server.on("POST", "payment/([a-z0-9-]+)/([A-Za-z]+)", this::providerAction);
        server.on("GET", "manage-pg/(\\d+)", this::managePg);
        server.on("DELETE", "manage-pg/(\\d+)(/([a-z0-9-]+))", this::managePg);
        server.on("GET", "invoice", this::invoice);
        server.on("GET", "solution/categories\\.json", this::categories);
        server.on("GET", "solution/categories/(\\d+)/folders/(\\d+)\\.json", r -> folder(r, r.g(1), r.g(2)));
        server.on("GET", "solutions/folders/(\\d+)\\.json", r -> folder(r, null, r.g(1)));
        server.on("POST", "helpdesk/tickets\\.json", this::postTicket);
        server.on("POST", "api/v2/tickets", this::postTicketMultipart);
    }
}
