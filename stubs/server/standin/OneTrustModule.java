/*
 * Stand-in for the consent service the bundled OneTrust SDK talks to (urls.xml one_trust_*):
 * the EU geolocation check, the preference center (purposes with their topics), the IAB vendor
 * list, the token endpoint (HS256 JWT "Signature" header signed with the organisation id) and the
 * data-subject PUT that records the ACTIVE purposes of a subject. Answers come from the data held
 * here; a test or the start command changes it through the public fields and addPurpose.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class OneTrustModule {
    private static final String BASE = "/onetrust";

    /** Whether the device counts as being in the EU (subject to GDPR). */
    public volatile boolean subjectToGdpr = true;
    public final List<JsonObject> purposes = new CopyOnWriteArrayList<>();
    public final List<Integer> vendorIds = new CopyOnWriteArrayList<>();
    /** The purpose ids last saved as ACTIVE, by data subject identifier. */
    public final Map<String, Set<String>> activePurposes = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final String organizationId;

    private OneTrustModule(String organizationId) {
        this.organizationId = organizationId;
    }

    /** organizationId: the key the app signs its token request with (one_trust_organization_id). */
    public static OneTrustModule register(StandInServer s, String organizationId) {
        OneTrustModule m = new OneTrustModule(organizationId);
        s.route("GET", BASE + "/cookieconsentpub/v1/geo/countries/EU",
                r -> Response.json("{\"displayPopup\":" + m.subjectToGdpr + "}"));
        s.route("GET", BASE + "/api/consentmanager/v1/preferencecenters/([^/]+)", m::preferenceCenter);
        s.route("GET", BASE + "/vendorlist.json", m::vendorList);
        s.route("GET", BASE + "/api/consentmanager/v1/token", m::token);
        s.route("PUT", BASE + "/api/consentmanager/v1/datasubjects/([^/]+)", m::saveConsent);
        return m;
    }

    /** Adds a purpose with one topic; the app looks purposes up by label ("CGU_app", ...). */
    public OneTrustModule addPurpose(String id, String label, String topicId) {
        JsonObject purpose = new JsonObject();
        purpose.addProperty("Id", id);
        purpose.addProperty("Label", label);
        purpose.addProperty("LifeSpan", 365);
        JsonArray topics = new JsonArray();
        JsonObject topic = new JsonObject();
        topic.addProperty("Id", topicId);
        topics.add(topic);
        purpose.add("Topics", topics);
        purposes.add(purpose);
        return this;
    }

    private Response preferenceCenter(Request r) {
        JsonObject body = new JsonObject();
        JsonObject settings = new JsonObject();
        settings.addProperty("Id", r.group(1));
        body.add("PreferenceCenterSettings", settings);
        JsonArray list = new JsonArray();
        for (JsonObject p : purposes) list.add(p.deepCopy());
        body.add("Purposes", list);
        return Response.json(body.toString());
    }

    private Response vendorList(Request r) {
        JsonObject body = new JsonObject();
        body.addProperty("vendorListVersion", 1);
        JsonArray vendors = new JsonArray();
        for (Integer id : vendorIds) {
            JsonObject v = new JsonObject();
            v.addProperty("id", id);
            vendors.add(v);
        }
        body.add("vendors", vendors);
        return Response.json(body.toString());
    }

    private Response token(Request r) throws Exception {
        String jwt = r.header("Signature");
        if (jwt == null || r.header("PreferenceCenterId") == null || !validSignature(jwt)) {
            return Response.json(401, "{\"error\":\"invalid signature\"}");
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return Response.json("{\"access_token\":\"" + token + "\"}");
    }

    private boolean validSignature(String jwt) throws Exception {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) return false;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(organizationId.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(expected).equals(parts[2]);
    }

    private Response saveConsent(Request r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            return Response.json(401, "{\"error\":\"unauthorized\"}");
        }
        String identifier = r.header("identifier");
        if (identifier == null) return Response.json(400, "{\"error\":\"identifier missing\"}");
        Set<String> active = ConcurrentHashMap.newKeySet();
        JsonArray posted = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("Purposes");
        for (int i = 0; i < posted.size(); i++) {
            active.add(posted.get(i).getAsJsonObject().get("Id").getAsString());
        }
        activePurposes.put(identifier, active);
        return Response.json(202, "{}");
    }
}
