/*
 * Serves imitations of map web services from the local server: routes binds each path to a
 * handler. The place search reads the "places" list that the constructor takes from the World's
 * seed, reaching it through request.world.part(Maps.class). The driving route and the coordinate
 * conversion are computed from the request alone.
 */
package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The map services the app calls: the Tencent place search (/ws/place/v1/search, by keyword and
 * distance over the seed's "places"), the backend's driving route in AMap's format
 * (/truck/map/driving), the zdoz GCJ-02 to WGS-84 conversion (/gcj2wgs.aspx) and the Tencent static
 * map (/ws/staticmap/v2/, a small plain picture).
 */
public class Maps {
    /**
     * The optional fourth value of nearby(...) is matched but ignored, so results never reach past
     * the radius. On Tencent's service, auto_extend 1, the default, widens the search when too
     * little is found.
     */
    private static final Pattern NEARBY = Pattern.compile(
            "nearby\\(\\s*(-?[\\d.]+)\\s*,\\s*(-?[\\d.]+)\\s*,\\s*(\\d+)\\s*(?:,\\s*\\d\\s*)?\\)");
    private static final double EARTH_RADIUS = 6371000;
    /** Metres between two points of a planned route's line. */
    private static final double ROUTE_STEP = 200;
    /** Kilometres an hour for a route's duration. */
    private static final double ROUTE_SPEED = 40;

    private final List<JsonObject> places;

    Maps(World world) {
        places = world.seedList("places");
    }

    static void routes(LocalServer server) {
        server.on("/ws/place/v1/search", Maps::placeSearch);
        server.on("/truck/map/driving", Maps::driving);
        server.on("/gcj2wgs.aspx", Maps::gcjToWgs);
        server.on("/ws/staticmap/v2/", r -> Reply.bytes(Files.placeholder("staticmap"), "image/png"));
    }

    /**
     * keyword (in the title, address or category), boundary=nearby(lat,lng,radius[,auto_extend]),
     * page_size, page_index (from 1): the places within the radius, nearest first, as
     * {"status":0,"message":"query ok","count":total,"data":[{"id","title","address","tel",
     * "category","location":{"lat","lng"},"_distance"}]}; status 310 when a parameter is wrong.
     */
    private static Reply placeSearch(Request request) {
        // No key parameter is read here, while Tencent's place search refuses a request without a
        // valid key.
        String keyword = request.param("keyword");
        Matcher nearby = NEARBY.matcher(request.text("boundary"));
        if (keyword == null || keyword.trim().isEmpty() || !nearby.matches())
            return Reply.json(200, searchStatus(310, "请求参数信息有误"));
        double lat = Double.parseDouble(nearby.group(1));
        double lng = Double.parseDouble(nearby.group(2));
        double radius = Double.parseDouble(nearby.group(3));
        // page_size has no upper bound here, whereas Tencent's search caps it at 20.
        int pageSize = request.param("page_size") == null ? 10 : Math.max(1, request.intParam("page_size"));
        int pageIndex = request.param("page_index") == null ? 1 : Math.max(1, request.intParam("page_index"));
        String word = keyword.trim().toLowerCase(Locale.ROOT);

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : request.world.part(Maps.class).places) {
            String text = (Json.str(place, "title") + " " + Json.str(place, "address") + " "
                    + Json.str(place, "category")).toLowerCase(Locale.ROOT);
            JsonObject location = place.getAsJsonObject("location");
            double distance = distance(lat, lng, Json.num(location, "lat"), Json.num(location, "lng"));
            if (text.contains(word) && distance <= radius) {
                JsonObject view = place.deepCopy();
                view.addProperty("_distance", Math.round(distance * 10) / 10.0);
                found.add(view);
            }
        }
        found.sort((a, b) -> Double.compare(Json.num(a, "_distance"), Json.num(b, "_distance")));

        int from = Math.min(found.size(), (pageIndex - 1) * pageSize);
        int to = Math.min(found.size(), from + pageSize);
        Map<String, Object> answer = searchStatus(0, "query ok");
        answer.put("count", found.size());
        answer.put("data", found.subList(from, to));
        return Reply.json(200, answer);
    }

    private static Map<String, Object> searchStatus(int status, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        return answer;
    }

    /**
     * origin and destination "lng,lat", waypoints "lng,lat;lng,lat" (optional): one path through
     * them in order, one step per leg along the straight line, as AMap's driving answer
     * {"status":"1","info":"OK","route":{"paths":[{"distance":"metres","duration":"seconds",
     * "steps":[{"instruction","distance","duration","polyline":"lng,lat;lng,lat;..."}]}]}};
     * {"status":"0","info":"INVALID_PARAMS"} when a point is missing or not a number.
     */
    private static Reply driving(Request request) {
        List<double[]> points = new ArrayList<>();
        try {
            points.add(lngLat(request.param("origin")));
            String waypoints = request.param("waypoints");
            if (waypoints != null && !waypoints.isEmpty())
                for (String point : waypoints.split(";"))
                    points.add(lngLat(point));
            points.add(lngLat(request.param("destination")));
        } catch (RuntimeException e) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", "0");
            answer.put("info", "INVALID_PARAMS");
            answer.put("infocode", "20000");
            return Reply.json(200, answer);
        }

        List<Map<String, Object>> steps = new ArrayList<>();
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            double[] a = points.get(i - 1), b = points.get(i);
            double metres = distance(a[1], a[0], b[1], b[0]);
            int parts = (int) Math.max(1, Math.min(100, Math.ceil(metres / ROUTE_STEP)));
            StringBuilder polyline = new StringBuilder();
            for (int k = 0; k <= parts; k++) {
                if (k > 0)
                    polyline.append(';');
                polyline.append(String.format(Locale.ROOT, "%.6f,%.6f",
                        a[0] + (b[0] - a[0]) * k / parts, a[1] + (b[1] - a[1]) * k / parts));
            }
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("instruction", "行驶" + Math.round(metres) + "米到达"
                    + (i == points.size() - 1 ? "终点" : "途经点" + i));
            step.put("distance", String.valueOf(Math.round(metres)));
            step.put("duration", String.valueOf(seconds(metres)));
            step.put("polyline", polyline.toString());
            steps.add(step);
            total += metres;
        }
        Map<String, Object> path = new LinkedHashMap<>();
        path.put("distance", String.valueOf(Math.round(total)));
        path.put("duration", String.valueOf(seconds(total)));
        path.put("strategy", "速度最快");
        path.put("steps", steps);
        List<Map<String, Object>> paths = new ArrayList<>();
        paths.add(path);
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("origin", request.param("origin"));
        route.put("destination", request.param("destination"));
        route.put("paths", paths);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "1");
        answer.put("info", "OK");
        answer.put("infocode", "10000");
        answer.put("count", "1");
        answer.put("route", route);
        return Reply.json(200, answer);
    }

    /** "lng,lat" as {lng, lat}. */
    private static double[] lngLat(String text) {
        String[] xy = text.split(",");
        if (xy.length != 2)
            throw new IllegalArgumentException(text);
        return new double[]{Double.parseDouble(xy[0].trim()), Double.parseDouble(xy[1].trim())};
    }

    private static long seconds(double metres) {
        return Math.round(metres / 1000 / ROUTE_SPEED * 3600);
    }

    /**
     * lat, lng (GCJ-02): {"Lat":..,"Lng":..} in WGS-84; 400 when either is missing. Outside China
     * the two systems agree.
     */
    private static Reply gcjToWgs(Request request) {
        if (request.param("lat") == null || request.param("lng") == null)
            return Reply.status(400);
        double lat = request.doubleParam("lat"), lng = request.doubleParam("lng");
        // WGS-84 w with gcj(w) = the given point, by fixed-point iteration of w = p - offset(w).
        double wLat = lat, wLng = lng;
        for (int i = 0; i < 10; i++) {
            double[] g = wgsToGcj(wLat, wLng);
            wLat += lat - g[0];
            wLng += lng - g[1];
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Lat", wLat);
        answer.put("Lng", wLng);
        return Reply.json(200, answer);
    }

    /** The published GCJ-02 offset (Krasovsky ellipsoid), as {lat, lng}. */
    private static double[] wgsToGcj(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271)
            return new double[]{lat, lng};
        double a = 6378245.0, ee = 0.00669342162296594323;
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
