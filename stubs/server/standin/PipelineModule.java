/*
 * Stand-in for the social wall service (pipeline_base_url) and the guide files (storage): posts of
 * Twitter, Facebook and Instagram per event sku, newest first, served page by page as
 * GET /pipeline/social/items?sku=&page=&limit=&filter= -> {"items":[...]} (each post carries its
 * content_type); guide lists per language as GET /storage/guides/{lang}.json. The request signature
 * headers are not checked.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class PipelineModule {

    /** Posts by sku, newest first. */
    public final Map<String, List<JsonObject>> posts = new LinkedHashMap<>();
    /** Guide lists by language (fr, en, ar). */
    public final Map<String, JsonArray> guides = new LinkedHashMap<>();
    /** Author ids by name, given in order of first post. */
    public final Map<String, Long> authors = new LinkedHashMap<>();
    private long postIds;

    public static PipelineModule register(StandInServer s) {
        PipelineModule m = new PipelineModule();
        s.route("GET", "/pipeline/social/items", m::items);
        s.route("GET", "/storage/guides/([a-z]+)\\.json", r -> {
            JsonArray list = m.guides.get(r.group(1));
            return Response.json(list == null ? "[]" : list.toString());
        });
        return m;
    }

    /**
     * Adds a post of one network ("twitter", "facebook", "instagram") as the newest of the sku: a tweet
     * carries its id and its author's id, other posts their link.
     */
    public synchronized JsonObject addPost(String sku, String network, long date, String author, String text) {
        JsonObject post = new JsonObject();
        post.addProperty("content_type", network);
        post.addProperty("date", date);
        String id = String.valueOf(++postIds);
        JsonObject from = new JsonObject();
        from.addProperty("id", authors.computeIfAbsent(author, k -> 100L + authors.size()));
        if (network.equals("twitter")) {
            post.addProperty("twitter_id", id);
        } else {
            post.addProperty("link", "http://localhost:8089/social/" + network + "/" + id);
        }
        if (network.equals("instagram")) {
            from.addProperty("full_name", author);
            from.addProperty("username", author.toLowerCase().replace(' ', '_'));
            post.addProperty("description", text);
        } else {
            from.addProperty("name", author);
            post.addProperty("message", text);
        }
        post.add("from", from);
        posts.computeIfAbsent(sku, k -> new ArrayList<>()).add(0, post);
        return post;
    }

    public synchronized void addGuide(String lang, String name, String type, String contentType, String url) {
        JsonObject g = new JsonObject();
        g.addProperty("name", name);
        g.addProperty("type", type);
        g.addProperty("content_type", contentType);
        g.addProperty("url", url);
        guides.computeIfAbsent(lang, k -> new JsonArray()).add(g);
    }

    private synchronized Response items(Request r) {
        String filter = r.query.get("filter");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject post : posts.getOrDefault(r.query.get("sku"), new ArrayList<>())) {
            if (filter == null || filter.equals(post.get("content_type").getAsString())) matching.add(post);
        }
        int page = Integer.parseInt(r.query.getOrDefault("page", "0"));
        int limit = Integer.parseInt(r.query.getOrDefault("limit", "10"));
        JsonArray items = new JsonArray();
        for (int i = page * limit; i < Math.min(matching.size(), (page + 1) * limit); i++) items.add(matching.get(i));
        JsonObject o = new JsonObject();
        o.add("items", items);
        return Response.json(o.toString());
    }
}
