package localserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Images the server's data names: /img/{name} is a small plain picture in a colour of its own.
 * Uploads, standing in for Qiniu cloud storage: POST /qiniu/upload with the form fields token (one
 * minted by {@link #newToken(World)}), key and file (the bytes in Base64) keeps the bytes in memory
 * under the key and answers {"key", "hash"}; a missing or unknown token gets 401, a missing key or
 * file 400. GET /files/{key} serves the bytes back ({@link #url(World, String)}).
 */
public class Files {
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, byte[]> stored = new HashMap<>();

    Files(World world) {
    }

    static void routes(LocalServer server) {
        server.on("/img/{name}", r -> Reply.bytes(placeholder(r.segment(0)), "image/png"));
        server.on("/qiniu/upload", r -> r.world.part(Files.class).upload(r));
        server.on("/files/{key}", r -> r.world.part(Files.class).serve(r.segment(0)));
    }

    /** A new upload token, for the upToken endpoints to hand out. */
    static String newToken(World world) {
        return world.part(Files.class).mint();
    }

    /**
     * The URL the app loads for an image it sent: where an uploaded key is served ("00", a cleared
     * image, gives a URL ending in /00), a URL as it is, "" for none.
     */
    static String url(World world, String key) {
        if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://"))
            return key == null ? "" : key;
        return world.url("/files/" + key);
    }

    /** Whether a file was uploaded under key. */
    public static boolean has(World world, String key) {
        return world.part(Files.class).get(key) != null;
    }

    private synchronized String mint() {
        String token = "up-" + UUID.randomUUID();
        tokens.add(token);
        return token;
    }

    synchronized byte[] get(String key) {
        return stored.get(key);
    }

    private synchronized Reply upload(Request r) {
        String token = r.param("token");
        if (token == null || !tokens.contains(token))
            return Reply.json(401, error("invalid token"));
        String key = r.param("key");
        String file = r.param("file");
        if (key == null || key.isEmpty() || file == null)
            return Reply.json(400, error("key and file are required"));
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(file);
        } catch (IllegalArgumentException e) {
            return Reply.json(400, error("file is not Base64"));
        }
        stored.put(key, bytes);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("key", key);
        answer.put("hash", key);
        return Reply.json(200, answer);
    }

    private synchronized Reply serve(String key) {
        byte[] bytes = stored.get(key);
        return bytes == null ? Reply.status(404) : Reply.bytes(bytes, type(bytes));
    }

    private static Map<String, Object> error(String text) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", text);
        return answer;
    }

    private static String type(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G')
            return "image/png";
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8)
            return "image/jpeg";
        return "application/octet-stream";
    }

    static byte[] placeholder(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
