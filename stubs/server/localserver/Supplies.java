/*
 * Listings, areas, car lengths and types, and route subscriptions are copied from the World's seed
 * when the part is made. Areas, lengths and types load first, because complete() looks names up in
 * them as each listing is finished, and nextRouteId continues past the highest seeded routeId.
 * Each {token} route first asks Accounts.session for the user and answers 401 when it gives null.
 * Calls, complaints, new routes and the push switch then change these in-memory lists, or the user
 * object, in place. Open listings are filtered, paged or matched to routes from these same lists.
 */
package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the backend's freight supply board: listings (seed "supplies") filtered by area,
 * car type and length and paged, one listing's detail (phones masked for an unverified driver),
 * call results and complaints, the areas (seed "supplyAreas", Chinese administrative codes), car
 * lengths and types ("supplyCarLengths", "supplyCarTypes"), and the drivers' route subscriptions
 * ("subscriptions") with the listings on them and the push switch (User.ifPush 1 on / 2 off).
 */
public class Supplies {
    public final List<JsonObject> supplies;
    public final List<JsonObject> areas;
    private final List<JsonObject> carLengths;
    private final List<JsonObject> carTypes;
    public final List<JsonObject> subscriptions;
    /** Recorded call outcomes {driverId, supplyId, phone, phoneReturn, newTime}. */
    public final List<JsonObject> phoneResults = new ArrayList<>();
    /** Recorded complaints {driverId, supplyId, clientId, content, newTime}. */
    public final List<JsonObject> complaints = new ArrayList<>();
    private int nextRouteId = 1;

    Supplies(World world) {
        areas = world.seedList("supplyAreas");
        carLengths = world.seedList("supplyCarLengths");
        carTypes = world.seedList("supplyCarTypes");
        subscriptions = world.seedList("subscriptions");
        for (JsonObject route : subscriptions)
            nextRouteId = Math.max(nextRouteId, Json.integer(route, "routeId") + 1);
        supplies = world.seedList("supplies");
        for (JsonObject supply : supplies)
            complete(supply);
    }

    static void routes(LocalServer server) {
        server.on("/supply/findPage", r -> r.world.part(Supplies.class).findPage(r));
        server.on("/supply/info/{token}", r -> r.world.part(Supplies.class).info(r));
        server.on("/supply/phoneResult/{token}", r -> r.world.part(Supplies.class).phoneResult(r));
        server.on("/supply/complain/{token}", r -> r.world.part(Supplies.class).complain(r));
        server.on("/supply/oneLevelArea", r -> r.world.part(Supplies.class).areas(0, 1));
        server.on("/supply/nextArea", r -> r.world.part(Supplies.class).areas(r.intParam("id"), r.intParam("levelType")));
        server.on("/supply/carLength", r -> Reply.ok(r.world.part(Supplies.class).carLengths));
        server.on("/supply/carType", r -> Reply.ok(r.world.part(Supplies.class).carTypes));
        server.on("/supply/routeList/{token}", r -> r.world.part(Supplies.class).routeList(r));
        server.on("/supply/routeSupply/{token}", r -> r.world.part(Supplies.class).routeSupply(r));
        server.on("/supply/newRoute/{token}", r -> r.world.part(Supplies.class).newRoute(r));
        server.on("/supply/deleteRoute/{token}", r -> r.world.part(Supplies.class).deleteRoute(r));
        server.on("/supply/openPush/{token}", r -> push(r, 1));
        server.on("/supply/shutPush/{token}", r -> push(r, 2));
    }

    /**
     * A seed listing names its areas, car type and length by id and its age in minutes
     * (ageMinutes); the names, carLength in metres, times and routeCode are derived here.
     */
    private void complete(JsonObject supply) {
        long stamp = System.currentTimeMillis() / 1000 - (long) Json.num(supply, "ageMinutes") * 60;
        supply.remove("ageMinutes");
        supply.addProperty("newTimeStamp", stamp);
        supply.addProperty("newTime", Orders.format(stamp * 1000));
        for (String end : new String[]{"start", "end"}) {
            supply.addProperty(end + "Province", name(Json.integer(supply, end + "ProvinceId")));
            supply.addProperty(end + "City", name(Json.integer(supply, end + "CityId")));
            supply.addProperty(end + "County", name(Json.integer(supply, end + "CountyId")));
        }
        for (JsonObject length : carLengths)
            if (Json.integer(length, "carLengthId") == Json.integer(supply, "carLengthId"))
                supply.addProperty("carLength", Json.num(length, "length"));
        for (JsonObject type : carTypes)
            if (Json.integer(type, "carTypeId") == Json.integer(supply, "carTypeId"))
                supply.addProperty("carType", Json.str(type, "typeName"));
        supply.addProperty("routeCode", Json.integer(supply, "startCityId") + "-" + Json.integer(supply, "endCityId"));
    }

