package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The documents a user uploads for verification: one Certificate per document type of the user's
 * type (driver 2: /certificate/..., firm user 3: /firm/user/licence...), and the Qiniu upload
 * tokens (minted by {@link Files#newToken(World)}).
 * Seed keys: "certificateTypes" ({userType, certificateTypeId, typeName, typeExplain, template})
 * and "certificates" (the uploaded ones: {userType, userId, certificateId, certificateTypeId,
 * address, state, ifQualified, remark}). A user's missing types get an empty slot (address "",
 * state 1, ifQualified 1) on first listing. ifQualified 2 = approved (locked), 3 = rejected (remark
 * says why); a new upload makes it 1 again with state 2.
 */
public class Certificates {
    private final List<JsonObject> types;
    private final List<JsonObject> rows;

    Certificates(World world) {
        types = world.seedList("certificateTypes");
        rows = world.seedList("certificates");
    }

    static void routes(LocalServer server) {
        server.on("/certificate/show/{token}", r -> r.world.part(Certificates.class).show(r, 2));
        server.on("/firm/user/licence/{token}", r -> r.world.part(Certificates.class).show(r, 3));
        server.on("/certificate/modification/{token}", r -> r.world.part(Certificates.class).modify(r, 2, "CertificateDto"));
        server.on("/firm/user/modificationLicence/{token}", r -> r.world.part(Certificates.class).modify(r, 3, "FirmUserLicence"));
        // PhotoFragment asks the driver path whatever the user type, so both accept any user.
        server.on("/certificate/upToken/{token}", Certificates::upToken);
        server.on("/firm/upToken/{token}", Certificates::upToken);
    }

    private static Reply upToken(Request r) {
        if (Accounts.session(r, 0) == null)
            return Reply.status(401);
        JsonObject upToken = new JsonObject();
        upToken.addProperty("upToken", Files.newToken(r.world));
        return Reply.ok(upToken);
    }

    /** The user's rows, one per document type of the user's type, made for missing types. */
    private List<JsonObject> rowsOf(JsonObject user) {
        int userType = Json.integer(user, "userType");
        int userId = Accounts.id(user);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject type : types) {
            if (Json.num(type, "userType") != userType)
                continue;
            JsonObject row = null;
            for (JsonObject candidate : rows)
                if (Json.num(candidate, "userType") == userType && Json.num(candidate, "userId") == userId
                        && Json.num(candidate, "certificateTypeId") == Json.num(type, "certificateTypeId"))
                    row = candidate;
            if (row == null) {
                int id = 0;
                for (JsonObject other : rows)
                    id = Math.max(id, Json.integer(other, "certificateId"));
                row = new JsonObject();
                row.addProperty("userType", userType);
                row.addProperty("userId", userId);
                row.addProperty("certificateId", id + 1);
                row.addProperty("certificateTypeId", Json.integer(type, "certificateTypeId"));
                row.addProperty("address", "");
                row.addProperty("state", 1);
                row.addProperty("ifQualified", 1);
                row.addProperty("remark", "");
                rows.add(row);
            }
            list.add(row);
        }
        return list;
    }

    /** The user's document of that type as the server keeps it, where a review changes it. */
    public JsonObject of(JsonObject user, int certificateTypeId) {
        for (JsonObject row : rowsOf(user))
            if (Json.num(row, "certificateTypeId") == certificateTypeId)
                return row;
        return null;
    }

    /** The row as the app's Certificate. */
    private JsonObject view(JsonObject row) {
        JsonObject view = new JsonObject();
        view.addProperty("certificateId", Json.integer(row, "certificateId"));
        view.addProperty("certificateTypeId", Json.integer(row, "certificateTypeId"));
        for (JsonObject type : types)
            if (Json.num(type, "userType") == Json.num(row, "userType")
                    && Json.num(type, "certificateTypeId") == Json.num(row, "certificateTypeId")) {
                view.addProperty("typeName", Json.str(type, "typeName"));
                view.addProperty("typeExplain", Json.str(type, "typeExplain"));
                view.addProperty("template", Json.str(type, "template"));
            }
        view.addProperty("address", Json.str(row, "address"));
        view.addProperty("state", Json.integer(row, "state"));
        view.addProperty("remark", Json.str(row, "remark"));
        view.addProperty("ifQualified", Json.integer(row, "ifQualified"));
        view.addProperty("licenceId", Json.num(row, "userType") == 3 ? Json.integer(row, "certificateId") : 0);
        return view;
    }

    private Reply show(Request r, int userType) {
        JsonObject user = Accounts.session(r, 0, userType);
        if (user == null)
            return Reply.status(401);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rowsOf(user))
            list.add(view(row));
        return Reply.ok(list);
    }

    private Reply modify(Request r, int userType, String param) {
        JsonObject user = Accounts.session(r, 0, userType);
        if (user == null)
            return Reply.status(401);
        List<JsonObject> changed = Json.objects(r.param(param));
        if (changed == null)
            return Reply.fail("证件资料格式有误");
        List<JsonObject> own = rowsOf(user);
        List<JsonObject> targets = new ArrayList<>();
        for (JsonObject certificate : changed) {
            JsonObject target = null;
            for (JsonObject row : own)
                if (Json.num(row, "certificateId") == Json.num(certificate, "certificateId"))
                    target = row;
            if (target == null)
                return Reply.fail("证件不存在");
            if (Json.num(target, "ifQualified") == 2)
                return Reply.fail("已审核通过的证件不能修改");
            if (Json.str(certificate, "address").isEmpty())
                return Reply.fail("请上传证件照片");
            targets.add(target);
        }
        for (int i = 0; i < targets.size(); i++) {
            JsonObject target = targets.get(i);
            target.addProperty("address", Files.url(r.world, Json.str(changed.get(i), "address")));
            target.addProperty("state", 2);
            target.addProperty("ifQualified", 1);
            target.addProperty("remark", "");
        }
        return Reply.ok(null);
    }
}
