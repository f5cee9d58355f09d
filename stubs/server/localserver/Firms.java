package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Firms (companies) on the manager side: the ones a firm user administers and the ones it belongs
 * to, the documents a new firm must hand in, and firm creation (state 1, under review, until
 * approved as 3).
 * Seed keys: "firms" ({firmId, firmName, state, adminId = the administering firmUserId, memberIds
 * = firmUserIds of the other members}) and "firmLicenceTypes" (Certificate templates; the one whose
 * typeName holds "授权" is the downloadable authorisation form).
 */
public class Firms {
    public final List<JsonObject> firms;
    private final List<JsonObject> licenceTypes;

    Firms(World world) {
        firms = world.seedList("firms");
        licenceTypes = world.seedList("firmLicenceTypes");
    }

    static void routes(LocalServer server) {
        server.on("/firm/list/{token}", r -> r.world.part(Firms.class).list(r));
        server.on("/firm/licence/template/{token}", r -> r.world.part(Firms.class).template(r));
        server.on("/firm/create/{token}", r -> r.world.part(Firms.class).create(r));
    }

    /** The firm as the app's Company. */
    private static JsonObject view(JsonObject firm) {
        JsonObject view = new JsonObject();
        view.addProperty("firmId", Json.integer(firm, "firmId"));
        view.addProperty("firmName", Json.str(firm, "firmName"));
        view.addProperty("state", Json.integer(firm, "state"));
        return view;
    }

    private static boolean isMember(JsonObject firm, int firmUserId) {
        if (firm.has("memberIds"))
            for (JsonElement id : firm.getAsJsonArray("memberIds"))
                if (id.getAsInt() == firmUserId)
                    return true;
        return false;
    }

    /** CompanyListResponse{firms, adminFirms}. */
    private Reply list(Request r) {
        JsonObject user = Accounts.session(r, 0, 3);
        if (user == null)
            return Reply.status(401);
        int id = Accounts.id(user);
        JsonArray adminFirms = new JsonArray();
        JsonArray memberFirms = new JsonArray();
        for (JsonObject firm : firms) {
            if (Json.num(firm, "adminId") == id)
                adminFirms.add(view(firm));
            else if (isMember(firm, id))
                memberFirms.add(view(firm));
        }
        JsonObject answer = new JsonObject();
        answer.add("firms", memberFirms);
        answer.add("adminFirms", adminFirms);
        return Reply.ok(answer);
    }

    /** The documents a new firm hands in, as empty Certificates. */
    private Reply template(Request r) {
        if (Accounts.session(r, 0, 3) == null)
            return Reply.status(401);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject type : licenceTypes) {
            JsonObject certificate = new JsonObject();
            certificate.addProperty("certificateId", Json.integer(type, "certificateTypeId"));
            certificate.addProperty("certificateTypeId", Json.integer(type, "certificateTypeId"));
            certificate.addProperty("typeName", Json.str(type, "typeName"));
            certificate.addProperty("typeExplain", Json.str(type, "typeExplain"));
            certificate.addProperty("template", Json.str(type, "template"));
            certificate.addProperty("address", "");
            certificate.addProperty("state", 1);
            certificate.addProperty("remark", "");
            certificate.addProperty("ifQualified", 1);
            certificate.addProperty("licenceId", 0);
            list.add(certificate);
        }
        return Reply.ok(list);
    }

    private Reply create(Request r) {
        JsonObject user = Accounts.session(r, 0, 3);
        if (user == null)
            return Reply.status(401);
        if (Json.num(user, "isEnabled") != 3)
            return Reply.fail("请先完成身份认证");
        String name = r.text("firmName").trim();
        if (name.isEmpty())
            return Reply.fail("请填写企业名称");
        for (JsonObject firm : firms)
            if (name.equals(Json.str(firm, "firmName")))
                return Reply.fail("该企业已存在");
        List<JsonObject> licences = Json.objects(r.param("FirmLicence"));
        if (licences == null)
            return Reply.fail("企业资料格式有误");
        JsonArray stored = new JsonArray();
        for (JsonObject licence : licences) {
            JsonObject copy = licence.deepCopy();
            copy.addProperty("address", Files.url(r.world, Json.str(licence, "address")));
            copy.addProperty("state", 2);
            stored.add(copy);
        }
        int id = 0;
        for (JsonObject firm : firms)
            id = Math.max(id, Json.integer(firm, "firmId"));
        JsonObject firm = new JsonObject();
        firm.addProperty("firmId", id + 1);
        firm.addProperty("firmName", name);
        firm.addProperty("state", 1);
        firm.addProperty("adminId", Accounts.id(user));
        firm.add("memberIds", new JsonArray());
        firm.add("licences", stored);
        firms.add(firm);
        return Reply.ok(null);
    }

    /** The firm a firm user works for, or the firm that has a driver (among its "driverIds"), or null. */
    JsonObject of(JsonObject user) {
        for (JsonObject firm : firms) {
            if (Json.num(user, "userType") == 3) {
                if (Json.num(firm, "firmId") == Json.num(user, "firmId"))
                    return firm;
            } else if (firm.has("driverIds") && firm.getAsJsonArray("driverIds").contains(user.get("driverId"))) {
                return firm;
            }
        }
        return null;
    }

    /** Whether the firm of this firm user has the driver. */
    boolean employs(JsonObject firmUser, int driverId) {
        JsonObject firm = of(firmUser);
        return firm != null && firm.has("driverIds")
                && firm.getAsJsonArray("driverIds").contains(new JsonPrimitive(driverId));
    }
}