    private String name(int areaId) {
        for (JsonObject area : areas)
            if (Json.integer(area, "id") == areaId)
                return Json.str(area, "shortName");
        return "";
    }

    private static final String[] SIMPLE_KEYS = {"supplyId", "clientId", "headImage", "newTime", "newTimeStamp",
            "freight", "carLength", "weight", "carType", "cargoType", "supplyState", "supplySum", "startCity",
            "startCounty", "endCity", "endCounty", "endAddress"};

    /** SimpleLogisticOrder. */
    private static JsonObject simple(JsonObject supply) {
        JsonObject view = new JsonObject();
        for (String key : SIMPLE_KEYS)
            view.add(key, supply.get(key));
        return view;
    }

    /** Open, public listings, newest first. */
    private List<JsonObject> open() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject supply : supplies)
            if (Json.integer(supply, "supplyState") == 0 && Json.integer(supply, "ifShow") != 2)
                list.add(supply);
        list.sort((a, b) -> Double.compare(Json.num(b, "newTimeStamp"), Json.num(a, "newTimeStamp")));
        return list;
    }

    private static boolean matches(JsonObject supply, String key, int wanted) {
        return wanted == 0 || Json.integer(supply, key) == wanted;
    }

    /** Filters of 0 or "" are no filter; carLength is a carLengthId. data is always an array. */
    private Reply findPage(Request r) {
        Set<Integer> counties = new HashSet<>();
        String countyIds = r.param("endCountyIds");
        if (countyIds != null)
            for (String county : countyIds.split(","))
                try {
                    counties.add((int) Double.parseDouble(county.trim()));
                } catch (NumberFormatException e) {
                    // not an id: no filter from it
                }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject supply : open())
            if (matches(supply, "carTypeId", r.intParam("carTypeId"))
                    && matches(supply, "carLengthId", r.intParam("carLength"))
                    && matches(supply, "startProvinceId", r.intParam("startProvinceId"))
                    && matches(supply, "startCityId", r.intParam("startCityId"))
                    && matches(supply, "startCountyId", r.intParam("startCountyId"))
                    && matches(supply, "endProvinceId", r.intParam("endProvinceId"))
                    && matches(supply, "endCityId", r.intParam("endCityId"))
                    && (counties.isEmpty() || counties.contains(Json.integer(supply, "endCountyId"))))
                found.add(supply);
        int limit = r.intParam("limit") > 0 ? r.intParam("limit") : 50;
        int page = Math.max(1, r.intParam("page"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = (page - 1) * limit; i < found.size() && i < page * limit; i++)
            list.add(simple(found.get(i)));
        return Reply.ok(list);
    }

    private JsonObject supply(int supplyId) {
        for (JsonObject supply : supplies)
            if (Json.integer(supply, "supplyId") == supplyId)
                return supply;
        return null;
    }

    /** 138****5678 */
    private static String mask(String phone) {
        return phone.length() < 7 ? phone.isEmpty() ? "" : "****"
                : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** LogisticsOrder; 453 when the listing is gone, taken or done. */
    private Reply info(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject supply = supply(r.intParam("supplyId"));
        if (supply == null || Json.integer(supply, "supplyState") != 0)
            return Reply.status(453);
        JsonObject view = supply.deepCopy();
        view.remove("carLengthId");
        if (Json.integer(user, "isEnabled") != 3) {
            view.addProperty("onePhone", mask(Json.str(supply, "onePhone")));
            view.addProperty("twoPhone", mask(Json.str(supply, "twoPhone")));
        }
        return Reply.ok(view);
    }

    private Reply phoneResult(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        if (supply(r.intParam("supplyId")) == null)
            return Reply.fail("货源不存在");
        JsonObject result = new JsonObject();
        result.addProperty("driverId", Json.integer(user, "driverId"));
        result.addProperty("supplyId", r.intParam("supplyId"));
        result.addProperty("phone", r.text("phone"));
        result.addProperty("phoneReturn", r.intParam("phoneReturn"));
        result.addProperty("newTime", Orders.now());
        phoneResults.add(result);
        return Reply.ok(null);
    }

    private Reply complain(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        if (supply(r.intParam("supplyId")) == null)
            return Reply.fail("货源不存在");
        if (r.param("content") == null || r.param("content").trim().isEmpty())
            return Reply.fail("请填写投诉内容");
        JsonObject complaint = new JsonObject();
        complaint.addProperty("driverId", Json.integer(user, "driverId"));
        complaint.addProperty("supplyId", r.intParam("supplyId"));
        complaint.addProperty("clientId", r.intParam("clientId"));
        complaint.addProperty("content", r.param("content"));
        complaint.addProperty("newTime", Orders.now());
        complaints.add(complaint);
        return Reply.ok(null);
    }

    /** Provinces (levelType 1), or the children of parentId at levelType. */
    private Reply areas(int parentId, int levelType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject area : areas)
            if (Json.integer(area, "levelType") == levelType
                    && (levelType == 1 || Json.integer(area, "parentId") == parentId))
                list.add(area);
        return Reply.ok(list);
    }

    private List<JsonObject> routesOf(int driverId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject route : subscriptions)
            if (Json.integer(route, "driverId") == driverId)
                list.add(route);
        return list;
    }

    private Reply routeList(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        return user == null ? Reply.status(401) : Reply.ok(routesOf(Json.integer(user, "driverId")));
    }

    /** Whether an area id of a subscription names the listing's province, city or county at that end. */
    private static boolean on(JsonObject supply, String end, int areaId) {
        return Arrays.asList(Json.integer(supply, end + "ProvinceId"), Json.integer(supply, end + "CityId"),
                Json.integer(supply, end + "CountyId")).contains(areaId);
    }

    /** Open listings on any of the driver's routes, newest first. */
    private Reply routeSupply(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        List<JsonObject> routes = routesOf(Json.integer(user, "driverId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject supply : open())
            for (JsonObject route : routes)
                if (on(supply, "start", Json.integer(route, "startCityId"))
                        && on(supply, "end", Json.integer(route, "endCityId"))) {
                    list.add(simple(supply));
                    break;
                }
        return Reply.ok(list);
    }

    /** 465 when the driver already has that route. */
    private Reply newRoute(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        int start = r.intParam("startCityId"), end = r.intParam("endCityId");
        if (start == 0 || end == 0)
            return Reply.fail("请选择出发地和目的地");
        for (JsonObject route : routesOf(Json.integer(user, "driverId")))
            if (Json.integer(route, "startCityId") == start && Json.integer(route, "endCityId") == end)
                return Reply.status(465);
        JsonObject route = new JsonObject();
        route.addProperty("routeCode", start + "-" + end);
        route.addProperty("startCityId", start);
        route.addProperty("endCityId", end);
        route.addProperty("routeId", nextRouteId++);
        route.addProperty("newTime", Orders.now());
        route.addProperty("driverId", Json.integer(user, "driverId"));
        route.addProperty("startCityName", r.param("startCityName") != null ? r.param("startCityName") : name(start));
        route.addProperty("endCityName", r.param("endCityName") != null ? r.param("endCityName") : name(end));
        subscriptions.add(route);
        return Reply.ok(null);
    }

    private Reply deleteRoute(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        for (JsonObject route : routesOf(Json.integer(user, "driverId")))
            if (Json.integer(route, "routeId") == r.intParam("routeId")) {
                subscriptions.remove(route);
                return Reply.ok(null);
            }
        return Reply.fail("订阅路线不存在");
    }

    private static Reply push(Request r, int ifPush) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        user.addProperty("ifPush", ifPush);
        return Reply.ok(null);
    }
}
