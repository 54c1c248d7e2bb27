// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend.routes;

import backend.Backend;
import backend.Request;
import backend.Routes;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's image host ({@code /assets/images/<name>.png}): the red-envelope and
 * coin pictures the app shows, each a plain coloured placeholder picture made once per name, and the
 * pictures users upload (a group's picture), served as they were sent.
 */
public class AssetsRoutes implements Routes {
    private final Map<String, byte[]> images = new LinkedHashMap<>();

    @Override
    public void register(Backend backend) {
        backend.route("GET", "/assets/images/{name}", this::image);
        backend.route("POST", "/assets/images", this::upload);
    }

    /** A signed-in user uploads a picture ({"data": base64 of its bytes, "mime"}); the answer is its key, under which it is served. */
    private synchronized Object upload(Request r) {
        r.user();
        byte[] data = java.util.Base64.getDecoder().decode(r.required("data"));
        String key = java.util.UUID.randomUUID() + ".png";
        images.put(key, data);
        return java.util.Collections.singletonMap("key", key);
    }

    /** The bytes of the picture with the key, or null. */
    public synchronized byte[] imageOf(String key) {
        return images.get(key);
    }

    private synchronized Object image(Request r) throws IOException {
        String name = r.pathVars.get("name");
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            // one colour per picture name, so different pictures look different
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
            g.fillOval(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(name, png);
        }
        return new Backend.Raw(200, "image/png", png);
    }
}
