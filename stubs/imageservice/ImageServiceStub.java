// Stand-in for the online image-processing service that ImageProcessor calls (the real one is not
// to be had). A small JDK-only HTTP server that computes each answer from the picture it gets.
// API: POST /v1/{operation}, form body (application/x-www-form-urlencoded):
//   image      the picture, base64 (any format javax.imageio reads)
//   rectangle  inpaint only: "left,top,width,height;..." in the picture's pixels
//   option     style only: the style value; it picks the transform
//   mask       anime only: "true" draws a mask; mask_id 1-8 picks its colour and shape
// Operations: enlarge, contrast, colour, definition, defog, stretch, colourise, inpaint, style, anime.
// Answer: {"log_id":n,"image":"<base64 JPEG>"}, or {"error_code":n,"error_msg":"..."} with HTTP 4xx.
// Run: java imageservice.ImageServiceStub [port] (default 18321), loopback only.
package imageservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntUnaryOperator;

import javax.imageio.ImageIO;

public class ImageServiceStub {

    public static final int DEFAULT_PORT = 18321;
    private static final List<String> OPERATIONS = Arrays.asList("enlarge", "contrast", "colour", "definition",
            "defog", "stretch", "colourise", "inpaint", "style", "anime");

    private static HttpServer server;
    private static ExecutorService executor;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("image service on http://127.0.0.1:" + port);
    }

    public static synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/", ImageServiceStub::handle);
        executor = Executors.newFixedThreadPool(2);
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** A request the service can't read. */
    static class BadRequest extends Exception {
        final int status;
        final int code;

        BadRequest(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            answer = "{\"log_id\":" + System.nanoTime() + ",\"image\":\"" + process(exchange) + "\"}";
        } catch (BadRequest e) {
            status = e.status;
            answer = "{\"error_code\":" + e.code + ",\"error_msg\":\"" + e.getMessage() + "\"}";
        } catch (RuntimeException e) {
            status = 500;
            answer = "{\"error_code\":500,\"error_msg\":\"internal error\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Returns the processed picture as base64 JPEG. */
    static String process(HttpExchange exchange) throws IOException, BadRequest {
        String operation = exchange.getRequestURI().getPath().substring("/v1/".length());
        if (!OPERATIONS.contains(operation)) {
            throw new BadRequest(404, 1, "unknown operation");
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            throw new BadRequest(405, 2, "POST required");
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String image = form.get("image");
        if (image == null || image.isEmpty()) {
            throw new BadRequest(400, 3, "image missing");
        }
        BufferedImage picture;
        try {
            picture = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image)));
        } catch (IllegalArgumentException | IOException e) {
            picture = null;
        }
        if (picture == null) {
            throw new BadRequest(400, 4, "image format error");
        }
        BufferedImage result = apply(operation, resize(picture, picture.getWidth(), picture.getHeight()), form);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(result, "jpg", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static BufferedImage apply(String operation, BufferedImage in, Map<String, String> form) throws BadRequest {
        int w = in.getWidth();
        int h = in.getHeight();
        switch (operation) {
            case "enlarge":
                return resize(in, w * 2, h * 2);
            case "contrast":
                return contrast(in);
            case "colour":
                return map(in, rgb -> {
                    float[] hsb = Color.RGBtoHSB(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, null);
                    return Color.HSBtoRGB(hsb[0], Math.min(1f, hsb[1] * 1.4f), hsb[2]);
                });
            case "definition":
                return new ConvolveOp(new Kernel(3, 3, new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0}),
                        ConvolveOp.EDGE_NO_OP, null).filter(in, null);
            case "defog":
                return defog(in);
            case "stretch":
                return stretch(in);
            case "colourise":
                return map(in, rgb -> warm(luma(rgb)));
            case "inpaint":
                return inpaint(in, form.getOrDefault("rectangle", ""));
            case "style":
                return style(in, form.getOrDefault("option", ""));
            default:
                return anime(in, form);
        }
    }

    /** Draws the picture at the given size on an opaque RGB canvas. */
    static BufferedImage resize(BufferedImage in, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(in, 0, 0, w, h, Color.WHITE, null);
        g.dispose();
        return out;
    }

    static BufferedImage map(BufferedImage in, IntUnaryOperator f) {
        int w = in.getWidth();
        int h = in.getHeight();
        int[] px = in.getRGB(0, 0, w, h, null, 0, w);
        for (int i = 0; i < px.length; i++) {
            px[i] = f.applyAsInt(px[i]);
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    static int luma(int rgb) {
        return ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114) / 1000;
    }

    static int clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v);
    }

    static int rgb(double r, double g, double b) {
        return clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    /** Stretches the 1st..99th percentile of brightness over the full range, all channels alike. */
    static BufferedImage contrast(BufferedImage in) {
        int[] px = in.getRGB(0, 0, in.getWidth(), in.getHeight(), null, 0, in.getWidth());
        int[] histogram = new int[256];
        for (int p : px) {
            histogram[luma(p)]++;
        }
        int lo = 0;
        int hi = 255;
        for (int sum = 0; lo < 255 && (sum += histogram[lo]) < px.length / 100; lo++) { }
        for (int sum = 0; hi > 0 && (sum += histogram[hi]) < px.length / 100; hi--) { }
        if (hi <= lo) {
            return in;
        }
        double scale = 255.0 / (hi - lo);
        int low = lo;
        return map(in, p -> rgb(((p >> 16 & 255) - low) * scale, ((p >> 8 & 255) - low) * scale, ((p & 255) - low) * scale));
    }

    /** Grey level to a warm tint: dark brown, amber, cream. */
    static int warm(int grey) {
        double t = grey / 255.0;
        return t < 0.5
                ? rgb(30 + (190 - 30) * t * 2, 15 + (125 - 15) * t * 2, 5 + (70 - 5) * t * 2)
                : rgb(190 + (255 - 190) * (t - 0.5) * 2, 125 + (245 - 125) * (t - 0.5) * 2, 70 + (225 - 70) * (t - 0.5) * 2);
    }

    /** Dark-channel haze removal: the haze's colour is taken where the dark channel is highest. */
    static BufferedImage defog(BufferedImage in) {
        int w = in.getWidth();
        int h = in.getHeight();
        int[] px = in.getRGB(0, 0, w, h, null, 0, w);
        int[] dark = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            dark[i] = Math.min(px[i] >> 16 & 255, Math.min(px[i] >> 8 & 255, px[i] & 255));
        }
        int radius = 5;
        int[] rows = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int m = 255;
                for (int k = Math.max(0, x - radius); k <= Math.min(w - 1, x + radius); k++) {
                    m = Math.min(m, dark[y * w + k]);
                }
                rows[y * w + x] = m;
            }
        }
        int brightest = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int m = 255;
                for (int k = Math.max(0, y - radius); k <= Math.min(h - 1, y + radius); k++) {
                    m = Math.min(m, rows[k * w + x]);
                }
                dark[y * w + x] = m;
                if (m > dark[brightest]) {
                    brightest = y * w + x;
                }
            }
        }
        int ar = Math.max(1, px[brightest] >> 16 & 255);
        int ag = Math.max(1, px[brightest] >> 8 & 255);
        int ab = Math.max(1, px[brightest] & 255);
        double air = Math.max(ar, Math.max(ag, ab));
        for (int i = 0; i < px.length; i++) {
            double t = Math.max(0.2, 1 - 0.9 * dark[i] / air);
            px[i] = rgb(((px[i] >> 16 & 255) - ar) / t + ar, ((px[i] >> 8 & 255) - ag) / t + ag, ((px[i] & 255) - ab) / t + ab);
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    /** Rescales the height so the picture takes the nearest common aspect ratio. */
    static BufferedImage stretch(BufferedImage in) {
        double ratio = (double) in.getWidth() / in.getHeight();
        double best = 1;
        for (double r : new double[]{1, 4 / 3.0, 3 / 4.0, 3 / 2.0, 2 / 3.0, 16 / 9.0, 9 / 16.0}) {
            if (Math.abs(Math.log(ratio / r)) < Math.abs(Math.log(ratio / best))) {
                best = r;
            }
        }
        return resize(in, in.getWidth(), Math.max(1, (int) Math.round(in.getWidth() / best)));
    }

    /** Fills each rectangle from its border pixels, weighted by inverse distance. */
    static BufferedImage inpaint(BufferedImage in, String rectangles) throws BadRequest {
        int w = in.getWidth();
        int h = in.getHeight();
        for (String rectangle : rectangles.split(";")) {
            if (rectangle.trim().isEmpty()) {
                continue;
            }
            String[] parts = rectangle.split(",");
            int[] r = new int[4];
            try {
                for (int i = 0; i < 4; i++) {
                    r[i] = Integer.parseInt(parts[i].trim());
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                throw new BadRequest(400, 5, "rectangle format error");
            }
            int x0 = Math.max(0, r[0]);
            int y0 = Math.max(0, r[1]);
            int x1 = Math.min(w, r[0] + r[2]);
            int y1 = Math.min(h, r[1] + r[3]);
            for (int y = y0; y < y1; y++) {
                for (int x = x0; x < x1; x++) {
                    double[] sum = new double[4];
                    if (x0 > 0) add(sum, in.getRGB(x0 - 1, y), x - x0 + 1);
                    if (x1 < w) add(sum, in.getRGB(x1, y), x1 - x);
                    if (y0 > 0) add(sum, in.getRGB(x, y0 - 1), y - y0 + 1);
                    if (y1 < h) add(sum, in.getRGB(x, y1), y1 - y);
                    if (sum[3] > 0) {
                        in.setRGB(x, y, rgb(sum[0] / sum[3], sum[1] / sum[3], sum[2] / sum[3]));
                    }
                }
            }
        }
        return in;
    }

    static void add(double[] sum, int rgb, int distance) {
        double weight = 1.0 / distance;
        sum[0] += (rgb >> 16 & 255) * weight;
        sum[1] += (rgb >> 8 & 255) * weight;
        sum[2] += (rgb & 255) * weight;
        sum[3] += weight;
    }

    /** Brightness gradient magnitude (Sobel) per pixel. */
    static int[] edges(BufferedImage in) {
        int w = in.getWidth();
        int h = in.getHeight();
        int[] px = in.getRGB(0, 0, w, h, null, 0, w);
        int[] lum = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            lum[i] = luma(px[i]);
        }
        int[] out = new int[px.length];
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int gx = lum[i - w + 1] + 2 * lum[i + 1] + lum[i + w + 1] - lum[i - w - 1] - 2 * lum[i - 1] - lum[i + w - 1];
                int gy = lum[i + w - 1] + 2 * lum[i + w] + lum[i + w + 1] - lum[i - w - 1] - 2 * lum[i - w] - lum[i - w + 1];
                out[i] = Math.min(255, (int) Math.sqrt(gx * gx + gy * gy));
            }
        }
        return out;
    }

    static BufferedImage posterise(BufferedImage in, int levels) {
        double step = 255.0 / (levels - 1);
        return map(in, p -> rgb(Math.round((p >> 16 & 255) / step) * step, Math.round((p >> 8 & 255) / step) * step,
                Math.round((p & 255) / step) * step));
    }

    /** The style value picks one of four transforms: pencil, posterise, sepia, blue duotone. */
    static BufferedImage style(BufferedImage in, String option) {
        switch (Math.floorMod(option.hashCode(), 4)) {
            case 0:
                int[] edge = edges(in);
                BufferedImage pencil = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < edge.length; i++) {
                    int grey = 255 - Math.min(255, edge[i] * 2);
                    pencil.setRGB(i % in.getWidth(), i / in.getWidth(), rgb(grey, grey, grey));
                }
                return pencil;
            case 1:
                return posterise(in, 4);
            case 2:
                return map(in, p -> {
                    int r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
                    return rgb(r * .393 + g * .769 + b * .189, r * .349 + g * .686 + b * .168, r * .272 + g * .534 + b * .131);
                });
            default:
                return map(in, p -> {
                    double t = luma(p) / 255.0;
                    return rgb(20 + 200 * t, 40 + 200 * t, 90 + 165 * t);
                });
        }
    }

    /** Posterised picture with dark outlines; with mask=true a mask across the eye line. */
    static BufferedImage anime(BufferedImage in, Map<String, String> form) throws BadRequest {
        int w = in.getWidth();
        int h = in.getHeight();
        BufferedImage out = posterise(new ConvolveOp(new Kernel(3, 3, new float[]{1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f,
                1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f}), ConvolveOp.EDGE_NO_OP, null).filter(in, null), 5);
        int[] edge = edges(in);
        for (int i = 0; i < edge.length; i++) {
            if (edge[i] > 96) {
                out.setRGB(i % w, i / w, 0x202020);
            }
        }
        if (!"true".equals(form.get("mask"))) {
            return out;
        }
        int type;
        try {
            type = Integer.parseInt(form.getOrDefault("mask_id", ""));
        } catch (NumberFormatException e) {
            type = 0;
        }
        if (type < 1 || type > 8) {
            throw new BadRequest(400, 6, "mask_id must be 1-8");
        }
        Color[] colours = {Color.BLACK, Color.RED, Color.PINK, Color.BLUE, Color.ORANGE, Color.MAGENTA, Color.GREEN, Color.WHITE};
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(colours[type - 1]);
        int eyeY = h * 35 / 100;
        int size = Math.max(2, Math.min(w, h) / 6);
        if (type % 2 == 1) {
            g.fillOval(w / 2 - size * 3 / 2, eyeY - size / 2, size, size);
            g.fillOval(w / 2 + size / 2, eyeY - size / 2, size, size);
            g.fillRect(w / 2 - size / 2, eyeY - size / 10, size, Math.max(1, size / 5));
        } else {
            g.fillRoundRect(w / 2 - size * 3 / 2, eyeY - size / 3, size * 3, size * 2 / 3, size / 3, size / 3);
        }
        g.dispose();
        return out;
    }
}
