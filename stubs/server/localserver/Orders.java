/*
 * Holds the seeded orders, per-driver refused and hidden order ids, per-order track points and
 * drivers' last positions in memory, and serves the routes registered in routes by reading and
 * changing them. On load, each order is filled with 0 or "" for every key in NUMBERS and TEXTS, so
 * later reads do not meet a missing field. take moves an open order from state 1 to 2. After that
 * it advances only through step, which requires the exact current state, along 2, 4, 5, 6, 7, 8,
 * 9. The effects attached to those steps stamp times, fix loading and unloading minutes and their
 * fee of 0.5 for each minute past 30 free minutes, and take the actual mileage from the last track
 * point's running kilometre sum. They also compute the final totals. Most handlers answer 401 when
 * Accounts.session gives no user, and refuse other requests with a status code or a failure
 * envelope.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stands in for the backend's driver duty and order dispatch: going on and off duty, the driver's
 * position, open orders near the driver, taking and refusing them, and the order's steps from taken
 * (2) through heading to the pickup (4), loading (5), under way (6), arrived (7), unloaded (8) to
 * fees confirmed (9); 3 is cancelled, 10 and 11 finished, 1 open. Orders come from the seed's
 * "orders" (driverId 0 = not taken), their track points from "orderPaths", the drivers' last
 * positions from "driverPlaces".
 */
public class Orders {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Kilometres within which open orders are listed and may be taken. */
    private static final double NEAR_KM = 50;
    /** Free minutes of loading or unloading, and the fee for each minute after them. */
    private static final double FREE_WAIT_MIN = 30, WAIT_FEE_PER_MIN = 0.5;
    private static final String[] SIMPLE_KEYS = {"orderId", "orderType", "backHaul", "orderState", "tip",
            "useByDate", "startAddress", "startLon", "startLat", "endAddress", "endLon", "endLat", "expectFreight",
            "sumKM", "startPhone"};
    /** Every number of MyOrderInfo, so an order always carries them all. */
    private static final String[] NUMBERS = {"orderType", "backHaul", "tip", "startLon", "startLat", "endLon",
            "endLat", "expectFreight", "sumKM", "sumFreight", "isOrder", "followingCars", "receipt", "exceedKmFee",
            "exceedKm", "exceedKmUnitPrice", "sumWay", "wayFee", "startingFare", "carry", "earnings", "ifShow",
            "clientId", "expenseTypeId", "brokerage", "oneLat", "oneLon", "twoLat", "twoLon", "threeLat",
            "threeLon", "fourLat", "fourLon", "install", "driverId", "pontage", "distance", "waitMin", "waitFee",
            "unloadMin", "unloadWaitFee", "backHaulCost", "actualPrice", "serviceFee", "tollFee", "actualKM",
            "actualExceedKmFee", "actualExceedKM"};
    private static final String[] TEXTS = {"useByDate", "startAddress", "endAddress", "startPhone", "newTime",
            "phone", "name", "demand", "typeName", "startName", "endConsigneeName", "endConsigneePhone", "remark",
            "takeTime", "startTime", "endTime", "unloadEndTime", "shipmentTime", "shipmentPicture"};
    private static final String[] STATE_EXPLAINS = {"待接单", "已接单", "已取消", "前往装货地", "装货中", "运输中",
            "卸货中", "待确认费用", "待支付", "已完成", "已完成"};

    private final World world;
    private final List<JsonObject> orders;
    /** driverId to the order ids the driver refused. */
    private final Map<Integer, Set<Integer>> refused = new HashMap<>();
    /** Order ids their driver hid from takingList. */
    private final Set<Integer> hidden = new HashSet<>();
    /** orderId to its track points (Trace). */
    private final Map<Integer, List<JsonObject>> paths = new HashMap<>();
    /** driverId to its last position {lat, lon}. */
    private final Map<Integer, double[]> places = new HashMap<>();
    private int nextVoucherId = 1, nextPathId = 1;

