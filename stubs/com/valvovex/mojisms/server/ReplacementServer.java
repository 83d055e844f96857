// Stands in for the app's own backend servers (api, message upload, sticker/theme/emoji file hosts, news, weather and IP-location services): a small HTTP server on this machine answering from its own data.
package com.valvovex.mojisms.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.wire.ProtoReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import okio.Buffer;

/**
 * Serves, on 127.0.0.1, every endpoint the app calls on its own backend: the MojismsApi calls
 * (users, feedback, themes, GIFs, phrases, stickers, ad strategy, attachments, device
 * registration, wallpapers, bubbles, events, hotlines, horoscopes, sticker reports, daily
 * pictures), the sticker index, the message upload (gzip + protobuf), the emoji, sticker zip and
 * theme files, the news api, the IP-location lookup and the weather. It answers from its
 * {@link ServerData}: the catalogue built at start, and what the app posts, kept in memory.
 *
 * The app sends its requests here when the system property mojisms.server holds this server's
 * base url (see network.OkHttpClientProvider). Start it with {@link #start(int)} (port 0 picks a
 * free one), or from the command line with main(port).
 */
public class ReplacementServer {
    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ServerData data;
    private long nextUserId = 10001;
    private long nextActivityId = 1;
    private int nextUpload = 1;

    public ReplacementServer() {
        addRoutes();
    }

    /**
     * Starts serving on 127.0.0.1 at port, or at a free port when port is 0, with a fresh data
     * set. Returns the port.
     */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int boundPort = server.getAddress().getPort();
        data = new ServerData("http://127.0.0.1:" + boundPort);
        server.createContext("/", this::handle);
        server.start();
        return boundPort;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The url to give the app in the system property mojisms.server, e.g. http://127.0.0.1:8080.
     */
    public String getBaseUrl() {
        return data.baseUrl;
    }

    /**
     * The catalogue and everything posted so far; hold its lock while reading it.
     */
    public ServerData getData() {
        return data;
    }

