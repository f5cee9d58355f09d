package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's vehicle management of a driver: documents (seed "licences"; a row
 * with a certificateName is a voucher, one without a licence whose inspection date is derived),
 * oil fees ("oilFees"), other spending ("spendings", types "spendingTypes"), maintenance
 * ("maintains"), income and traces from the driver's orders, and the violation lookup: illegalQuery
 * names two lookups on this server (/illegal/carorg, /illegal/query) that stand in for the hosted
 * traffic-violation service, answering for the vehicles of "vehicleInfo" with the "violations".
 */
public class Management {
    private static final String APP_KEY = "local-illegal-key";
    private static final String[] IMAGES = {"imageOne", "imageTwo", "imageThree"};

    private final World world;
    public final List<JsonObject> licences;
    private final List<JsonObject> oilFees;
    private final List<JsonObject> spendingTypes;
    public final List<JsonObject> spendings;
    public final List<JsonObject> maintains;
    public final List<JsonObject> vehicles;
    public final List<JsonObject> violations;
    private int nextId = 1;

    Management(World world) {
        this.world = world;
        licences = world.seedList("licences");
        oilFees = world.seedList("oilFees");
        spendingTypes = world.seedList("spendingTypes");
        spendings = world.seedList("spendings");
        maintains = world.seedList("maintains");
        vehicles = world.seedList("vehicleInfo");
        violations = world.seedList("violations");
        // new records get ids above every seeded one, whatever their kind
        for (List<JsonObject> list : Arrays.asList(licences, oilFees, spendings, maintains))
            for (JsonObject record : list)
                for (String key : new String[]{"licenceId", "oilFeeId", "spendingId", "maintainId"})
                    nextId = Math.max(nextId, Json.integer(record, key) + 1);
        for (JsonObject spending : spendings)
            spending.addProperty("spendingName", spendingName(Json.integer(spending, "spendingTypeId")));
        for (List<JsonObject> list : Arrays.asList(oilFees, spendings, maintains))
            for (JsonObject record : list)
                for (String key : new String[]{"remark", "newTime", "imageOne", "imageTwo", "imageThree"})
                    if (!record.has(key))
                        record.addProperty(key, "");
    }

    static void routes(LocalServer server) {
        server.on("/manages/licenceList/{token}", r -> r.world.part(Management.class).licenceList(r));
        server.on("/manages/addLicence/{token}", r -> r.world.part(Management.class).saveLicence(r, false));
        server.on("/manages/updateLicence/{token}", r -> r.world.part(Management.class).saveLicence(r, true));
        server.on("/manages/delLicence/{token}", r -> r.world.part(Management.class).delete(r, r.world.part(Management.class).licences, "licenceId"));
        server.on("/manages/oilFeeList/{token}", r -> r.world.part(Management.class).oilFeeList(r));
        server.on("/manages/addOilFee/{token}", r -> r.world.part(Management.class).saveOilFee(r, false));
        server.on("/manages/updateOilFee/{token}", r -> r.world.part(Management.class).saveOilFee(r, true));
        server.on("/manages/delOilFee/{token}", r -> r.world.part(Management.class).delete(r, r.world.part(Management.class).oilFees, "oilFeeId"));
        server.on("/manages/spendingType", r -> Reply.ok(r.world.part(Management.class).spendingTypes));
        server.on("/manages/spendingList/{token}", r -> r.world.part(Management.class).spendingList(r));
        server.on("/manages/addSpending/{token}", r -> r.world.part(Management.class).saveSpending(r, false));
        server.on("/manages/updateSpending/{token}", r -> r.world.part(Management.class).saveSpending(r, true));
        server.on("/manages/delSpending/{token}", r -> r.world.part(Management.class).delete(r, r.world.part(Management.class).spendings, "spendingId"));
        server.on("/manages/maintainList/{token}", r -> r.world.part(Management.class).maintainList(r));
        server.on("/manages/maintain/{token}", r -> r.world.part(Management.class).saveMaintain(r, false));
        server.on("/manages/updateMaintain/{token}", r -> r.world.part(Management.class).saveMaintain(r, true));
        server.on("/manages/delMaintain/{token}", r -> r.world.part(Management.class).delMaintain(r));
        server.on("/manages/vehicleEarning/{token}", r -> r.world.part(Management.class).vehicleEarning(r));
        server.on("/manages/trackList/{token}", r -> r.world.part(Management.class).trackList(r));
        server.on("/manages/driver/orderPath/{token}", r -> r.world.part(Management.class).orderPath(r));
        server.on("/manages/illegalQuery/{token}", r -> r.world.part(Management.class).illegalQuery(r));
        server.on("/illegal/carorg", r -> carOrg(r));
        server.on("/illegal/query", r -> r.world.part(Management.class).illegalList(r));
    }

