package localserver;

import java.util.List;
import java.util.Map;

/**
 * One request to the local server: the path's {segments} in order and the query and form
 * parameters.
 */
public class Request {
    public final World world;
    public final String method;
    private final List<String> segments;
    private final Map<String, String> params;

    Request(World world, String method, List<String> segments, Map<String, String> params) {
        this.world = world;
        this.method = method;
        this.segments = segments;
        this.params = params;
    }

    /** The i-th {segment} of the path. */
    public String segment(int i) {
        return segments.get(i);
    }

    /** null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** "" when absent. */
    public String text(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** Whether the parameter is absent or only blanks. */
    public boolean blank(String name) {
        return text(name).trim().isEmpty();
    }

    public int intParam(String name) {
        try {
            return (int) Double.parseDouble(params.get(name));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public double doubleParam(String name) {
        try {
            return Double.parseDouble(params.get(name));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Every parameter, for handing the request on to another endpoint. */
    Map<String, String> params() {
        return params;
    }
}
