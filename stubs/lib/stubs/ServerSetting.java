package stubs;

/**
 * Stand-in plumbing shared by the replacement libraries under stubs/lib (not a library of the app):
 * the setting that sends every request to the local server (stubs/server) instead of the hosts the
 * code names. The Java system property {@code stub.server}, e.g. {@code http://127.0.0.1:18080},
 * replaces a URL's scheme, host and port and keeps its path and query; unset, it is this machine
 * at the local server's default port.
 */
public final class ServerSetting {
    private static final String DEFAULT_BASE = "http://127.0.0.1:18080";

    private ServerSetting() {
    }

    public static String base() {
        String base = System.getProperty("stub.server");
        if (base == null || base.isEmpty())
            base = DEFAULT_BASE;
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** "https://api.freight.example/driver/login/1?x=1" becomes base + "/driver/login/1?x=1". */
    public static String toLocal(String url) {
        int scheme = url.indexOf("://");
        if (scheme < 0)
            return url;
        int path = url.indexOf('/', scheme + 3);
        int query = url.indexOf('?', scheme + 3);
        if (path < 0 || (query >= 0 && query < path))
            path = query;
        return base() + (path < 0 ? "/" : url.substring(path));
    }
}
