/*
 * Stand-in for the ASO event API (aso_api_base_url): runners and their sign-in, friends and friend
 * requests, challenges with participations and duo invitations, activities and the statistics computed
 * from them, trophies, connected sport apps, training plans, uploaded images and a placeholder image for
 * the other image addresses it names. Everything is answered from the data it holds; a test or the
 * start command fills it through the add* methods.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class AsoModule {

    public static final class Runner {
        public long id;
        public String email, password, firstname, lastname, gender = "M", birthdate = "1990-01-01", sas = "other";
        public String bib = "", country = "FR", profileType = "public", avatarUrl = "", token, timetoId;
        public boolean captain;
        public Long groupId;
        /** Registered on the event (the event sign-in's is_trial_registered); challenges say "trial_registered" otherwise. */
        public boolean trialRegistered = true;
    }

    public static final class Challenge {
        public long id;
        public String name, description = "", type = "challenge", sport = "running", mediaType = "image", mediaUrl = "";
        public Date start, end;
        public double distanceKm;
        public final Set<Long> participants = new LinkedHashSet<>();
    }

    public static final class Run {
        public long id, runnerId;
        public Date start;
        public double hours, km, elevation;
        public String sport = "running", device = "strava";
    }

    public static final class FriendRequest {
        public long id, senderId, targetId;
        public String status = "pending";
    }

    public static final class Invitation {
        public long id, challengeId, senderId, targetId;
        public String status = "pending";
        public Double target;
    }

    public static final class Device {
        public long id;
        public String type;
    }

    private final AtomicLong ids = new AtomicLong(100);
    public final Map<Long, Runner> runners = new LinkedHashMap<>();
    public final Set<String> friendships = new LinkedHashSet<>();
    public final List<FriendRequest> friendRequests = new ArrayList<>();
    public final Map<Long, Challenge> challenges = new LinkedHashMap<>();
    public final List<Invitation> invitations = new ArrayList<>();
    public final List<Run> runs = new ArrayList<>();
    public final Map<Long, List<Device>> devices = new LinkedHashMap<>();
    public final Map<Long, Set<Long>> badges = new LinkedHashMap<>();
    public final List<JsonObject> trainings = new ArrayList<>();
    /** Enterprise groups: id to name; a runner's groupId names its group. */
    public final Map<Long, String> groups = new LinkedHashMap<>();
    public int deviceRefreshes;
    /** Uploaded files by name, as /files/ serves them. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();
    /** The image served for an address with no uploaded file: a small plain grey square, as PNG. */
    private static final byte[] PLACEHOLDER = placeholder();

    private static byte[] placeholder() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xCCCCCC));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    public static AsoModule register(StandInServer s) {
        AsoModule m = new AsoModule();
        m.routes(s);
        return m;
    }

    // ---- data ----

    public synchronized Runner addRunner(String email, String password, String firstname, String lastname) {
        Runner r = new Runner();
        r.id = ids.incrementAndGet();
        r.email = email;
        r.password = password;
        r.firstname = firstname;
        r.lastname = lastname;
        runners.put(r.id, r);
        return r;
    }

    /** Signs a runner in as the app would, so that later calls with its token act as it. */
    public synchronized String tokenFor(Runner r) {
        if (r.token == null) r.token = UUID.randomUUID().toString();
        return r.token;
    }

    public synchronized void addFriends(Runner a, Runner b) {
        friendships.add(key(a.id, b.id));
    }

    public synchronized FriendRequest addFriendRequest(Runner sender, Runner target) {
        FriendRequest f = new FriendRequest();
        f.id = ids.incrementAndGet();
        f.senderId = sender.id;
        f.targetId = target.id;
        friendRequests.add(f);
        return f;
    }

    public synchronized Challenge addChallenge(String name, Date start, Date end, double distanceKm) {
        Challenge c = new Challenge();
        c.id = ids.incrementAndGet();
        c.name = name;
        c.start = start;
        c.end = end;
        c.distanceKm = distanceKm;
        challenges.put(c.id, c);
        return c;
    }

    public synchronized Invitation addInvitation(Challenge c, Runner sender, Runner target) {
        Invitation i = new Invitation();
        i.id = ids.incrementAndGet();
        i.challengeId = c.id;
        i.senderId = sender.id;
        i.targetId = target.id;
        invitations.add(i);
        return i;
    }

    public synchronized Run addRun(Runner r, Date start, double km, double hours, String sport) {
        Run run = new Run();
        run.id = ids.incrementAndGet();
        run.runnerId = r.id;
        run.start = start;
        run.km = km;
        run.hours = hours;
        run.sport = sport;
        runs.add(run);
        return run;
    }

    public synchronized Device addDevice(Runner r, String type) {
        Device d = new Device();
        d.id = ids.incrementAndGet();
        d.type = type;
        devices.computeIfAbsent(r.id, k -> new ArrayList<>()).add(d);
        return d;
    }

    // ---- routes ----

    private void routes(StandInServer s) {
        s.route("POST", "/api/runners/login", this::login);
        s.route("GET", "/api/runners/me/?", r -> ok(user(me(r), true)));
        s.route("PATCH", "/api/runners/me", r -> {
            me(r).avatarUrl = r.form().get("avatar_url");
            return text("ok");
        });
        s.route("POST", "/api/runners/(\\d+)/profile/(public|private)", r -> {
            runner(r.group(1)).profileType = r.group(2);
            return text("ok");
        });
        s.route("POST", "/api/runners/upload", r -> {
            // the file is the multipart body's one part: its bytes run from after its headers to the closing boundary
            String raw = new String(r.bytes, StandardCharsets.ISO_8859_1);
            int start = raw.indexOf("\r\n\r\n") + 4;
            int end = raw.indexOf("\r\n--" + r.header("Content-Type").replaceFirst(".*boundary=", ""), start);
            String name = UUID.randomUUID() + ".jpeg";
            files.put(name, Arrays.copyOfRange(r.bytes, start, end));
            JsonObject upload = new JsonObject();
            upload.addProperty("file_path", StandInServer.BASE_URL + "/files/" + name);
            upload.addProperty("content_type", "image/jpeg");
            JsonObject o = new JsonObject();
            o.add("upload", upload);
            return ok(o);
        });
        // an uploaded file as it was sent; any other address named here (badges, challenge media) the placeholder
        s.route("GET", "/files/(.*)", r -> files.containsKey(r.group(1)) ? Response.file(files.get(r.group(1)), "image/jpeg")
                : Response.file(PLACEHOLDER, "image/png"));

        s.route("GET", "/api/runners/me/friends", r -> {
            JsonArray a = new JsonArray();
            for (Runner f : friendsOf(me(r))) a.add(user(f, false));
            return ok(a);
        });
        s.route("GET", "/api/runners/me/friend_requests", r -> requests(me(r), true));
        s.route("GET", "/api/runners/me/invitations", r -> requests(me(r), false));
        s.route("POST", "/api/runners/me/friend_requests/(\\d+)/invite", r -> {
            addFriendRequest(me(r), runner(r.group(1)));
            return text("ok");
        });
        s.route("POST", "/api/invitations/(\\d+)/(accept|refuse)", r -> {
            FriendRequest f = friendRequest(Long.parseLong(r.group(1)));
            if (f == null || f.targetId != me(r).id) return error(404, "E013");
            f.status = r.group(2).equals("accept") ? "accepted" : "refused";
            if (f.status.equals("accepted")) friendships.add(key(f.senderId, f.targetId));
            return text("ok");
        });
        s.route("DELETE", "/api/runners/me/friends/rel/(\\d+)", r -> {
            friendships.remove(key(me(r).id, Long.parseLong(r.group(1))));
            return text("ok");
        });
        s.route("GET", "/api/years/[^/]+/runners/search", this::search);

        s.route("GET", "/api/runners/(\\d+)/devices", r -> {
            JsonArray a = new JsonArray();
            for (Device d : devices.getOrDefault(Long.parseLong(r.group(1)), new ArrayList<>())) {
                JsonObject o = new JsonObject();
                o.addProperty("id", d.id);
                o.addProperty("type", d.type);
                o.addProperty("synchronized", true);
                a.add(o);
            }
            return ok(a);
        });
        s.route("DELETE", "/api/runners/(\\d+)/devices/(\\d+)", r -> {
            List<Device> list = devices.getOrDefault(Long.parseLong(r.group(1)), new ArrayList<>());
            long id = Long.parseLong(r.group(2));
            return list.removeIf(d -> d.id == id) ? text("ok") : error(404, "E404");
        });
        s.route("POST", "/api/runners/me/force_refresh_devices", r -> {
            me(r);
            deviceRefreshes++;
            return new Response(204, null, null);
        });

        s.route("GET", "/api/years/[^/]+/home", this::home);
        s.route("GET", "/api/challenges/(\\d+)", r -> ok(challenge(challenge(r.group(1)), me(r))));
        s.route("PUT", "/api/runners/(\\d+)/challenges/rel/(\\d+)", r -> {
            challenge(r.group(2)).participants.add(runner(r.group(1)).id);
            return text("ok");
        });
        s.route("GET", "/api/challenges/(\\d+)/compare/friends", r -> {
            Challenge c = challenge(r.group(1));
            JsonArray a = new JsonArray();
            for (Runner f : friendsOf(me(r))) {
                if (!c.participants.contains(f.id)) continue;
                JsonObject o = user(f, false);
                o.add("completion", stats(f, c.start, c.end, c.sport, c));
                a.add(o);
            }
            return ok(a);
        });
        s.route("GET", "/api/runners/me/collectiv_invitations", r -> {
            Runner me = me(r);
            long challengeId = Long.parseLong(r.query.get("challenge_id"));
            JsonArray received = new JsonArray(), sent = new JsonArray();
            for (Invitation i : invitations) {
                if (i.challengeId != challengeId || !i.status.equals("pending")) continue;
                // each side names only the other runner: the sender of a received one, the target of a sent one
                if (i.targetId == me.id) {
                    JsonObject o = invitation(i);
                    o.remove("target");
                    received.add(o);
                }
                if (i.senderId == me.id) {
                    JsonObject o = invitation(i);
                    o.remove("sender");
                    sent.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("invitations_received", received);
            o.add("invitations_sent", sent);
            return ok(o);
        });
        s.route("POST", "/api/collectivinvitations/invite/(\\d+)/to/(\\d+)", this::invite);
        s.route("POST", "/api/collectivinvitations/(\\d+)/(accept|refuse|cancel)", this::answerInvitation);

        s.route("GET", "/api/runners/me/stats", r -> comparison(me(r), r));
        s.route("GET", "/api/runners/stats/(\\d+)", r -> comparison(runner(r.group(1)), r));
        s.route("GET", "/api/runners/me/runs/page", this::runsPage);
        s.route("GET", "/api/runners/me/compare/runner/(\\d+)", r -> {
            JsonObject o = new JsonObject();
            o.add("me", holder(me(r), r));
            o.add("other", holder(runner(r.group(1)), r));
            return ok(o);
        });
        s.route("GET", "/api/runners/me/compare/(sas|gender|age)", this::compareGroup);
        s.route("GET", "/api/runners/me/compare/GroupAndEnterpriseGroup/(\\d+)", r -> {
            JsonObject o = new JsonObject();
            o.add("group", groupSide(me(r).groupId, r));
            o.add("other_group", groupSide(Long.parseLong(r.group(1)), r));
            JsonObject body = new JsonObject();
            body.add("compare_group", o);
            return ok(body);
        });
        s.route("GET", "/api/runners/(me|\\d+)/trophies", r -> {
            Runner who = r.group(1).equals("me") ? me(r) : runner(r.group(1));
            JsonObject o = new JsonObject();
            o.add("trophies", trophies(who));
            return ok(o);
        });
        s.route("GET", "/api/runners/me/friends/(\\d+)/badges", r -> {
            JsonObject o = new JsonObject();
            o.add("badges", trophies(runner(r.group(1))));
            return ok(o);
        });
        s.route("GET", "/api/subgroupcompanies/generalranks", r -> {
            me(r);
            JsonObject o = new JsonObject();
            o.add("runners", ranking(runners.values()));
            return ok(o);
        });
        s.route("GET", "/api/subgroupcompanies/rankings", r -> {
            Runner me = me(r);
            JsonArray a = new JsonArray();
            for (Map.Entry<Long, String> g : groups.entrySet()) {
                JsonObject o = totals(membersOf(g.getKey()));
                o.addProperty("group_id", String.valueOf(g.getKey()));
                o.addProperty("company_name", g.getValue());
                o.addProperty("is_member", g.getKey().equals(me.groupId));
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("rankings", a);
            return ok(o);
        });
        s.route("GET", "/api/subgroupcompanies/(\\d+)/rankings", r -> {
            Runner me = me(r);
            long id = Long.parseLong(r.group(1));
            List<Runner> members = membersOf(id);
            JsonObject group = totals(members);
            group.addProperty("company_name", groups.get(id));
            group.addProperty("is_member", members.contains(me));
            group.add("ranking", ranking(members));
            JsonObject o = new JsonObject();
            o.add("group", group);
            return ok(o);
        });
        s.route("GET", "/api/years/[^/]+/trainings/([a-z]+)", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : trainings) {
                if (!t.has("lang") || t.get("lang").getAsString().equals(r.group(1))) a.add(t);
            }
            return ok(a);
        });
    }

    // ---- handlers ----

    private synchronized Response login(Request r) {
        Map<String, String> f = r.form();
        String email = f.getOrDefault("email", "");
        Runner found = null;
        for (Runner x : runners.values()) {
            if (x.email.equalsIgnoreCase(email) || (f.get("timeto_id") != null && f.get("timeto_id").equals(x.timetoId))) found = x;
        }
        if (f.containsKey("password_confirmation")) {
            // registration
            if (found != null) return error(401, "E08");
            found = addRunner(email, f.get("password"), f.get("firstname"), f.get("lastname"));
        } else if (f.containsKey("timeto_id")) {
            // event sign-in: create or update the runner from the registration
            if (found == null) found = addRunner(email, null, f.get("firstname"), f.get("lastname"));
            found.timetoId = f.get("timeto_id");
            found.firstname = f.getOrDefault("firstname", found.firstname);
            found.lastname = f.getOrDefault("lastname", found.lastname);
            if (f.get("gender") != null) found.gender = f.get("gender");
            if (f.get("birthdate") != null) found.birthdate = f.get("birthdate");
            if (f.get("sas") != null) found.sas = f.get("sas");
            if (f.get("bib") != null) found.bib = f.get("bib");
            found.trialRegistered = Boolean.parseBoolean(f.get("is_trial_registered"));
        } else if (found == null || found.password == null || !found.password.equals(f.get("password"))) {
            return error(403, "E06");
        }
        if (f.get("profile_type") != null) found.profileType = f.get("profile_type");
        found.token = UUID.randomUUID().toString();
        return ok(user(found, true));
    }

    private synchronized Response requests(Runner me, boolean received) {
        JsonArray a = new JsonArray();
        for (FriendRequest f : friendRequests) {
            if (!f.status.equals("pending") || (received ? f.targetId : f.senderId) != me.id) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", f.id);
            o.addProperty("status", f.status);
            o.addProperty("sender_id", f.senderId);
            o.addProperty("target_id", f.targetId);
            o.add("sender", user(runners.get(f.senderId), false));
            o.add("target", user(runners.get(f.targetId), false));
            a.add(o);
        }
        return ok(a);
    }

    private synchronized Response search(Request r) {
        Runner me = me(r);
        String text = r.query.getOrDefault("text", "").toLowerCase(Locale.ROOT);
        int page = Integer.parseInt(r.query.getOrDefault("page", "0"));
        int limit = Integer.parseInt(r.query.getOrDefault("limit", "20"));
        List<Runner> hits = new ArrayList<>();
        for (Runner x : runners.values()) {
            String all = (x.firstname + " " + x.lastname + " " + x.email).toLowerCase(Locale.ROOT);
            if (x.id != me.id && all.contains(text)) hits.add(x);
        }
        JsonArray a = new JsonArray();
        for (int i = page * limit; i < Math.min(hits.size(), (page + 1) * limit); i++) a.add(user(hits.get(i), false));
        JsonObject o = new JsonObject();
        o.add("runners", a);
        return ok(o);
    }

    private synchronized Response home(Request r) {
        Runner me = me(r);
        Date now = new Date();
        JsonArray ongoing = new JsonArray(), future = new JsonArray(), past = new JsonArray();
        for (Challenge c : challenges.values()) {
            JsonObject o = challenge(c, me);
            if (c.end.before(now)) past.add(o);
            else if (c.start.after(now)) future.add(o);
            else ongoing.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("ongoing", ongoing);
        o.add("futur", future);
        o.add("past", past);
        return ok(o);
    }

    private synchronized Response invite(Request r) {
        Runner me = me(r);
        Runner target = runner(r.group(1));
        Challenge c = challenge(r.group(2));
        for (Invitation i : invitations) {
            if (i.challengeId == c.id && i.senderId == me.id && i.targetId == target.id && i.status.equals("pending")) {
                return error(400, "E09");
            }
        }
        if (c.participants.contains(target.id)) return error(400, "E011");
        Invitation i = addInvitation(c, me, target);
        if (!r.body.isEmpty()) i.target = GSON.fromJson(r.body, JsonObject.class).get("target").getAsDouble();
        return ok(invitation(i));
    }

    private synchronized Response answerInvitation(Request r) {
        Runner me = me(r);
        Invitation i = null;
        for (Invitation x : invitations) if (x.id == Long.parseLong(r.group(1))) i = x;
        String action = r.group(2);
        if (i == null || !i.status.equals("pending")) return error(400, "E021");
        if (action.equals("cancel") ? i.senderId != me.id : i.targetId != me.id) return error(400, "E013");
        if (action.equals("accept")) {
            Challenge c = challenges.get(i.challengeId);
            c.participants.add(i.senderId);
            c.participants.add(i.targetId);
            i.status = "accepted";
        } else {
            i.status = action.equals("refuse") ? "refused" : "cancelled";
        }
        return new Response(204, null, null);
    }

    private synchronized Response comparison(Runner who, Request r) {
        JsonObject o = new JsonObject();
        o.add("comparison", statsFor(who, r));
        return ok(o);
    }

    private synchronized Response runsPage(Request r) {
        Runner me = me(r);
        int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
        List<Run> mine = filteredRuns(me, r);
        mine.sort((a, b) -> b.start.compareTo(a.start));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(mine.size(), page * 20); i++) a.add(run(mine.get(i)));
        JsonObject o = new JsonObject();
        o.add("runs", a);
        return ok(o);
    }

    private synchronized Response compareGroup(Request r) {
        Runner me = me(r);
        String filter = r.group(1);
        List<Runner> group = new ArrayList<>();
        for (Runner x : runners.values()) {
            boolean same = filter.equals("sas") ? x.sas.equals(me.sas)
                    : filter.equals("gender") ? x.gender.equals(me.gender)
                    : x.birthdate.substring(0, 3).equals(me.birthdate.substring(0, 3));
            if (same && x.id != me.id) group.add(x);
        }
        JsonObject other = new JsonObject();
        // the group is named as a runner, as in an enterprise group comparison
        other.addProperty("firstname", filter.equals("sas") ? "Start block " + me.sas
                : filter.equals("gender") ? (me.gender.equals("F") ? "Women" : "Men")
                : "Born in the " + me.birthdate.substring(0, 3) + "0s");
        other.addProperty("lastname", "");
        other.add("stats", average(group, r));
        JsonObject comparison = new JsonObject();
        comparison.add("me", holder(me, r));
        comparison.add("other", other);
        JsonObject o = new JsonObject();
        o.add("comparison", comparison);
        return ok(o);
    }

    // ---- JSON ----

    /** The average per runner of the group's activities, with the request's date and sport filters. */
    private JsonObject average(List<Runner> group, Request r) {
        double km = 0, hours = 0, elevation = 0, count = 0;
        for (Runner x : group) {
            for (Run run : filteredRuns(x, r)) {
                km += run.km;
                hours += run.hours;
                elevation += run.elevation;
                count++;
            }
        }
        int n = Math.max(group.size(), 1);
        JsonObject avg = new JsonObject();
        avg.addProperty("total_distance", km / n);
        avg.addProperty("total_duration", hours / n);
        avg.addProperty("total_elevation", elevation / n);
        avg.addProperty("total_run", count / n);
        avg.addProperty("avg_speed", hours == 0 ? 0 : km / hours);
        return avg;
    }

    /** One side of an enterprise group comparison: the group named as a runner, with its average. */
    private synchronized JsonObject groupSide(Long groupId, Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(groupId));
        o.addProperty("firstname", groups.get(groupId));
        o.addProperty("lastname", "");
        o.add("stats", average(groupId == null ? new ArrayList<>() : membersOf(groupId), r));
        return o;
    }

    private List<Runner> membersOf(long groupId) {
        List<Runner> list = new ArrayList<>();
        for (Runner x : runners.values()) if (x.groupId != null && x.groupId == groupId) list.add(x);
        return list;
    }

    /** Sums of the runners' activities, badges and challenges, with their average speed. */
    private JsonObject totals(Iterable<Runner> members) {
        double km = 0, hours = 0, elevation = 0;
        int activities = 0, badgeCount = 0, challengeCount = 0;
        for (Runner x : members) {
            for (Run run : runs) {
                if (run.runnerId != x.id) continue;
                km += run.km;
                hours += run.hours;
                elevation += run.elevation;
                activities++;
            }
            badgeCount += badges.getOrDefault(x.id, new LinkedHashSet<>()).size();
            for (Challenge c : challenges.values()) if (c.participants.contains(x.id)) challengeCount++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_challenges", challengeCount);
        o.addProperty("total_badges", badgeCount);
        o.addProperty("total_activities", activities);
        o.addProperty("total_distance", km);
        o.addProperty("total_elevation", elevation);
        o.addProperty("avg_speed", hours == 0 ? 0 : km / hours);
        return o;
    }

    private JsonArray ranking(Iterable<Runner> members) {
        JsonArray a = new JsonArray();
        for (Runner x : members) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(x.id));
            o.addProperty("email", x.email);
            o.addProperty("avatar_url", x.avatarUrl);
            o.addProperty("firstname", x.firstname);
            o.addProperty("is_captain", x.captain);
            if (x.groupId != null) o.addProperty("group_id", String.valueOf(x.groupId));
            o.add("stats", totals(List.of(x)));
            a.add(o);
        }
        return a;
    }

    private JsonObject user(Runner r, boolean withToken) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(r.id));
        o.addProperty("email", r.email);
        o.addProperty("firstname", r.firstname);
        o.addProperty("lastname", r.lastname);
        o.addProperty("gender", r.gender);
        o.addProperty("birthdate", r.birthdate);
        o.addProperty("sas", r.sas);
        o.addProperty("bib", r.bib);
        o.addProperty("country", r.country);
        o.addProperty("profile_type", r.profileType);
        o.addProperty("avatar_url", r.avatarUrl);
        o.addProperty("total_badge", badges.getOrDefault(r.id, new LinkedHashSet<>()).size());
        o.addProperty("is_captain", r.captain);
        if (withToken) o.addProperty("access_token", r.token);
        return o;
    }

    private JsonObject challenge(Challenge c, Runner me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        for (String k : new String[]{"name", "name_fr", "name_en"}) o.addProperty(k, c.name);
        for (String k : new String[]{"description", "description_fr", "description_en", "short_description", "short_description_fr", "short_description_en"}) {
            o.addProperty(k, c.description);
        }
        o.addProperty("start_date", date(c.start));
        o.addProperty("end_date", date(c.end));
        o.addProperty("type", c.type);
        o.addProperty("sport", c.sport);
        o.addProperty("media_type", c.mediaType);
        o.addProperty("media_url", c.mediaUrl);
        o.addProperty("badge_url", StandInServer.BASE_URL + "/files/badge" + c.id + ".png");
        o.addProperty("is_participating", c.participants.contains(me.id));
        o.addProperty("has_badge", badges.getOrDefault(me.id, new LinkedHashSet<>()).contains(c.id));
        o.addProperty("participants", c.participants.size());
        o.addProperty("finishers", 0);
        o.addProperty("hashtag", "");
        int status = 0;
        for (Invitation i : invitations) {
            if (i.challengeId != c.id || !i.status.equals("pending")) continue;
            if (i.targetId == me.id) status |= 1;
            if (i.senderId == me.id) status |= 2;
        }
        o.addProperty("invitation_status", status);
        JsonObject rule = new JsonObject();
        rule.addProperty("id", c.id);
        rule.addProperty("challenge_id", c.id);
        rule.addProperty("distance", String.valueOf(c.distanceKm));
        rule.addProperty("time", "0");
        rule.addProperty("elevation", 0f);
        JsonArray rules = new JsonArray();
        rules.add(rule);
        o.add("rule", rules);
        JsonArray reasons = new JsonArray();
        if (!me.trialRegistered) reasons.add("trial_registered");
        o.add("unavailability_reasons", reasons);
        if (c.participants.contains(me.id)) o.add("completion", stats(me, c.start, c.end, c.sport, c));
        return o;
    }

    private JsonObject invitation(Invitation i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("challenge_id", i.challengeId);
        o.addProperty("collectiv_id", i.challengeId);
        o.addProperty("sender_id", i.senderId);
        o.addProperty("target_id", i.targetId);
        o.addProperty("status", i.status);
        o.addProperty("expiration_date", date(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
        o.add("sender", invitationUser(runners.get(i.senderId)));
        o.add("target", invitationUser(runners.get(i.targetId)));
        return o;
    }

    private JsonObject invitationUser(Runner r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(r.id));
        o.addProperty("firstname", r.firstname);
        o.addProperty("lastname", r.lastname);
        o.addProperty("email", r.email);
        o.addProperty("avatar_url", r.avatarUrl);
        return o;
    }

    private JsonObject holder(Runner r, Request q) {
        JsonObject o = user(r, false);
        o.add("stats", statsFor(r, q));
        return o;
    }

    private JsonObject statsFor(Runner r, Request q) {
        JsonObject o = stats(r, since(q.query.get("date")), null, q.query.get("sport"), null);
        JsonArray details = new JsonArray();
        for (Run run : filteredRuns(r, q)) details.add(run(run));
        o.add("runs_detail", details);
        JsonArray added = new JsonArray();
        for (Device d : devices.getOrDefault(r.id, new ArrayList<>())) {
            JsonObject a = new JsonObject();
            a.addProperty("tracker_id", d.type);
            a.addProperty("date", date(new Date()));
            added.add(a);
        }
        o.add("added_devices", added);
        return o;
    }

    /** Totals of a runner's activities between two dates (either may be null) for a sport (null: all). */
    private JsonObject stats(Runner r, Date from, Date to, String sport, Challenge c) {
        double km = 0, hours = 0, elevation = 0;
        int count = 0;
        for (Run run : runs) {
            if (run.runnerId != r.id || (from != null && run.start.before(from)) || (to != null && run.start.after(to))) continue;
            if (sport != null && !sport.equalsIgnoreCase(run.sport)) continue;
            km += run.km;
            hours += run.hours;
            elevation += run.elevation;
            count++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_distance", km);
        o.addProperty("total_duration", hours);
        o.addProperty("total_elevation", elevation);
        o.addProperty("total_run", count);
        o.addProperty("avg_speed", hours == 0 ? 0 : km / hours);
        o.addProperty("badges_count", badges.getOrDefault(r.id, new LinkedHashSet<>()).size());
        if (c != null) o.addProperty("completion", c.distanceKm == 0 ? 0 : Math.min(100, km * 100 / c.distanceKm));
        return o;
    }

    private List<Run> filteredRuns(Runner r, Request q) {
        Date from = since(q.query.get("date"));
        String sport = q.query.get("sport");
        List<Run> list = new ArrayList<>();
        for (Run run : runs) {
            if (run.runnerId != r.id || (from != null && run.start.before(from))) continue;
            if (sport != null && !sport.equalsIgnoreCase(run.sport)) continue;
            list.add(run);
        }
        return list;
    }

    private JsonObject run(Run run) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(run.id));
        o.addProperty("runner_id", run.runnerId);
        o.addProperty("start_date", date(run.start));
        o.addProperty("end_date", date(new Date(run.start.getTime() + (long) (run.hours * 3600 * 1000))));
        o.addProperty("duration", run.hours);
        o.addProperty("distance", run.km);
        o.addProperty("speed", run.hours == 0 ? 0 : run.km / run.hours);
        o.addProperty("sport", run.sport);
        o.addProperty("elevation", run.elevation);
        o.addProperty("heartrate", "0");
        o.addProperty("calories", "0");
        JsonObject device = new JsonObject();
        device.addProperty("type", run.device);
        o.add("device", device);
        return o;
    }

    private JsonArray trophies(Runner r) {
        JsonArray a = new JsonArray();
        Set<Long> won = badges.getOrDefault(r.id, new LinkedHashSet<>());
        for (Challenge c : challenges.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("challenge_id", c.id);
            o.addProperty("type", c.type);
            for (String k : new String[]{"name", "name_en", "name_fr"}) o.addProperty(k, c.name);
            for (String k : new String[]{"description", "description_en", "description_fr"}) o.addProperty(k, c.description);
            o.addProperty("badge_url", StandInServer.BASE_URL + "/files/badge" + c.id + ".png");
            o.addProperty("obtained", won.contains(c.id));
            if (won.contains(c.id)) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                o.addProperty("obtention_date", f.format(c.end));
            }
            a.add(o);
        }
        return a;
    }

    // ---- helpers ----

    private synchronized Runner me(Request r) {
        String auth = r.header("Authorization");
        for (Runner x : runners.values()) {
            if (x.token != null && auth != null && auth.equals("Bearer " + x.token)) return x;
        }
        throw new SecurityException("not signed in");
    }

    private Runner runner(String id) {
        return runners.get(Long.parseLong(id));
    }

    private Challenge challenge(String id) {
        return challenges.get(Long.parseLong(id));
    }

    private FriendRequest friendRequest(long id) {
        for (FriendRequest f : friendRequests) if (f.id == id) return f;
        return null;
    }

    private List<Runner> friendsOf(Runner me) {
        List<Runner> list = new ArrayList<>();
        for (Runner x : runners.values()) if (friendships.contains(key(me.id, x.id))) list.add(x);
        return list;
    }

    private static String key(long a, long b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }

    private static Date since(String period) {
        if (period == null) return null;
        long day = 24L * 3600 * 1000;
        return new Date(System.currentTimeMillis() - (period.equals("week") ? 7 : 30) * day);
    }

    public static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    private static Response ok(JsonElement e) {
        return Response.json(e.toString());
    }

    private static Response text(String s) {
        return new Response(200, s, "text/plain; charset=utf-8");
    }

    private static Response error(int status, String code) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("statusCode", status);
        JsonObject o = new JsonObject();
        o.add("error", err);
        return Response.json(status, o.toString());
    }
}
