// Backend stand-in (stubs/server): accounts, sessions (XSSESSION header), profiles, devices,
// favourites, recently watched, progress, consent, mobile OTP, the player's DRM ticket and licence,
// and the PP parental lock (profile, PIN, OTP). Everything lives in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static stubserver.Http.*;

final class Accounts {
    static final int MAX_DEVICES = 5;
    static final int MAX_PROFILES = 5;
    static final long OTP_MILLIS = 5 * 60 * 1000L;
    static final long TICKET_MILLIS = 60 * 60 * 1000L;

    static final class Profile {
        String id;
        String username;
        boolean admin;
        String parentalControl;
        final Map<String, String> extra = new LinkedHashMap<>();
        final LinkedHashSet<String> favourites = new LinkedHashSet<>();
        /** Media id -> time played (millis); the latest played is last. */
        final LinkedHashMap<Integer, Long> history = new LinkedHashMap<>();
        final Map<Integer, Integer> progress = new HashMap<>();
    }

    static final class Account {
        int id;
        String login;
        String salt;
        String passwordHash;
        String name;
        String surname;
        String phone;
        String countryCode;
        String domain;
        String pinHash;
        String created;
        String social;
        boolean marketing;
        boolean emailVerified;
        final Map<String, String> details = new LinkedHashMap<>();
        final Map<String, String> consents = new LinkedHashMap<>();
        final List<Profile> profiles = new ArrayList<>();
        final Map<String, String> devices = new LinkedHashMap<>();
        int deviceSeq;
        boolean parentalCreated;
        boolean parentalPinEnabled;
        String parentalPinHash;
        int parentalLevel;
    }

    static final class Session {
        String token;
        Account account;
        Profile profile;
    }

    private static final class Otp {
        String code;
        long expires;
    }

    private static final class Ticket {
        int mediaId;
        int accountId;
        long expires;
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final String secret;
    final Map<String, Account> byLogin = new HashMap<>();
    private final Map<Integer, Account> byId = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, Ticket> tickets = new HashMap<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private int accountSeq = 1000;

    Accounts(BackendServer server) {
        this.server = server;
        this.secret = token();
    }

    // ---- helpers ------------------------------------------------------------------------------

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    String hash(String salt, String value) {
        return digest("SHA-256", salt + ":" + value);
    }

    Session session(Req r) {
        String t = r.header("XSSESSION");
        if (t == null) t = r.header("x-access-token");
        return t == null ? null : sessions.get(t);
    }

    Session need(Req r) {
        Session s = session(r);
        if (s == null) throw fail(401, "Session expired or invalid");
        return s;
    }

    Account accountById(String id) {
        try {
            return byId.get(Integer.parseInt(id));
        } catch (Exception e) {
            return null;
        }
    }

    static String phoneKey(String country, String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        String cc = country == null ? "" : country.replaceAll("\\D", "");
        if (!cc.isEmpty() && digits.startsWith(cc) && digits.length() > 10) digits = digits.substring(cc.length());
        return (cc.isEmpty() ? "" : "+" + cc + "-") + digits;
    }

    private static String phoneOf(Req r) {
        String phone = r.str("phone_number", "phoneNumber", "mobile", "mobile_number", "msisdn");
        return phone == null ? null : phoneKey(r.str("country_code", "countryCode"), phone);
    }

    Account byPhone(String key) {
        if (key == null) return null;
        String digits = key.substring(key.indexOf('-') + 1);
        for (Account a : byId.values()) {
            if (a.phone != null && (a.phone.equals(key) || key.equals(digits) && a.phone.endsWith("-" + digits) || a.phone.equals(digits))) return a;
        }
        return null;
    }

    private String newOtp(String key) {
        Otp otp = new Otp();
        otp.code = String.format("%06d", random.nextInt(1_000_000));
        otp.expires = System.currentTimeMillis() + OTP_MILLIS;
        otps.put(key, otp);
        System.out.println("[backend stand-in] OTP for " + key + ": " + otp.code);
        return otp.code;
    }

    /** True once for the code last sent to key, within its validity. */
    private boolean takeOtp(String key, String code) {
        Otp otp = key == null ? null : otps.get(key);
        if (otp == null || code == null || otp.expires < System.currentTimeMillis() || !otp.code.equals(code.trim())) return false;
        otps.remove(key);
        return true;
    }

