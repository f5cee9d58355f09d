package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Stands in for the backend of the app's older version: the paths the old screens
 * call under /truck/ (driverUser, orders, company, manages, certificate, banner, operation), their
 * parameters (ordersId) and their JSON (ordersId, ordersState and ordersPic beside the main keys;
 * LoginInfo, FareDto, SimpleDriver, VoucherManages, SimpleProfit, Toll, MyComment), in the envelope
 * {success, error, data}. They work on the main endpoints' data: where the main server has the same
 * job, the old path is answered by that endpoint ({@link #main}) and its answer reshaped; a firm
 * user's views of one of its drivers ask the main endpoint in that driver's name. A firm's drivers
 * are the "driverIds" of its entry in the seed's "firms". Only the old version keeps highway tolls
 * (seed "tolls": Toll) and lists a driver's ratings (seed "appraises": MyComment).
 */
public class OldApi {
    private static final String[][] OLD_KEYS = {{"orderId", "ordersId"}, {"orderState", "ordersState"},
            {"orderPic", "ordersPic"}};
    /** LoginInfo.stateEnum by User.isEnabled (0 nothing handed in, 1 waiting, 2 reviewing, 3, 4, 5). */
    private static final String[] STATES = {"UNAUDITED", "UNDER_REVIEW", "UNDER_REVIEW", "APPROVE",
            "AUDIT_NOT_THROUGH", "FORBIDDEN"};
    private static final String[] FARE_KEYS = {"tip", "pontage", "serviceFee", "unloadMin", "exceedKmUnitPrice",
            "waitMin", "waitFee", "unloadWaitFee", "actualKM", "actualExceedKM", "actualExceedKmFee", "tollFee"};

    private final List<JsonObject> tolls;
    private final List<JsonObject> appraises;
    private int nextTollsId = 1;

    OldApi(World world) {
        tolls = world.seedList("tolls");
        appraises = world.seedList("appraises");
        for (JsonObject toll : tolls)
            nextTollsId = Math.max(nextTollsId, Json.integer(toll, "tollsId") + 1);
    }

    static void routes(LocalServer server) {
        // accounts and wallet
        server.on("/truck/driverUser/verification/{phone}", r -> main(r,
                (r.intParam("userType") == 3 ? "/firm/verification/" : "/driver/verification/") + r.segment(0)));
        server.on("/truck/driverUser/resetPassword/{phone}", r -> main(r,
                (r.intParam("userType") == 3 ? "/firm/user/resetPassword/" : "/driver/resetPassword/") + r.segment(0)));
        server.on("/truck/driverUser/userInfo/{token}", r -> loginInfo(r, 2));
        server.on("/truck/company/userInfo/{token}", r -> loginInfo(r, 3));
        server.on("/truck/driverUser/offDuty/{token}", r -> main(r, "/driver/offDuty/" + r.segment(0)));
        server.on("/truck/driverUser/getWallet/{token}", r -> main(r, "/driver/getWallet/" + r.segment(0)));
        server.on("/truck/driverUser/bankWithdraw/{token}", r -> reshape(main(r, "/driver/bankWithdraw/" + r.segment(0)),
                data -> null));
        server.on("/truck/driverUser/aliWithdraw/{token}", OldApi::aliWithdraw);
        server.on("/truck/certificate/upToken/{token}", r -> main(r, "/certificate/upToken/" + r.segment(0)));
        server.on("/truck/certificate/create/{token}", OldApi::createCertificates);
        server.on("/truck/banner/show/{userType}", r -> main(r, "/banner/show/" + r.segment(0)));
        server.on("/truck/operation/pageSetting/{id}", r -> main(r, "/operation/pageSetting/" + r.segment(0)));

        // a driver's orders
        server.on("/truck/orders/takeOrderInfo/{token}", OldApi::orderInfo);
        server.on("/truck/orders/takeOrderList/{token}", r -> reshape(main(r, "/order/takingList/" + r.segment(0)),
                OldApi::oldKeys));
        for (String step : new String[]{"makeCargo", "shipment", "delivery", "arrive", "awaitPay"})
            server.on("/truck/orders/" + step + "/{token}", r -> main(r, "/order/" + step + "/" + r.segment(0),
                    "orderId", r.param("ordersId")));
        server.on("/truck/orders/assessment/{token}", r -> reshape(main(r, "/order/assessment/" + r.segment(0),
                "orderId", r.param("ordersId")), data -> fare(r.world.part(Orders.class).order(r.intParam("ordersId")))));
        server.on("/truck/orders/fareDetail", OldApi::fareDetail);
        server.on("/truck/orders/driverPlace", r -> Reply.ok(location(r.world, r.intParam("driverId"))));
        server.on("/truck/orders/getAppraise/{token}", r -> state(r).own(r, state(r).appraises));

        // a driver's management
        server.on("/truck/manages/vehicleEarning/{token}", r -> reshape(main(r, "/manages/vehicleEarning/" + r.segment(0)),
                data -> {
                    oldKeys(data.getAsJsonObject().get("earningList"));
                    return data;
                }));
        server.on("/truck/manages/trackList/{token}", r -> reshape(main(r, "/manages/trackList/" + r.segment(0)),
                OldApi::oldKeys));
        server.on("/truck/manages/expire/{token}", r -> reshape(main(r, "/manages/licenceList/" + r.segment(0)),
                OldApi::vouchers));
        server.on("/truck/manages/getOilFee/{token}", r -> reshape(main(r, "/manages/oilFeeList/" + r.segment(0)),
                data -> data.getAsJsonObject().get("OilFee")));
        // a new refuel is sent without its date: it is today's
        server.on("/truck/manages/addOilFee/{token}", r -> main(r, "/manages/addOilFee/" + r.segment(0), "refuelTime",
                r.blank("refuelTime") ? Orders.now().substring(0, 10) : r.param("refuelTime")));
        server.on("/truck/manages/updateOilFee/{token}", r -> main(r, "/manages/updateOilFee/" + r.segment(0)));
        server.on("/truck/manages/delOilFee/{token}", r -> main(r, "/manages/delOilFee/" + r.segment(0)));
        server.on("/truck/manages/getTolls/{token}", r -> state(r).own(r, state(r).tolls));
        server.on("/truck/manages/addTolls/{token}", r -> state(r).saveToll(r, false));
        server.on("/truck/manages/updateTolls/{token}", r -> state(r).saveToll(r, true));
        server.on("/truck/manages/delTolls/{token}", r -> state(r).deleteToll(r));

        // a firm user's drivers
        server.on("/truck/company/driver/{token}", r -> firmList(r, null));
        server.on("/truck/company/coMaintain/{token}", r -> firmList(r, (driver, view) -> {
            String last = "";
            for (JsonObject maintain : r.world.part(Management.class).maintains)
                if (Json.integer(maintain, "driverId") == Json.integer(driver, "driverId")
                        && Json.str(maintain, "maintainTime").compareTo(last) > 0)
                    last = Json.str(maintain, "maintainTime");
            view.addProperty("maintainTime", last);
        }));
        server.on("/truck/company/cost/{token}", r -> firmList(r, (driver, view) -> {
            JsonObject total = data(main(r, "/manages/oilFeeList/" + Json.str(driver, "token")))
                    .getAsJsonObject().getAsJsonObject("OilFeeTotal");
            view.addProperty("sumOilMass", Json.num(total, "sumOilMass"));
            view.addProperty("sumOilCost", Json.num(total, "sumOilCost"));
            view.addProperty("avgOil", Json.num(total, "avgOilWear"));
            view.addProperty("actualMileage", Json.num(total, "sumMileage"));
            double travel = 0;
            for (JsonObject toll : state(r).tolls)
                if (Json.integer(toll, "driverId") == Json.integer(driver, "driverId"))
                    travel += Json.num(toll, "money");
            view.addProperty("sumTravel", Orders.round2(travel));
        }));
        server.on("/truck/company/earning/{token}", r -> firmList(r, (driver, view) -> {
            JsonObject earning = data(main(r, "/manages/vehicleEarning/" + Json.str(driver, "token"))).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : earning.getAsJsonObject("earningStat").entrySet())
                if (entry.getKey().endsWith("Money"))
                    view.add(entry.getKey(), entry.getValue());
            view.addProperty("sumOrder", earning.getAsJsonArray("earningList").size());
        }));
        server.on("/truck/company/getOrbit/{token}", r -> firmList(r, (driver, view) -> {
            view.addProperty("orbitLon", Json.num(view, "lon"));
            view.addProperty("orbitLat", Json.num(view, "lat"));
            view.addProperty("address", "");
        }));
        server.on("/truck/company/trackList/{token}", r -> forDriver(r, driver ->
                reshape(main(r, "/manages/trackList/" + Json.str(driver, "token")), OldApi::oldKeys)));
        server.on("/truck/company/driverEarning/{token}", r -> forDriver(r, driver ->
                reshape(main(r, "/manages/vehicleEarning/" + Json.str(driver, "token")),
                        data -> oldKeys(data.getAsJsonObject().get("earningList")))));
        server.on("/truck/company/getOilFee/{token}", r -> forDriver(r, driver ->
                reshape(main(r, "/manages/oilFeeList/" + Json.str(driver, "token")),
                        data -> data.getAsJsonObject().get("OilFee"))));
        server.on("/truck/company/getTolls/{token}", r -> forDriver(r, driver ->
                Reply.ok(state(r).of(state(r).tolls, Json.integer(driver, "driverId")))));
        server.on("/truck/manages/coExpire/{token}", r -> forDriver(r, driver ->
                reshape(main(r, "/manages/licenceList/" + Json.str(driver, "token")), OldApi::vouchers)));
    }

    // ---- shared ----

    private static OldApi state(Request r) {
        return r.world.part(OldApi.class);
    }

    /** The main endpoint's answer at path to the request's parameters, with (name, value) pairs set. */
    private static Reply main(Request r, String path, String... params) {
        Map<String, String> sent = new LinkedHashMap<>(r.params());
        for (int i = 0; i + 1 < params.length; i += 2)
            sent.put(params[i], params[i + 1]);
        return r.world.server.dispatch(r.method, path, sent);
    }

    /** The envelope of a 200 answer, or null. */
    private static JsonObject envelope(Reply reply) {
        try {
            JsonObject envelope = JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonObject();
            return reply.code == 200 && envelope.has("success") ? envelope : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonElement data(Reply reply) {
        JsonObject envelope = envelope(reply);
        return envelope == null ? null : envelope.get("data");
    }

    /** A successful answer with its data reshaped; any other answer as it is. */
    private static Reply reshape(Reply reply, Function<JsonElement, Object> reshape) {
        JsonObject envelope = envelope(reply);
        return envelope != null && envelope.get("success").getAsBoolean() ? Reply.ok(reshape.apply(envelope.get("data")))
                : reply;
    }

    /** The order, or each of a list, with the old keys beside the main ones. */
    private static JsonElement oldKeys(JsonElement data) {
        if (data.isJsonArray()) {
            for (JsonElement element : data.getAsJsonArray())
                oldKeys(element);
        } else if (data.isJsonObject()) {
            for (String[] keys : OLD_KEYS)
                if (data.getAsJsonObject().has(keys[0]))
                    data.getAsJsonObject().add(keys[1], data.getAsJsonObject().get(keys[0]));
        }
        return data;
    }

    /** DriverLocation{lon, lat} of the driver's last position, or null. */
    private static JsonObject location(World world, int driverId) {
        double[] at = world.part(Orders.class).place(driverId);
        if (at == null)
            return null;
        JsonObject location = new JsonObject();
        location.addProperty("lon", at[1]);
        location.addProperty("lat", at[0]);
        return location;
    }

    // ---- accounts, wallet, certificates ----

    /** LoginInfo: the session user in the old shape, with its documents. */
    private static Reply loginInfo(Request r, int userType) {
        JsonObject user = Accounts.session(r, 0, userType);
        if (user == null)
            return Reply.status(401);
        JsonObject firm = r.world.part(Firms.class).of(user);
        int enabled = Json.integer(user, "isEnabled");
        JsonObject info = new JsonObject();
        info.addProperty("token", Json.str(user, "token"));
        info.addProperty("userType", userType);
        info.addProperty("driverId", Json.integer(user, "driverId"));
        info.addProperty("coId", Json.integer(user, "firmUserId"));
        info.addProperty("companyId", firm == null ? 0 : Json.integer(firm, "firmId"));
        info.addProperty("companyName", firm == null ? "" : Json.str(firm, "firmName"));
        info.addProperty("stateEnum", enabled >= 0 && enabled < STATES.length ? STATES[enabled] : null);
        info.addProperty(userType == 2 ? "driverQRcode" : "companyQRCode", Json.str(user, "qrcode"));
        for (String key : new String[]{"orderState", "expenseTypeId", "sex"})
            info.addProperty(key, Json.integer(user, key));
        for (String key : new String[]{"plateNo", "headImage", "typeName", "expenseImage", "nickname", "phone"})
            info.addProperty(key, Json.str(user, key));
        info.add("certificates", data(main(r, (userType == 2 ? "/certificate/show/" : "/firm/user/licence/") + r.segment(0))));
        return Reply.ok(info);
    }

    /** The old uploads of documents, for drivers and for firm users. */
    private static Reply createCertificates(Request r) {
        JsonObject user = Accounts.session(r, 0);
        if (user == null)
            return Reply.status(401);
        return Json.num(user, "userType") == 2 ? main(r, "/certificate/modification/" + r.segment(0))
                : main(r, "/firm/user/modificationLicence/" + r.segment(0), "FirmUserLicence", r.param("CertificateDto"));
    }

    private static Reply aliWithdraw(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        Wallets wallets = r.world.part(Wallets.class);
        JsonObject wallet = wallets.wallet(Json.integer(user, "driverId"));
        double amount = r.doubleParam("withdrawMoney");
        if (!(amount > 0) || amount > Json.num(wallet, "canCarryMoney"))
            return Reply.status(429);
        if (r.blank("aliPay") || r.blank("account"))
            return Reply.fail("请填写支付宝账号和姓名");
        wallets.withdraw(wallet, amount, "提现至支付宝（" + r.param("aliPay") + "）");
        return Reply.ok(null);
    }

    // ---- orders ----

    /** The driver's own order, or an open one (the old detail of a new order asks the same path). */
    private static Reply orderInfo(Request r) {
        JsonObject order = r.world.part(Orders.class).order(r.intParam("ordersId"));
        boolean open = order != null && Json.integer(order, "driverId") == 0 && Json.integer(order, "orderState") == 1;
        return reshape(main(r, (open ? "/order/basicInfo/" : "/order/takeOrderInfo/") + r.segment(0),
                "orderId", r.param("ordersId")), OldApi::oldKeys);
    }

    /**
     * FareDto: the order's fees, its starting fee being the order's freight (expectFreight), so that the
     * parts add up to the sum as the main endpoints count it; until the driver confirms them the sum
     * leaves out the driver's fees.
     */
    private static JsonObject fare(JsonObject order) {
        JsonObject fare = new JsonObject();
        fare.addProperty("ordersId", Json.integer(order, "orderId"));
        fare.addProperty("driverId", Json.integer(order, "driverId"));
        for (String key : FARE_KEYS)
            fare.addProperty(key, Json.num(order, key));
        fare.addProperty("pathwayFee", Json.num(order, "wayFee"));
        fare.addProperty("waySum", Json.num(order, "sumWay"));
        fare.addProperty("startingFee", Json.num(order, "expectFreight"));
        double sum = Json.integer(order, "orderState") >= 9 ? Json.num(order, "sumFreight")
                : Orders.round2(Json.num(order, "expectFreight") + Json.num(order, "waitFee")
                + Json.num(order, "unloadWaitFee") + Json.num(order, "tip") + Json.num(order, "actualExceedKmFee"));
        fare.addProperty("sumFreight", sum);
        fare.addProperty("actualPrice", sum);
        return fare;
    }

    /** No token in the path: the token parameter's driver must own the order. */
    private static Reply fareDetail(Request r) {
        JsonObject user = r.world.part(Accounts.class).byToken(r.param("token"));
        if (user == null)
            return Reply.status(401);
        JsonObject order = r.world.part(Orders.class).order(r.intParam("ordersId"));
        if (order == null || Json.integer(order, "driverId") != Json.integer(user, "driverId"))
            return Reply.fail("订单不存在");
        return Reply.ok(fare(order));
    }

    /** VoucherManages of a driver's licences (the next inspection) and vouchers (the expiry). */
    private static List<JsonObject> vouchers(JsonElement data) {
        List<JsonObject> list = new ArrayList<>();
        for (String kind : new String[]{"licences", "vouchers"})
            for (JsonElement element : data.getAsJsonObject().getAsJsonArray(kind)) {
                JsonObject document = element.getAsJsonObject();
                boolean licence = kind.equals("licences");
                JsonObject voucher = new JsonObject();
                voucher.addProperty("certificateName", Json.str(document, licence ? "licenceName" : "certificateName"));
                voucher.addProperty("validDate", Json.str(document, "validDate").split(" ")[0]);
                voucher.addProperty("driverId", Json.integer(document, "driverId"));
                voucher.addProperty("validDays", Json.integer(document, licence ? "apartDay" : "validDays") + "天");
                list.add(voucher);
            }
        return list;
    }

    // ---- tolls and ratings ----

    /** The records of the driver, newest first. */
    private List<JsonObject> of(List<JsonObject> records, int driverId) {
        List<JsonObject> list = Management.of(records, driverId);
        list.sort((a, b) -> Json.str(b, "newTime").compareTo(Json.str(a, "newTime")));
        return list;
    }

    /** The session driver's records. */
    private Reply own(Request r, List<JsonObject> records) {
        JsonObject user = Accounts.session(r, 0, 2);
        return user == null ? Reply.status(401) : Reply.ok(of(records, Json.integer(user, "driverId")));
    }

    /** 429 (add) or 428 (update) without a positive amount, and 428 for a toll not the driver's. */
    private Reply saveToll(Request r, boolean update) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject toll = null;
        for (JsonObject record : of(tolls, Json.integer(user, "driverId")))
            if (update && Json.integer(record, "tollsId") == r.intParam("tollsId"))
                toll = record;
        if (r.doubleParam("money") <= 0 || update && toll == null)
            return Reply.status(update ? 428 : 429);
        if (toll == null) {
            toll = new JsonObject();
            toll.addProperty("tollsId", nextTollsId++);
            toll.addProperty("driverId", Json.integer(user, "driverId"));
            toll.addProperty("newTime", Orders.now());
            tolls.add(toll);
        }
        toll.addProperty("money", r.doubleParam("money"));
        toll.addProperty("remark", r.text("remark"));
        return Reply.ok(null);
    }

    private Reply deleteToll(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        for (JsonObject toll : of(tolls, Json.integer(user, "driverId")))
            if (Json.integer(toll, "tollsId") == r.intParam("tollsId")) {
                tolls.remove(toll);
                return Reply.ok(null);
            }
        return Reply.fail("记录不存在");
    }

    // ---- a firm user's drivers ----

    /** The drivers of the session firm user's firm, or null (answer 401). */
    private static List<JsonObject> firmDrivers(Request r) {
        JsonObject user = Accounts.session(r, 0, 3);
        if (user == null)
            return null;
        JsonObject firm = r.world.part(Firms.class).of(user);
        List<JsonObject> drivers = new ArrayList<>();
        if (firm != null && firm.has("driverIds"))
            for (JsonElement id : firm.getAsJsonArray("driverIds")) {
                JsonObject driver = r.world.part(Accounts.class).byId(2, id.getAsInt());
                if (driver != null)
                    drivers.add(driver);
            }
        return drivers;
    }

    /** SimpleDriver per driver of the firm whose plate holds plateNo, with what fill adds. */
    private static Reply firmList(Request r, BiConsumer<JsonObject, JsonObject> fill) {
        List<JsonObject> drivers = firmDrivers(r);
        if (drivers == null)
            return Reply.status(401);
        JsonArray list = new JsonArray();
        for (JsonObject driver : drivers) {
            if (!Json.str(driver, "plateNo").contains(r.text("plateNo")))
                continue;
            JsonObject view = new JsonObject();
            for (String key : new String[]{"driverId", "sex", "orderState", "expenseTypeId"})
                view.addProperty(key, Json.integer(driver, key));
            for (String key : new String[]{"headImage", "phone", "plateNo", "typeName"})
                view.addProperty(key, Json.str(driver, key));
            view.addProperty("nickName", Json.str(driver, "nickname"));
            view.addProperty("IsEnabled", Json.integer(driver, "isEnabled"));
            view.addProperty("newTime", Json.str(driver, "newTime"));
            JsonObject at = location(r.world, Json.integer(driver, "driverId"));
            view.addProperty("lon", at == null ? 0 : Json.num(at, "lon"));
            view.addProperty("lat", at == null ? 0 : Json.num(at, "lat"));
            if (fill != null)
                fill.accept(driver, view);
            list.add(view);
        }
        return Reply.ok(list);
    }

    /** The answer about the firm's driver the driverId parameter names. */
    private static Reply forDriver(Request r, Function<JsonObject, Reply> answer) {
        List<JsonObject> drivers = firmDrivers(r);
        if (drivers == null)
            return Reply.status(401);
        for (JsonObject driver : drivers)
            if (Json.integer(driver, "driverId") == r.intParam("driverId"))
                return answer.apply(driver);
        return Reply.fail("该司机不属于本公司");
    }
}
