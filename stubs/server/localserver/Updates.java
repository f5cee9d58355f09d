package localserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stands in for the fir.im update service that the app's update check asks: the latest published
 * version of each app, by its package name.
 * Seed key "apps" ({bundleId = package name, version = versionCode, versionShort = versionName,
 * changelog, installUrl = the download address}).
 */
public class Updates {
    public final List<JsonObject> apps;

    Updates(World world) {
        apps = world.seedList("apps");
    }

    static void routes(LocalServer server) {
        server.on("/apps/latest/{bundleId}", r -> r.world.part(Updates.class).latest(r));
    }

    /** The app's latest version, without the envelope; 404 for an app it does not know. */
    private Reply latest(Request r) {
        for (JsonObject app : apps)
            if (Json.str(app, "bundleId").equals(r.segment(0)))
                return Reply.json(200, app);
        return Reply.status(404);
    }
}