    /** The link of the mail last sent to this address (its landing page with the token). */
    String mailLinkFor(String email) {
        String link = null;
        for (JsonObject m : mails) {
            // The app's base64 parts end in line breaks, which a mail's link drops.
            if (email.equalsIgnoreCase(s(m, "to"))) link = s(m, "landing_url").replaceAll("\\s", "") + "?token=" + s(m, "token");
        }
        return link;
    }

    String otpFor(String key) {
        Otp otp = otps.get(key);
        if (otp == null) otp = otps.get(phoneKey(null, key));
        if (otp == null) {
            for (Map.Entry<String, Otp> e : otps.entrySet()) {
                if (e.getKey().endsWith("-" + key.replaceAll("\\D", ""))) otp = e.getValue();
            }
        }
        return otp == null ? null : otp.code;
    }

    Account create(String login, String password, String domain) {
        Account a = new Account();
        a.id = ++accountSeq;
        a.login = login;
        a.salt = token();
        a.passwordHash = password == null ? null : hash(a.salt, password);
        a.domain = domain == null ? "IN" : domain;
        a.created = now();
        Profile p = newProfile(a, login == null ? "Main" : login.split("@")[0], true);
        a.profiles.add(p);
        if (login != null) byLogin.put(login.toLowerCase(), a);
        byId.put(a.id, a);
        return a;
    }

    private Profile newProfile(Account a, String name, boolean admin) {
        Profile p = new Profile();
        p.id = a.id + "-" + (a.profiles.size() + 1);
        p.username = name;
        p.admin = admin;
        p.parentalControl = admin ? "adult" : "kids";
        return p;
    }

    Session open(Account a) {
        Session s = new Session();
        s.token = token();
        s.account = a;
        s.profile = a.profiles.get(0);
        sessions.put(s.token, s);
        return s;
    }

    private JsonObject profileJson(Account a, Profile p) {
        return obj("id", p.id, "username", p.username, "email", a.login, "is_admin", p.admin,
                "parental_control", p.parentalControl, "extra_details", p.extra);
    }

    /** The UserProfile the account calls answer with. */
    JsonObject user(Session s) {
        Account a = s.account;
        JsonObject account = obj("id", String.valueOf(a.id), "username", a.login, "email", a.login, "is_admin", true,
                "parental_control", a.parentalCreated ? String.valueOf(a.parentalLevel) : null, "extra_details", a.details);
        return obj("status", "ok", "code", 200, "id", String.valueOf(a.id), "login", a.login, "name", a.name, "surname", a.surname,
                "phone_number", a.phone, "country_code", a.countryCode, "marketing_consent", a.marketing, "email_verified", a.emailVerified,
                "date_created", a.created, "details", a.details, "account", account, "profile", profileJson(a, s.profile),
                "session_token", s.token, "_domain", a.domain, "userConsent", a.consents, "socialLoginPlatform", a.social,
                "_links", obj("self", obj("href", "accounts")));
    }

    private static JsonObject okStatus(String message) {
        return obj("status", "ok", "code", 200, "message", message);
    }

    // ---- routes -------------------------------------------------------------------------------

