/*
 * Stand-in for the ASO comparison of the signed-in runner's group with another group
 * (GET api/runners/me/compare/GroupAndEnterpriseGroup/{groupId}): each side is the average per
 * member of the runs the ASO module holds for that group's runners, with the date and sport filters.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CompareModule {

    public static void register(StandInServer s, AsoModule aso) {
        s.route("GET", "/api/runners/me/compare/GroupAndEnterpriseGroup/(\\d+)", r -> {
            AsoModule.Runner me = null;
            for (AsoModule.Runner x : aso.runners.values()) {
                if (x.token != null && ("Bearer " + x.token).equals(r.header("Authorization"))) me = x;
            }
            if (me == null) throw new SecurityException("not signed in");
            JsonObject o = new JsonObject();
            o.add("group", group(aso, me.groupId, r.query.get("date"), r.query.get("sport")));
            o.add("other_group", group(aso, Long.parseLong(r.group(1)), r.query.get("date"), r.query.get("sport")));
            JsonObject body = new JsonObject();
            body.add("compare_group", o);
            return StandInServer.Response.json(body.toString());
        });
    }

    private static JsonObject group(AsoModule aso, Long groupId, String date, String sport) {
        List<AsoModule.Runner> members = new ArrayList<>();
        for (AsoModule.Runner x : aso.runners.values()) if (x.groupId != null && x.groupId.equals(groupId)) members.add(x);
        Date from = date == null ? null : new Date(System.currentTimeMillis() - (date.equals("week") ? 7 : 30) * 24L * 3600 * 1000);
        double km = 0, hours = 0, elevation = 0, count = 0;
        for (AsoModule.Run run : aso.runs) {
            boolean member = members.stream().anyMatch(m -> m.id == run.runnerId);
            if (!member || (from != null && run.start.before(from)) || (sport != null && !sport.equalsIgnoreCase(run.sport))) continue;
            km += run.km;
            hours += run.hours;
            elevation += run.elevation;
            count++;
        }
        int n = Math.max(members.size(), 1);
        JsonObject stats = new JsonObject();
        stats.addProperty("total_distance", km / n);
        stats.addProperty("total_duration", hours / n);
        stats.addProperty("total_elevation", elevation / n);
        stats.addProperty("total_run", count / n);
        stats.addProperty("avg_speed", hours == 0 ? 0 : km / hours);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(groupId));
        o.addProperty("firstname", aso.groups.get(groupId));
        o.addProperty("lastname", "");
        o.add("stats", stats);
        return o;
    }
}
