/*
 * Stand-in for the sport apps' sign-in services (the *_authentication_url addresses) and for the
 * ASO redirect addresses they send the browser back to (connected_app_*_redirect_url).
 *   GET /{app}/...authorize?redirect_uri=&state={runner id}   a plain page that redirects to
 *       redirect_uri?code={connection code}&state=...
 *   GET /oauth/{app}/callback?code=                            adds the app to the runner's devices
 *       (AsoModule.devices) and answers {"id":N,"synchronized":true}, or {"error":{"statusCode":409}}
 *       when the runner already has that app connected
 *   POST|GET /garmin/oauth-service/oauth/request_token         OAuth 1.0a request token (form encoded)
 *   GET /garmin/oauthConfirm?oauth_token=&oauth_callback=      redirects to the callback with the token
 */
package standin;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class SportAppsModule {

    private final AsoModule aso;
    /** Connection codes handed out by the sign-in pages: code to "app runnerId". */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Garmin request tokens handed out, to their secrets. */
    public final Map<String, String> garminTokens = new ConcurrentHashMap<>();

    private SportAppsModule(AsoModule aso) {
        this.aso = aso;
    }

    public static SportAppsModule register(StandInServer s, AsoModule aso) {
        SportAppsModule m = new SportAppsModule(aso);
        s.route("GET", "/(fitbit|strava|polar|runkeeper|suunto)/.*authoriz.*", m::authorize);
        s.route("GET", "/oauth/([a-z_]+)/callback", m::callback);
        s.route("*", "/garmin/oauth-service/oauth/request_token", r -> {
            String token = UUID.randomUUID().toString();
            String secret = UUID.randomUUID().toString();
            m.garminTokens.put(token, secret);
            return new Response(200, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true",
                    "application/x-www-form-urlencoded");
        });
        s.route("GET", "/garmin/oauthConfirm", r -> {
            // oauth_callback = redirect URL?token_secret=...&user_id={runner id}
            String callback = r.query.get("oauth_callback");
            String secret = m.garminTokens.get(r.query.getOrDefault("oauth_token", ""));
            if (callback == null || secret == null) return Response.html("<p>Unknown request token</p>");
            String runnerId = StandInServer.parseQuery(callback.substring(callback.indexOf('?') + 1)).get("user_id");
            return m.redirect(callback + "&code=" + m.newCode("garmin_health", runnerId));
        });
        return m;
    }

    private Response authorize(Request r) {
        String redirect = r.query.get("redirect_uri");
        String state = r.query.getOrDefault("state", "");
        if (redirect == null) return Response.html("<p>Missing redirect_uri</p>");
        return redirect(redirect + "?code=" + newCode(r.group(1), state) + "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8));
    }

    private String newCode(String app, String runnerId) {
        String code = UUID.randomUUID().toString();
        codes.put(code, app + " " + runnerId);
        return code;
    }

    private Response redirect(String url) {
        return new Response(302, "<html><body><a href=\"" + url + "\">Continue</a></body></html>", "text/html; charset=utf-8")
                .header("Location", url);
    }

    private Response callback(Request r) {
        String pending = codes.remove(r.query.getOrDefault("code", ""));
        if (pending == null || !pending.startsWith(r.group(1) + " ")) return error(400);
        AsoModule.Runner runner = aso.runners.get(Long.parseLong(pending.substring(pending.indexOf(' ') + 1)));
        if (runner == null) return error(404);
        synchronized (aso) {
            for (AsoModule.Device d : aso.devices.getOrDefault(runner.id, new java.util.ArrayList<>())) {
                if (d.type.equals(r.group(1))) return error(409);
            }
            AsoModule.Device d = aso.addDevice(runner, r.group(1));
            JsonObject o = new JsonObject();
            o.addProperty("id", d.id);
            o.addProperty("synchronized", true);
            return Response.json(o.toString());
        }
    }

    private static Response error(int status) {
        return Response.json(status, "{\"error\":{\"statusCode\":" + status + "}}");
    }
}
