/*
 * Stand-in for the remote init config: serves the config JSON it holds (at first the app's own
 * assets/init_config.json, which tests may change: version numbers, live item, URLs).
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class InitModule {

    public JsonObject config;

    public static InitModule register(StandInServer s) throws Exception {
        InitModule m = new InitModule();
        m.config = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/init_config.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        s.route("GET", "/init/.*", r -> StandInServer.Response.json(m.config.toString()));
        return m;
    }
}
