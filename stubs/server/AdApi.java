// Stand-in for the JD ad server that the app's ad slots ask (com.jd.jdadsdk, ApiManager.Server): a plain ad
// service that has no ad to give. It answers the SDK's config and ad requests in the shape its parsers read,
// counts which slot asked (store counter "jd_ad <slot>") and fills nothing.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** app/config (AdConfigCallback) and adx/sdk (AdMarkupParser). */
class AdApi {

    private final BackendServer server;

    AdApi(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("app/config", this::config);
        server.route("adx/sdk", this::ad);
    }

    /** The settings of the slots in `keys`: no rotation, nothing to open. */
    private Object config(Request req) {
        Json config = new Json();
        for (String slot : req.str("keys").split(","))
            config.put(slot, Json.obj("isloop", false, "intervalTime", 0, "loopTime", 0, "jdTurnon", false,
                    "appTurnon", false, "configTime", 0, "launchProperty", Json.list()));
        return config;
    }

    /** An OpenRTB-like request (JSON): imp[0].tagid is the slot. The one bid carries no markup. */
    private Object ad(Request req) {
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        JsonObject imp = body.getAsJsonArray("imp").get(0).getAsJsonObject();
        server.store.count("jd_ad " + imp.get("tagid").getAsString());
        return Json.obj("id", body.get("id").getAsString(),
                "seatbid", Json.obj("bid", Json.list(Json.obj("impid", imp.get("id").getAsString(), "adm", ""))));
    }
}
