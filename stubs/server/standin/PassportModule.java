/*
 * Stand-in of the sign-in ("passport") service that the bundled sign-in SDK calls. It answers from
 * the accounts, waivers and Facebook tokens it holds, in the forms the SDK's requests read:
 *   /passport-auth/oauth2/authorize   JSONP handleCallback({status, message | loginURL}) + session cookies
 *   /passport-auth/oauth2/token       tokens for an auth code or a refresh token
 *   /passport-auth/oauth2/revoke      {"info"} or {"error", "error_description"}
 *   /passport-auth/api/createAccount, /api/forgotPassword   {"success", "accountPending", "error", "message"}
 *   /passport-auth/api/fblogin        "login successfully!" + one Set-Cookie header
 *   /passport-auth/facade             JSONP with "config" (a JSON string holding "waiverInfos")
 *   /passport-auth/waiver, /logout
 *   /passport-mobile/api/user         the user of a bearer token or passport cookie
 * Logical errors are answered with HTTP 200, as the SDK reads them from the body.
 */
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PassportModule {

    public static final String AUTH = "/passport-auth";
    public static final String MOBILE = "/passport-mobile";
    public static final String WRONG_CREDENTIALS = "The email or password you entered is incorrect.";
    private static final Pattern STRONG_PASSWORD = Pattern.compile("(?=.*[A-Za-z])(?=.*\\d).{8,}");
    private static final int AGE_LIMIT = 13;

    private static final class Account {
        final String eid = UUID.randomUUID().toString();
        final String email;
        final String firstName;
        final String lastName;
        final String password;
        final Set<Long> agreedWaivers = new HashSet<>();

        Account(String email, String password, String firstName, String lastName) {
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    private static final class WaiverInfo {
        final String type;
        final long id;
        final String locale;
        final String text;

        WaiverInfo(String type, long id, String locale, String text) {
            this.type = type;
            this.id = id;
            this.locale = locale;
            this.text = text;
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final List<WaiverInfo> waivers = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> facebookTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> authCodes = new ConcurrentHashMap<>();
    private final Map<String, Account> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> passportIds = new ConcurrentHashMap<>();
    /** E-mail addresses a password reset was sent to, in order. */
    public final List<String> passwordResets = Collections.synchronizedList(new ArrayList<>());

    private PassportModule() {
    }

    public static PassportModule register(StandInServer s) {
        PassportModule m = new PassportModule();
        s.route("GET", AUTH + "/oauth2/authorize", m::authorize);
        s.route("GET", AUTH + "/oauth2/token", m::token);
        s.route("GET", AUTH + "/oauth2/revoke", m::revoke);
        s.route("GET", AUTH + "/api/createAccount", m::createAccount);
        s.route("GET", AUTH + "/api/forgotPassword", m::forgotPassword);
        s.route("GET", AUTH + "/api/fblogin", m::facebookLogin);
        s.route("GET", AUTH + "/facade", m::configuration);
        s.route("GET", AUTH + "/waiver", m::waiverPage);
        s.route("GET", AUTH + "/logout", m::logout);
        s.route("GET", MOBILE + "/api/user", m::user);
        return m;
    }

    /** Adds an account that has agreed to every waiver held so far. */
    public PassportModule addAccount(String email, String password, String firstName, String lastName) {
        Account account = new Account(email, password, firstName, lastName);
        synchronized (waivers) {
            for (WaiverInfo w : waivers) account.agreedWaivers.add(w.id);
        }
        accounts.put(key(email), account);
        return this;
    }

    /** Adds terms that every account must agree to at its next sign-in. */
    public PassportModule addWaiver(String type, long id, String locale, String text) {
        waivers.add(new WaiverInfo(type, id, locale, text));
        return this;
    }

    /** A Facebook access token of the account with this e-mail (null: a Facebook user with no e-mail). */
    public PassportModule addFacebookToken(String facebookToken, String email) {
        facebookTokens.put(facebookToken, email == null ? "" : email);
        return this;
    }

    public boolean hasAccount(String email) {
        return accounts.containsKey(key(email));
    }

    public boolean isRefreshTokenValid(String refreshToken) {
        return refreshToken != null && refreshTokens.containsKey(refreshToken);
    }

    private StandInServer.Response authorize(StandInServer.Request r) throws Exception {
        Account account = accounts.get(key(r.query.get("username")));
        if (account == null || !account.password.equals(r.query.get("password"))) {
            return callback(new JSONObject().put("status", "FAILURE").put("message", WRONG_CREDENTIALS));
        }
        if (!STRONG_PASSWORD.matcher(account.password).matches()) {
            return callback(new JSONObject().put("status", "PSW_NOT_QUALFIED"));
        }
        Set<Long> pending = pendingWaivers(account);
        if (!pending.isEmpty()) {
            if (!"true".equals(r.query.get("reAgree"))) {
                return callback(new JSONObject().put("status", "WAIVER_EXPIRED"));
            }
            account.agreedWaivers.addAll(pending);
        }
        String code = token();
        authCodes.put(code, account);
        String passportId = token();
        passportIds.put(passportId, account);
        String redirect = r.query.getOrDefault("redirect_uri", StandInServer.BASE_URL + AUTH + "/callback");
        return callback(new JSONObject().put("status", "SUCCESS").put("loginURL", redirect + "?code=" + code))
                .header("Set-Cookie", "ACTIVEPASSPORTID=" + passportId + "; Path=/; HttpOnly")
                .header("Set-Cookie", "ACTIVEWORKSCOOKIE=" + token() + "; Path=/; Expires=" + cookieExpiry(30));
    }

    private StandInServer.Response token(StandInServer.Request r) throws Exception {
        Account account;
        if ("refresh_token".equals(r.query.get("grant_type"))) {
            account = refreshTokens.get(String.valueOf(r.query.get("refresh_token")));
        } else {
            account = authCodes.remove(String.valueOf(r.query.get("code")));
        }
        if (account == null) {
            return json(new JSONObject().put("error", "invalid_grant").put("error_description", "Unknown or used code or refresh token."));
        }
        String refreshToken = r.query.get("refresh_token");
        if (refreshToken == null) {
            refreshToken = token();
            refreshTokens.put(refreshToken, account);
        }
        String accessToken = token();
        accessTokens.put(accessToken, account);
        SimpleDateFormat active = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'UTC' yyyy", Locale.US);
        active.setTimeZone(TimeZone.getTimeZone("UTC"));
        return json(new JSONObject()
                .put("access_token", accessToken)
                .put("token_type", "bearer")
                .put("refresh_token", refreshToken)
                .put("application_id", String.valueOf(r.query.get("client_id")))
                .put("active_eid", account.eid)
                .put("active_username", account.email)
                .put("active_expired_datetime", active.format(new Date(System.currentTimeMillis() + 3600_000L))));
    }

    private StandInServer.Response revoke(StandInServer.Request r) throws Exception {
        if (refreshTokens.remove(String.valueOf(r.query.get("token"))) == null) {
            return json(new JSONObject().put("error", "invalid_token").put("error_description", "Unknown refresh token."));
        }
        return json(new JSONObject().put("info", "The refresh token was revoked."));
    }

    private StandInServer.Response createAccount(StandInServer.Request r) throws Exception {
        String email = r.query.get("email");
        String password = r.query.get("password");
        for (String field : new String[]{"firstname", "lastname", "email", "password", "dateOfBirth"}) {
            if (isEmpty(r.query.get(field))) return failure("MISSING_" + field.toUpperCase(Locale.US), field + " is required.");
        }
        if (accounts.containsKey(key(email))) return failure("EMAIL_ALREADY_EXISTS", "An account already uses this email address.");
        if (!password.equals(r.query.get("passwordrepeat"))) return failure("PASSWORD_MISMATCH", "The passwords do not match.");
        if (!STRONG_PASSWORD.matcher(password).matches()) {
            return failure("PSW_NOT_QUALFIED", "The password needs at least 8 characters with letters and digits.");
        }
        Calendar birth = Calendar.getInstance();
        try {
            SimpleDateFormat dob = new SimpleDateFormat("M/d/yyyy", Locale.US);
            dob.setLenient(false);
            birth.setTime(dob.parse(r.query.get("dateOfBirth")));
        } catch (ParseException e) {
            return failure("DATE_IS_INVALID", "The date of birth is not a date (M/d/yyyy).");
        }
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -AGE_LIMIT);
        if (birth.after(limit)) {
            // Too young: the account waits for approval and can't sign in.
            return json(new JSONObject().put("success", true).put("accountPending", true));
        }
        addAccount(email, password, r.query.get("firstname"), r.query.get("lastname"));
        return json(new JSONObject().put("success", true).put("accountPending", false));
    }

    private StandInServer.Response forgotPassword(StandInServer.Request r) throws Exception {
        Account account = accounts.get(key(r.query.get("email")));
        if (account == null) return failure("EMAIL_ADDRESS_NOT_FOUND", "No account uses this email address.");
        passwordResets.add(account.email);
        return json(new JSONObject().put("success", true));
    }

    private StandInServer.Response facebookLogin(StandInServer.Request r) throws Exception {
        String email = facebookTokens.get(String.valueOf(r.query.get("fbat")));
        if (email == null) return failure("INVALID_FACEBOOK_TOKEN", "The Facebook token is not valid.");
        if (email.isEmpty()) return failure("EMAIL_CANNOT_BE_EMPTY", "The Facebook account has no email address.");
        Account account = accounts.get(key(email));
        if (account == null) {
            addAccount(email, token(), "", "");
            account = accounts.get(key(email));
        }
        String passportId = token();
        passportIds.put(passportId, account);
        return text("login successfully!").header("Set-Cookie", "ACTIVEPASSPORTID=" + passportId + "; Path=/; HttpOnly,, "
                + "ACTIVEWORKSCOOKIE=" + token() + "; Path=/; Expires=" + cookieExpiry(30));
    }

    private StandInServer.Response configuration(StandInServer.Request r) throws Exception {
        JSONArray infos = new JSONArray();
        synchronized (waivers) {
            for (WaiverInfo w : waivers) {
                infos.put(new JSONObject().put("waiverType", w.type).put("waiverId", w.id).put("waiverLocale", w.locale));
            }
        }
        return callback(new JSONObject().put("status", "SUCCESS")
                .put("config", new JSONObject().put("waiverInfos", infos).toString()));
    }

    private StandInServer.Response waiverPage(StandInServer.Request r) throws Exception {
        synchronized (waivers) {
            for (WaiverInfo w : waivers) {
                if (String.valueOf(w.id).equals(r.query.get("waiverId"))) {
                    return StandInServer.Response.html("<html><body><h1>" + w.type + "</h1><p>" + w.text + "</p></body></html>");
                }
            }
        }
        return new StandInServer.Response(404, "<html><body>No such waiver.</body></html>", "text/html; charset=utf-8");
    }

    private StandInServer.Response logout(StandInServer.Request r) throws Exception {
        String cookie = r.header("Cookie");
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("ACTIVEPASSPORTID")) passportIds.remove(kv[1]);
            }
        }
        StandInServer.Response response = text("");
        String redirect = r.query.get("redirect_uri");
        return redirect == null ? response : response.header("Location", redirect);
    }

    private StandInServer.Response user(StandInServer.Request r) throws Exception {
        Account account = null;
        String authorization = r.header("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            account = accessTokens.get(authorization.substring(7));
        }
        String cookie = r.header("Cookie");
        if (account == null && cookie != null) {
            for (String pair : cookie.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("ACTIVEPASSPORTID")) account = passportIds.get(kv[1]);
            }
        }
        if (account == null) {
            return noStore(StandInServer.Response.json(401, new JSONObject().put("error", "unauthorized").toString()));
        }
        return json(new JSONObject().put("firstName", account.firstName).put("lastName", account.lastName)
                .put("email", account.email).put("eid", account.eid));
    }

    private Set<Long> pendingWaivers(Account account) {
        Set<Long> pending = new HashSet<>();
        synchronized (waivers) {
            for (WaiverInfo w : waivers) if (!account.agreedWaivers.contains(w.id)) pending.add(w.id);
        }
        return pending;
    }

    private static StandInServer.Response failure(String code, String message) throws Exception {
        return json(new JSONObject().put("success", false).put("error", code).put("message", message));
    }

    private static StandInServer.Response callback(JSONObject body) throws Exception {
        return noStore(new StandInServer.Response(200, "handleCallback(" + body + ")", "text/javascript; charset=utf-8"));
    }

    private static StandInServer.Response json(JSONObject body) throws Exception {
        return noStore(StandInServer.Response.json(body.toString()));
    }

    private static StandInServer.Response text(String body) throws Exception {
        return noStore(new StandInServer.Response(200, body, "text/plain; charset=utf-8"));
    }

    /** The SDK's requests are GETs, which Volley would otherwise cache. */
    private static StandInServer.Response noStore(StandInServer.Response response) throws Exception {
        return response.header("Cache-Control", "no-store");
    }

    private static String cookieExpiry(int days) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(System.currentTimeMillis() + days * 86_400_000L));
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.US);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The sign-in id (activeEid) of the account with this e-mail. */
    public String eidOf(String email) {
        return accounts.get(key(email)).eid;
    }
}