    Orders(World world) {
        this.world = world;
        orders = world.seedList("orders");
        for (JsonObject order : orders)
            complete(order);
        for (JsonObject place : world.seedList("driverPlaces"))
            places.put(Json.integer(place, "driverId"), new double[]{Json.num(place, "lat"), Json.num(place, "lon")});
        for (JsonObject point : world.seedList("orderPaths")) {
            point.addProperty("pathTime", String.valueOf(time(Json.str(point, "newTime")) / 1000));
            addPoint(point);
        }
    }

    static void routes(LocalServer server) {
        server.on("/driver/goOnDuty/{token}", r -> r.world.part(Orders.class).goOnDuty(r));
        server.on("/driver/offDuty/{token}", r -> r.world.part(Orders.class).offDuty(r));
        server.on("/driver/place", r -> r.world.part(Orders.class).place(r));
        server.on("/driver/todayEarnings/{token}", r -> r.world.part(Orders.class).todayEarnings(r));
        server.on("/order/driver/list/{token}", r -> r.world.part(Orders.class).nearList(r));
        server.on("/order/basicInfo/{token}", r -> r.world.part(Orders.class).basicInfo(r));
        server.on("/order/takeAnOrder/{token}", r -> r.world.part(Orders.class).take(r));
        server.on("/order/reject/{token}", r -> r.world.part(Orders.class).reject(r));
        server.on("/order/takeOrderInfo/{token}", r -> r.world.part(Orders.class).takeOrderInfo(r));
        server.on("/order/makeCargo/{token}", r -> r.world.part(Orders.class).step(r, 2, 4, null));
        server.on("/order/shipment/{token}", r -> r.world.part(Orders.class).step(r, 4, 5,
                o -> o.addProperty("shipmentTime", now())));
        server.on("/order/delivery/{token}", r -> r.world.part(Orders.class).step(r, 5, 6, o -> delivered(r, o)));
        server.on("/order/new/location/{token}", r -> r.world.part(Orders.class).newLocation(r));
        server.on("/order/arrive/{token}", r -> r.world.part(Orders.class).step(r, 6, 7,
                o -> o.addProperty("endTime", now())));
        server.on("/order/assessment/{token}", r -> r.world.part(Orders.class).step(r, 7, 8,
                o -> r.world.part(Orders.class).unloaded(o)));
        server.on("/order/awaitPay/{token}", r -> r.world.part(Orders.class).step(r, 8, 9, o -> feesConfirmed(r, o)));
        server.on("/order/voucher/update/{token}", r -> r.world.part(Orders.class).vouchers(r));
        server.on("/order/takingList/{token}", r -> r.world.part(Orders.class).takingList(r));
        server.on("/order/take/noShow/{token}", r -> r.world.part(Orders.class).noShow(r));
        server.on("/order/driver/noFinishCount/{token}", r -> r.world.part(Orders.class).noFinishCount(r));
    }

