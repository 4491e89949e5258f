/*
 * Stand-in for the live race tracking site that the live screen shows (live_item.url_android of the
 * init config): GET /web/live answers an HTML page with the race updates it holds, newest first.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Response;

public final class LiveModule {

    /** Race updates in the order they were posted. */
    public final List<String> updates = new ArrayList<>();

    public static LiveModule register(StandInServer s) {
        LiveModule m = new LiveModule();
        s.route("GET", "/web/live", r -> m.page());
        return m;
    }

    public synchronized void addUpdate(String text) {
        updates.add(text);
    }

    private synchronized Response page() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>Live</h1><ul>");
        for (int i = updates.size() - 1; i >= 0; i--) {
            html.append("<li>").append(updates.get(i).replace("&", "&amp;").replace("<", "&lt;")).append("</li>");
        }
        return Response.html(html.append("</ul></body></html>").toString());
    }
}