    void routes() {
        server.on("POST", "accounts", this::signUp);
        server.on("GET", "accounts", r -> ok(user(need(r))));
        server.on("PUT", "accounts", this::update);
        server.on("POST", "accounts/login", this::login);
        server.on("POST", "accounts/logout", r -> {
            sessions.remove(need(r).token);
            return ok(okStatus("Logged out"));
        });
        server.on("POST", "accounts/(facebook|apple|google)/login", this::socialLogin);
        server.on("POST", "accounts/email/token", this::emailToken);
        server.on("GET", "web/activate", r -> {
            for (JsonObject m : mails) {
                if (m.get("token").getAsString().equals(r.q("token")) && byId.containsKey(i(m, "account", 0))) {
                    byId.get(i(m, "account", 0)).emailVerified = true;
                    return text(200, "text/html; charset=utf-8", "<!-- Backend stand-in page. --><html><body><p>E-mail verified.</p></body></html>");
                }
            }
            throw fail(404, "Unknown or used token");
        });
        server.on("GET", "web/link/.*", r -> {
            for (JsonObject m : mails) {
                if (m.get("token").getAsString().equals(r.q("token")) && "email_change".equals(s(m, "type")) && byId.containsKey(i(m, "account", 0))) {
                    String email = s(m, "to");
                    if (byLogin.containsKey(email.toLowerCase())) throw fail(409, "Login already taken");
                    Account a = byId.get(i(m, "account", 0));
                    byLogin.remove(a.login == null ? "" : a.login.toLowerCase());
                    a.login = email;
                    byLogin.put(email.toLowerCase(), a);
                    mails.remove(m);
                    return text(200, "text/html; charset=utf-8", "<!-- Backend stand-in page. --><html><body><p>E-mail linked.</p></body></html>");
                }
            }
            throw fail(404, "Unknown or used token");
        });
        server.on("POST", "accounts/profiles/details", this::profileDetails);
        server.on("PUT", "accounts/profiles/details", this::profileDetails);
        server.on("GET", "accounts/devices", this::devices);
        server.on("POST", "accounts/devices", this::addDevice);
        server.on("DELETE", "accounts/devices/(.+)", this::deleteDevice);
        server.on("GET", "accounts/lookup", r -> lookup(r.q("login") == null ? null : byLogin.get(r.q("login").toLowerCase())));
        server.on("GET", "accounts/mobile/lookup", r -> lookup(byPhone(phoneKey(r.q("country_code"), r.q("phone_number")))));
        server.on("POST", "accounts/mobile/verify", this::sendOtp);
        server.on("POST", "accounts/mobile/login", this::mobileLogin);
        server.on("POST", "accounts/mobile/register", this::mobileRegister);
        server.on("PUT", "accounts/mobile", r -> linkMobile(r, false));
        server.on("POST", "accounts/mobile/merge", r -> linkMobile(r, true));
        server.on("GET", "accounts/profiles", this::profiles);
        server.on("POST", "accounts/profiles", this::createProfile);
        server.on("PUT", "accounts/profiles/switch", this::switchProfile);
        server.on("GET", "accounts/profiles/favourites", this::favourites);
        server.on("POST", "accounts/profiles/favourites", r -> addFavourite(r, r.str("series_id") != null ? "series-" + r.str("series_id") : "media-" + r.str("media_id")));
        server.on("POST", "accounts/profiles/favourites/([a-z]+)/(\\d+)", r -> addFavourite(r, (r.g(1).startsWith("series") ? "series-" : "media-") + r.g(2)));
        server.on("DELETE", "accounts/profiles/favourites", r -> {
            need(r).profile.favourites.clear();
            return favourites(r);
        });
        server.on("DELETE", "accounts/profiles/favourites/(.*?)(\\d+)", this::deleteFavourite);
        server.on("GET", "accounts/profiles/recently-watched", this::recentlyWatched);
        server.on("DELETE", "accounts/profiles/recently-watched", r -> {
            need(r).profile.history.clear();
            return recentlyWatched(r);
        });
        server.on("DELETE", "accounts/profiles/recently-watched/(\\d+)", this::deleteWatched);
        server.on("GET", "zuul/vieweractivity/[^/]+/consent", r -> ok(consents(need(r).account)));
        server.on("POST", "zuul/vieweractivity/[^/]+/consent/([^/]+)", this::updateConsent);
        server.on("POST", "accounts/media/(\\d+)/access", this::mediaAccess);
        // player
        server.on("POST", "player/drm/ticket", this::ticket);
        server.on("POST", "player/drm/(widevin-modular|widevine-modular)", this::licence);
        server.on("PUT", "player/progress", this::putProgress);
        server.on("GET", "player/progress/(\\d+)", r -> {
            Integer p = need(r).profile.progress.get(Integer.parseInt(r.g(1)));
            return ok(obj("status", "ok", "code", 200, "progress", String.valueOf(p == null ? 0 : p)));
        });
        server.on("POST", "player/playback-history", r -> {
            Session s = need(r);
            int id = mediaId(r.q("mediaId"));
            watched(s.profile, id);
            return ok(obj("status", "ok", "id", id, "message", "Playback recorded"));
        });
        // PP parental lock
        server.on("GET", "accounts/profile", this::parental);
        server.on("POST", "accounts/profile", r -> setParental(r, true));
        server.on("PUT", "accounts/profile", r -> setParental(r, false));
        server.on("POST", "accounts/profile/pin/verify", this::verifyPin);
        server.on("GET", "accounts/profile/otp", r -> {
            newOtp("account-" + need(r).account.id);
            return ok(okStatus("OTP sent"));
        });
    }