    /**
     * Runs the server until the process ends; the first argument is the port (default 8080, 0
     * picks a free one).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ReplacementServer replacement = new ReplacementServer();
        replacement.start(port);
        System.out.println("Replacement server listening at " + replacement.getBaseUrl());
        System.out.println("Point the app at it with -Dmojisms.server=" + replacement.getBaseUrl());
    }

    // ---- routes ----

    private void addRoutes() {
        // users
        route("POST", "/user/verification/phone", this::verifyPhone);
        route("POST", "/user/login", this::login);
        route("POST", "/user/profiles", this::getProfiles);
        route("POST", "/user/update/online", this::updateOnline);
        route("POST", "/user/update/status", this::updateStatus);
        route("POST", "/user/update", this::updateUser);
        route("POST", "/user/device/register", this::registerDevice);
        route("POST", "/feedback", this::addFeedback);
        route("POST", "/attachment/upload", this::uploadAttachment);
        route("GET", "/resource/click", this::recordClick);
        route("POST", "/resource/sticker/analytics", this::addStickerRecords);
        route("POST", "/upload/messages", this::uploadMessages);
        // catalogue
        route("GET", "/theme/list", call -> ok(data.themes));
        route("GET", "/gif/categories", call -> ok(data.gifCategories));
        route("GET", "/gif/category/(\\d+)", this::getGifs);
        route("GET", "/gif/frontpage", this::getGifFrontPage);
        route("GET", "/phrase/categories", call -> ok(page(data.phraseCategories, call, 10)));
        route("GET", "/phrase/list/(\\d+)", this::getPhrases);
        route("GET", "/sticker/list/([^/]+)", this::getStickerList);
        route("GET", "/sticker/detail/(\\d+)", this::getStickerDetail);
        route("GET", "/sticker/index.json", this::getStickerIndex);
        route("GET", "/ad/stratedy/mojisms", call -> json(data.adStrategy));
        route("GET", "/wallpaper/frontpage", this::getWallpaperFrontPage);
        route("GET", "/wallpaper/categories", call -> ok(data.wallpaperCategories));
        route("GET", "/wallpaper/category/(\\d+)", this::getWallpapers);
        route("POST", "/wallpaper/preload", this::preloadWallpapers);
        route("GET", "/bubble/frontpage", this::getBubbleFrontPage);
        route("GET", "/bubble/category/(\\d+)", this::getBubbles);
        route("POST", "/hotline", this::queryHotlines);
        route("GET", "/horoscope/([^/]+)/([^/]+)", this::getHoroscope);
        route("GET", "/daily-surprise/(\\d{8})", this::getDailyPictures);
        // events
        route("POST", "/activity", this::createActivity);
        route("POST", "/activity/join", this::joinActivity);
        route("POST", "/activity/(\\d+)/invite", this::inviteToActivity);
        route("GET", "/act/code/([^/]+)", this::getActivity);
        route("GET", "/mojisms/act/([^/]+)", this::getActivityPage);
        // news
        route("GET", "/articles", this::getNews);
        route("GET", "/articles/([^/]+)", this::getNewsDetail);
        route("GET", "/article/([^/]+)", this::getArticlePage);
        // place and weather
        route("GET", "/json", this::getRegion);
        route("GET", "/v1/public/weather", this::getWeather);
    }

    private void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            synchronized (data) {
                reply = dispatch(call);
            }
        } catch (Exception e) {
            reply = status(500, e.toString());
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        if (reply.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        }
        byte[] body = reply.body != null ? reply.body : new byte[0];
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Reply dispatch(Call call) throws IOException {
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(call.path);
            if (route.method.equals(call.method) && matcher.matches()) {
                call.match = matcher;
                return route.handler.handle(call);
            }
        }
        ServerData.StoredFile file = data.files.get(call.path);
        if (file != null && call.method.equals("GET")) {
            Reply reply = new Reply();
            reply.contentType = file.contentType;
            reply.body = file.bytes();
            return reply;
        }
        return status(404, "no such resource: " + call.method + " " + call.path);
    }

    // ---- users ----

    private Reply verifyPhone(Call call) {
        Map<String, String> form = call.form();
        String verifyCode = form.get("verifyCode");
        if (verifyCode == null || verifyCode.isEmpty()) {
            return fail(400, "verification code missing");
        }
        ServerData.User user = null;
        for (ServerData.User known : data.users) {
            if (known.countryCode.equals(form.get("countryCode")) && known.phoneNumber.equals(form.get("phoneNumber"))) {
                user = known;
            }
        }
        if (user == null) {
            user = new ServerData.User();
            user.id = nextUserId++;
            user.countryCode = form.get("countryCode");
            user.phoneNumber = form.get("phoneNumber");
            user.profile.id = user.id;
            data.users.add(user);
        }
        // Each verification gives a new token; the one before it no longer logs in.
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.deviceId = form.get("deviceId");
        ServerData.ImUser imUser = new ServerData.ImUser();
        imUser.id = user.id;
        imUser.token = user.token;
        imUser.deviceId = user.deviceId;
        imUser.phoneNumber = user.phoneNumber;
        imUser.avatarUrl = user.profile.avatarUrl;
        Reply reply = ok(imUser);
        startSession(reply, user);
        return reply;
    }

    private Reply login(Call call) {
        Map<String, String> form = call.form();
        ServerData.User user = data.user(parseLong(form.get("userId")));
        if (user == null || user.token == null || !user.token.equals(form.get("accessToken"))) {
            return fail(401, "invalid user or token");
        }
        user.deviceId = form.get("deviceId");
        Reply reply = ok("signed in");
        startSession(reply, user);
        return reply;
    }

    private void startSession(Reply reply, ServerData.User user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        data.sessions.put(session, user.id);
        reply.headers.put("Set-Cookie", "sid=" + session + "; Path=/; HttpOnly");
    }

    private Reply getProfiles(Call call) {
        if (call.user() == null) {
            return notSignedIn();
        }
        List<String> ids = call.json(new TypeToken<List<String>>() { }.getType());
        Map<String, ServerData.UserProfile> profiles = new LinkedHashMap<>();
        for (String id : ids) {
            ServerData.User user = data.user(parseLong(id));
            if (user != null) {
                profiles.put(id, user.profile);
            }
        }
        return ok(profiles);
    }

    private Reply updateOnline(Call call) {
        ServerData.User user = call.user();
        if (user == null) {
            return notSignedIn();
        }
        user.profile.lastSeenAt = System.currentTimeMillis();
        return ok(String.valueOf(user.profile.lastSeenAt));
    }

    private Reply updateStatus(Call call) {
        ServerData.User user = call.user();
        if (user == null) {
            return notSignedIn();
        }
        user.profile.status = call.form().get("status");
        user.profile.statusUpdateAt = System.currentTimeMillis();
        return ok(null);
    }

    private Reply updateUser(Call call) throws IOException {
        ServerData.User user = call.user();
        if (user == null) {
            return notSignedIn();
        }
        Map<String, Part> parts = call.parts();
        Part avatar = parts.get("avatar");
        Part nickname = parts.get("nickname");
        Part avatarId = parts.get("avatarId");
        if (avatar == null && nickname == null && avatarId == null) {
            return fail(400, "nothing to update");
        }
        if (nickname != null) {
            user.profile.nickname = nickname.text().trim();
        }
        if (avatarId != null) {
            user.avatarId = avatarId.text();
            user.profile.avatarUrl = data.image("/img/avatar/builtin/" + user.avatarId + ".png", 96, 96);
        }
        if (avatar != null) {
            String path = "/user/avatar/" + user.id + "/" + (nextUpload++) + "-" + avatar.filename;
            data.files.put(path, new ServerData.StoredFile(avatar.contentType, avatar.bytes));
            user.profile.avatarUrl = data.baseUrl + path;
        }
        return ok(user.profile);
    }

    private Reply registerDevice(Call call) {
        Map<String, String> form = call.form();
        ServerData.DeviceRegistration registration = new ServerData.DeviceRegistration();
        registration.d = form.get("d");
        registration.gt = form.get("gt");
        registration.getui = form.get("getui");
        registration.os = form.get("os");
        registration.v = (int) parseLong(form.get("v"));
        registration.m = form.get("m");
        registration.c = form.get("c");
        registration.l = form.get("l");
        registration.pn = form.get("pn");
        registration.dt = (int) parseLong(form.get("dt"));
        registration.registeredAt = System.currentTimeMillis();
        data.devices.put(registration.d, registration);
        return ok(registration);
    }

    private Reply addFeedback(Call call) {
        ServerData.Feedback feedback = call.json(ServerData.Feedback.class);
        feedback.receivedAt = System.currentTimeMillis();
        data.feedback.add(feedback);
        return ok(null);
    }

    private Reply uploadAttachment(Call call) throws IOException {
        Part file = call.parts().get("file");
        if (file == null) {
            return fail(400, "no file");
        }
        String code = UUID.randomUUID().toString().substring(0, 8);
        String path = "/attachment/" + code + "/" + file.filename;
        data.files.put(path, new ServerData.StoredFile(file.contentType, file.bytes));
        data.attachments.put(code, path);
        Map<String, String> result = new LinkedHashMap<>();
        result.put("url", data.baseUrl + path);
        result.put("code", code);
        return ok(result);
    }

    /**
     * Counts the click; a sticker package's download count is its clicks added to its start.
     */
    private Reply recordClick(Call call) {
        String type = call.query("type");
        int id = (int) parseLong(call.query("id"));
        String key = type + ":" + id;
        Integer count = data.resourceClicks.get(key);
        count = count == null ? 1 : count + 1;
        data.resourceClicks.put(key, count);
        if ("sticker".equals(type) && data.stickerPackage(id) != null) {
            data.stickerPackage(id).download++;
        }
        return text(String.valueOf(count));
    }

