/*
 * Stand-in for the consent (GDPR) servers that the bundled consent client (OneTrust.java) calls:
 *   GET /onetrust/geo/cookieconsentpub/v1/geo/countries/EU        {"displayPopup":true|false}
 *   GET /onetrust/preferencecenters/{id}/schema                   {PreferenceCenterSettings, Purposes}
 *   GET /onetrust/vendorlist.json                                 {vendorListVersion, vendors:[{id, name}]}
 *   GET /onetrust/auth/token   (Signature: HS256 JWT {identifier} keyed with the org id; PreferenceCenterId)
 *                                                                 {access_token, token_type}
 *   PUT /onetrust/preferencecenters/{id}/datasubject (Authorization: Bearer, identifier)
 *       {Purposes:[{Id, TransactionType?, Topics:[{Id}]}]}        202 {Id, Purposes}
 * The PUT carries the data subject's whole choice: the purposes it lists take TransactionType
 * (absent or CONFIRMED: ACTIVE), the ones it held before and no longer lists become WITHDRAWN.
 * Organization id, preference-centre id and the purposes at start come from the app's resources
 * (one_trust_organization_id, one_trust_preference_center_id, one_trust_purpose_name_suffix), when set.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class OneTrustModule {

    public static final String BASE = "/onetrust";
    public static final String GEO_PATH = BASE + "/geo/cookieconsentpub/v1/geo/countries/EU";
    public static final String[] PURPOSE_NAMES = {"CGU", "Profile_privacy", "Challenge_notification", "Friends_notification"};

    public static final class Purpose {
        public String id = UUID.randomUUID().toString();
        public String label;
        public long lifeSpan = -1;
        public String purposeType = "OTHER";
        public String externalReference;
        public final List<String> topicIds = new ArrayList<>();
    }

    public static final class Consent {
        public String status;
        public final List<String> topicIds = new ArrayList<>();
    }

    /** Answer of the geolocation call: true makes the client treat the user as subject to GDPR. */
    public volatile boolean subjectToGdpr = true;
    /** The HS256 key of the Signature JWT (its UTF-8 bytes). */
    public volatile String organizationId;
    public volatile String preferenceCenterId;
    public volatile int vendorListVersion = 1;
    public final List<Purpose> purposes = Collections.synchronizedList(new ArrayList<>());
    /** IAB vendors: id to name. */
    public final Map<Integer, String> vendors = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, Map<String, Consent>> consents = new LinkedHashMap<>();

    private OneTrustModule() {
    }

    public static OneTrustModule register(StandInServer s) {
        OneTrustModule m = new OneTrustModule();
        Map<String, String> res = appStrings();
        m.organizationId = res.get("one_trust_organization_id");
        m.preferenceCenterId = res.get("one_trust_preference_center_id");
        String suffix = res.get("one_trust_purpose_name_suffix");
        if (suffix != null) {
            for (String name : PURPOSE_NAMES) m.addPurpose(name + "_" + suffix);
        }
        s.route("GET", GEO_PATH, r -> json(200, "{\"displayPopup\":" + m.subjectToGdpr + "}"));
        s.route("GET", BASE + "/preferencecenters/([^/]+)/schema", m::schema);
        s.route("GET", BASE + "/vendorlist\\.json", r -> m.vendorList());
        s.route("GET", BASE + "/auth/token", m::token);
        s.route("PUT", BASE + "/preferencecenters/([^/]+)/datasubject", m::saveDataSubject);
        return m;
    }

    // ---- data ----

    public synchronized Purpose addPurpose(String label, String... topicIds) {
        Purpose p = new Purpose();
        p.label = label;
        Collections.addAll(p.topicIds, topicIds);
        purposes.add(p);
        return p;
    }

    public synchronized Purpose purpose(String label) {
        for (Purpose p : purposes) if (p.label.equals(label)) return p;
        return null;
    }

    /** The status stored for this data subject and purpose id (ACTIVE, WITHDRAWN, ...), null if none. */
    public synchronized String consent(String dataSubjectId, String purposeId) {
        Consent c = consents.getOrDefault(dataSubjectId, Collections.emptyMap()).get(purposeId);
        return c == null ? null : c.status;
    }

    /** The topic ids stored with this data subject's purpose (empty if none). */
    public synchronized List<String> consentTopics(String dataSubjectId, String purposeId) {
        Consent c = consents.getOrDefault(dataSubjectId, Collections.emptyMap()).get(purposeId);
        return c == null ? Collections.emptyList() : new ArrayList<>(c.topicIds);
    }

    // ---- routes ----

    private synchronized Response schema(Request r) {
        if (!r.group(1).equals(preferenceCenterId)) return json(404, "{\"error\":\"unknown preference center\"}");
        JsonObject settings = new JsonObject();
        settings.addProperty("Id", preferenceCenterId);
        JsonArray list = new JsonArray();
        for (Purpose p : purposes) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", p.id);
            o.addProperty("Label", p.label);
            o.addProperty("LifeSpan", p.lifeSpan);
            o.addProperty("PurposeType", p.purposeType);
            if (p.externalReference != null) o.addProperty("ExternalReference", p.externalReference);
            JsonArray topics = new JsonArray();
            for (String t : p.topicIds) {
                JsonObject topic = new JsonObject();
                topic.addProperty("Id", t);
                topics.add(topic);
            }
            o.add("Topics", topics);
            list.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("PreferenceCenterSettings", settings);
        body.add("Purposes", list);
        return json(200, body.toString());
    }

    private synchronized Response vendorList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> v : vendors.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", v.getKey());
            o.addProperty("name", v.getValue());
            list.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("vendorListVersion", vendorListVersion);
        body.add("vendors", list);
        return json(200, body.toString());
    }

    private synchronized Response token(Request r) {
        String signature = r.header("Signature");
        if (signature == null || organizationId == null) throw new SecurityException("no signature");
        if (!String.valueOf(r.header("PreferenceCenterId")).equals(preferenceCenterId)) {
            throw new SecurityException("unknown preference center");
        }
        String identifier;
        try {
            Jws<Claims> jws = Jwts.parserBuilder()
                    .setSigningKey(Keys.hmacShaKeyFor(organizationId.getBytes(StandardCharsets.UTF_8)))
                    .build().parseClaimsJws(signature);
            if (!"HS256".equals(jws.getHeader().getAlgorithm())) throw new SecurityException("not HS256");
            identifier = jws.getBody().get("identifier", String.class);
        } catch (JwtException | IllegalArgumentException e) {
            throw new SecurityException(e);
        }
        if (identifier == null || identifier.isEmpty()) throw new SecurityException("no identifier");
        String token = UUID.randomUUID().toString();
        tokens.put(token, identifier);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", token);
        body.addProperty("token_type", "bearer");
        return json(200, body.toString());
    }

    private synchronized Response saveDataSubject(Request r) {
        if (!r.group(1).equals(preferenceCenterId)) return json(404, "{\"error\":\"unknown preference center\"}");
        String auth = r.header("Authorization");
        String subject = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (subject == null || !subject.equals(r.header("identifier"))) throw new SecurityException("bad token");

        Map<String, Consent> choice = new LinkedHashMap<>();
        JsonArray posted;
        try {
            posted = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("Purposes");
        } catch (RuntimeException e) {
            return json(400, "{\"error\":\"body is not {Purposes:[...]}\"}");
        }
        if (posted == null) return json(400, "{\"error\":\"no Purposes\"}");
        for (JsonElement e : posted) {
            JsonObject o = e.getAsJsonObject();
            Purpose p = byId(o.has("Id") ? o.get("Id").getAsString() : null);
            if (p == null) return json(400, "{\"error\":\"unknown purpose\"}");
            Consent c = new Consent();
            String type = o.has("TransactionType") ? o.get("TransactionType").getAsString().toUpperCase() : "CONFIRMED";
            c.status = type.equals("CONFIRMED") ? "ACTIVE" : type;
            if (o.has("Topics")) {
                for (JsonElement t : o.getAsJsonArray("Topics")) {
                    String topicId = t.getAsJsonObject().get("Id").getAsString();
                    if (!p.topicIds.contains(topicId)) return json(400, "{\"error\":\"unknown topic\"}");
                    c.topicIds.add(topicId);
                }
            }
            choice.put(p.id, c);
        }
        Map<String, Consent> held = consents.computeIfAbsent(subject, k -> new LinkedHashMap<>());
        for (Map.Entry<String, Consent> e : held.entrySet()) {
            if (!choice.containsKey(e.getKey())) {
                e.getValue().status = "WITHDRAWN";
                e.getValue().topicIds.clear();
            }
        }
        held.putAll(choice);
        JsonObject body = new JsonObject();
        body.addProperty("Id", subject);
        body.add("Purposes", posted);
        return json(202, body.toString());
    }

    // ---- helpers ----

    private Purpose byId(String id) {
        for (Purpose p : purposes) if (p.id.equals(id)) return p;
        return null;
    }

    private static Response json(int status, String body) {
        return Response.json(status, body);
    }

    /** The app's string resources (src/main/res/values/*.xml), by name. */
    private static Map<String, String> appStrings() {
        Map<String, String> map = new LinkedHashMap<>();
        File[] files = new File("src/main/res/values").listFiles((d, n) -> n.endsWith(".xml"));
        if (files == null) return map;
        for (File f : files) {
            try {
                NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("string");
                for (int i = 0; i < list.getLength(); i++) {
                    Element e = (Element) list.item(i);
                    map.put(e.getAttribute("name"), e.getTextContent().trim());
                }
            } catch (Exception e) {
                // a file that does not parse holds no strings for this purpose
            }
        }
        return map;
    }
}
