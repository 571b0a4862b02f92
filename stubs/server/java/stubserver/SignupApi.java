// Backend stand-in (stubs/server): the API of the subscribe funnel's sign-up step (the config's "api"
// URLs), on the accounts of Accounts: account lookup by e-mail or mobile number, sign-in, sign-up and
// social sign-in (form bodies; each sign-in answers as accounts/login does, with a session), the
// user's packages with the devices each allows, the check of this device against that limit, and the
// sign-out of all the account's devices. A wrong password is a 403: a 401 tells the app its session
// has ended.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import static stubserver.Http.*;

final class SignupApi {
    private final BackendServer server;
    private final Accounts accounts;

    SignupApi(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    void routes() {
        server.on("POST", "signup-api/lookup", r -> {
            if (byEmailOrPhone(r) == null) throw fail(404, "Account not found");
            return ok(obj("status", "ok", "message", "Account exists"));
        });
        server.on("POST", "signup-api/login", this::login);
        server.on("POST", "signup-api/signup", this::signUp);
        server.on("POST", "signup-api/social-login", this::socialLogin);
        server.on("GET", "signup-api/subscriptions/device/android/uid/(\\d+)", this::packages);
        server.on("POST", "signup-api/device-ifallowed", this::deviceAllowed);
        server.on("POST", "signup-api/logout", r -> {
            Accounts.Account a = account(r.str("user_id"));
            if ("all".equals(r.str("type"))) a.devices.clear();
            else a.devices.values().remove(r.str("device_unique_id"));
            return ok(obj("status", "ok", "message", "Logged out"));
        });
    }

    private Accounts.Account byEmailOrPhone(Req r) {
        String email = r.str("email");
        if (email != null) return accounts.byLogin.get(email.toLowerCase());
        String phone = r.str("phone");
        return phone == null ? null : accounts.byPhone(Accounts.phoneKey(null, phone));
    }

    private Accounts.Account account(String id) {
        Accounts.Account a = accounts.accountById(id);
        if (a == null) throw fail(404, "Account not found");
        return a;
    }

    private Reply login(Req r) {
        Accounts.Account a = byEmailOrPhone(r);
        String password = r.str("password");
        if (a == null) throw fail(404, "Account does not exist");
        if (a.passwordHash == null || password == null || !a.passwordHash.equals(accounts.hash(a.salt, password))) {
            throw fail(403, "Invalid login or password");
        }
        return ok(accounts.user(accounts.open(a)));
    }

    /** Date of birth, gender and state go to the account's details; updates by e-mail to its marketing consent. */
    private void profile(Accounts.Account a, Req r) {
        for (String key : new String[]{"dob", "gender", "state"}) {
            if (r.str(key) != null) a.details.put(key, r.str(key));
        }
        a.marketing = "1".equals(r.str("check_email"));
    }

    private Reply signUp(Req r) {
        String email = r.str("email");
        String password = r.str("password");
        if (email == null || password == null) throw fail(400, "E-mail and password are required");
        if (password.length() < 6) throw fail(400, "The password must have at least 6 characters");
        if (accounts.byLogin.containsKey(email.toLowerCase())) throw fail(409, "Login already taken");
        Accounts.Account a = accounts.create(email, password, null);
        profile(a, r);
        return ok(accounts.user(accounts.open(a)));
    }

    /** The social account's e-mail names the account; without one, the provider and its id do. */
    private Reply socialLogin(Req r) {
        String provider = r.str("provider");
        String social = r.str("social");
        JsonObject details = social == null ? new JsonObject() : JsonParser.parseString(social).getAsJsonObject();
        String email = s(details, "email");
        String id = s(details, "id");
        if (provider == null || ((email == null || email.isEmpty()) && id == null)) throw fail(400, "A provider and an account are required");
        String login = email == null || email.isEmpty() ? provider + "-" + id + "@social.invalid" : email;
        Accounts.Account a = accounts.byLogin.get(login.toLowerCase());
        if (a == null) {
            a = accounts.create(login, null, null);
            a.social = provider;
            a.name = s(details, "first_name");
        }
        profile(a, r);
        return ok(accounts.user(accounts.open(a)));
    }

    /** The account's package (paid, or the free one) and how many devices it allows. */
    private Reply packages(Req r) {
        Accounts.Account a = account(r.g(1));
        String name = server.payments.hasPaidOrder(a.id, null) ? "Subscription" : "Free";
        return ok(obj("packagesList", arr(List.of(obj("name", name,
                "deviceRestriction", String.valueOf(Accounts.MAX_DEVICES), "restrictionType", "login")))));
    }

    private Reply deviceAllowed(Req r) {
        Accounts.Account a = account(r.str("customer_id"));
        String uuid = r.str("device_unique_id");
        if (uuid == null) throw fail(400, "A device id is required");
        int limit;
        try {
            limit = Integer.parseInt(r.str("device_count"));
        } catch (NumberFormatException e) {
            throw fail(400, "A device count is required");
        }
        if (!a.devices.containsValue(uuid)) {
            if (a.devices.size() >= limit) throw fail(403, "Device limit reached");
            a.devices.put("dev-" + (++a.deviceSeq), uuid);
        }
        return ok(obj("status", "ok", "message", "Device allowed"));
    }
}
