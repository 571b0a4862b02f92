// Backend stand-in (stubs/server): PayU, the card and net-banking gateway. Its web service answers
// the merchant's payment options (net banks, card kinds and UPI from data/payu.json) and the cards PayU
// keeps for a user; its payment page takes the payment post, keeps the card when asked to, and
// declines: the page it answers ends the payment as failed (the PayU bridge's onFailure).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.Http.*;

final class PayU {
    private final BackendServer server;
    private final JsonObject options;
    /** The cards kept per user credentials ("key:user"), by token. */
    private final Map<String, Map<String, JsonObject>> cards = new LinkedHashMap<>();

    PayU(BackendServer server, JsonObject options) {
        this.server = server;
        this.options = options;
    }

    private static JsonObject byCode(JsonObject list) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : list.entrySet()) out.add(e.getKey(), obj("title", e.getValue().getAsString()));
        return out;
    }

    /** POST merchant/postservice (key, command, var1, hash): PayU's web service for the SDK. */
    private Reply service(Req r) {
        String key = r.str("key");
        String command = r.str("command");
        // Only the presence of hash is checked, never its value; PayU's own web service rejects a
        // hash that does not match the key, command, var1 and the merchant's salt.
        if (key == null || command == null || r.str("var1") == null || r.str("hash") == null) {
            return ok(obj("status", 0, "msg", "key, command, var1 and hash are required"));
        }
        if (!"payment_related_details_for_mobile_sdk".equals(command)) {
            return ok(obj("status", 0, "msg", "Command not supported: " + command));
        }
        JsonObject userCards = new JsonObject();
        for (Map.Entry<String, JsonObject> c : cards.getOrDefault(r.str("var1"), Map.of()).entrySet()) userCards.add(c.getKey(), c.getValue());
        return ok(obj("status", 1, "msg", "Payment options", "netbanking", byCode(options.getAsJsonObject("netbanking")),
                "creditcard", byCode(options.getAsJsonObject("creditcard")), "debitcard", byCode(options.getAsJsonObject("debitcard")),
                "upi", byCode(options.getAsJsonObject("upi")), "userCards", userCards));
    }

    /** POST payment/payu (payuURL): the payment page. The payment is declined; a card to store is kept first. */
    private Reply page(Req r) {
        String number = r.str("ccnum");
        String credentials = r.str("user_credentials");
        if ("1".equals(r.str("store_card")) && number != null && credentials != null) {
            String token = hex(hmac(server.base, credentials + "|" + number)).substring(0, 20);
            cards.computeIfAbsent(credentials, k -> new LinkedHashMap<>()).put(token, obj("card_token", token, "card_mode", r.str("pg"),
                    "card_no", number.substring(0, 6) + "XXXXXX" + number.substring(number.length() - 4), "card_bin", number.substring(0, 6),
                    "name_on_card", r.str("ccname"), "card_name", r.str("card_name"),
                    "expiry_month", r.str("ccexpmon"), "expiry_year", r.str("ccexpyr")));
        }
        String txn = r.str("txnid");
        // The page never sends the result on to the surl or furl named in the post, as PayU's
        // payment page does once a payment ends.
        return text(200, "text/html; charset=utf-8", "<!-- Backend stand-in PayU page. --><html><body><h1>Payment declined</h1><p>"
                + txn + ": the bank did not authorise the payment.</p><script>PayU.onFailure('declined');</script></body></html>");
    }

    void routes() {
        server.on("POST", "payu/merchant/postservice", this::service);
        server.on("POST", "payment/payu", this::page);
    }
}