    // ---- sign up, log in, profile -------------------------------------------------------------

    private Reply signUp(Req r) {
        String login = r.str("login", "email");
        String password = r.str("password");
        if (login == null || password == null) throw fail(400, "Login and password are required");
        if (password.length() < 6) throw fail(400, "The password must have at least 6 characters");
        if (byLogin.containsKey(login.toLowerCase())) throw fail(409, "Login already taken");
        Account a = create(login, password, r.q("domain"));
        fill(a, r.json());
        String profileName = r.str("profileName");
        if (profileName != null) a.profiles.get(0).username = profileName;
        String pin = r.str("pin");
        if (pin != null) a.pinHash = hash(a.salt, pin);
        String phone = r.str("phoneNumber", "phone_number");
        if (phone != null) {
            a.countryCode = r.str("country_code", "countryCode");
            a.phone = phoneKey(a.countryCode, phone);
        }
        Session s = open(a);
        String uuid = r.str("deviceUUID");
        if (uuid != null) a.devices.put("dev-" + (++a.deviceSeq), uuid);
        return ok(user(s));
    }

    /** Copies name, surname, marketing consent and details from a sign-up or update body. */
    private void fill(Account a, JsonObject b) {
        if (b.has("name")) a.name = s(b, "name");
        if (b.has("surname")) a.surname = s(b, "surname");
        if (b.has("marketingConsent")) a.marketing = b(b, "marketingConsent");
        if (b.has("marketing_consent")) a.marketing = b(b, "marketing_consent");
        JsonElement d = b.get("details");
        if (d != null && d.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : d.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) a.details.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    private Reply login(Req r) {
        // A device's silent re-login: the uuid of a device registered to an account opens a session for it.
        String uuid = r.str("device_uuid");
        if (uuid != null) {
            for (Account a : byId.values()) {
                if (a.devices.containsValue(uuid)) return ok(user(open(a)));
            }
            throw fail(401, "Device not registered");
        }
        String login = r.str("login", "email");
        String password = r.str("password");
        if (login == null || password == null) throw fail(401, "Login and password are required");
        Account a = byLogin.get(login.toLowerCase());
        // An account lives in the domain it was made in; asked in another, it does not exist.
        String domain = r.q("domain");
        if (a == null || (domain != null && !domain.isEmpty() && !a.domain.equalsIgnoreCase(domain))) {
            throw fail(404, "Account does not exist");
        }
        if (a.passwordHash == null || !a.passwordHash.equals(hash(a.salt, password))) throw fail(401, "Invalid login or password");
        return ok(user(open(a)));
    }

    private Reply update(Req r) {
        Session s = need(r);
        Account a = s.account;
        JsonObject b = r.json();
        fill(a, b);
        if (s(b, "password") != null && !s(b, "password").isEmpty()) {
            if (s(b, "password").length() < 6) throw fail(400, "The password must have at least 6 characters");
            a.passwordHash = hash(a.salt, s(b, "password"));
        }
        if (s(b, "pin") != null) a.pinHash = hash(a.salt, s(b, "pin"));
        return ok(user(s));
    }

    private Reply socialLogin(Req r) {
        String token = r.str("access_token", "token", "id_token");
        if (token == null) throw fail(401, "An access token is required");
        String login = r.g(1) + "-" + digest("SHA-256", token).substring(0, 12) + "@social.invalid";
        Account a = byLogin.get(login);
        boolean created = a == null;
        if (created) {
            a = create(login, null, r.q("domain"));
            a.social = r.g(1);
        }
        JsonObject u = user(open(a));
        u.addProperty("isNewUserForSocialLogin", created);
        return ok(u);
    }

    private Reply emailToken(Req r) {
        String email = r.str("email");
        if (email == null) throw fail(400, "An e-mail address is required");
        Session s = session(r);
        Account a = s != null ? s.account : byLogin.get(email.toLowerCase());
        if (a == null) throw fail(404, "Account not found");
        String t = token();
        mails.add(obj("to", email, "account", a.id, "type", r.str("type"), "token", t, "landing_url", r.str("landing_url")));
        System.out.println("[backend stand-in] mail to " + email + ": " + (r.str("landing_url") == null ? server.base + "web/activate/" : r.str("landing_url")) + "?token=" + t);
        // A merge mail leaves the login as it is; the merge happens when its link is opened. A
        // link mail changes the login when its link is opened (web/link).
        if (s != null && !email.equalsIgnoreCase(a.login) && !"merge_account".equals(r.str("type"))
                && byLogin.containsKey(email.toLowerCase())) {
            throw fail(409, "Login already taken");
        }
        JsonObject u = s != null ? user(s) : okStatus("E-mail sent");
        u.addProperty("message", "E-mail sent to " + email);
        return ok(u);
    }

    private Reply profileDetails(Req r) {
        Session s = need(r);
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            if (e.getValue().isJsonPrimitive()) s.profile.extra.put(e.getKey(), e.getValue().getAsString());
        }
        return ok(user(s));
    }