    // ---- the clock, dates and sums of every area ----

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date(millis));
    }

    /** Milliseconds of "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", 0 when neither. */
    static long time(String text) {
        for (String pattern : new String[]{TIME, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return 0;
    }

    /** Today at midnight. */
    static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Whether the date text falls in today's day, week (from Monday), month or year (a Calendar field). */
    static boolean within(String date, int field) {
        long millis = time(date);
        if (millis == 0)
            return false;
        Calendar then = Calendar.getInstance(), now = today();
        then.setTimeInMillis(millis);
        if (field == Calendar.WEEK_OF_YEAR) {
            while (now.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
                now.add(Calendar.DAY_OF_MONTH, -1);
            long start = now.getTimeInMillis();
            return millis >= start && millis < start + 7L * 24 * 3600 * 1000;
        }
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR))
            return false;
        return field == Calendar.YEAR || then.get(field) == now.get(field)
                && (field == Calendar.MONTH || then.get(Calendar.MONTH) == now.get(Calendar.MONTH));
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ---- orders ----

    private void complete(JsonObject order) {
        for (String key : NUMBERS)
            if (!order.has(key))
                order.addProperty(key, 0);
        for (String key : TEXTS)
            if (!order.has(key))
                order.addProperty(key, "");
        if (!order.has("orderPic"))
            order.add("orderPic", new JsonArray());
        if (!order.has("vouchers"))
            order.add("vouchers", new JsonArray());
        for (JsonElement voucher : order.getAsJsonArray("vouchers"))
            nextVoucherId = Math.max(nextVoucherId, Json.integer(voucher.getAsJsonObject(), "voucherId") + 1);
    }

    public JsonObject order(int orderId) {
        for (JsonObject order : orders)
            if (Json.integer(order, "orderId") == orderId)
                return order;
        return null;
    }

    /** The driver's orders, all of them (hidden ones too). */
    List<JsonObject> ordersOf(int driverId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders)
            if (Json.integer(order, "driverId") == driverId)
                list.add(order);
        list.sort((a, b) -> Json.str(b, "takeTime").compareTo(Json.str(a, "takeTime")));
        return list;
    }

    /** The driver's order in states 4..8 other than orderId, or null. */
    private JsonObject busyWith(int driverId, int orderId) {
        for (JsonObject order : ordersOf(driverId)) {
            int state = Json.integer(order, "orderState");
            if (state >= 4 && state <= 8 && Json.integer(order, "orderId") != orderId)
                return order;
        }
        return null;
    }

    /** SimpleOrder, plus FeesOrderInfo's sumFreight. */
    static JsonObject simple(JsonObject order) {
        JsonObject view = new JsonObject();
        for (String key : SIMPLE_KEYS)
            view.add(key, order.get(key));
        view.add("sumFreight", order.get("sumFreight"));
        return view;
    }

    /** MyOrderInfo: the order with its state's explanation and its driver's fields. */
    private JsonObject full(JsonObject order) {
        JsonObject view = order.deepCopy();
        int state = Json.integer(order, "orderState");
        view.addProperty("stateExplain", state >= 1 && state <= STATE_EXPLAINS.length ? STATE_EXPLAINS[state - 1] : "");
        JsonObject driver = world.part(Accounts.class).byId(2, Json.integer(order, "driverId"));
        view.addProperty("headImage", driver == null ? "" : Json.str(driver, "headImage"));
        view.addProperty("nickname", driver == null ? "" : Json.str(driver, "nickname"));
        view.addProperty("driverPhone", driver == null ? "" : Json.str(driver, "phone"));
        view.addProperty("model", driver == null ? "" : Json.str(driver, "model"));
        view.addProperty("plateNo", driver == null ? "" : Json.str(driver, "plateNo"));
        view.addProperty("grade", driver == null ? 0 : Json.num(driver, "grade"));
        int done = 0;
        if (driver != null)
            for (JsonObject other : ordersOf(Json.integer(order, "driverId")))
                if (Json.integer(other, "orderState") >= 10)
                    done++;
        view.addProperty("driverOrdersSum", done);
        return view;
    }

    /** The driver's last reported position {lat, lon}, or null. */
    public double[] place(int driverId) {
        return places.get(driverId);
    }

    private Reply goOnDuty(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        int enabled = Json.integer(user, "isEnabled");
        if (enabled == 5)
            return Reply.status(426);
        if (enabled != 3)
            return Reply.status(enabled == 1 ? 446 : enabled == 2 ? 447 : 448);
        if (busyWith(Json.integer(user, "driverId"), 0) != null)
            return Reply.status(456);
        user.addProperty("orderState", 2);
        places.put(Json.integer(user, "driverId"), new double[]{r.doubleParam("lat"), r.doubleParam("lon")});
        return Reply.ok(null);
    }

    private Reply offDuty(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        user.addProperty("orderState", 3);
        return Reply.ok(null);
    }

    private Reply place(Request r) {
        JsonObject user = world.part(Accounts.class).byId(2, r.intParam("driverId"));
        if (user == null)
            return Reply.fail("司机不存在");
        places.put(Json.integer(user, "driverId"), new double[]{r.doubleParam("lat"), r.doubleParam("lon")});
        return Reply.ok(null);
    }

    private Reply todayEarnings(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        int count = 0;
        double money = 0;
        for (JsonObject order : ordersOf(Json.integer(user, "driverId"))) {
            int state = Json.integer(order, "orderState");
            if (state == 3 || !within(Json.str(order, "takeTime"), Calendar.DAY_OF_MONTH))
                continue;
            count++;
            if (state >= 9)
                money += Json.num(order, "earnings");
        }
        JsonObject earning = new JsonObject();
        earning.addProperty("sumOrder", count);
        earning.addProperty("money", round2(money));
        earning.addProperty("grade", Json.num(user, "grade"));
        earning.addProperty("driverId", Json.integer(user, "driverId"));
        return Reply.ok(earning);
    }

    /** Open orders of the driver's vehicle type within NEAR_KM, nearest first, less those refused. */
    private Reply nearList(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        int driverId = Json.integer(user, "driverId");
        double[] at = r.param("lat") != null ? new double[]{r.doubleParam("lat"), r.doubleParam("lon")} : places.get(driverId);
        int type = r.param("expenseTypeId") != null ? r.intParam("expenseTypeId") : Json.integer(user, "expenseTypeId");
        Set<Integer> refusedIds = refused.getOrDefault(driverId, new HashSet<>());
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject order : orders)
            if (Json.integer(order, "orderState") == 1 && Json.integer(order, "driverId") == 0
                    && Json.integer(order, "expenseTypeId") == type && !refusedIds.contains(Json.integer(order, "orderId"))
                    && at != null && distance(order, at) <= NEAR_KM)
                near.add(order);
        near.sort((a, b) -> Double.compare(distance(a, at), distance(b, at)));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : near)
            list.add(simple(order));
        return Reply.ok(list);
    }

    private static double distance(JsonObject order, double[] at) {
        return Maps.distance(at[0], at[1], Json.num(order, "startLat"), Json.num(order, "startLon")) / 1000;
    }

    private Reply basicInfo(Request r) {
        if (Accounts.session(r, 0, 2) == null)
            return Reply.status(401);
        JsonObject order = order(r.intParam("orderId"));
        return order == null ? Reply.fail("订单不存在") : Reply.ok(full(order));
    }

    private Reply take(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        int driverId = Json.integer(user, "driverId");
        JsonObject order = order(r.intParam("orderId"));
        if (order == null)
            return Reply.status(429);
        int state = Json.integer(order, "orderState");
        if (state == 3)
            return Reply.status(460);
        if (Json.integer(order, "driverId") != 0 && Json.integer(order, "driverId") != driverId)
            return Reply.status(463);
        if (state != 1 || Json.integer(user, "isEnabled") != 3)
            return Reply.status(429);
        if (busyWith(driverId, 0) != null)
            return Reply.status(456);
        if (Json.integer(order, "expenseTypeId") != Json.integer(user, "expenseTypeId"))
            return Reply.status(461);
        if (r.doubleParam("distance") > NEAR_KM)
            return Reply.status(462);
        order.addProperty("driverId", driverId);
        order.addProperty("orderState", 2);
        order.addProperty("takeTime", now());
        return Reply.ok(null);
    }

    private Reply reject(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject order = order(r.intParam("orderId"));
        if (order == null || Json.integer(order, "orderState") != 1)
            return Reply.fail("订单不存在或已被接走");
        refused.computeIfAbsent(Json.integer(user, "driverId"), k -> new HashSet<>())
                .add(Json.integer(order, "orderId"));
        return Reply.ok(null);
    }

    /** The request's order when it belongs to its driver, or null. */
    private JsonObject own(Request r, JsonObject user) {
        JsonObject order = order(r.intParam("orderId"));
        return order != null && Json.integer(order, "driverId") == Json.integer(user, "driverId") ? order : null;
    }

    /** The request's order when the user may see it: a driver's own, or an order of a firm user's driver; or null. */
    JsonObject visible(Request r, JsonObject user) {
        if (Json.num(user, "userType") == 2)
            return own(r, user);
        JsonObject order = order(r.intParam("orderId"));
        return order != null && r.world.part(Firms.class).employs(user, Json.integer(order, "driverId")) ? order : null;
    }

    private Reply takeOrderInfo(Request r) {
        JsonObject user = Accounts.session(r, 0);
        if (user == null)
            return Reply.status(401);
        JsonObject order = visible(r, user);
        return order == null ? Reply.fail("订单不存在") : Reply.ok(full(order));
    }

    /** One step of the driver's own order from state from to state to; 428 when it is not at from. */
    private Reply step(Request r, int from, int to, Consumer<JsonObject> effect) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject order = own(r, user);
        if (order == null || Json.integer(order, "orderState") != from)
            return Reply.status(428);
        if (from == 2 && busyWith(Json.integer(user, "driverId"), Json.integer(order, "orderId")) != null)
            return Reply.status(456);
        if (effect != null)
            effect.accept(order);
        order.addProperty("orderState", to);
        return Reply.ok(null);
    }

    private static double minutesSince(JsonObject order, String key) {
        long start = time(Json.str(order, key));
        return start == 0 ? 0 : Math.max(0, Math.round((System.currentTimeMillis() - start) / 60000.0));
    }

    private static double waitFee(double minutes) {
        return round2(Math.max(0, minutes - FREE_WAIT_MIN) * WAIT_FEE_PER_MIN);
    }

    /** 5 -> 6: loading ends, its minutes and fee are fixed. */
    private static void delivered(Request r, JsonObject order) {
        double minutes = minutesSince(order, "shipmentTime");
        order.addProperty("startTime", now());
        order.addProperty("waitMin", minutes);
        order.addProperty("waitFee", waitFee(minutes));
        if (r.param("shipmentPicture") != null && !r.param("shipmentPicture").isEmpty())
            order.addProperty("shipmentPicture", Files.url(r.world, r.param("shipmentPicture")));
    }

    /** 7 -> 8: unloading ends; the actual mileage comes from the track, else the planned one. */
    private void unloaded(JsonObject order) {
        double minutes = minutesSince(order, "endTime");
        order.addProperty("unloadEndTime", now());
        order.addProperty("unloadMin", minutes);
        order.addProperty("unloadWaitFee", waitFee(minutes));
        List<JsonObject> track = paths.get(Json.integer(order, "orderId"));
        double km = track == null || track.isEmpty() ? Json.num(order, "sumKM")
                : Json.num(track.get(track.size() - 1), "distance");
        order.addProperty("actualKM", round2(km));
        order.addProperty("actualExceedKM", round2(Math.max(0, km - Json.num(order, "sumKM"))));
        order.addProperty("actualExceedKmFee",
                round2(Json.num(order, "actualExceedKM") * Json.num(order, "exceedKmUnitPrice")));
    }

    /** 8 -> 9: the driver's extra fees are stored and the totals recomputed. */
    private static void feesConfirmed(Request r, JsonObject order) {
        order.addProperty("tollFee", r.doubleParam("tollFee"));
        order.addProperty("pontage", r.doubleParam("pontage"));
        order.addProperty("serviceFee", r.doubleParam("serviceFee"));
        double sum = Json.num(order, "expectFreight") + Json.num(order, "waitFee") + Json.num(order, "unloadWaitFee")
                + Json.num(order, "tip") + Json.num(order, "actualExceedKmFee") + r.doubleParam("tollFee")
                + r.doubleParam("pontage") + r.doubleParam("serviceFee");
        order.addProperty("sumFreight", round2(sum));
        order.addProperty("actualPrice", round2(sum));
        order.addProperty("earnings", round2(sum - Json.num(order, "brokerage")));
    }

    private Reply newLocation(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject order = own(r, user);
        if (order == null)
            return Reply.fail("订单不存在");
        JsonObject point = new JsonObject();
        point.addProperty("orderId", Json.integer(order, "orderId"));
        point.addProperty("lon", r.doubleParam("lon"));
        point.addProperty("lat", r.doubleParam("lat"));
        long seconds = r.param("pathTime") != null ? (long) r.doubleParam("pathTime") : System.currentTimeMillis() / 1000;
        point.addProperty("newTime", format(seconds * 1000));
        point.addProperty("pathTime", String.valueOf(seconds));
        point.addProperty("address", r.text("address"));
        point.addProperty("addressTitle", r.text("addressTitle"));
        addPoint(point);
        places.put(Json.integer(user, "driverId"), new double[]{r.doubleParam("lat"), r.doubleParam("lon")});
        return Reply.ok(null);
    }

    /** Appends a Trace with its id and the kilometres run since the order's first point. */
    private void addPoint(JsonObject point) {
        List<JsonObject> track = paths.computeIfAbsent(Json.integer(point, "orderId"), k -> new ArrayList<>());
        double km = 0;
        if (!track.isEmpty()) {
            JsonObject last = track.get(track.size() - 1);
            km = Json.num(last, "distance") + Maps.distance(Json.num(last, "lat"), Json.num(last, "lon"),
                    Json.num(point, "lat"), Json.num(point, "lon")) / 1000;
        }
        point.addProperty("distance", round2(km));
        point.addProperty("pathId", nextPathId++);
        track.add(point);
    }

    /** The order's track points (Trace), oldest first. */
    public List<JsonObject> path(int orderId) {
        List<JsonObject> track = paths.get(orderId);
        return track == null ? new ArrayList<>() : track;
    }

    /** Upserts FeesProof: voucherId 0 creates one, another replaces that voucher's picture. */
    private Reply vouchers(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject order = own(r, user);
        if (order == null)
            return Reply.fail("订单不存在");
        List<JsonObject> sent = Json.objects(r.param("vouchers") == null ? "[]" : r.param("vouchers"));
        if (sent == null)
            return Reply.fail("凭证格式错误");
        JsonArray stored = order.getAsJsonArray("vouchers");
        for (JsonObject proof : sent) {
            String picture = Files.url(world, Json.str(proof, "voucherPic"));
            JsonObject target = null;
            for (JsonElement old : stored)
                if (Json.integer(proof, "voucherId") != 0
                        && Json.integer(old.getAsJsonObject(), "voucherId") == Json.integer(proof, "voucherId"))
                    target = old.getAsJsonObject();
            if (target == null) {
                target = new JsonObject();
                target.addProperty("driverId", Json.integer(user, "driverId"));
                target.addProperty("voucherId", nextVoucherId++);
                target.addProperty("orderId", Json.integer(order, "orderId"));
                stored.add(target);
            }
            target.addProperty("voucherPic", picture);
        }
        return Reply.ok(null);
    }

    private Reply takingList(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : ordersOf(Json.integer(user, "driverId")))
            if (!hidden.contains(Json.integer(order, "orderId")))
                list.add(simple(order));
        return Reply.ok(list);
    }

    /** Hides a cancelled or finished order of the driver's from takingList. */
    private Reply noShow(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject order = own(r, user);
        if (order == null)
            return Reply.fail("订单不存在");
        int state = Json.integer(order, "orderState");
        if (state != 3 && state < 10)
            return Reply.fail("订单未完成，不能删除");
        hidden.add(Json.integer(order, "orderId"));
        return Reply.ok(null);
    }

    /** Whether its driver hid the order from takingList. */
    public boolean isHidden(int orderId) {
        return hidden.contains(orderId);
    }

    private Reply noFinishCount(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        int count = 0;
        for (JsonObject order : ordersOf(Json.integer(user, "driverId"))) {
            int state = Json.integer(order, "orderState");
            if (state >= 2 && state <= 9 && state != 3)
                count++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("noFinishCount", count);
        return Reply.ok(data);
    }
}
