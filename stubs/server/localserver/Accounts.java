package localserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Users of both types (driver 2, firm 3) and their sessions. Every path that ends in a token
 * answers 401 when no user holds it.
 */
public class Accounts {
    final List<JsonObject> users;

    Accounts(World world) {
        users = world.seedList("users");
    }

    static void routes(LocalServer server) {
        server.on("/driver/userInfo/{token}", r -> userInfo(r, 2));
        server.on("/firm/user/userInfo/{token}", r -> userInfo(r, 3));
        server.on("/driver/login/{phone}", r -> login(r, 2));
        server.on("/firm/user/login/{phone}", r -> login(r, 3));
    }

    /** The user of a token, or null. */
    public JsonObject byToken(String token) {
        for (JsonObject user : users)
            if (token != null && token.equals(Json.str(user, "token")))
                return user;
        return null;
    }

    public JsonObject byPhone(String phone, int userType) {
        for (JsonObject user : users)
            if (phone.equals(Json.str(user, "phone")) && Json.num(user, "userType") == userType)
                return user;
        return null;
    }

    /** The user whose token is the request's last path segment, or null (then answer 401). */
    public static JsonObject session(Request request, int segment) {
        return request.world.part(Accounts.class).byToken(request.segment(segment));
    }

    /** The user as the app's User entity, without the password. */
    static JsonObject view(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("userType");
        return view;
    }

    private static Reply userInfo(Request request, int userType) {
        JsonObject user = session(request, 0);
        if (user == null || Json.num(user, "userType") != userType)
            return Reply.status(401);
        return Reply.ok(view(user));
    }

    private static Reply login(Request request, int userType) {
        String phone = request.segment(0);
        if (!phone.matches("1[3-9]\\d{9}"))
            return Reply.status(455);
        JsonObject user = request.world.part(Accounts.class).byPhone(phone, userType);
        if (user == null)
            return Reply.status(423);
        if (!Json.str(user, "password").equals(request.param("password")))
            return Reply.status(425);
        if (Json.num(user, "isEnabled") == 5)
            return Reply.status(426);
        return Reply.ok(view(user));
    }
}