    private Reply lookup(Account a) {
        if (a == null) throw fail(404, "Account not found");
        return ok(obj("status", "ok", "code", 200, "account_id", a.id, "active", true, "message", "Account exists"));
    }

    // ---- devices ------------------------------------------------------------------------------

    private Reply devices(Req r) {
        Account a = need(r).account;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> d : a.devices.entrySet()) list.add(obj("id", d.getKey(), "uuid", d.getValue()));
        return ok(obj("status", "ok", "count", list.size(), "devices", list));
    }

    private Reply addDevice(Req r) {
        Account a = need(r).account;
        String uuid = r.str("uuid");
        if (uuid == null) throw fail(400, "A device uuid is required");
        if (a.devices.containsValue(uuid)) throw fail(409, "Device already registered");
        if (a.devices.size() >= MAX_DEVICES) throw fail(403, "Device limit reached");
        String id = "dev-" + (++a.deviceSeq);
        a.devices.put(id, uuid);
        return ok(obj("id", id, "uuid", uuid, "type", r.str("type"), "name", r.str("name")));
    }

    private Reply deleteDevice(Req r) {
        Session s = need(r);
        if (s.account.devices.remove(r.g(1)) == null) throw fail(404, "No such device");
        return ok(user(s));
    }

    // ---- mobile OTP ---------------------------------------------------------------------------

    private Reply sendOtp(Req r) {
        String key = phoneOf(r);
        if (key == null) key = r.header("pp-ms-id");
        if (key == null) throw fail(400, "A phone number is required");
        newOtp(key);
        return ok(okStatus("OTP sent"));
    }

    private static String otpOf(Req r) {
        return r.str("otp", "code", "verification_code", "otp_code");
    }

    private Reply mobileLogin(Req r) {
        String key = phoneOf(r);
        if (!takeOtp(key, otpOf(r))) throw fail(401, "Invalid OTP");
        Account a = byPhone(key);
        if (a == null) throw fail(404, "Account does not exist");
        return ok(user(open(a)));
    }

    private Reply mobileRegister(Req r) {
        String key = phoneOf(r);
        if (!takeOtp(key, otpOf(r))) throw fail(401, "Invalid OTP");
        if (byPhone(key) != null) throw fail(409, "Login already taken");
        String login = r.str("login", "email");
        if (login != null && byLogin.containsKey(login.toLowerCase())) throw fail(409, "Login already taken");
        Account a = create(login, r.str("password"), r.q("domain"));
        a.phone = key;
        a.countryCode = r.str("country_code", "countryCode");
        fill(a, r.json());
        return ok(user(open(a)));
    }

