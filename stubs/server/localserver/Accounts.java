package localserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Users of both types (driver 2, firm 3) and their sessions. Every path that ends in a token
 * answers 401 when no user holds it.
 * SMS codes: /driver/verification/{phone} and /firm/verification/{phone} issue a new random
 * six-digit code for (user type, phone, verificationType: 1 register, 2 reset password), which
 * replaces the previous one and is used up by a successful register or resetPassword. The code is
 * printed on stdout and read with {@link #code(World, int, String, int)}.
 */
public class Accounts {
    private final List<JsonObject> users;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    Accounts(World world) {
        users = world.seedList("users");
    }

    static void routes(LocalServer server) {
        server.on("/driver/userInfo/{token}", r -> userInfo(r, 2));
        server.on("/firm/user/userInfo/{token}", r -> userInfo(r, 3));
        server.on("/driver/login/{phone}", r -> login(r, 2));
        server.on("/firm/user/login/{phone}", r -> login(r, 3));
        server.on("/driver/verification/{phone}", r -> verification(r, 2));
        server.on("/firm/verification/{phone}", r -> verification(r, 3));
        server.on("/driver/register/{phone}", r -> register(r, 2));
        server.on("/firm/user/register/{phone}", r -> register(r, 3));
        server.on("/driver/resetPassword/{phone}", r -> resetPassword(r, 2));
        server.on("/firm/user/resetPassword/{phone}", r -> resetPassword(r, 3));
        server.on("/driver/modifyPassword/{token}", r -> modifyPassword(r, 2));
        server.on("/firm/user/modifyPassword/{token}", r -> modifyPassword(r, 3));
    }

    /** The SMS code last issued and not yet used for (userType, phone, verificationType), or null. */
    public static String code(World world, int userType, String phone, int verificationType) {
        return world.part(Accounts.class).codes.get(codeKey(userType, phone, verificationType));
    }

    /** The session user of the given type whose token is the path's segment, or null (answer 401). */
    static JsonObject session(Request request, int segment, int userType) {
        JsonObject user = session(request, segment);
        return user != null && Json.num(user, "userType") == userType ? user : null;
    }

    /** The user of the type with the id (driverId for 2, firmUserId for 3), or null. */
    JsonObject byId(int userType, int id) {
        for (JsonObject user : users)
            if (Json.num(user, "userType") == userType && id(user) == id)
                return user;
        return null;
    }

    /** driverId of a driver, firmUserId of a firm user. */
    static int id(JsonObject user) {
        return Json.integer(user, Json.num(user, "userType") == 2 ? "driverId" : "firmUserId");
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

    /** The user whose token is the path's segment, or null (then answer 401). */
    static JsonObject session(Request request, int segment) {
        return request.world.part(Accounts.class).byToken(request.segment(segment));
    }

    /** The user as the app's User entity, without the password. */
    private static JsonObject view(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("userType");
        return view;
    }

    private static Reply userInfo(Request request, int userType) {
        JsonObject user = session(request, 0, userType);
        return user == null ? Reply.status(401) : Reply.ok(view(user));
    }

    private static Reply login(Request request, int userType) {
        String phone = request.segment(0);
        if (!isPhone(phone))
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

    private static String codeKey(int userType, String phone, int verificationType) {
        return userType + ":" + phone + ":" + verificationType;
    }

    /** A number of a mobile segment the carriers issue (stricter than the app's 1[3-9] and 11 digits). */
    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1(3\\d|4[579]|5[0-35-9]|66|7[0135-8]|8\\d|9[89])\\d{8}");
    }

    private static boolean isPassword(String password) {
        return password != null && password.matches("\\S{6,20}");
    }

    private static Reply verification(Request request, int userType) {
        Accounts accounts = request.world.part(Accounts.class);
        String phone = request.segment(0);
        int type = request.intParam("verificationType");
        if (!isPhone(phone))
            return Reply.status(455);
        if (type != 1 && type != 2)
            return Reply.fail("验证码类型有误");
        boolean registered = accounts.byPhone(phone, userType) != null;
        if (type == 1 && registered)
            return Reply.status(422);
        if (type == 2 && !registered)
            return Reply.status(423);
        String code = String.format("%06d", accounts.random.nextInt(1000000));
        accounts.codes.put(codeKey(userType, phone, type), code);
        System.out.println("[短信] " + phone + " 验证码 " + code + "（用户类型 " + userType + "，用途 " + type + "）");
        return Reply.ok(null);
    }

    /** Whether random is the code issued for (userType, phone, verificationType) and not yet used. */
    private boolean isCode(int userType, String phone, int verificationType, String random) {
        return random != null && random.equals(codes.get(codeKey(userType, phone, verificationType)));
    }

    private static Reply register(Request request, int userType) {
        Accounts accounts = request.world.part(Accounts.class);
        String phone = request.segment(0);
        String referral = request.param("referralPhone");
        if (!isPhone(phone))
            return Reply.status(455);
        if (accounts.byPhone(phone, userType) != null)
            return Reply.status(422);
        if (!accounts.isCode(userType, phone, 1, request.param("random")))
            return Reply.status(424);
        if (!isPassword(request.param("password")))
            return Reply.status(425);
        // A referral phone, when given, must belong to a registered user of either type.
        if (referral != null && !referral.isEmpty()
                && accounts.byPhone(referral, 2) == null && accounts.byPhone(referral, 3) == null)
            return Reply.status(423);
        accounts.codes.remove(codeKey(userType, phone, 1));
        JsonObject user = new JsonObject();
        user.addProperty("userType", userType);
        user.addProperty("phone", phone);
        user.addProperty("password", request.param("password"));
        user.addProperty("token", (userType == 2 ? "driver-" : "firm-") + UUID.randomUUID());
        int id = 0;
        for (JsonObject other : accounts.users)
            if (Json.num(other, "userType") == userType)
                id = Math.max(id, id(other));
        String tail = phone.substring(7);
        if (userType == 2) {
            user.addProperty("driverId", id + 1);
            user.addProperty("nickname", "司机" + tail);
            user.addProperty("headImage", request.world.url("/img/driver" + (id + 1) + ".png"));
            user.addProperty("qrcode", request.world.url("/img/qr-driver" + (id + 1) + ".png"));
            user.addProperty("orderState", 3);
            user.addProperty("typeName", "");
            user.addProperty("model", "");
            user.addProperty("plateNo", "");
            user.addProperty("expenseTypeId", 1);
            user.addProperty("grade", 0);
            user.addProperty("sex", 1);
        } else {
            user.addProperty("firmUserId", id + 1);
            user.addProperty("firmId", 0);
            user.addProperty("nickname", "用户" + tail);
            user.addProperty("headImage", request.world.url("/img/firm" + (id + 1) + ".png"));
            user.addProperty("qrcode", request.world.url("/img/qr-firm" + (id + 1) + ".png"));
        }
        user.addProperty("isEnabled", 1);
        user.addProperty("ifPush", 2);
        if (referral != null && !referral.isEmpty())
            user.addProperty("referralPhone", referral);
        accounts.users.add(user);
        return Reply.ok(view(user));
    }

    private static Reply resetPassword(Request request, int userType) {
        Accounts accounts = request.world.part(Accounts.class);
        String phone = request.segment(0);
        JsonObject user = accounts.byPhone(phone, userType);
        if (user == null || !accounts.isCode(userType, phone, 2, request.param("random")))
            return Reply.status(424);
        if (!isPassword(request.param("password")))
            return Reply.fail("密码应为6至20位，不含空格");
        accounts.codes.remove(codeKey(userType, phone, 2));
        user.addProperty("password", request.param("password"));
        return Reply.ok(null);
    }

    private static Reply modifyPassword(Request request, int userType) {
        JsonObject user = session(request, 0, userType);
        if (user == null)
            return Reply.status(401);
        if (!Json.str(user, "password").equals(request.param("password")))
            return Reply.status(425);
        if (!isPassword(request.param("newPassword")))
            return Reply.fail("密码应为6至20位，不含空格");
        user.addProperty("password", request.param("newPassword"));
        return Reply.ok(null);
    }
}
