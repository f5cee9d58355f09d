package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Home content: banners and ads (messages, each read or not per user), the web pages of
 * pageSetting and the pages they name (served as HTML under /page/ and, for the old banner link
 * base, /truck/page/), feedback, the fare standards and a driver's grades.
 * Seed keys: "banners" (Banner), "ads" (Ad without read; "readBy" lists the ids of the users of
 * the ad's type who read it), "pages" ({id (0 for a page no pageSetting names), title, content =
 * path, body = HTML}), "expenseTypes" (CarType), "grades" ({driverId, ScoreGroup}).
 */
public class Messages {
    private final List<JsonObject> banners;
    private final List<JsonObject> ads;
    private final List<JsonObject> pages;
    private final List<JsonObject> expenseTypes;
    private final List<JsonObject> grades;
    /** "userType:userId:adId" of every ad read. */
    private final Set<String> reads = new HashSet<>();
    public final List<JsonObject> feedback = new ArrayList<>();

    Messages(World world) {
        banners = world.seedList("banners");
        ads = world.seedList("ads");
        pages = world.seedList("pages");
        expenseTypes = world.seedList("expenseTypes");
        grades = world.seedList("grades");
        for (JsonObject ad : ads) {
            JsonArray readBy = ad.has("readBy") ? ad.getAsJsonArray("readBy") : new JsonArray();
            for (JsonElement userId : readBy)
                reads.add(readKey(Json.integer(ad, "userType"), userId.getAsInt(), Json.integer(ad, "adId")));
            ad.remove("readBy");
        }
    }

    static void routes(LocalServer server) {
        server.on("/banner/show/{userType}", r -> r.world.part(Messages.class).banners(r));
        server.on("/banner/ad/{userType}", r -> r.world.part(Messages.class).ads(r));
        server.on("/banner/ad/read/{userType}", r -> r.world.part(Messages.class).read(r));
        server.on("/banner/ad/unreadCount/{userType}", r -> r.world.part(Messages.class).unreadCount(r));
        server.on("/operation/pageSetting/{id}", r -> r.world.part(Messages.class).pageSetting(r));
        server.on("/page/{name}", r -> r.world.part(Messages.class).page("/page/" + r.segment(0)));
        server.on("/truck/page/{name}", r -> r.world.part(Messages.class).page("/page/" + r.segment(0)));
        server.on("/operation/addFeedback", r -> r.world.part(Messages.class).addFeedback(r));
        server.on("/operation/expenseList", r -> Reply.ok(r.world.part(Messages.class).expenseTypes));
        server.on("/order/driverGrade/{token}", r -> r.world.part(Messages.class).driverGrade(r));
    }

    /** Whether the user of this type and id has read the ad. */
    public boolean hasRead(int userType, int userId, int adId) {
        return reads.contains(readKey(userType, userId, adId));
    }

    private static String readKey(int userType, int userId, int adId) {
        return userType + ":" + userId + ":" + adId;
    }

    private static int userType(Request r) {
        try {
            return Integer.parseInt(r.segment(0));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Bare array of the banners of the user type. */
    private Reply banners(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject banner : banners)
            if (Json.num(banner, "userType") == userType(r))
                list.add(banner);
        return Reply.json(200, list);
    }

    /** Bare array of the ads of the user type, each with the user's read flag. */
    private Reply ads(Request r) {
        int userType = userType(r);
        int userId = r.intParam("userId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ad : ads)
            if (Json.num(ad, "userType") == userType) {
                JsonObject view = ad.deepCopy();
                view.addProperty("read", reads.contains(readKey(userType, userId, Json.integer(ad, "adId"))));
                list.add(view);
            }
        return Reply.json(200, list);
    }

    private Reply read(Request r) {
        int userType = userType(r);
        int adId = r.intParam("adId");
        for (JsonObject ad : ads)
            if (Json.num(ad, "userType") == userType && Json.num(ad, "adId") == adId) {
                reads.add(readKey(userType, r.intParam("userId"), adId));
                return Reply.ok(null);
            }
        return Reply.fail("消息不存在");
    }

    private Reply unreadCount(Request r) {
        int userType = userType(r);
        int userId = r.intParam("userId");
        int count = 0;
        for (JsonObject ad : ads)
            if (Json.num(ad, "userType") == userType
                    && !reads.contains(readKey(userType, userId, Json.integer(ad, "adId"))))
                count++;
        return Reply.ok(count);
    }

    /** WebPage{title, content = the page's path on this server}. */
    private Reply pageSetting(Request r) {
        for (JsonObject page : pages)
            if (Json.num(page, "id") != 0 && r.segment(0).equals(Json.str(page, "id"))) {
                JsonObject view = new JsonObject();
                view.addProperty("title", Json.str(page, "title"));
                view.addProperty("content", Json.str(page, "content"));
                return Reply.ok(view);
            }
        return Reply.fail("页面不存在");
    }

    private Reply page(String path) {
        for (JsonObject page : pages)
            if (path.equals(Json.str(page, "content"))) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Json.str(page, "title")
                        + "</title></head><body><h3>" + Json.str(page, "title") + "</h3>" + Json.str(page, "body")
                        + "</body></html>";
                return Reply.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
            }
        return Reply.status(404);
    }

    private Reply addFeedback(Request r) {
        String content = r.param("content");
        if (content == null || content.trim().isEmpty())
            return Reply.fail("请填写反馈内容");
        JsonObject entry = new JsonObject();
        entry.addProperty("phone", r.param("phone"));
        entry.addProperty("userType", r.intParam("userType"));
        entry.addProperty("content", content);
        entry.addProperty("newTime", Orders.now());
        feedback.add(entry);
        return Reply.ok(null);
    }

    /** ScoreObject{gradeAvg, ScoreGroup} of the session driver; gradeAvg is the groups' mean. */
    private Reply driverGrade(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonArray groups = new JsonArray();
        for (JsonObject entry : grades)
            if (Json.num(entry, "driverId") == Json.num(user, "driverId"))
                groups = entry.getAsJsonArray("ScoreGroup");
        double sum = 0;
        int count = 0;
        for (JsonElement group : groups) {
            JsonObject score = group.getAsJsonObject();
            sum += Json.num(score, "grade") * Json.num(score, "gradeCount");
            count += Json.integer(score, "gradeCount");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("gradeAvg", count == 0 ? 0 : Math.round(sum / count * 100) / 100.0);
        answer.add("ScoreGroup", groups);
        return Reply.ok(answer);
    }
}