    private Reply linkMobile(Req r, boolean merge) {
        Session s = need(r);
        String key = phoneOf(r);
        if (!takeOtp(key, otpOf(r))) throw fail(401, "Invalid OTP");
        Account other = byPhone(key);
        if (other != null && other != s.account) {
            if (!merge) throw fail(409, "Mobile number already linked to another account");
            Profile mine = s.account.profiles.get(0);
            for (Profile p : other.profiles) {
                mine.favourites.addAll(p.favourites);
                p.history.forEach(mine.history::putIfAbsent);
                p.progress.forEach(mine.progress::putIfAbsent);
            }
            byId.remove(other.id);
            if (other.login != null) byLogin.remove(other.login.toLowerCase());
            sessions.values().removeIf(x -> x.account == other);
        }
        s.account.phone = key;
        s.account.countryCode = r.str("country_code", "countryCode");
        return ok(obj("status", "ok", "message", merge ? "Accounts merged" : "Mobile number linked"));
    }

    // ---- profiles -----------------------------------------------------------------------------

    private Reply profiles(Req r) {
        Account a = need(r).account;
        JsonArray list = new JsonArray();
        for (Profile p : a.profiles) list.add(profileJson(a, p));
        return ok(obj("count", list.size(), "profiles", list, "account", obj("pin", a.pinHash == null ? null : "****"),
                "_links", obj("self", obj("href", "accounts/profiles"))));
    }

    private Reply createProfile(Req r) {
        Account a = need(r).account;
        if (a.profiles.size() >= MAX_PROFILES) throw fail(403, "Profile limit reached");
        String name = r.str("name", "username", "profile_name", "profileName");
        if (name == null) throw fail(400, "A profile name is required");
        String control = r.str("parental_control");
        boolean kids = "kids".equalsIgnoreCase(control) || b(r.json(), "kids") || b(r.json(), "is_kids");
        Profile p = newProfile(a, name, !kids);
        a.profiles.add(p);
        return ok(profileJson(a, p));
    }

    private Reply switchProfile(Req r) {
        Session s = need(r);
        String id = r.str("profile_id");
        Profile target = null;
        for (Profile p : s.account.profiles) if (p.id.equals(id)) target = p;
        if (target == null) throw fail(404, "No such profile");
        if (target.admin && !s.profile.admin && s.account.pinHash != null) {
            String pin = r.str("pin");
            if (pin == null || !s.account.pinHash.equals(hash(s.account.salt, pin))) throw fail(403, "Wrong PIN");
        }
        s.profile = target;
        return ok(obj("status", "ok", "session_token", s.token, "profile", profileJson(s.account, target)));
    }

    // ---- favourites, recently watched, progress -------------------------------------------------