    private Reply addStickerRecords(Call call) {
        List<ServerData.StickerRecord> records =
                call.json(new TypeToken<List<ServerData.StickerRecord>>() { }.getType());
        for (ServerData.StickerRecord record : records) {
            data.stickerRecords.add(record);
            ServerData.StickerPackage pack = record.packageId == null ? null : data.stickerPackage(record.packageId);
            if (pack != null) {
                for (ServerData.Sticker sticker : pack.stickers) {
                    if (sticker.unicode == record.unicode) {
                        sticker.sentCount += record.count;
                    }
                }
            }
        }
        return ok(null);
    }

    /**
     * The body is an UploadMessageRequest: tag 1 the device id, tag 2 the repeated messages
     * (tags 1 from, 2 to, 3 time, 4 content type, 5 text, 6 from this app). Answers the number
     * of messages kept.
     */
    private Reply uploadMessages(Call call) throws IOException {
        ProtoReader reader = new ProtoReader(new Buffer().write(call.body));
        String deviceId = null;
        List<ServerData.UploadedMessage> messages = new ArrayList<>();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            if (tag == 1) {
                deviceId = reader.readString();
            } else if (tag == 2) {
                messages.add(readMessage(reader));
            } else {
                reader.skip();
            }
        }
        reader.endMessage(token);
        for (ServerData.UploadedMessage message : messages) {
            message.deviceId = deviceId;
        }
        data.uploadedMessages.addAll(messages);
        return text(String.valueOf(messages.size()));
    }

    private static ServerData.UploadedMessage readMessage(ProtoReader reader) throws IOException {
        ServerData.UploadedMessage message = new ServerData.UploadedMessage();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1: message.from = reader.readString(); break;
                case 2: message.to = reader.readString(); break;
                case 3: message.time = reader.readVarint64(); break;
                case 4: message.contentType = reader.readString(); break;
                case 5: message.text = reader.readString(); break;
                case 6: message.fromMojiSms = reader.readVarint32() != 0; break;
                default: reader.skip();
            }
        }
        reader.endMessage(token);
        return message;
    }

    // ---- catalogue ----

    private Reply getGifs(Call call) {
        List<ServerData.Gif> gifs = data.gifsByCategory.get(call.groupInt(1));
        return gifs == null ? fail(404, "no such category") : ok(page(gifs, call, 20));
    }

    /**
     * All categories as hot ones, and a page of categories each with its first six GIFs.
     */
    private Reply getGifFrontPage(Call call) {
        ServerData.GifFrontPage frontPage = new ServerData.GifFrontPage();
        frontPage.hotCategories = data.gifCategories;
        frontPage.list = new ArrayList<>();
        for (ServerData.GifCategory category : page(data.gifCategories, call, 10)) {
            ServerData.GifFrontPageItem item = new ServerData.GifFrontPageItem();
            item.category = category;
            item.records = page(data.gifsByCategory.get(category.id), 0, 6);
            frontPage.list.add(item);
        }
        return ok(frontPage);
    }

    private Reply getPhrases(Call call) {
        List<ServerData.Phrase> phrases = data.phrasesByCategory.get(call.groupInt(1));
        return phrases == null ? fail(404, "no such category") : ok(page(phrases, call, 10));
    }

    /**
     * "rank" lists by downloads, "all" the newest first, any other type the packages of that
     * category.
     */
    private Reply getStickerList(Call call) {
        String type = call.match.group(1);
        List<ServerData.StickerPackage> packages = new ArrayList<>();
        for (ServerData.StickerPackage pack : data.stickerPackages) {
            if (type.equals("rank") || type.equals("all") || type.equals(pack.category)) {
                packages.add(pack);
            }
        }
        if (type.equals("rank")) {
            packages.sort(Comparator.comparingInt((ServerData.StickerPackage pack) -> pack.download).reversed());
        } else {
            packages.sort(Comparator.comparingLong((ServerData.StickerPackage pack) -> pack.addedTime).reversed());
        }
        return ok(page(packages, call, 20));
    }

    private Reply getStickerDetail(Call call) {
        ServerData.StickerPackage pack = data.stickerPackage(call.groupInt(1));
        return pack == null ? fail(404, "no such sticker package") : ok(pack);
    }

    /**
     * The shop's front: the three newest packages' posters to choose from, every package's
     * poster, and the three most downloaded packages.
     */
    private Reply getStickerIndex(Call call) {
        List<ServerData.StickerPackage> newest = new ArrayList<>(data.stickerPackages);
        newest.sort(Comparator.comparingLong((ServerData.StickerPackage pack) -> pack.addedTime).reversed());
        List<ServerData.StickerPackage> top = new ArrayList<>(data.stickerPackages);
        top.sort(Comparator.comparingInt((ServerData.StickerPackage pack) -> pack.download).reversed());
        ServerData.StickerIndex index = new ServerData.StickerIndex();
        index.choice = posters(page(newest, 0, 3));
        index.more = posters(data.stickerPackages);
        index.top = page(top, 0, 3);
        return json(index);
    }

    private static List<ServerData.StickerPoster> posters(List<ServerData.StickerPackage> packages) {
        List<ServerData.StickerPoster> posters = new ArrayList<>();
        for (ServerData.StickerPackage pack : packages) {
            ServerData.StickerPoster poster = new ServerData.StickerPoster();
            poster.posterUrl = pack.posterUrl;
            poster.packageId = pack.id;
            posters.add(poster);
        }
        return posters;
    }

    private Reply getWallpaperFrontPage(Call call) {
        ServerData.WallpaperFrontPage frontPage = new ServerData.WallpaperFrontPage();
        frontPage.headers = data.wallpaperCategories;
        frontPage.list = new ArrayList<>();
        for (ServerData.WallpaperCategory category : page(data.wallpaperCategories, call, 10)) {
            frontPage.list.add(wallpaperList(category, 0, 6));
        }
        return ok(frontPage);
    }

    private ServerData.WallpaperCategoryAndList wallpaperList(ServerData.WallpaperCategory category, int offset, int limit) {
        ServerData.WallpaperCategoryAndList list = new ServerData.WallpaperCategoryAndList();
        list.category = category;
        list.wallpapers = page(data.wallpapersByCategory.get(category.id), offset, limit);
        return list;
    }

    private Reply getWallpapers(Call call) {
        List<ServerData.Wallpaper> wallpapers = data.wallpapersByCategory.get(call.groupInt(1));
        return wallpapers == null ? fail(404, "no such category") : ok(page(wallpapers, call, 20));
    }

    private Reply preloadWallpapers(Call call) {
        List<ServerData.WallpaperRequest> requests =
                call.json(new TypeToken<List<ServerData.WallpaperRequest>>() { }.getType());
        List<ServerData.WallpaperCategoryAndList> lists = new ArrayList<>();
        for (ServerData.WallpaperRequest request : requests) {
            for (ServerData.WallpaperCategory category : data.wallpaperCategories) {
                if (category.id == request.categoryId) {
                    lists.add(wallpaperList(category, request.offset, request.limit));
                }
            }
        }
        return ok(lists);
    }

    private Reply getBubbleFrontPage(Call call) {
        ServerData.BubbleFrontPage frontPage = new ServerData.BubbleFrontPage();
        frontPage.headers = data.bubbleCategories;
        frontPage.list = new ArrayList<>();
        for (ServerData.BubbleCategory category : page(data.bubbleCategories, call, 10)) {
            ServerData.BubbleCategoryAndList list = new ServerData.BubbleCategoryAndList();
            list.category = category;
            list.bubbles = page(data.bubblesByCategory.get(category.id), 0, 6);
            frontPage.list.add(list);
        }
        return ok(frontPage);
    }

    private Reply getBubbles(Call call) {
        List<ServerData.Bubble> bubbles = data.bubblesByCategory.get(call.groupInt(1));
        return bubbles == null ? fail(404, "no such category") : ok(page(bubbles, call, 20));
    }

    /**
     * Each asked number (any punctuation ignored) that is a hotline the server knows, under the
     * number as asked.
     */
    private Reply queryHotlines(Call call) {
        List<String> numbers = call.json(new TypeToken<List<String>>() { }.getType());
        ServerData.HotLineQueryResult result = new ServerData.HotLineQueryResult();
        result.hotlines = new LinkedHashMap<>();
        result.expireIn = 7 * 24 * 3600L;
        for (String number : numbers) {
            for (ServerData.HotLine hotLine : data.hotlines) {
                if (number != null && number.replaceAll("[^0-9]", "").equals(hotLine.number)) {
                    result.hotlines.put(number, hotLine);
                }
            }
        }
        return ok(result);
    }

    /**
     * The sign's nature and one of the outlooks, picked by the date, so each sign reads the same
     * all day and changes from day to day.
     */
    private Reply getHoroscope(Call call) {
        String sign = call.match.group(1);
        String date = call.match.group(2);
        String nature = data.horoscopeSigns.get(sign);
        if (nature == null) {
            return fail(404, "no such sign");
        }
        int signIndex = new ArrayList<>(data.horoscopeSigns.keySet()).indexOf(sign);
        int outlook = Math.floorMod(date.hashCode() + signIndex, data.horoscopeOutlooks.size());
        return ok(sign + ", " + nature + ": " + data.horoscopeOutlooks.get(outlook));
    }

    /**
     * Three pictures, starting one further along the list each day.
     */
    private Reply getDailyPictures(Call call) throws IOException {
        long day;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            day = format.parse(call.match.group(1)).getTime() / 86400000L;
        } catch (java.text.ParseException e) {
            return fail(400, "bad date");
        }
        List<ServerData.DailyPicture> pictures = new ArrayList<>();
        for (int i = 0; i < 3 && i < data.dailyPictures.size(); i++) {
            pictures.add(data.dailyPictures.get((int) ((day + i) % data.dailyPictures.size())));
        }
        return ok(pictures);
    }

    // ---- events ----

    private Reply createActivity(Call call) {
        ServerData.NewActivity request = call.json(ServerData.NewActivity.class);
        if (request == null || isEmpty(request.title) || isEmpty(request.content) || request.time == null) {
            return fail(400, "title, content and time are needed");
        }
        ServerData.Activity activity = new ServerData.Activity();
        activity.id = nextActivityId++;
        do {
            activity.code = UUID.randomUUID().toString().substring(0, 6);
        } while (data.activityByCode(activity.code) != null);
        activity.url = data.baseUrl + "/mojisms/act/" + activity.code;
        activity.organiserNumber = request.organiserNumber;
        activity.title = request.title;
        activity.content = request.content;
        activity.time = request.time;
        activity.location = request.location;
        activity.latitude = request.latitude;
        activity.longitude = request.longitude;
        if (request.invitees != null) {
            activity.notReply.addAll(Arrays.asList(request.invitees));
        }
        data.activities.add(activity);
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("id", activity.id);
        created.put("url", activity.url);
        return ok(created);
    }

    /**
     * The invitee moves to accepted or refused, whatever they answered before.
     */
    private Reply joinActivity(Call call) {
        ServerData.JoinRequest request = call.json(ServerData.JoinRequest.class);
        if (request == null || request.activityUrl == null || isEmpty(request.invitee) || request.join == null) {
            return fail(400, "activityUrl, invitee and join are needed");
        }
        ServerData.Activity activity =
                data.activityByCode(request.activityUrl.substring(request.activityUrl.indexOf("act/") + 4));
        if (activity == null) {
            return fail(404, "no such event");
        }
        activity.accepted.remove(request.invitee);
        activity.refused.remove(request.invitee);
        activity.notReply.remove(request.invitee);
        (request.join ? activity.accepted : activity.refused).add(request.invitee);
        return ok(null);
    }

    private Reply inviteToActivity(Call call) {
        ServerData.Activity activity = data.activity(call.groupInt(1));
        if (activity == null) {
            return fail(404, "no such event");
        }
        String[] invitees = call.json(String[].class);
        for (String invitee : invitees) {
            if (!activity.accepted.contains(invitee) && !activity.refused.contains(invitee)
                    && !activity.notReply.contains(invitee)) {
                activity.notReply.add(invitee);
            }
        }
        return ok(null);
    }

    private Reply getActivity(Call call) {
        ServerData.Activity activity = data.activityByCode(call.match.group(1));
        return activity == null ? fail(404, "no such event") : ok(activity);
    }

    /**
     * The page the event's link opens in a browser.
     */
    private Reply getActivityPage(Call call) {
        ServerData.Activity activity = data.activityByCode(call.match.group(1));
        if (activity == null) {
            return status(404, "no such event");
        }
        return html(activity.title, "<p>" + escape(activity.content) + "</p><p>"
                + escape(new Date(activity.time).toString()) + "</p><p>"
                + escape(activity.location) + "</p>");
    }

    // ---- news ----

    /**
     * Page page (from 0) of count items of the topic, newest first; all topics when none is
     * asked.
     */
    private Reply getNews(Call call) {
        String topic = call.query("topic");
        List<ServerData.NewsArticle> articles = new ArrayList<>();
        for (ServerData.NewsArticle article : data.news) {
            if (topic == null || article.topics.contains(topic)) {
                articles.add(article);
            }
        }
        int count = call.queryInt("count", 20);
        return json(page(articles, call.queryInt("page", 0) * count, count));
    }

    private Reply getNewsDetail(Call call) {
        ServerData.NewsArticle article = article(call.match.group(1));
        return article == null ? status(404, "no such article") : json(article);
    }

    private Reply getArticlePage(Call call) {
        ServerData.NewsArticle article = article(call.match.group(1));
        if (article == null) {
            return status(404, "no such article");
        }
        return html(article.header, "<p>" + escape(article.publicationName) + ", " + escape(article.published)
                + "</p><img src=\"" + article.image.url + "\"><p>" + escape(article.excerpt) + "</p>");
    }

    private ServerData.NewsArticle article(String id) {
        for (ServerData.NewsArticle article : data.news) {
            if (article.articleId.equals(id)) {
                return article;
            }
        }
        return null;
    }

    // ---- place and weather ----

    private Reply getRegion(Call call) {
        String city = data.placeOfAddress.get(call.exchange.getRemoteAddress().getAddress().getHostAddress());
        ServerData.Place place = city != null ? data.place(city) : data.places.get(0);
        return json(place);
    }

    /**
     * The weather of the nearest place the server knows, in Celsius or, for u=f, Fahrenheit.
     */
    private Reply getWeather(Call call) {
        double latitude = Double.parseDouble(call.query("lat"));
        double longitude = Double.parseDouble(call.query("lon"));
        ServerData.Place nearest = null;
        for (ServerData.Place place : data.places) {
            if (nearest == null || distance(place, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = place;
            }
        }
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("count", nearest == null ? 0 : 1);
        query.put("created", new Date().toString());
        if (nearest != null) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm a zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone(nearest.timeZone));
            Map<String, Object> condition = new LinkedHashMap<>();
            condition.put("code", nearest.weatherCode);
            condition.put("date", format.format(new Date()));
            condition.put("temp", "f".equalsIgnoreCase(call.query("u"))
                    ? Math.round(nearest.temperatureCelsius * 9 / 5.0 + 32) : nearest.temperatureCelsius);
            condition.put("text", nearest.weatherText);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("condition", condition);
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("city", nearest.city);
            location.put("country", nearest.countryName);
            Map<String, Object> channel = new LinkedHashMap<>();
            channel.put("location", location);
            channel.put("item", item);
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("channel", channel);
            query.put("results", results);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("query", query);
        return json(result);
    }

    /** Degrees apart, longitude scaled by latitude; enough to pick the nearest of a few places. */
    private static double distance(ServerData.Place place, double latitude, double longitude) {
        double dLat = place.latitude - latitude;
        double dLon = (place.longitude - longitude) * Math.cos(Math.toRadians(latitude));
        return dLat * dLat + dLon * dLon;
    }

    // ---- replies ----

    private static final class Result {
        int code;
        String msg;
        Object data;
    }

    private Reply ok(Object payload) {
        Result result = new Result();
        result.code = 0;
        result.msg = "ok";
        result.data = payload;
        return json(result);
    }

    private Reply fail(int code, String msg) {
        Result result = new Result();
        result.code = code;
        result.msg = msg;
        return json(result);
    }

    private Reply notSignedIn() {
        Reply reply = fail(401, "not signed in");
        reply.status = 401;
        return reply;
    }

    private Reply json(Object value) {
        Reply reply = new Reply();
        reply.contentType = "application/json; charset=utf-8";
        reply.body = gson.toJson(value).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static Reply text(String text) {
        Reply reply = new Reply();
        reply.contentType = "text/plain; charset=utf-8";
        reply.body = text.getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static Reply html(String title, String body) {
        Reply reply = new Reply();
        reply.contentType = "text/html; charset=utf-8";
        reply.body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static Reply status(int status, String message) {
        Reply reply = text(message);
        reply.status = status;
        return reply;
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> list, Call call, int defaultLimit) {
        return page(list, call.queryInt("offset", 0), call.queryInt("limit", defaultLimit));
    }

    private static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, list.size()));
        int to = Math.max(from, Math.min(list.size(), from + Math.max(0, limit)));
        return new ArrayList<>(list.subList(from, to));
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        try {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                values.put(name, value);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private interface Handler {
        Reply handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private static final class Reply {
        int status = 200;
        String contentType;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String name;
        String filename;
        String contentType = "application/octet-stream";
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** One request: its method, path, query, body (gzip undone) and the path's matched groups. */
    private final class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] body;
        Matcher match;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            body = out.toByteArray();
        }

        int groupInt(int group) {
            return Integer.parseInt(match.group(group));
        }

        String query(String name) {
            return query.get(name);
        }

        int queryInt(String name, int defaultValue) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
        }

        Map<String, String> form() {
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }

        <T> T json(Type type) {
            return gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
        }

        /** The signed-in user of the session cookie, or null. */
        ServerData.User user() {
            List<String> cookies = exchange.getRequestHeaders().get("Cookie");
            if (cookies != null) {
                for (String header : cookies) {
                    for (String cookie : header.split(";")) {
                        String[] pair = cookie.trim().split("=", 2);
                        if (pair.length == 2 && pair[0].equals("sid") && data.sessions.containsKey(pair[1])) {
                            return data.user(data.sessions.get(pair[1]));
                        }
                    }
                }
            }
            return null;
        }

        Map<String, Part> parts() throws IOException {
            Map<String, Part> parts = new LinkedHashMap<>();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            int at = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (at < 0) {
                return parts;
            }
            String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int position = indexOf(body, delimiter, 0);
            while (position >= 0) {
                int start = position + delimiter.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                    break;
                }
                int headersEnd = indexOf(body, blankLine, start);
                int next = indexOf(body, delimiter, headersEnd + blankLine.length);
                if (headersEnd < 0 || next < 0) {
                    throw new IOException("malformed multipart body");
                }
                Part part = new Part();
                for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase(Locale.US);
                    if (lower.startsWith("content-disposition:")) {
                        part.name = parameter(line, "name");
                        part.filename = parameter(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                // The part ends with the line break before the next delimiter.
                part.bytes = Arrays.copyOfRange(body, headersEnd + blankLine.length, next - 2);
                parts.put(part.name, part);
                position = next;
            }
            return parts;
        }
    }

    private static String parameter(String header, String name) {
        Matcher matcher = Pattern.compile("(?:^|[;\\s])" + name + "=\"([^\"]*)\"").matcher(header);
        return matcher.find() ? matcher.group(1) : null;
    }
}
