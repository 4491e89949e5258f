/*
 * Stand-in for the event registration service (timeto_base_url): the people it knows, by their
 * sign-in id (activeEid), and their registrations to events. GET /timeto/persons/{activeId}/registrations
 * ?eventId= answers the person with the registrations to that event, 204 when the person has none there,
 * 404 for an unknown person.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Response;

public final class TimeToModule {

    public static final class Person {
        public String activeId, firstName, lastName, gender = "MALE", dob = "1990-01-01";
        public final List<JsonObject> registrations = new ArrayList<>();
    }

    public final Map<String, Person> persons = new LinkedHashMap<>();

    public static TimeToModule register(StandInServer s) {
        TimeToModule m = new TimeToModule();
        s.route("GET", "/timeto/persons/([^/]+)/registrations", r -> m.registrations(r.group(1), r.query.get("eventId")));
        return m;
    }

    public synchronized Person addPerson(String activeId, String firstName, String lastName) {
        Person p = new Person();
        p.activeId = activeId;
        p.firstName = firstName;
        p.lastName = lastName;
        persons.put(activeId, p);
        return p;
    }

    /** Registers the person to an event with a bib number. */
    public synchronized void register(String activeId, String eventId, String bib, String category) {
        JsonObject reg = new JsonObject();
        reg.addProperty("event", eventId);
        reg.addProperty("category", category);
        reg.addProperty("priceType", "standard");
        reg.addProperty("assetId", eventId + "-" + activeId);
        reg.addProperty("bibNumber", bib);
        persons.get(activeId).registrations.add(reg);
    }

    private synchronized Response registrations(String activeId, String eventId) {
        Person p = persons.get(activeId);
        if (p == null) return Response.json(404, "{\"error\":\"unknown person\"}");
        JsonArray list = new JsonArray();
        for (JsonObject reg : p.registrations) {
            if (eventId == null || eventId.equals(reg.get("event").getAsString())) list.add(reg);
        }
        if (list.size() == 0) return new Response(204, null, null);
        JsonObject o = new JsonObject();
        o.addProperty("firstName", p.firstName);
        o.addProperty("lastName", p.lastName);
        o.addProperty("gender", p.gender);
        o.addProperty("dob", p.dob);
        o.add("registrationInfoList", list);
        return Response.json(o.toString());
    }
}
