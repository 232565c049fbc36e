/*
 * Stands in for the app's own server (its API and its OSS file store), which can't be reached from here.
 * The app finds it at server_host of res/values/settings.xml. Each call is POST /<call name> with a JSON body;
 * the answer is JSON whose data sits under the key the app reads (its keys are hidden strings, so ""), with
 * HTTP 200, or an error status with a message. Files are PUT to /oss/<path> and read back with GET.
 * The request bodies cannot name their inputs (their keys collide), so made results are made from the latest
 * upload.
 */
package com.dalritro.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class StubServer {
    /** The key the app reads its data under. */
    private static final String DATA = "";
    /** Seconds a face task takes. */
    private static final long PROCESS_SECONDS = 4;

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private volatile String latestUpload;
    /** The user's made works, newest first. */
    private final java.util.List<JsonObject> works = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.concurrent.atomic.AtomicInteger workIds = new java.util.concurrent.atomic.AtomicInteger();
    private HttpServer server;
    private String host;

    private static final class Task {
        final long start = System.currentTimeMillis();
        final String resultUrl;

        Task(String resultUrl) {
            this.resultUrl = resultUrl;
        }
    }

    /** A call that cannot be answered: its status and message. */
    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public void start(int port) throws IOException {
        host = "http://localhost:" + port;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        call("execute", body -> credentials());
        call("request", body -> body.size() == 0 ? materials()
                : work(result("hair").get("resultUrl").getAsString(), "hair"));
        call("post", body -> result("cartoon"));
        call("submitTask", body -> submitTask());
        call("queryTaskStatus", this::queryTaskStatus);
        call("cancelTask", body -> {
            tasks.remove(value(body));
            return new JsonObject();
        });
        call("getVipProducts", body -> products());
        call("queryAgreement", body -> new JsonArray());
        call("checkOrder", this::checkOrder);
        call("fetchAdSwitch", body -> adSwitch());
        call("fetchAppConfig", body -> appConfig());
        call("fetchMainTab", body -> mainTab());
        call("fetchFeedbackConfig", body -> feedbackConfig());
        // the A/B group (0 or 1) of a device, fixed by its id
        call("fetchAbCode", body -> new JsonPrimitive(Math.floorMod(value(body).hashCode(), 2)));
        call("requestUserInfo", this::userInfo);
        call("fetchCategories", this::categories);
        call("ageChange", body -> work(result("age").get("resultUrl").getAsString(), "age"));
        call("getWorks", this::works);
        call("deleteWorks", body -> {
            body.getAsJsonArray("ids").forEach(id -> works.removeIf(w -> w.get("id").getAsInt() == id.getAsInt()));
            return new JsonObject();
        });
        call("fetchMaterials", this::templates);
        // The AI photo editors' effects, worked on the sent photo
        call("volcCartoon", body -> effect(body, "cartoon"));
        call("volcConvertPhoto", body -> effect(body, "gray"));
        call("volcFacePretty", body -> effect(body, "bright"));
        call("bdStyleTrans", body -> effect(body, "style"));
        // the emoticon app's style transfer: its style and photo (base64) share one hidden key, so the photo is sent
        call("styleTrans", body -> {
            body.add("image", body.get(DATA));
            body.addProperty("style", "");
            return effect(body, "style");
        });
        // the face cloud's face transforms (age, gender; their action names are hidden): the sent photo (base64, as
        // "image" or "url") reworked by the effect of its type, answered bare as {resultImage}
        server.createContext("/tc/ft/", exchange -> {
            int status = 200;
            JsonObject reply = new JsonObject();
            try {
                JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject photo = new JsonObject();
                photo.add("image", body.has("image") ? body.get("image") : body.get("url"));
                photo.add("style", body.get("type"));
                reply.add("resultImage", effect(photo, "face").get("image"));
            } catch (RuntimeException e) {
                status = 400;
                reply.addProperty("message", String.valueOf(e.getMessage()));
            }
            send(exchange, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/oss/", this::oss);
        server.createContext("/", this::fusion);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void call(String name, Function<JsonObject, JsonElement> handler) {
        server.createContext("/" + name, exchange -> {
            int status = 200;
            JsonObject reply = new JsonObject();
            try {
                if (!"POST".equals(exchange.getRequestMethod())) throw new Failure(405, "POST only");
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                if (!body.isJsonObject()) throw new Failure(400, "JSON object expected");
                reply.add(DATA, handler.apply(body.getAsJsonObject()));
            } catch (Failure e) {
                status = e.status;
                reply.addProperty(DATA, e.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                reply.addProperty(DATA, String.valueOf(e.getMessage()));
            }
            send(exchange, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) { // the length of the body that a HEAD does not get
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The value the app sent under its (hidden) key, "" when none. */
    private static String value(JsonObject body) {
        JsonElement value = body.get(DATA);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** PUT stores a file, GET gives it back (HEAD its length). */
    private void oss(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean read = "GET".equals(exchange.getRequestMethod()) || "HEAD".equals(exchange.getRequestMethod());
        if ("PUT".equals(exchange.getRequestMethod())) {
            files.put(path, exchange.getRequestBody().readAllBytes());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            fileTypes.put(path, type == null ? "application/octet-stream" : type);
            latestUpload = host + path;
            send(exchange, 200, "text/plain", new byte[0]);
        } else if (read && files.containsKey(path)) {
            send(exchange, 200, fileTypes.get(path), files.get(path));
        } else if (read && path.matches("/oss/(templates|finevideo)/[^/]+\\.jpg")) {
            send(exchange, 200, "image/jpeg", placeholder()); // a picture it lists: a template's or a cover
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** The plain picture served for each picture the server lists and its store lacks: a black JPEG. */
    private static byte[] placeholder() throws IOException {
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(90, 160, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /** Short-lived keys for the face-check cloud, issued per call. */
    private JsonObject credentials() {
        JsonObject keys = new JsonObject();
        keys.addProperty("tmpSecretId", UUID.randomUUID().toString());
        keys.addProperty("tmpSecretKey", UUID.randomUUID().toString());
        keys.addProperty("token", UUID.randomUUID().toString());
        return keys;
    }

    private String latestUploadOrFail() {
        if (latestUpload == null) throw new Failure(400, "no uploaded photo to make from");
        return latestUpload;
    }

    /** A made picture: the latest upload reworked by the effect of [kind], stored under its own path. */
    private JsonObject result(String kind) {
        JsonObject photo = new JsonObject();
        photo.addProperty("image", java.util.Base64.getEncoder().encodeToString(
                files.get(latestUploadOrFail().substring(host.length()))));
        photo.addProperty("style", kind);
        String path = "/oss/made/" + kind + "-" + UUID.randomUUID() + ".png";
        files.put(path, java.util.Base64.getDecoder().decode(effect(photo, kind).get("image").getAsString()));
        fileTypes.put(path, "image/png");
        JsonObject result = new JsonObject();
        result.addProperty("resultUrl", host + path);
        return result;
    }

    private JsonObject submitTask() {
        String id = UUID.randomUUID().toString();
        tasks.put(id, new Task(latestUploadOrFail()));
        work(latestUpload, "FaceChange");
        JsonObject bean = new JsonObject();
        bean.addProperty("jobId", id);
        bean.addProperty("processId", id);
        bean.addProperty("processTime", PROCESS_SECONDS);
        return bean;
    }

    /**
     * The two-face fusion calls, posted by Net to the root with the whole JSON body as answer (no data key): a body
     * holding the id of a task issued here asks its state; any other body submits a new task.
     */
    private void fusion(HttpExchange exchange) throws IOException {
        String kind = exchange.getRequestHeaders().getFirst("X-Request");
        if (kind != null) {
            finevideo(exchange, kind);
            return;
        }
        if (!"/".equals(exchange.getRequestURI().getPath()) || !"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String id = text.isEmpty() ? "" : value(JsonParser.parseString(text).getAsJsonObject());
            Task task = tasks.get(id);
            if (task == null) {
                id = UUID.randomUUID().toString();
                tasks.put(id, new Task(latestUploadOrFail()));
                work(latestUpload, "FaceChange");
                answer.addProperty("processTime", PROCESS_SECONDS);
                answer.addProperty("visionProcessId", id);
            } else if (System.currentTimeMillis() - task.start < PROCESS_SECONDS * 1000) {
                answer.addProperty("jobStatus", "running");
                answer.addProperty("jobStatusCode", 1);
            } else {
                answer.addProperty("imageUrl", task.resultUrl);
                answer.addProperty("jobStatus", "done");
                answer.addProperty("jobStatusCode", 2);
            }
        } catch (Failure e) {
            status = e.status;
            answer.addProperty("jobStatus", e.getMessage());
            answer.addProperty("jobStatusCode", 3);
        }
        send(exchange, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps a made result among the user's works and answers it as {resultUrl}. */
    private JsonObject work(String url, String type) {
        JsonObject work = new JsonObject();
        int id = workIds.incrementAndGet();
        work.addProperty("id", id);
        work.addProperty("materialId", type + "-" + id);
        work.addProperty("modelCode", type);
        work.addProperty("thumbUrl", url);
        work.addProperty("worksUrl", url);
        works.add(0, work);
        JsonObject result = new JsonObject();
        result.addProperty("resultUrl", url);
        return result;
    }

    /** A page (from 1) of the user's works of one type ("" for all). */
    private JsonArray works(JsonObject body) {
        String type = body.has("type") ? body.get("type").getAsString() : "";
        int page = body.get("page").getAsInt();
        int size = body.get("pageSize").getAsInt();
        JsonArray list = new JsonArray();
        works.stream().filter(w -> type.isEmpty() || type.equals(w.get("modelCode").getAsString()))
                .skip((long) (page - 1) * size).limit(size).forEach(list::add);
        return list;
    }

    /** 1 while the task runs, 2 with its video once done, 3 for a task this server does not hold. */
    private JsonObject queryTaskStatus(JsonObject body) {
        Task task = tasks.get(value(body));
        JsonObject status = new JsonObject();
        if (task == null) {
            status.addProperty("jobStatusCode", 3);
            status.addProperty("jobStatus", "unknown task");
        } else if (System.currentTimeMillis() - task.start < PROCESS_SECONDS * 1000) {
            status.addProperty("jobStatusCode", 1);
            status.addProperty("jobStatus", "running");
        } else {
            status.addProperty("jobStatusCode", 2);
            status.addProperty("jobStatus", "done");
            JsonObject video = new JsonObject();
            video.addProperty("videoUrl", task.resultUrl);
            video.addProperty("width", 720);
            video.addProperty("height", 1280);
            video.addProperty("frame", 1);
            status.add("videoInfo", video);
        }
        return status;
    }

    /** The templates of the first making, one per gender, with their files in the store. */
    private JsonArray materials() {
        JsonArray list = new JsonArray();
        for (int gender = 0; gender < 2; gender++) {
            JsonObject material = new JsonObject();
            String id = "first-make-" + gender;
            material.addProperty("gender", gender);
            material.addProperty("activityId", id);
            material.addProperty("materialId", id);
            material.addProperty("videoNo", id);
            material.addProperty("name", id);
            material.addProperty("thumbUrl", host + "/oss/templates/" + id + ".jpg");
            material.addProperty("videoUrl", host + "/oss/templates/" + id + ".mp4");
            material.addProperty("vipStatus", 0);
            list.add(material);
        }
        return list;
    }

    /** The home tab's template categories of the model the app asks for. */
    private JsonArray categories(JsonObject body) {
        String model = body.has("modelCode") ? body.get("modelCode").getAsString() : "";
        JsonArray list = new JsonArray();
        for (int sort = 0; sort < CATEGORIES.length; sort++) {
            JsonObject category = new JsonObject();
            category.addProperty("categoryCode", model + "-" + CATEGORIES[sort]);
            category.addProperty("categoryName", CATEGORIES[sort]);
            category.addProperty("modelCode", model);
            category.addProperty("sort", sort);
            list.add(category);
        }
        return list;
    }

    private static final String[] CATEGORIES = {"Hot", "Funny", "Festive"};
    /** Templates a category holds, served page by page. */
    private static final int TEMPLATES_PER_CATEGORY = 25;

    /** One page (page numbers from 1) of a category's templates; every third one needs VIP, every fifth two faces. */
    private JsonArray templates(JsonObject body) {
        String category = body.get("categoryCode").getAsString();
        int page = body.get("page").getAsInt();
        int size = body.get("pageSize").getAsInt();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, TEMPLATES_PER_CATEGORY); i++) {
            JsonObject material = new JsonObject();
            String id = category + "-" + (i + 1);
            material.addProperty("activityId", id);
            material.addProperty("materialId", id);
            material.addProperty("videoNo", id);
            material.addProperty("name", category + " " + (i + 1));
            material.addProperty("thumbUrl", host + "/oss/templates/" + id + ".jpg");
            material.addProperty("videoUrl", host + "/oss/templates/" + id + ".mp4");
            material.addProperty("vipStatus", i % 3 == 2 ? 1 : 0);
            material.addProperty("faceType", i % 5 == 4 ? 1 : 0);
            list.add(material);
        }
        return list;
    }

    /** The VIP products on sale (days and price in yuan), each payable by WeChat (1) and Alipay (2). */
    private JsonArray products() {
        int[][] catalogue = {{7, 12}, {30, 30}, {365, 198}};
        JsonArray list = new JsonArray();
        for (int[] item : catalogue) {
            JsonObject product = new JsonObject();
            product.addProperty("showGoodsId", "vip-" + item[0]);
            product.addProperty("showGoodsName", "VIP " + item[0] + "d");
            product.addProperty("showAmount", String.valueOf(item[1]));
            product.addProperty("showDayAmount", String.format(java.util.Locale.ROOT, "%.2f", item[1] / (double) item[0]));
            product.addProperty("commodityProperty", "once");
            JsonArray channels = new JsonArray();
            for (int code = 1; code <= 2; code++) {
                JsonObject channel = new JsonObject();
                channel.addProperty("channelCode", code);
                channels.add(channel);
            }
            product.add("payChannel", channels);
            list.add(product);
        }
        return list;
    }

    /** No payment ever completes here, so no order is paid. */
    private JsonObject checkOrder(JsonObject body) {
        JsonObject check = new JsonObject();
        check.addProperty("singNo", value(body));
        check.addProperty("checkStatus", false);
        return check;
    }

    private JsonObject adSwitch() {
        JsonObject ads = new JsonObject();
        ads.addProperty("adOpenState", 1);
        return ads;
    }

    /** The app's tunables: ad spacing and chances, countdowns (seconds). */
    private JsonObject appConfig() {
        return new Gson().toJsonTree(new AppConfig()).getAsJsonObject();
    }

    private static final class AppConfig {
        int newUserGiftShowAdTime = 0;
        int listN21Ad_sm = 7;
        int listFixedAd_sm = 3;
        int detailListScrollN21Ad_sm = 8;
        int close4ImgSelectProbability_sm = 30;
        int close4UnlockDialogProbability_sm = 30;
        int popAd4FirstPageTimeByUserActive = 30;
        int intervalTime4FirstPageAd = 30;
        int timeForAdVideoFaceChange = 5;
        int timeForAdTransitionPage = 5;
        int timeForAdFirstMakeSuccess = 5;
        int newUserGiftCloseViewTime = 4;
        int outTime4LoadAd = 10;
    }

    private JsonObject mainTab() {
        JsonObject tabs = new JsonObject();
        tabs.add("tabList", new JsonArray());
        tabs.addProperty("naturalStatus", false);
        tabs.addProperty("controlAppStyle", true);
        return tabs;
    }

    /** No feedback choices are set up on this server. */
    private JsonObject feedbackConfig() {
        JsonObject config = new JsonObject();
        config.add("badIdeas", new JsonArray());
        config.add("goodIdeas", new JsonArray());
        return config;
    }

    /**
     * The device's user: registered when first seen (then new), never VIP (no payment completes) and with no
     * account (no sign-in service), so no user id.
     */
    private JsonObject userInfo(JsonObject body) {
        String deviceId = value(body);
        boolean isNew = !devices.containsKey(deviceId);
        JsonObject user = devices.computeIfAbsent(deviceId, id -> {
            JsonObject info = new JsonObject();
            info.addProperty("deviceId", id);
            info.addProperty("vip", 0);
            info.addProperty("userId", "");
            info.addProperty("vipDate", "");
            return info;
        }).deepCopy();
        user.addProperty("newAble", isNew);
        user.addProperty("lastLoginDate", java.time.LocalDate.now().toString());
        return user;
    }

    // A photo effect: the sent photo (base64) with each pixel reworked by the effect, as a base64 PNG
    private static JsonObject effect(JsonObject body, String kind) {
        try {
            byte[] bytes = java.util.Base64.getDecoder().decode(body.get("image").getAsString());
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            if (image == null) throw new Failure(400, "not an image");
            int shift = Math.floorMod(body.get("style").getAsString().hashCode(), 3) * 8;
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y), r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
                    int gray = (r * 30 + g * 59 + b * 11) / 100;
                    switch (kind) {
                        case "cartoon": r = r / 64 * 64; g = g / 64 * 64; b = b / 64 * 64; break;
                        case "gray": r = g = b = gray; break;
                        case "bright": r = Math.min(255, r + 30); g = Math.min(255, g + 30); b = Math.min(255, b + 30); break;
                        default: r = 255 - r; g = 255 - g; b = Math.max(0, 255 - b - shift);
                    }
                    image.setRGB(x, y, 0xff000000 | r << 16 | g << 8 | b);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            JsonObject answer = new JsonObject();
            answer.addProperty("image", java.util.Base64.getEncoder().encodeToString(out.toByteArray()));
            return answer;
        } catch (IOException e) {
            throw new Failure(400, e.getMessage());
        }
    }

    // ---- The finevideo screens' calls. Their paths are hidden (""), so they come to the root and are told
    // apart by the request class the app names in X-Request; answers are {code, message, data}. ----

    private final java.util.concurrent.atomic.AtomicInteger fvUsers = new java.util.concurrent.atomic.AtomicInteger();
    /** Classifies (video-show categories and photo-studio tabs) and the templates each holds. */
    private static final String[] FV_CLASSIFIES = {"Hot", "Funny", "Festive"};
    private static final int FV_TEMPLATES = 12;

    private void finevideo(HttpExchange exchange, String kind) throws IOException {
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            reply.addProperty("code", 0);
            reply.add("data", fvAnswer(kind, body));
        } catch (Failure e) {
            status = e.status;
            reply.addProperty("message", e.getMessage());
        }
        send(exchange, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement fvAnswer(String kind, JsonObject body) {
        JsonElement kept = keptAnswer(kind, body);
        if (kept != null) return kept;
        JsonElement extras = extrasAnswer(kind, body);
        if (extras != null) return extras;
        JsonElement template = templateAnswer(kind, body);
        if (template != null) return template;
        JsonElement emojiSort = emojiSortAnswer(kind, body);
        if (emojiSort != null) return emojiSort;
        JsonElement account = accountAnswer(kind, body);
        if (account != null) return account;
        JsonElement making = makingAnswer(kind, body);
        if (making != null) return making;
        switch (kind) {
            case "LoginRequest": // a guest login makes a new user; there is no sign-in service for phone logins
                if (body.has("type") && body.get("type").getAsInt() != 0) throw new Failure(400, "no sign-in service");
                return fvUser("fv-" + fvUsers.incrementAndGet());
            case "UserDeRequest":
                if (!body.has("userId")) throw new Failure(400, "no user");
                return fvUser(body.get("userId").getAsString());
            case "GetConfigRequest": // no config values are set on this server
                JsonObject config = new JsonObject();
                config.addProperty("value", "");
                return config;
            case "SpecialEffectTopBannerRequest":
                return fvBanners();
            case "TemplatePhotoStudioTabListRequest":
                return fvClassifies();
            case "AIEffectClassifyInfoRequest":
                return fvTemplates(body.has("classifyId") ? body.get("classifyId").getAsString() : FV_CLASSIFIES[0],
                        body.has("actionType") ? body.get("actionType").getAsInt() : 0);
            case "VideoListRequest":
                return fvVideos(body);
            default: // the calls that send nothing but the call itself (BaseRequestData) and TemplateTabRequest
                return fvHome();
        }
    }

    /** A user: never VIP (no payment completes), registered as a guest. */
    private static JsonObject fvUser(String userId) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("accessToken", UUID.randomUUID().toString());
        user.addProperty("vip", 0);
        user.addProperty("registerType", 0);
        return user;
    }

    /** The top banners: one per classify, each leading to its classify's video list. */
    private JsonArray fvBanners() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < FV_CLASSIFIES.length + 1; i++) {
            String name = i < FV_CLASSIFIES.length ? FV_CLASSIFIES[i] : "All";
            JsonObject banner = new JsonObject();
            banner.addProperty("id", i + 1);
            banner.addProperty("adName", name);
            banner.addProperty("adTitle", name);
            banner.addProperty("picUrl", host + "/oss/finevideo/banner-" + (i + 1) + ".jpg");
            banner.addProperty("backPicUrl", host + "/oss/finevideo/banner-back-" + (i + 1) + ".jpg");
            banner.addProperty("redirectType", 1);
            banner.addProperty("redirectUrl", "{\"classifyId\":\"" + name + "\"}");
            banner.add("picUrlList", new JsonArray());
            banner.addProperty("sort", i);
            list.add(banner);
        }
        return list;
    }

    private JsonArray fvClassifies() {
        JsonArray list = new JsonArray();
        for (String name : FV_CLASSIFIES) {
            JsonObject classify = new JsonObject();
            classify.addProperty("id", name);
            classify.addProperty("name", name);
            classify.addProperty("type", 1);
            list.add(classify);
        }
        return list;
    }

    /** The play-way features (the app's AI effects by their action types). */
    private JsonArray fvFeatures() {
        String[] names = {"Cartoon", "Face beautify", "Age change", "Photo to video"};
        JsonArray list = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject icon = new JsonObject();
            icon.addProperty("id", "feature-" + (i + 1));
            icon.addProperty("actionType", i + 1);
            icon.addProperty("name", names[i]);
            icon.addProperty("type", 1);
            icon.addProperty("lockType", 0);
            icon.addProperty("needAd", 0);
            for (String key : new String[] {"bgUrl", "bgUrlSmall"}) {
                icon.addProperty(key, host + "/oss/finevideo/feature-" + (i + 1) + ".jpg");
            }
            for (String key : new String[] {"iconTag", "specialTopicColor", "specialTopicDescribe"}) {
                icon.addProperty(key, "");
            }
            list.add(icon);
        }
        return list;
    }

    /**
     * The home answer, one object for every call that sends no fields of its own: no bottom tabs (the app keeps
     * its default ones), no new version, no fonts, A/B group 0, the new-user cash offer already taken, and the
     * home lists (banners, features, video-show classifies).
     */
    private JsonObject fvHome() {
        JsonObject home = new JsonObject();
        home.add("list", new JsonArray());
        home.addProperty("isUpdateFlag", false);
        home.add("fontInfoList", new JsonArray());
        home.addProperty("newUserUseMaterialAbValue", 0);
        home.addProperty("indexCashStatus", 1);
        home.addProperty("userStatus", 0);
        JsonArray banners = fvBanners();
        home.add("bannerList", banners);
        home.add("activityList", banners);
        home.add("faceIconList", fvFeatures());
        home.add("classifyList", fvClassifies());
        return home;
    }

    /** The AI-effect templates of a classify, for the given action type; every third one is VIP-locked. */
    private JsonArray fvTemplates(String classify, int actionType) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < FV_TEMPLATES; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", classify + "-" + actionType + "-" + (i + 1));
            item.addProperty("name", classify + " " + (i + 1));
            item.addProperty("coverUrl", host + "/oss/finevideo/" + classify + "-" + (i + 1) + ".jpg");
            item.addProperty("templateLockType", i % 3 == 2 ? 2 : 0);
            // The AI editors read a template's style key, picture and lock under these names
            item.addProperty("classifyUrl", item.get("id").getAsString());
            item.addProperty("bgUrl", item.get("coverUrl").getAsString());
            item.addProperty("lockType", item.get("templateLockType").getAsInt());
            list.add(item);
        }
        return list;
    }

    /**
     * A page of videos of a classify (pageIndex from 1, pageSize each; {@value #FV_TEMPLATES} per classify), or,
     * asked for the materials of a classify (source type 3), all of them as one list.
     */
    private JsonElement fvVideos(JsonObject body) {
        String classify = body.has("classify") ? body.get("classify").getAsString() : FV_CLASSIFIES[0];
        boolean materials = body.has("sourceType") && body.get("sourceType").getAsInt() == 3;
        int page = body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : FV_TEMPLATES;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, FV_TEMPLATES); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", classify + "-video-" + (i + 1));
            item.addProperty("name", classify + " video " + (i + 1));
            item.addProperty("coverUrl", host + "/oss/finevideo/" + classify + "-video-" + (i + 1) + ".jpg");
            item.addProperty("videoUrl", host + "/oss/finevideo/" + classify + "-video-" + (i + 1) + ".mp4");
            // a list that names no classify ("": its key is hidden) gets general templates (item type 1), which
            // every list shows
            item.addProperty("itemType", classify.isEmpty() ? 1 : 3);
            items.add(item);
        }
        if (materials) return items;
        JsonObject group = new JsonObject();
        group.add("videoTemplates", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject answer = new JsonObject();
        answer.add("videos", groups);
        answer.addProperty("isHasNext", page * size < FV_TEMPLATES);
        return answer;
    }

    // ---- Lucky wheel of ad-focused users, vendor push reg-ids and the creation history (finevideo calls
    // told apart by their request class, as above). null: not one of these calls. ----

    private JsonElement extrasAnswer(String kind, JsonObject body) {
        switch (kind) {
            case "AdFocusedUserInfoRequest": { // not an ad-focused user; the VIP login popup is off
                JsonObject info = new JsonObject();
                info.addProperty("totalDrawNum", 5);
                info.addProperty("vipLoginPop", 1);
                info.addProperty("adFocusedUser", false);
                return info;
            }
            case "AdWheelConfigRequest": { // 5 draws a day, VIP after 10; six sectors; the next spin wins a time card
                JsonObject config = new JsonObject();
                config.addProperty("totalDrawNum", 5);
                config.addProperty("remainDraw", 5);
                config.addProperty("haveVipNum", 10);
                config.addProperty("haveNeedVipNum", 10);
                JsonArray sectors = new JsonArray();
                String[] names = {"Lifetime VIP", "Week VIP", "1 time", "2 times", "3 times", "Gift box"};
                for (int i = 0; i < names.length; i++) {
                    JsonObject sector = new JsonObject();
                    sector.addProperty("type", i + 1);
                    sector.addProperty("name", names[i]);
                    sector.addProperty("position", i);
                    sectors.add(sector);
                }
                config.add("lotteryResponses", sectors);
                JsonObject win = new JsonObject();
                win.addProperty("type", 3);
                win.addProperty("name", names[2]);
                config.add("winConfigResponse", win);
                return config;
            }
            case "RegIdRequest": // a push channel's registration id, taken
                if (!body.has("regId")) throw new Failure(400, "no reg-id");
                return new JsonObject();
            case "UserVideoRequest": { // this server keeps no made videos of the finevideo screens
                JsonObject page = new JsonObject();
                page.addProperty("currPage", body.get("pageNo").getAsInt());
                page.addProperty("isHasNext", false);
                page.add("videoList", new JsonArray());
                return page;
            }
            case "VideoDownLoadRequest":
            case "DeleteVideoRequest":
                throw new Failure(404, "no such video");
            default:
                return null;
        }
    }

    // ---- Template detail, counts and the template making task (finevideo calls told apart by their request
    // class). The server makes no face-swap video: a task hands back the first face it was sent, stored on the OSS.
    // null: not one of these calls. ----

    private final Map<String, Long> makingTasks = new java.util.concurrent.ConcurrentHashMap<>();
    private static final long MAKING_TASK_MS = 1500;

    private JsonElement templateAnswer(String kind, JsonObject body) {
        switch (kind) {
            case "VideoDetailRequest": {
                if (!body.has("id")) throw new Failure(400, "no template");
                String id = body.get("id").getAsString();
                JsonObject detail = new JsonObject();
                detail.addProperty("id", id);
                detail.addProperty("name", "Template " + id);
                detail.addProperty("coverUrl", host + "/oss/finevideo/" + id + ".jpg");
                detail.addProperty("videoUrl", host + "/oss/finevideo/" + id + ".mp4");
                detail.addProperty("videoId", "");
                detail.addProperty("templateType", 1);
                detail.addProperty("videoType", 1);
                detail.addProperty("lockType", 0);
                detail.addProperty("isCollect", fvCollected.contains(id));
                return detail;
            }
            case "PlayRequest": // the video cloud is not on this host
                throw new Failure(404, "no cloud video");
            case "AddPreviewNumRequest":
            case "AddMakeNumRequest":
                if (!body.has("id")) throw new Failure(400, "no template");
                return new JsonObject();
            case "TemplateMakeRequest": {
                if (!body.has("templateId") || !body.has("faces") || body.getAsJsonArray("faces").size() == 0) {
                    throw new Failure(400, "no face to make from");
                }
                String taskId = UUID.randomUUID().toString();
                String face = body.getAsJsonArray("faces").get(0).getAsString();
                files.put("/oss/finevideo/made/" + taskId + ".jpg", java.util.Base64.getDecoder().decode(face));
                fileTypes.put("/oss/finevideo/made/" + taskId + ".jpg", "image/jpeg");
                makingTasks.put(taskId, System.currentTimeMillis());
                return makingTask(taskId);
            }
            case "TemplateMakeQueryRequest": {
                String taskId = body.has("taskId") ? body.get("taskId").getAsString() : "";
                if (!makingTasks.containsKey(taskId)) throw new Failure(404, "no such task");
                return makingTask(taskId);
            }
            default:
                return null;
        }
    }

    /** A task is made [MAKING_TASK_MS] after it was sent. */
    private JsonObject makingTask(String taskId) {
        JsonObject task = new JsonObject();
        task.addProperty("taskId", taskId);
        boolean done = System.currentTimeMillis() - makingTasks.get(taskId) >= MAKING_TASK_MS;
        task.addProperty("status", done ? 1 : 0);
        if (done) task.addProperty("videoUrl", host + "/oss/finevideo/made/" + taskId + ".jpg");
        return task;
    }

    // ---- The finevideo making flows (cut-out, face swap, photo sing, baby prediction, face fusion), told
    // apart by their request class. null: not one of these calls. ----

    private JsonElement makingAnswer(String kind, JsonObject body) {
        switch (kind) {
            case "ImageMattingTabRequest": { // the cut-out tabs: one per classify, each listing its templates
                JsonArray tabs = new JsonArray();
                for (String classify : FV_CLASSIFIES) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("id", classify);
                    tab.addProperty("name", classify);
                    tab.addProperty("channels", "");
                    tab.addProperty("type", body.has("type") ? body.get("type").getAsInt() : 24);
                    tab.addProperty("actionType", body.has("actionType") ? body.get("actionType").getAsInt() : 0);
                    tabs.add(tab);
                }
                return tabs;
            }
            default:
                return null;
        }
    }

    // ---- The daily sign-in and the collected templates, kept for the user (one user: the requests name none).
    // null: not one of these calls. ----

    /** The reward of each of the 7 sign-in days, in yuan. */
    private static final String[] FV_SIGN_REWARDS = {"0.1", "0.2", "0.3", "0.5", "0.8", "1", "2"};
    /** Days signed in a row (of 7, then anew), the day last signed and the money won. */
    private int fvSignDays;
    private java.time.LocalDate fvSignedOn;
    private java.math.BigDecimal fvSignMoney = java.math.BigDecimal.ZERO;
    /** The ids of the collected templates, newest first. */
    private final java.util.Deque<String> fvCollected = new java.util.concurrent.ConcurrentLinkedDeque<>();

    private synchronized JsonElement keptAnswer(String kind, JsonObject body) {
        java.time.LocalDate today = java.time.LocalDate.now();
        boolean inRow = fvSignedOn != null && !fvSignedOn.isBefore(today.minusDays(1));
        switch (kind) {
            case "SignRewardConfigRequest": { // the 7 days' rewards, the days signed in a row and today's state
                JsonObject config = new JsonObject();
                config.addProperty("activityStatus", 1);
                String[] days = {"firstDay", "secondDay", "thirdDay", "fourthDay", "fifthDay", "sixthDay",
                        "seventhDay"};
                for (int i = 0; i < days.length; i++) config.addProperty(days[i], FV_SIGN_REWARDS[i]);
                config.addProperty("signDay", inRow ? fvSignDays : 0);
                config.addProperty("signMoney", fvSignMoney.toPlainString());
                config.addProperty("userStatus", today.equals(fvSignedOn) ? 1 : 0);
                return config;
            }
            case "AddUserSignNumberRequest": { // signs today in: the next day of the row, its reward won
                if (today.equals(fvSignedOn)) throw new Failure(400, "signed in today already");
                fvSignDays = inRow ? fvSignDays % FV_SIGN_REWARDS.length + 1 : 1;
                fvSignedOn = today;
                String reward = FV_SIGN_REWARDS[fvSignDays - 1];
                fvSignMoney = fvSignMoney.add(new java.math.BigDecimal(reward));
                return new JsonPrimitive(reward);
            }
            case "CollectRequest": { // act is the template's collected state: 0 collects it, 1 takes it out
                if (!body.has("id")) throw new Failure(400, "no template");
                String id = body.get("id").getAsString();
                fvCollected.remove(id);
                if (body.has("act") && body.get("act").getAsInt() == 0) fvCollected.addFirst(id);
                return new JsonObject();
            }
            case "CollectListRequest": { // a page (from 1) of the collected templates, each as its detail
                int page = body.get("pageNo").getAsInt(), size = body.get("pageSize").getAsInt();
                JsonArray list = new JsonArray();
                fvCollected.stream().skip((long) (page - 1) * size).limit(size).forEach(id -> {
                    JsonObject ask = new JsonObject();
                    ask.addProperty("id", id);
                    list.add(templateAnswer("VideoDetailRequest", ask));
                });
                return list;
            }
            default:
                return null;
        }
    }

    // ---- The emoji collection's sorts (finevideo calls told apart by their request class). null: not that call. ----
    private JsonElement emojiSortAnswer(String kind, JsonObject body) {
        if (!"DiySortRequest".equals(kind)) return null;
        JsonArray list = new JsonArray();
        for (String classify : FV_CLASSIFIES) {
            JsonObject sort = new JsonObject();
            sort.addProperty("id", classify);
            sort.addProperty("name", classify);
            list.add(sort);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    // ---- The account screens' calls (profile, sms code, feedback), told apart by their request class as
    // above. null: not one of these calls. ----

    /** The profile the user last saved (one user: the requests name none). */
    private final JsonObject fvProfile = new JsonObject();
    /** The feedbacks received. */
    private final java.util.List<JsonObject> fvFeedbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final String[] FV_FEEDBACK_TYPES = {"Bug", "Suggestion", "Payment", "Other"};

    private JsonElement accountAnswer(String kind, JsonObject body) {
        switch (kind) {
            case "AuthCodeRequestData": // sms codes come from the sign-in service, which is not on this host
                throw new Failure(400, "no sign-in service");
            case "UpdateUserRequest": { // the edited profile is kept and answered as the user
                for (String key : body.keySet()) fvProfile.add(key, body.get(key));
                JsonObject user = fvUser("fv-profile");
                for (String key : fvProfile.keySet()) user.add(key, fvProfile.get(key));
                return user;
            }
            case "UserDeRequest": { // the user's details carry the profile saved here
                if (fvProfile.size() == 0 || !body.has("userId")) return null;
                JsonObject user = fvUser(body.get("userId").getAsString());
                for (String key : fvProfile.keySet()) user.add(key, fvProfile.get(key));
                return user;
            }
            case "FeedbackRequestList": {
                JsonArray types = new JsonArray();
                for (int i = 0; i < FV_FEEDBACK_TYPES.length; i++) {
                    JsonObject type = new JsonObject();
                    type.addProperty("code", String.valueOf(i + 1));
                    type.addProperty("value", FV_FEEDBACK_TYPES[i]);
                    types.add(type);
                }
                JsonObject dict = new JsonObject();
                dict.add("dictList", types);
                return dict;
            }
            case "FeedbackRequest": { // a feedback needs its type, text and contact
                for (String key : new String[]{"type", "content", "contact"}) {
                    if (!body.has(key) || body.get(key).isJsonNull() || body.get(key).getAsString().isEmpty()) {
                        throw new Failure(400, "missing " + key);
                    }
                }
                fvFeedbacks.add(body);
                return new JsonObject();
            }
            case "VipPlanListRequest": { // the VIP products on sale, as the finevideo VIP page names their fields
                JsonArray plans = new JsonArray();
                for (JsonElement element : products()) {
                    JsonObject product = element.getAsJsonObject(), plan = new JsonObject();
                    plan.add("commodityId", product.get("showGoodsId"));
                    plan.add("commodityName", product.get("showGoodsName"));
                    plan.add("commodityProperty", product.get("commodityProperty"));
                    plan.addProperty("unitPrice", product.get("showAmount").getAsDouble());
                    plan.add("showTotalAmountStr", product.get("showAmount"));
                    plan.add("showDayAmountStr", product.get("showDayAmount"));
                    plan.add("payChannel", product.get("payChannel"));
                    plans.add(plan);
                }
                return plans;
            }
            case "RecentVipRecordRequest": { // no payment completes here, so there are no recent buyers
                JsonObject records = new JsonObject();
                records.add("lamps", new JsonArray());
                return records;
            }
            case "VipEvaluationRequest": // nor any buyer's review
                return new JsonArray();
            default:
                return null;
        }
    }
}
