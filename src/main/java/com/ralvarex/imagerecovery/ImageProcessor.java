/*
 * Maps each processing function to an operation name and builds a URL-encoded form from the file's
 * bytes as Base64 plus any extra fields. It posts the form to the configured service and wraps the
 * reply in a ResultBean. Every call opens a new connection and blocks until the whole reply is
 * read, and finally always disconnects it. Code 0 carries the raw reply text, so callers take the
 * image out of it themselves.
 */
package com.ralvarex.imagerecovery;

import com.xmb.mta.util.ResultBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends a picture to the image-processing service (base URL: setting "image_service_url") and
 * returns its answer. Blocking: call it off the main thread.
 * POST {base}/v1/{operation}, form body: image (base64) plus the operation's fields; the answer is
 * JSON with "image" (base64) or "error_code" and "error_msg".
 */
public class ImageProcessor {

    private static final ImageProcessor INSTANCE = new ImageProcessor();

    public static ImageProcessor getInstance() {
        return INSTANCE;
    }

    public ResultBean processMode1(String path) {
        return post("enlarge", path);
    }

    public ResultBean processMode2(String path) {
        return post("contrast", path);
    }

    public ResultBean processMode3(String path) {
        return post("colour", path);
    }

    public ResultBean processMode5(String path) {
        return post("defog", path);
    }

    public ResultBean processMode6(String path) {
        return post("stretch", path);
    }

    public ResultBean processMode7(String path) {
        return post("colourise", path);
    }

    /** Each int[] is {left, top, width, height} in the picture's pixels. */
    public ResultBean processMode8(String path, ArrayList<int[]> positions) {
        // Joins the rectangles as left,top,width,height with ';' between them: {10,20,30,40} and
        // {5,5,8,8} give "10,20,30,40;5,5,8,8". Null or empty positions send an empty field, and
        // entries after the fourth are ignored.
        StringBuilder rectangles = new StringBuilder();
        if (positions != null) {
            for (int[] p : positions) {
                rectangles.append(rectangles.length() == 0 ? "" : ";")
                        .append(p[0]).append(',').append(p[1]).append(',').append(p[2]).append(',').append(p[3]);
            }
        }
        return post("inpaint", path, "rectangle", rectangles.toString());
    }

    public ResultBean processMode9(String path, String option) {
        // A null option is sent as an empty value because URLEncoder.encode throws on null.
        return post("style", path, "option", option == null ? "" : option);
    }

    public ResultBean processMode10(String path, boolean hasMask, int maskType) {
        // Values go as text, for example mask=true&mask_id=2.
        return post("anime", path, "mask", String.valueOf(hasMask), "mask_id", String.valueOf(maskType));
    }

    public ResultBean processDefault(String path) {
        return post("definition", path);
    }

    /**
     * Fields are name, value pairs sent beside the image. Null when the file or the service can't
     * be read; -1 with the service's error message.
     */
    private ResultBean post(String operation, String path, String... fields) {
        HttpURLConnection connection = null;
        try {
            // Base64 output can hold '+', '/' and '=', which must be URL-encoded to come through
            // form decoding unchanged.
            StringBuilder form = new StringBuilder("image=")
                    .append(URLEncoder.encode(Base64Codec.encode(readFile(new File(path))), "UTF-8"));
            // Steps two at a time, so a trailing name without a value is dropped; names are
            // appended as they are, and only values are encoded.
            for (int i = 0; i + 1 < fields.length; i += 2) {
                form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            byte[] body = form.toString().getBytes("UTF-8");
            // When the setting is missing, the base reads as "null" and the URL has no protocol,
            // which throws into the IOException path and gives null.
            connection = (HttpURLConnection) new URL(ConfigKeys.getKey("image_service_url") + "/v1/" + operation).openConnection();
            connection.setRequestMethod("POST");
            // Connecting may take 15 s and each wait for reply data 60 s; a timeout is an
            // IOException, so the caller gets null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Fixed-length streaming sends a Content-Length header and writes the body without
            // buffering it again.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            // Error statuses answer on the error stream, which may be null when there is no body;
            // that case is read as an empty answer.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String answer = in == null ? "" : new String(readAll(in), "UTF-8");
            // An error_msg in the body wins over the status, so a 200 whose body has an error
            // object still gives -1.
            String message = errorMessage(answer);
            if (message != null) {
                return new ResultBean(-1, message);
            }
            // A status of 400 or more without a readable error message gives -1 with, for example,
            // "HTTP 503".
            return status >= 400 ? new ResultBean(-1, "HTTP " + status) : new ResultBean(0, answer);
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String errorMessage(String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            // A reply that is not a JSON object, or has no error_msg, counts as no error; an empty
            // answer fails parsing and so also gives null.
            return json.has("error_msg") ? json.optString("error_msg") : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // Closes the stream it is given; readFile's own try closes the same stream again, and
        // closing it twice has no further effect.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1, so the whole body is held in memory.
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