    private int mediaId(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            throw fail(400, "A numeric media id is required");
        }
    }

    private Reply addFavourite(Req r, String uid) {
        Session s = need(r);
        if (!server.content.exists(uid)) throw fail(404, "No such media: " + uid);
        s.profile.favourites.add(uid);
        JsonObject u = user(s);
        u.addProperty("count", s.profile.favourites.size());
        u.addProperty("message", "Added to favourites");
        return ok(u);
    }

    private Reply deleteFavourite(Req r) {
        Session s = need(r);
        String kind = r.g(1);
        String id = r.g(2);
        boolean removed = kind.contains("series") ? s.profile.favourites.remove("series-" + id)
                : kind.contains("media") || kind.contains("video") ? s.profile.favourites.remove("media-" + id)
                : s.profile.favourites.remove("media-" + id) | s.profile.favourites.remove("series-" + id);
        if (!removed) throw fail(404, "Not in favourites");
        return favourites(r);
    }

    private Reply favourites(Req r) {
        Session s = need(r);
        String title = r.q("title");
        String type = r.q("asset_type");
        List<JsonObject> assets = new ArrayList<>();
        List<String> uids = new ArrayList<>(s.profile.favourites);
        java.util.Collections.reverse(uids);
        for (String uid : uids) {
            JsonObject m = server.content.card(uid, s);
            if (m == null) continue;
            if (title != null && !title.equalsIgnoreCase(s(m, "title"))) continue;
            if (type != null && !type.isEmpty() && !uid.startsWith(type.startsWith("series") ? "series" : "media")) continue;
            assets.add(m);
        }
        JsonObject u = user(s);
        u.addProperty("count", assets.size());
        u.add("assets", arr(page(assets, r.qi("offset", 0), r.qi("limit", 50))));
        return ok(u);
    }

    static <T> List<T> page(List<T> all, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        return all.subList(from, to);
    }

    void watched(Profile p, int mediaId) {
        if (!server.content.exists("media-" + mediaId)) throw fail(404, "No such media: " + mediaId);
        p.history.remove(mediaId);
        p.history.put(mediaId, System.currentTimeMillis());
    }

    private Reply putProgress(Req r) {
        Session s = need(r);
        JsonObject b = r.json();
        int id = mediaId(s(b, "media_id"));
        int progress = i(b, "progress", 0);
        if (progress < 0) throw fail(400, "Progress must not be negative");
        watched(s.profile, id);
        s.profile.progress.put(id, progress);
        JsonObject u = user(s);
        u.addProperty("progress", String.valueOf(progress));
        return ok(u);
    }

    /** Recently watched, newest first; read both as UserProfile.history and as PlaybackHistory. */
    private Reply recentlyWatched(Req r) {
        Session s = need(r);
        long after = r.q("played_after") == null ? 0 : Long.parseLong(r.q("played_after"));
        if (after > 0 && after < 100_000_000_000L) after *= 1000;
        List<JsonObject> items = new ArrayList<>();
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(s.profile.history.entrySet());
        java.util.Collections.reverse(entries);
        for (Map.Entry<Integer, Long> e : entries) {
            if (e.getValue() < after) continue;
            JsonObject media = server.content.card("media-" + e.getKey(), s);
            if (media == null) continue;
            Integer progress = s.profile.progress.get(e.getKey());
            items.add(obj("media", media, "playback_progress", progress == null ? 0 : progress, "list_id", 12,
                    "profile_id", s.profile.id, "dates", obj("played", iso(e.getValue()))));
        }
        JsonObject u = user(s);
        u.addProperty("count", items.size());
        u.add("history", arr(page(items, r.qi("offset", 0), r.qi("limit", 50))));
        return ok(u);
    }

    List<Integer> history(Session s) {
        List<Integer> ids = new ArrayList<>(s.profile.history.keySet());
        java.util.Collections.reverse(ids);
        return ids;
    }

    Integer progress(Session s, int mediaId) {
        return s == null ? null : s.profile.progress.get(mediaId);
    }

    private Reply deleteWatched(Req r) {
        Session s = need(r);
        int id = Integer.parseInt(r.g(1));
        boolean removed = s.profile.history.remove(id) != null;
        for (Integer episode : server.content.episodesOf(id)) removed |= s.profile.history.remove(episode) != null;
        if (!removed) throw fail(404, "Not in recently watched");
        return recentlyWatched(r);
    }

    // ---- consent, access ----------------------------------------------------------------------

    /** Every consent type of the config, with the account's answer ("reject" until it accepts). */
    private JsonObject consents(Account a) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> domain : server.data("app-config").getAsJsonObject("consent").entrySet()) {
            if (!domain.getValue().isJsonObject()) continue;
            for (JsonElement type : a(domain.getValue().getAsJsonObject(), "list")) {
                String slug = s(type.getAsJsonObject(), "slug");
                o.add(slug, obj("status", a.consents.getOrDefault(slug, "reject")));
            }
        }
        for (Map.Entry<String, String> c : a.consents.entrySet()) o.add(c.getKey(), obj("status", c.getValue()));
        return o;
    }

    private Reply updateConsent(Req r) {
        Account a = need(r).account;
        String action = r.str("action");
        if (!"accept".equals(action) && !"reject".equals(action)) throw fail(400, "action must be accept or reject");
        a.consents.put(r.g(1), action);
        return ok(consents(a));
    }

    /** Free media, or an order the payment side reports as paid for it (none is ever paid here). */
    boolean hasAccess(Account a, int mediaId) {
        return server.content.isFree(mediaId) || server.payments.hasPaidOrder(a.id, mediaId);
    }

    private Reply mediaAccess(Req r) {
        Session s = need(r);
        int id = Integer.parseInt(r.g(1));
        if (!server.content.exists("media-" + id)) throw fail(404, "No such media: " + id);
        boolean access = hasAccess(s.account, id);
        return ok(obj("status", access ? "ok" : "error", "id", id,
                "message", access ? "Access granted" : "A subscription or purchase is required"));
    }

    // ---- player: DRM ticket and licence ---------------------------------------------------------

    private Reply ticket(Req r) {
        Session s = need(r);
        String requested = r.str("id");
        Integer media = requested == null ? null : server.content.mediaOfStream(mediaId(requested));
        if (media == null) throw fail(404, "No such media or stream: " + requested);
        if (!hasAccess(s.account, media)) throw fail(403, "A subscription or purchase is required");
        String uuid = r.str("device_uuid");
        long expires = System.currentTimeMillis() + TICKET_MILLIS;
        String t = hex(hmac(secret, s.token + "|" + media + "|" + uuid + "|" + expires));
        Ticket ticket = new Ticket();
        ticket.mediaId = media;
        ticket.accountId = s.account.id;
        ticket.expires = expires;
        tickets.put(t, ticket);
        String licenceType = r.str("licence_type");
        return ok(obj("status", "ok", "id", media, "ticket", t, "type", licenceType == null ? "streaming" : licenceType,
                "ttl", String.valueOf(TICKET_MILLIS / 1000), "drm_type", "widevine",
                "license_server_url", server.base + "player/drm/widevine-modular"));
    }

    private Reply licence(Req r) {
        String t = r.str("ticket");
        String payload = r.str("payload");
        Ticket ticket = t == null ? null : tickets.get(t);
        if (ticket == null || ticket.expires < System.currentTimeMillis()) throw fail(403, "Invalid or expired ticket");
        if (payload == null) throw fail(400, "A licence request payload is required");
        if (server.content.licenceEnded(ticket.mediaId)) throw fail(403, "The licence for this title has ended");
        byte[] licence = hmac(secret, t + "|" + ticket.mediaId + "|" + payload);
        return ok(obj("license", Base64.getEncoder().encodeToString(licence)));
    }

    // ---- PP parental lock -----------------------------------------------------------------------

    private Reply parental(Req r) {
        Account a = need(r).account;
        return ok(obj("login", a.login, "accountId", String.valueOf(a.id), "isProfileEnabled", a.parentalCreated,
                "isPinEnabled", a.parentalPinEnabled, "parental_control_level", a.parentalLevel));
    }

    private Reply setParental(Req r, boolean create) {
        Account a = need(r).account;
        JsonObject b = r.json();
        String pin = r.str("pin", "newPin", "new_pin");
        if (pin != null && !pin.matches("\\d{4}")) throw fail(400, "The PIN must have 4 digits");
        if (create) {
            if (a.parentalCreated) throw fail(409, "Parental profile already exists");
            if (pin == null) throw fail(400, "A PIN is required");
            a.parentalCreated = true;
            a.parentalPinEnabled = true;
        } else {
            if (!a.parentalCreated) throw fail(404, "No parental profile");
            if (pin != null) {
                String current = r.str("oldPin", "old_pin", "currentPin", "current_pin");
                boolean allowed = takeOtp("account-" + a.id, r.str("otp"))
                        || current != null && hash(a.salt, "pin:" + current).equals(a.parentalPinHash);
                if (!allowed) throw fail(403, "The current PIN or a valid OTP is required to change the PIN");
            }
        }
        if (pin != null) a.parentalPinHash = hash(a.salt, "pin:" + pin);
        if (b.has("isPinEnabled")) a.parentalPinEnabled = b(b, "isPinEnabled");
        if (b.has("parental_control_level")) a.parentalLevel = i(b, "parental_control_level", a.parentalLevel);
        return ok(obj("status", "ok", "message", create ? "Parental profile created" : "Parental profile updated"));
    }

    private Reply verifyPin(Req r) {
        Account a = need(r).account;
        String pin = r.str("pin");
        boolean valid = a.parentalPinHash != null && pin != null && a.parentalPinHash.equals(hash(a.salt, "pin:" + pin));
        return ok(obj("accountId", String.valueOf(a.id), "isPinEnabled", a.parentalPinEnabled, "isPinValidated", valid));
    }

}