    // ---- shared ----

    /** The driver's records. */
    static List<JsonObject> of(List<JsonObject> records, int driverId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : records)
            if (Json.integer(record, "driverId") == driverId)
                list.add(record);
        return list;
    }

    private static JsonObject find(List<JsonObject> records, String key, int id, int driverId) {
        for (JsonObject record : of(records, driverId))
            if (Json.integer(record, key) == id)
                return record;
        return null;
    }

    /** The sent image keys as URLs; an absent key keeps the record's image ("" on a new record). */
    private void images(Request r, JsonObject record) {
        for (String key : IMAGES)
            if (!r.blank(key))
                record.addProperty(key, Files.url(world, r.param(key)));
            else if (!record.has(key))
                record.addProperty(key, "");
    }

    private static void text(Request r, JsonObject record, String key) {
        if (r.param(key) != null)
            record.addProperty(key, r.param(key));
        else if (!record.has(key))
            record.addProperty(key, "");
    }

    /** The record with the request's id (update, else 428) or a new one (add). */
    private JsonObject record(Request r, List<JsonObject> records, String key, int driverId, boolean update) {
        if (update)
            return find(records, key, r.intParam(key), driverId);
        JsonObject record = new JsonObject();
        record.addProperty("driverId", driverId);
        record.addProperty(key, nextId++);
        return record;
    }

    private Reply delete(Request r, List<JsonObject> records, String key) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject record = find(records, key, r.intParam(key), Json.integer(user, "driverId"));
        if (record == null)
            return Reply.fail("记录不存在");
        records.remove(record);
        return Reply.ok(null);
    }

    private static int daysUntil(long millis) {
        return (int) Math.round((millis - Orders.today().getTimeInMillis()) / 86400000.0);
    }

    // ---- documents ----

    /** Document: a licence gets its next inspection day as validDate and the days to it as apartDay. */
    private static JsonObject document(JsonObject record) {
        JsonObject view = record.deepCopy();
        for (String key : new String[]{"licenceName", "certificateName", "issueDate", "validDate", "newDate",
                "imageOne", "imageTwo", "imageThree"})
            if (!view.has(key))
                view.addProperty(key, "");
        for (String key : new String[]{"remindDay", "inspectionDay", "inspectionMonth", "apartDay", "validDays"})
            if (!view.has(key))
                view.addProperty(key, 0);
        if (Json.str(record, "certificateName").isEmpty()) {
            int month = Json.integer(record, "inspectionMonth"), day = Json.integer(record, "inspectionDay");
            if (month >= 1 && month <= 12 && day >= 1) {
                Calendar next = Orders.today();
                next.set(Calendar.DAY_OF_MONTH, 1);
                next.set(Calendar.MONTH, month - 1);
                next.set(Calendar.DAY_OF_MONTH, Math.min(day, next.getActualMaximum(Calendar.DAY_OF_MONTH)));
                if (next.before(Orders.today()))
                    next.add(Calendar.YEAR, 1);
                int apart = daysUntil(next.getTimeInMillis());
                view.addProperty("validDate", Orders.format(next.getTimeInMillis()));
                view.addProperty("apartDay", apart);
                view.addProperty("isRemind", apart <= Json.integer(record, "remindDay"));
            } else {
                view.addProperty("isRemind", false);
            }
        } else {
            long valid = Orders.time(Json.str(record, "validDate"));
            int days = valid == 0 ? 0 : daysUntil(valid);
            view.addProperty("validDays", days);
            view.addProperty("isRemind", days <= 30);
        }
        return view;
    }

    private Reply licenceList(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        List<JsonObject> documents = new ArrayList<>(), vouchers = new ArrayList<>();
        for (JsonObject record : of(licences, Json.integer(user, "driverId")))
            (Json.str(record, "certificateName").isEmpty() ? documents : vouchers).add(document(record));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("licences", documents);
        data.put("vouchers", vouchers);
        return Reply.ok(data);
    }

    /** 429 when a new licence lacks its name or issue date; 428 when the licence to update is not the driver's. */
    private Reply saveLicence(Request r, boolean update) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject record = record(r, licences, "licenceId", Json.integer(user, "driverId"), update);
        if (record == null || !Json.str(record, "certificateName").isEmpty())
            return Reply.status(428);
        String issueDate = r.param("issueDate");
        if (!update && (r.blank("licenceName") || r.blank("issueDate") || !issueDate.contains("-")))
            return Reply.status(429);
        text(r, record, "licenceName");
        if (!r.blank("issueDate"))
            record.addProperty("issueDate", issueDate.trim().length() == 10 ? issueDate.trim() + " 00:00:00" : issueDate);
        for (String key : new String[]{"inspectionMonth", "inspectionDay", "remindDay"})
            if (r.param(key) != null)
                record.addProperty(key, r.intParam(key));
        if (!record.has("remindDay") || Json.integer(record, "remindDay") == 0)
            record.addProperty("remindDay", 5);
        record.addProperty("certificateName", "");
        images(r, record);
        if (!update) {
            record.addProperty("newDate", Orders.now());
            licences.add(record);
        }
        return Reply.ok(null);
    }

    // ---- oil fees ----

    private Reply oilFeeList(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        int driverId = Json.integer(user, "driverId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject fee : of(oilFees, driverId))
            list.add(fee.deepCopy());
        // the consumption of a refuel is its litres over the kilometres since the refuel before it
        list.sort((a, b) -> Double.compare(Json.num(a, "mileage"), Json.num(b, "mileage")));
        double sumMass = 0, sumCost = 0, firstMass = 0;
        for (int i = 0; i < list.size(); i++) {
            JsonObject fee = list.get(i);
            double km = i == 0 ? 0 : Json.num(fee, "mileage") - Json.num(list.get(i - 1), "mileage");
            fee.addProperty("oilWear", km > 0 ? Orders.round2(Json.num(fee, "oilMass") / km * 100) : 0);
            sumMass += Json.num(fee, "oilMass");
            sumCost += Json.num(fee, "oilCost");
            if (i == 0)
                firstMass = Json.num(fee, "oilMass");
        }
        double sumMileage = list.size() < 2 ? 0
                : Json.num(list.get(list.size() - 1), "mileage") - Json.num(list.get(0), "mileage");
        list.sort((a, b) -> Json.str(b, "refuelTime").compareTo(Json.str(a, "refuelTime")) != 0
                ? Json.str(b, "refuelTime").compareTo(Json.str(a, "refuelTime"))
                : Double.compare(Json.num(b, "mileage"), Json.num(a, "mileage")));
        JsonObject total = new JsonObject();
        total.addProperty("driverId", driverId);
        total.addProperty("avgOilWear", sumMileage > 0 ? Orders.round2((sumMass - firstMass) / sumMileage * 100) : 0);
        total.addProperty("sumMileage", Orders.round2(sumMileage));
        total.addProperty("sumOilMass", Orders.round2(sumMass));
        total.addProperty("sumOilCost", Orders.round2(sumCost));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("OilFeeTotal", total);
        data.put("OilFee", list);
        return Reply.ok(data);
    }

    /** Price, litres and cost fill each other in; 429 without a date or a cost, 428 for an unknown record. */
    private Reply saveOilFee(Request r, boolean update) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject record = record(r, oilFees, "oilFeeId", Json.integer(user, "driverId"), update);
        if (record == null)
            return Reply.status(428);
        double price = r.doubleParam("oilPrice"), mass = r.doubleParam("oilMass"), cost = r.doubleParam("oilCost");
        if (cost == 0 && price > 0)
            cost = price * mass;
        if (mass == 0 && price > 0)
            mass = cost / price;
        if (price == 0 && mass > 0)
            price = cost / mass;
        if (r.blank("refuelTime") || !r.param("refuelTime").contains("-") || cost <= 0)
            return Reply.status(update ? 428 : 429);
        record.addProperty("refuelTime", r.param("refuelTime"));
        record.addProperty("mileage", r.doubleParam("mileage"));
        record.addProperty("oilMass", Orders.round2(mass));
        record.addProperty("oilCost", Orders.round2(cost));
        record.addProperty("oilPrice", Orders.round2(price));
        record.addProperty("oilWear", 0);
        text(r, record, "remark");
        images(r, record);
        if (!update) {
            record.addProperty("newTime", Orders.now());
            oilFees.add(record);
        }
        return Reply.ok(null);
    }

    // ---- other spending ----

    private String spendingName(int spendingTypeId) {
        for (JsonObject type : spendingTypes)
            if (Json.integer(type, "spendingTypeId") == spendingTypeId)
                return Json.str(type, "spendingName");
        return null;
    }

    private Reply spendingList(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        int driverId = Json.integer(user, "driverId");
        List<JsonObject> list = of(spendings, driverId);
        list.sort((a, b) -> Json.str(b, "useTime").compareTo(Json.str(a, "useTime")));
        double week = 0, month = 0, year = 0;
        for (JsonObject spending : list) {
            String date = Json.str(spending, "useTime");
            double money = Json.num(spending, "money");
            week += Orders.within(date, Calendar.WEEK_OF_YEAR) ? money : 0;
            month += Orders.within(date, Calendar.MONTH) ? money : 0;
            year += Orders.within(date, Calendar.YEAR) ? money : 0;
        }
        JsonObject total = new JsonObject();
        total.addProperty("driverId", driverId);
        total.addProperty("weekMoney", Orders.round2(week));
        total.addProperty("monthMoney", Orders.round2(month));
        total.addProperty("yearMoney", Orders.round2(year));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("SpendingTotal", total);
        data.put("OtherSpending", list);
        return Reply.ok(data);
    }

    /** 429 (add) or 428 (update) for an unknown type, no money or no date, and 428 for an unknown record. */
    private Reply saveSpending(Request r, boolean update) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject record = record(r, spendings, "spendingId", Json.integer(user, "driverId"), update);
        if (record == null)
            return Reply.status(428);
        String name = spendingName(r.intParam("spendingTypeId"));
        if (name == null || r.doubleParam("money") <= 0 || r.blank("useTime"))
            return Reply.status(update ? 428 : 429);
        record.addProperty("spendingTypeId", r.intParam("spendingTypeId"));
        record.addProperty("spendingName", name);
        record.addProperty("money", r.doubleParam("money"));
        record.addProperty("useTime", r.param("useTime"));
        text(r, record, "remark");
        images(r, record);
        if (!update) {
            record.addProperty("newTime", Orders.now());
            spendings.add(record);
        }
        return Reply.ok(null);
    }

    // ---- maintenance ----

    /**
     * The driver a maintenance request is for: the session's driver, or, for a firm user, a driver of
     * its firm named by driverId or owning the record maintainId; -1 when none (answer 401).
     */
    private int maintainer(Request r) {
        JsonObject user = Accounts.session(r, 0);
        if (user == null)
            return -1;
        if (Json.num(user, "userType") == 2)
            return Json.integer(user, "driverId");
        int driverId = r.intParam("driverId");
        for (JsonObject record : maintains)
            if (driverId == 0 && Json.integer(record, "maintainId") == r.intParam("maintainId"))
                driverId = Json.integer(record, "driverId");
        return r.world.part(Firms.class).employs(user, driverId) ? driverId : -1;
    }

    private Reply maintainList(Request r) {
        int driverId = maintainer(r);
        if (driverId < 0)
            return Reply.status(401);
        List<JsonObject> list = of(maintains, driverId);
        list.sort((a, b) -> Json.str(b, "maintainTime").compareTo(Json.str(a, "maintainTime")));
        return Reply.ok(list);
    }

    /** 429 (add) or 428 (update) without money or date, and 428 for an unknown record. */
    private Reply saveMaintain(Request r, boolean update) {
        int driverId = maintainer(r);
        if (driverId < 0)
            return Reply.status(401);
        JsonObject record = record(r, maintains, "maintainId", driverId, update);
        if (record == null)
            return Reply.status(428);
        if (r.doubleParam("money") <= 0 || r.blank("maintainTime"))
            return Reply.status(update ? 428 : 429);
        if (!r.blank("maintainName"))
            record.addProperty("maintainName", r.param("maintainName"));
        else if (!record.has("maintainName"))
            record.addProperty("maintainName", "维修保养");
        record.addProperty("money", r.doubleParam("money"));
        record.addProperty("maintainTime", r.param("maintainTime"));
        text(r, record, "remark");
        images(r, record);
        if (!update) {
            record.addProperty("newTime", Orders.now());
            maintains.add(record);
        }
        return Reply.ok(null);
    }

    private Reply delMaintain(Request r) {
        int driverId = maintainer(r);
        if (driverId < 0)
            return Reply.status(401);
        JsonObject record = find(maintains, "maintainId", r.intParam("maintainId"), driverId);
        if (record == null)
            return Reply.fail("记录不存在");
        maintains.remove(record);
        return Reply.ok(null);
    }

    // ---- income and traces, from the driver's orders ----

    /** IncomeResponse over the orders whose fees are confirmed (state 9 and on), by their arrival time. */
    private Reply vehicleEarning(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        int driverId = Json.integer(user, "driverId");
        List<JsonObject> list = new ArrayList<>();
        double day = 0, week = 0, month = 0, year = 0, sum = 0;
        for (JsonObject order : world.part(Orders.class).ordersOf(driverId)) {
            if (Json.integer(order, "orderState") < 9)
                continue;
            JsonObject income = new JsonObject();
            income.addProperty("driverId", driverId);
            income.addProperty("orderId", Json.integer(order, "orderId"));
            income.addProperty("endTime", Json.str(order, "endTime"));
            income.addProperty("earnings", Json.num(order, "earnings"));
            income.addProperty("orderState", Json.integer(order, "orderState"));
            income.addProperty("sumKM", Json.num(order, "sumKM"));
            list.add(income);
            String date = Json.str(order, "endTime");
            double money = Json.num(order, "earnings");
            day += Orders.within(date, Calendar.DAY_OF_MONTH) ? money : 0;
            week += Orders.within(date, Calendar.WEEK_OF_YEAR) ? money : 0;
            month += Orders.within(date, Calendar.MONTH) ? money : 0;
            year += Orders.within(date, Calendar.YEAR) ? money : 0;
            sum += money;
        }
        list.sort((a, b) -> Json.str(b, "endTime").compareTo(Json.str(a, "endTime")));
        JsonObject stat = new JsonObject();
        stat.addProperty("driverId", driverId);
        stat.addProperty("weekMoney", Orders.round2(week));
        stat.addProperty("monthMoney", Orders.round2(month));
        stat.addProperty("yearMoney", Orders.round2(year));
        stat.addProperty("dayMoney", Orders.round2(day));
        stat.addProperty("sumMoney", Orders.round2(sum));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("earningList", list);
        data.put("earningStat", stat);
        return Reply.ok(data);
    }

    private Reply trackList(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : world.part(Orders.class).ordersOf(Json.integer(user, "driverId")))
            list.add(Orders.simple(order));
        return Reply.ok(list);
    }

    private Reply orderPath(Request r) {
        JsonObject user = Accounts.session(r, 0);
        if (user == null)
            return Reply.status(401);
        Orders orders = world.part(Orders.class);
        JsonObject order = orders.visible(r, user);
        if (order == null)
            return Reply.fail("订单不存在");
        return Reply.ok(orders.path(Json.integer(order, "orderId")));
    }

    // ---- violations ----

    private JsonObject vehicle(int driverId) {
        for (JsonObject vehicle : vehicles)
            if (Json.integer(vehicle, "driverId") == driverId)
                return vehicle;
        return null;
    }

    /** InfoForIllegal: the vehicle's identifiers and the two lookups on this server. */
    private Reply illegalQuery(Request r) {
        JsonObject user = Accounts.session(r, 0, 2);
        if (user == null)
            return Reply.status(401);
        JsonObject vehicle = vehicle(Json.integer(user, "driverId"));
        JsonObject info = new JsonObject();
        info.addProperty("carOrgUrl", world.url("/illegal/carorg"));
        info.addProperty("illegalUrl", world.url("/illegal/query"));
        info.addProperty("memberEnd", vehicle == null ? "" : Json.str(vehicle, "memberEnd"));
        info.addProperty("plateNo", Json.str(user, "plateNo"));
        info.addProperty("engineNo", vehicle == null ? "" : Json.str(vehicle, "engineNo"));
        info.addProperty("vin", vehicle == null ? "" : Json.str(vehicle, "vin"));
        info.addProperty("lstype", vehicle == null ? "02" : Json.str(vehicle, "lstype"));
        info.addProperty("isEnabled", Json.integer(user, "isEnabled"));
        info.addProperty("appKey", APP_KEY);
        info.addProperty("driverId", Json.integer(user, "driverId"));
        return Reply.ok(info);
    }

    private static Map<String, Object> carOrgAnswer(int status, String msg, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        answer.put("result", result);
        return answer;
    }

    private static Map<String, String> carOrgProvince(String carorg, String province, String lsprefix, String frameno,
                                                      String engineno) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("carorg", carorg);
        entry.put("engineno", engineno);
        entry.put("frameno", frameno);
        entry.put("lsnum", "");
        entry.put("lsprefix", lsprefix);
        entry.put("province", province);
        return entry;
    }

    /** The supported provinces: how many trailing characters of the VIN and engine number each wants ("100" = all). */
    private static Reply carOrg(Request r) {
        if (!APP_KEY.equals(r.param("appkey")))
            return Reply.json(200, carOrgAnswer(101, "APPKEY不存在或已过期", ""));
        List<Map<String, String>> provinces = new ArrayList<>();
        provinces.add(carOrgProvince("guangdong", "广东", "粤", "6", "6"));
        provinces.add(carOrgProvince("hunan", "湖南", "湘", "6", "100"));
        provinces.add(carOrgProvince("beijing", "北京", "京", "100", "6"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", provinces);
        return Reply.json(200, carOrgAnswer(0, "ok", result));
    }

    /** The violations of the vehicle whose plate, VIN and engine number end as sent. */
    private Reply illegalList(Request r) {
        if (!APP_KEY.equals(r.param("appkey")))
            return Reply.json(200, carOrgAnswer(101, "APPKEY不存在或已过期", ""));
        String plate = r.text("lsprefix") + r.text("lsnum");
        JsonObject found = null;
        for (JsonObject vehicle : vehicles) {
            JsonObject user = world.part(Accounts.class).byId(2, Json.integer(vehicle, "driverId"));
            if (user != null && Json.str(user, "plateNo").equals(plate)
                    && !r.blank("frameno") && Json.str(vehicle, "vin").endsWith(r.param("frameno"))
                    && !r.blank("engineno") && Json.str(vehicle, "engineNo").endsWith(r.param("engineno")))
                found = vehicle;
        }
        if (found == null)
            return Reply.json(200, carOrgAnswer(201, "车辆信息不正确", ""));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject violation : violations)
            if (Json.str(violation, "plateNo").equals(plate)) {
                JsonObject item = violation.deepCopy();
                item.remove("plateNo");
                list.add(item);
            }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("carorg", r.param("carorg"));
        result.put("lsnum", r.param("lsnum"));
        result.put("lsprefix", r.param("lsprefix"));
        result.put("usercarid", String.valueOf(Json.integer(found, "driverId")));
        result.put("list", list);
        return Reply.json(200, carOrgAnswer(0, "ok", result));
    }
}
