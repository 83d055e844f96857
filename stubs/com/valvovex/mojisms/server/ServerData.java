// Part of the stand-in for the app's own backend servers: the replacement server's data set and everything the app has posted to it.
package com.valvovex.mojisms.server;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Supplier;

/**
 * What the replacement server holds: a small catalogue (stickers, themes, GIFs, wallpapers,
 * bubbles, phrases, news, horoscopes, daily pictures, hotlines, places with their weather, the ad
 * strategy), the files it serves by path, and what the app has posted (users and sessions,
 * device registrations, feedback, events, sticker reports, uploaded messages, attachments,
 * resource clicks). Field names are the JSON names the app reads. Every image url points back at
 * this server, whose base url is given at construction.
 *
 * Access from outside the server (e.g. a test reading what was posted) should hold the lock of
 * this object, as the server does while it answers.
 */
public class ServerData {
    public final String baseUrl;

    // ---- catalogue ----
    public final List<StickerPackage> stickerPackages = new ArrayList<>();
    public final List<Theme> themes = new ArrayList<>();
    public final List<GifCategory> gifCategories = new ArrayList<>();
    public final Map<Integer, List<Gif>> gifsByCategory = new LinkedHashMap<>();
    public final List<WallpaperCategory> wallpaperCategories = new ArrayList<>();
    public final Map<Integer, List<Wallpaper>> wallpapersByCategory = new LinkedHashMap<>();
    public final List<BubbleCategory> bubbleCategories = new ArrayList<>();
    public final Map<Integer, List<Bubble>> bubblesByCategory = new LinkedHashMap<>();
    public final List<PhraseCategory> phraseCategories = new ArrayList<>();
    public final Map<Integer, List<Phrase>> phrasesByCategory = new LinkedHashMap<>();
    public final List<NewsArticle> news = new ArrayList<>();
    /** Sign name as the app sends it (e.g. "Aries") to the sign's nature. */
    public final Map<String, String> horoscopeSigns = new LinkedHashMap<>();
    /** Outlooks a day's horoscope is made from. */
    public final List<String> horoscopeOutlooks = new ArrayList<>();
    public final List<DailyPicture> dailyPictures = new ArrayList<>();
    public final List<HotLine> hotlines = new ArrayList<>();
    public final List<Place> places = new ArrayList<>();
    /** Client address to the name of the place it is in; other addresses get the first place. */
    public final Map<String, String> placeOfAddress = new LinkedHashMap<>();
    public final AdStrategy adStrategy = new AdStrategy();
    /** Path to a file served by GET: placeholders, archives and uploads. */
    public final Map<String, StoredFile> files = new LinkedHashMap<>();

    // ---- what the app posted ----
    public final List<User> users = new ArrayList<>();
    /** Session cookie value to user id. */
    public final Map<String, Long> sessions = new LinkedHashMap<>();
    /** Device id to its latest registration. */
    public final Map<String, DeviceRegistration> devices = new LinkedHashMap<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<Activity> activities = new ArrayList<>();
    public final List<StickerRecord> stickerRecords = new ArrayList<>();
    public final List<UploadedMessage> uploadedMessages = new ArrayList<>();
    /** "type:id" to the number of clicks reported. */
    public final Map<String, Integer> resourceClicks = new LinkedHashMap<>();
    /** Attachment code to the path it is served at. */
    public final Map<String, String> attachments = new LinkedHashMap<>();

    public ServerData(String baseUrl) {
        this.baseUrl = baseUrl;
        addStickers();
        addThemes();
        addGifs();
        addWallpapers();
        addBubbles();
        addPhrases();
        addNews();
        addHoroscopes();
        addDailyPictures();
        addHotlines();
        addPlaces();
        addAdStrategy();
    }

    // ---- building the catalogue ----

    /** Registers a placeholder image at path and returns its url. */
    String image(String path, int width, int height) {
        String format = path.endsWith(".gif") ? "gif" : path.endsWith(".jpg") ? "jpg" : "png";
        files.put(path, new StoredFile("image/" + (format.equals("jpg") ? "jpeg" : format),
                () -> Placeholders.image(path, format, width, height)));
        return baseUrl + path;
    }

    private void addStickers() {
        String[][] packages = {
                // name, author, category, description
                {"Sunny Cats", "Mia Torres", "animal", "Eight cats who take the sunny side of every chat."},
                {"Office Life", "Jon Park", "life", "Meetings, coffee and deadlines, one sticker each."},
                {"Party Time", "Ana Ruiz", "festival", "Balloons, cake and confetti for every celebration."},
                {"Little Monsters", "Sam Lee", "cartoon", "Small, friendly monsters with big feelings."},
                {"Weather Faces", "Kim Dahl", "life", "Sun, rain and snow with a face for each mood."},
        };
        int[] downloads = {320, 150, 510, 90, 40};
        for (int p = 0; p < packages.length; p++) {
            StickerPackage pack = new StickerPackage();
            pack.id = 1001 + p;
            pack.name = packages[p][0];
            pack.author = packages[p][1];
            pack.category = packages[p][2];
            pack.desc = packages[p][3];
            pack.briefDesc = pack.desc.substring(0, pack.desc.indexOf(' ', 20)) + "...";
            pack.download = downloads[p];
            pack.emoji = false;
            pack.imageWidth = 120;
            pack.imageHeight = 120;
            pack.columnNumber = 4;
            pack.rowNumber = 2;
            // Private-use code points next to the app's own packages (0xE000 to 0xE008).
            pack.emojiPackageUnicode = 0xE101 + p;
            // One package a day, the first the oldest: 2026-11-01 onwards.
            pack.addedTime = 1793491200000L + p * 86400000L;
            pack.icon = image("/img/sticker/" + pack.id + "/icon.png", 64, 64);
            pack.posterUrl = image("/img/sticker/" + pack.id + "/poster.png", 360, 140);
            pack.zipUrl = baseUrl + "/sticker/zip/" + pack.id + ".zip";
            pack.stickers = new ArrayList<>();
            String packageHex = Integer.toHexString(pack.emojiPackageUnicode);
            Map<String, String> zipEntries = new LinkedHashMap<>();
            for (int i = 0; i < 8; i++) {
                Sticker sticker = new Sticker();
                sticker.id = pack.id * 100 + i;
                sticker.packageId = pack.id;
                sticker.name = pack.name + " " + (i + 1);
                sticker.unicode = 0x1F600 + i;
                String stickerHex = Integer.toHexString(sticker.unicode);
                // The same image the app fetches one by one and gets in the package's zip.
                sticker.imageUrl = image("/sticker/emoji/" + packageHex + "/" + stickerHex + ".png", 120, 120);
                zipEntries.put(stickerHex + ".png", "/sticker/emoji/" + packageHex + "/" + stickerHex + ".png");
                pack.stickers.add(sticker);
            }
            files.put("/sticker/zip/" + pack.id + ".zip", new StoredFile("application/zip", () -> zip(zipEntries)));
            stickerPackages.add(pack);
        }
    }

    private void addThemes() {
        // The app's own default theme names these four images.
        image("/theme/cover_default.png", 240, 400);
        for (int i = 1; i <= 3; i++) {
            image("/theme/preview_default_" + i + ".jpg", 240, 400);
        }
        String[][] list = {
                {"Ocean", "ocean", "Deep blue bubbles and a calm sea background."},
                {"Forest", "forest", "Green leaves and wooden tones."},
                {"Night Sky", "nightsky", "Dark colours with a sky full of stars."},
        };
        for (int i = 0; i < list.length; i++) {
            Theme theme = new Theme();
            theme.id = i + 1;
            theme.name = list[i][0];
            theme.packageName = "com.valvovex.mojisms.theme." + list[i][1];
            theme.desc = list[i][2];
            theme.cover = image("/img/theme/" + theme.id + "/cover.png", 240, 400);
            theme.images = new ArrayList<>();
            for (int n = 1; n <= 3; n++) {
                theme.images.add(image("/img/theme/" + theme.id + "/preview_" + n + ".png", 240, 400));
            }
            // A placeholder package: an archive holding the theme's cover.
            Map<String, String> entries = new LinkedHashMap<>();
            entries.put("cover.png", "/img/theme/" + theme.id + "/cover.png");
            byte[] apk = zip(entries);
            files.put("/theme/apk/" + theme.id + ".apk", new StoredFile("application/vnd.android.package-archive", apk));
            theme.url = baseUrl + "/theme/apk/" + theme.id + ".apk";
            theme.size = apk.length;
            themes.add(theme);
        }
    }

    private void addGifs() {
        String[] names = {"Happy", "Love", "Thanks", "Wow"};
        for (int c = 0; c < names.length; c++) {
            GifCategory category = new GifCategory();
            category.id = c + 1;
            category.name = names[c];
            category.icon = image("/img/gif/category/" + category.id + ".png", 64, 64);
            gifCategories.add(category);
            List<Gif> gifs = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                Gif gif = new Gif();
                gif.id = category.id * 100 + i;
                gif.width = 200;
                gif.height = 150;
                gif.url = image("/img/gif/" + gif.id + ".gif", 200, 150);
                gif.thumbnailUrl = image("/img/gif/" + gif.id + "_thumb.gif", 100, 75);
                gif.stillUrl = image("/img/gif/" + gif.id + "_still.png", 200, 150);
                gifs.add(gif);
            }
            gifsByCategory.put(category.id, gifs);
        }
    }

    private void addWallpapers() {
        String[] names = {"Nature", "Abstract", "Cute"};
        for (int c = 0; c < names.length; c++) {
            WallpaperCategory category = new WallpaperCategory();
            category.id = c + 1;
            category.name = names[c];
            category.icon = image("/img/wallpaper/category/" + category.id + ".png", 64, 64);
            category.coverImageUrl = image("/img/wallpaper/category/" + category.id + "_cover.png", 360, 200);
            wallpaperCategories.add(category);
            List<Wallpaper> wallpapers = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.id = category.id * 100 + i;
                wallpaper.thumbnailUrl = image("/img/wallpaper/" + wallpaper.id + "_thumb.png", 90, 160);
                wallpaper.url = image("/img/wallpaper/" + wallpaper.id + ".png", 360, 640);
                wallpapers.add(wallpaper);
            }
            wallpapersByCategory.put(category.id, wallpapers);
        }
    }

    private void addBubbles() {
        String[] names = {"Classic", "Cute", "Neon"};
        String[][] colors = {{"0xff212121", "0xff1565c0"}, {"0xff4a148c", "0xffad1457"}, {"0xffffffff", "0xff00e5ff"}};
        for (int c = 0; c < names.length; c++) {
            BubbleCategory category = new BubbleCategory();
            category.id = c + 1;
            category.name = names[c];
            category.icon = image("/img/bubble/category/" + category.id + ".png", 64, 64);
            bubbleCategories.add(category);
            List<Bubble> bubbles = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                Bubble bubble = new Bubble();
                bubble.id = category.id * 100 + i;
                bubble.name = names[c] + " " + (i + 1);
                bubble.textColor = colors[c][0];
                bubble.linkColor = colors[c][1];
                bubble.bubbleUrl = image("/img/bubble/" + bubble.id + ".png", 96, 64);
                Map<String, String> entries = new LinkedHashMap<>();
                entries.put("bubble.png", "/img/bubble/" + bubble.id + ".png");
                files.put("/bubble/zip/" + bubble.id + ".zip", new StoredFile("application/zip", () -> zip(entries)));
                bubble.packageUrl = baseUrl + "/bubble/zip/" + bubble.id + ".zip";
                bubbles.add(bubble);
            }
            bubblesByCategory.put(category.id, bubbles);
        }
    }

    private void addPhrases() {
        String[][][] list = {
                {{"Greetings"},
                        {"Good morning! Hope your day is off to a great start."},
                        {"Hi there, long time no see. How have you been?"},
                        {"Have a lovely weekend!"},
                        {"Good night and sweet dreams."},
                        {"Just checking in. Call me when you are free."}},
                {{"Love"},
                        {"I miss you already."},
                        {"You make every day brighter."},
                        {"Thinking of you, always."},
                        {"Can't wait to see you tonight."}},
                {{"Birthday"},
                        {"Happy birthday! Wishing you a wonderful year ahead."},
                        {"Another year older, another year more awesome. Happy birthday!"},
                        {"Hope your birthday is as amazing as you are."}},
        };
        String[] authors = {"Mia", "Jon", "Ana"};
        for (int c = 0; c < list.length; c++) {
            PhraseCategory category = new PhraseCategory();
            category.id = c + 1;
            category.name = list[c][0][0];
            category.icon = image("/img/phrase/category/" + category.id + ".png", 64, 64);
            category.num = list[c].length - 1;
            phraseCategories.add(category);
            List<Phrase> phrases = new ArrayList<>();
            for (int i = 1; i < list[c].length; i++) {
                Phrase phrase = new Phrase();
                phrase.id = category.id * 100 + i;
                phrase.name = category.name;
                phrase.lang = "en";
                phrase.author = authors[(c + i) % authors.length];
                phrase.text = list[c][i][0];
                phrase.date = 1793491200000L + phrase.id * 60000L;
                phrase.like = 10 * i + c;
                phrase.unlike = i % 3;
                phrase.heat = String.valueOf(phrase.like * 7);
                phrase.collect = 2 * i;
                phrases.add(phrase);
            }
            phrasesByCategory.put(category.id, phrases);
        }
    }

    private void addNews() {
        String[][] list = {
                // topic, header, publication, excerpt
                {"news", "City opens its new riverside park", "Daily Courier", "The park adds two kilometres of paths along the river."},
                {"news", "Rail line to the airport reopens after repairs", "Daily Courier", "Trains run every ten minutes again from Monday."},
                {"news", "Library extends its weekend opening hours", "Metro Post", "Readers can now visit until eight on Saturdays."},
                {"news", "Volunteers plant a thousand trees in one day", "Metro Post", "Schools and families joined the spring planting."},
                {"news", "New bike lanes cut commute times downtown", "Daily Courier", "Cyclists save about six minutes on average."},
                {"sports", "Home team wins the derby in extra time", "Sports Desk", "A late header settled a close match."},
                {"sports", "Marathon draws a record number of runners", "Sports Desk", "More than twenty thousand people crossed the line."},
                {"sports", "Young swimmer breaks the national record", "Metro Post", "The seventeen-year-old took a second off the old mark."},
                {"sports", "Tennis final postponed because of rain", "Sports Desk", "The match moves to Sunday afternoon."},
                {"technology", "Phone makers agree on a common charger", "Tech Weekly", "New models will share one connector from next year."},
                {"technology", "Start-up shows a battery that charges in minutes", "Tech Weekly", "The prototype reaches eighty percent in five minutes."},
                {"technology", "City tests self-driving buses on one route", "Daily Courier", "Passengers ride for free during the trial."},
                {"technology", "Messaging apps add end-to-end encrypted backups", "Tech Weekly", "Backups can only be read with the user's key."},
                {"entertainment", "Summer festival announces its line-up", "Culture Now", "Forty bands play over three days."},
                {"entertainment", "Animated film tops the box office again", "Culture Now", "It is the third week at number one."},
                {"entertainment", "Museum opens an exhibition of toy robots", "Metro Post", "Over three hundred robots from six decades."},
                {"entertainment", "Popular quiz show returns for a new season", "Culture Now", "The first episode airs on Friday."},
        };
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (int i = 0; i < list.length; i++) {
            NewsArticle article = new NewsArticle();
            article.articleId = "a" + (1001 + i);
            article.header = list[i][1];
            article.publicationName = list[i][2];
            article.publication = list[i][2].toLowerCase(Locale.US).replace(' ', '-');
            article.publicationId = String.valueOf(article.publication.hashCode() & 0xffff);
            article.categoryClass = list[i][0];
            article.excerpt = list[i][3];
            article.topics = Collections.singletonList(list[i][0]);
            // Newest first: one item an hour back from 2026-12-01 12:00 UTC.
            article.published = format.format(new Date(1796126400000L - i * 3600000L));
            article.image = new NewsImage();
            article.image.url = image("/img/news/" + article.articleId + ".jpg", 320, 180);
            article.image.width = 320;
            article.image.height = 180;
            article.originalImage = article.image.url;
            article.url = baseUrl + "/article/" + article.articleId;
            news.add(article);
        }
    }

    private void addHoroscopes() {
        String[][] signs = {
                {"Capricorn", "patient and ambitious"}, {"Aquarius", "original and independent"},
                {"Pisces", "gentle and imaginative"}, {"Aries", "bold and full of energy"},
                {"Taurus", "steady and loyal"}, {"Gemini", "curious and quick-witted"},
                {"Cancer", "caring and intuitive"}, {"Leo", "warm and generous"},
                {"Virgo", "careful and helpful"}, {"Libra", "fair and sociable"},
                {"Scorpio", "determined and passionate"}, {"Sagittarius", "optimistic and adventurous"},
        };
        for (String[] sign : signs) {
            horoscopeSigns.put(sign[0], sign[1]);
        }
        horoscopeOutlooks.addAll(Arrays.asList(
                "A message from an old friend brings good news.",
                "Take a short walk at lunch; a fresh idea is waiting outside.",
                "Money matters look calm. A good day to plan rather than spend.",
                "Someone close needs a listening ear more than advice.",
                "Your work gets noticed. Say yes to the new task.",
                "Slow down in the evening and make time for yourself.",
                "A small change in your routine makes a big difference."));
    }

    private void addDailyPictures() {
        String[] texts = {
                "Every day is a fresh start.",
                "Smile, it confuses people.",
                null,
                "Little by little, a little becomes a lot.",
                "Do more of what makes you happy.",
                null,
        };
        for (int i = 0; i < texts.length; i++) {
            DailyPicture picture = new DailyPicture();
            picture.image = image("/img/daily/" + (i + 1) + ".jpg", 360, 480);
            picture.text = texts[i];
            picture.textMode = texts[i] == null ? 0 : 1;
            dailyPictures.add(picture);
        }
    }

    private void addHotlines() {
        String[][] list = {
                // company, department, number, category
                {"City Bank", "Customer service", "18005550100", "bank"},
                {"FastNet", "Technical support", "18005550123", "telecom"},
                {"SkyAir", "Reservations", "18005550177", "travel"},
                {"Green Taxi", "Bookings", "5550199", "transport"},
        };
        for (String[] entry : list) {
            HotLine hotLine = new HotLine();
            hotLine.company = entry[0];
            hotLine.department = entry[1];
            hotLine.number = entry[2];
            hotLine.category = entry[3];
            hotLine.logo = image("/img/hotline/" + entry[2] + ".png", 64, 64);
            hotLine.url = baseUrl + "/hotline/" + entry[2];
            hotlines.add(hotLine);
        }
    }

    private void addPlaces() {
        Object[][] list = {
                // city, country code, country, region, region name, zip, lat, lon, time zone,
                // weather code, weather text, temperature in Celsius
                {"Lisbon", "PT", "Portugal", "11", "Lisbon", "1100-148", 38.7223, -9.1393, "Europe/Lisbon", 32, "Sunny", 21},
                {"London", "GB", "United Kingdom", "ENG", "England", "EC1A", 51.5074, -0.1278, "Europe/London", 26, "Cloudy", 12},
                {"New York", "US", "United States", "NY", "New York", "10001", 40.7128, -74.0060, "America/New_York", 11, "Showers", 9},
                {"Tokyo", "JP", "Japan", "13", "Tokyo", "100-0001", 35.6762, 139.6503, "Asia/Tokyo", 30, "Partly Cloudy", 15},
        };
        for (Object[] entry : list) {
            Place place = new Place();
            place.city = (String) entry[0];
            place.countryCode = (String) entry[1];
            place.countryName = (String) entry[2];
            place.regionCode = (String) entry[3];
            place.regionName = (String) entry[4];
            place.zipCode = (String) entry[5];
            place.latitude = (Double) entry[6];
            place.longitude = (Double) entry[7];
            place.timeZone = (String) entry[8];
            place.weatherCode = (Integer) entry[9];
            place.weatherText = (String) entry[10];
            place.temperatureCelsius = (Integer) entry[11];
            places.add(place);
        }
        // Requests from this machine come from the loopback address.
        placeOfAddress.put("127.0.0.1", "Lisbon");
        placeOfAddress.put("0:0:0:0:0:0:0:1", "Lisbon");
    }

    private void addAdStrategy() {
        adStrategy.disableAd = false;
        adStrategy.enablePreload = true;
        adStrategy.adSailerCacheTime = 15 * 60000L;
        adStrategy.moPubCacheTime = 15 * 60000L;
        adStrategy.maxAge = 60 * 60000L;
        adStrategy.refreshInterval = 5 * 60000L;
        String[] units = {"conversationList", "notificationList", "contactList", "pullSwitch", "quickReply", "lockScreen"};
        int[] preload = {3, 3, 2, 5, 5, 1};
        for (int i = 0; i < units.length; i++) {
            AdUnitStrategy unit = new AdUnitStrategy();
            unit.providers = new ArrayList<>(Arrays.asList("AdMob", "AdSailer"));
            unit.ids = new AdUnitIds();
            unit.ids.adMobId = "server-admob-" + units[i];
            unit.ids.adSailerId = "server-adsailer-" + units[i];
            unit.preloadCount = preload[i];
            adStrategy.unitStrategies.put(units[i], unit);
        }
    }

    /** A zip of served files: entry name to the path of the file it holds. */
    private byte[] zip(Map<String, String> entries) {
        Map<String, byte[]> contents = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            contents.put(entry.getKey(), files.get(entry.getValue()).bytes());
        }
        return Placeholders.zip(contents);
    }

    // ---- lookups ----

    public StickerPackage stickerPackage(int id) {
        for (StickerPackage pack : stickerPackages) {
            if (pack.id == id) {
                return pack;
            }
        }
        return null;
    }

    public User user(long id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    public Activity activity(long id) {
        for (Activity activity : activities) {
            if (activity.id == id) {
                return activity;
            }
        }
        return null;
    }

    public Activity activityByCode(String code) {
        for (Activity activity : activities) {
            if (activity.code.equals(code)) {
                return activity;
            }
        }
        return null;
    }

    public Place place(String city) {
        for (Place place : places) {
            if (place.city.equals(city)) {
                return place;
            }
        }
        return null;
    }

    // ---- JSON shapes (field names as the app reads them) ----

    /** A file's type and bytes; placeholders are made on first use, so the server starts fast. */
    public static class StoredFile {
        public final String contentType;
        private byte[] bytes;
        private Supplier<byte[]> source;

        public StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        StoredFile(String contentType, Supplier<byte[]> source) {
            this.contentType = contentType;
            this.source = source;
        }

        public synchronized byte[] bytes() {
            if (bytes == null) {
                bytes = source.get();
            }
            return bytes;
        }
    }

    public static class StickerPackage {
        public int id;
        public String name;
        public String icon;
        public String desc;
        public String briefDesc;
        public String author;
        public String category;
        public int download;
        public boolean emoji;
        public int imageWidth;
        public int imageHeight;
        public String zipUrl;
        public int emojiPackageUnicode;
        public long addedTime;
        public String posterUrl;
        public List<Sticker> stickers;
        public int columnNumber;
        public int rowNumber;
    }

    public static class Sticker {
        public int id;
        public int packageId;
        public String name;
        public int unicode;
        public int sentCount;
        public String imageUrl;
    }

    public static class StickerPoster {
        public String posterUrl;
        public int category;
        public int packageId;
    }

    public static class StickerIndex {
        public List<StickerPoster> choice;
        public List<StickerPoster> more;
        public List<StickerPackage> top;
    }

    public static class Theme {
        public int id;
        public String name;
        public String packageName;
        public String cover;
        public String url;
        public String desc;
        public long size;
        public List<String> images;
    }

    public static class GifCategory {
        public int id;
        public String name;
        public String icon;
    }

    public static class Gif {
        public int id;
        public int width;
        public int height;
        public String thumbnailUrl;
        public String url;
        public String stillUrl;
    }

    public static class GifFrontPageItem {
        public GifCategory category;
        public List<Gif> records;
    }

    public static class GifFrontPage {
        public List<GifCategory> hotCategories;
        public List<GifFrontPageItem> list;
    }

    public static class WallpaperCategory {
        public Integer id;
        public String name;
        public String icon;
        public String coverImageUrl;
    }

    public static class Wallpaper {
        public int id;
        public String thumbnailUrl;
        public String url;
    }

    public static class WallpaperCategoryAndList {
        public WallpaperCategory category;
        public List<Wallpaper> wallpapers;
    }

    public static class WallpaperFrontPage {
        public List<WallpaperCategory> headers;
        public List<WallpaperCategoryAndList> list;
    }

    /** One entry of a wallpaper preload request. */
    public static class WallpaperRequest {
        public int categoryId;
        public int limit;
        public int offset;
    }

    public static class BubbleCategory {
        public String name;
        public String icon;
        public Integer id;
    }

    public static class Bubble {
        public String textColor;
        public String linkColor;
        public int id;
        public String name;
        public String packageUrl;
        public String bubbleUrl;
    }

    public static class BubbleCategoryAndList {
        public BubbleCategory category;
        public List<Bubble> bubbles;
    }

    public static class BubbleFrontPage {
        public List<BubbleCategory> headers;
        public List<BubbleCategoryAndList> list;
    }

    public static class PhraseCategory {
        public int id;
        public String icon;
        public String name;
        public int num;
    }

    public static class Phrase {
        public int id;
        public String name;
        public String lang;
        public String author;
        public String text;
        public long date;
        public int like;
        public int unlike;
        public String heat;
        public int collect;
    }

    /** A news item; the list gives the same fields as the detail, which the item reader ignores. */
    public static class NewsArticle {
        @SerializedName("ArticleId") public String articleId;
        @SerializedName("Header") public String header;
        @SerializedName("Published") public String published;
        @SerializedName("URL") public String url;
        @SerializedName("Publication") public String publication;
        @SerializedName("PublicationId") public String publicationId;
        @SerializedName("PublicationName") public String publicationName;
        @SerializedName("CategoryClass") public String categoryClass;
        @SerializedName("Excerpt") public String excerpt;
        @SerializedName("Image") public NewsImage image;
        @SerializedName("OriginalImage") public String originalImage;
        @SerializedName("Topics") public List<String> topics;
    }

    public static class NewsImage {
        @SerializedName("Url") public String url;
        @SerializedName("Width") public int width;
        @SerializedName("Height") public int height;
    }

    public static class DailyPicture {
        public String image;
        public String text;
        public int textMode;
    }

    public static class HotLine {
        public String company;
        public String department;
        public String number;
        public String category;
        public String logo;
        public String url;
    }

    public static class HotLineQueryResult {
        public Map<String, HotLine> hotlines;
        /** Seconds the answer may be kept. */
        public Long expireIn;
    }

    /** A place: its region as the IP lookup reports it, and its current weather. */
    public static class Place {
        @SerializedName("countryCode") public String countryCode;
        @SerializedName("country") public String countryName;
        @SerializedName("region") public String regionCode;
        @SerializedName("regionName") public String regionName;
        @SerializedName("city") public String city;
        @SerializedName("zip") public String zipCode;
        @SerializedName("lat") public Double latitude;
        @SerializedName("lon") public Double longitude;
        @SerializedName("timezone") public String timeZone;
        public transient int weatherCode;
        public transient String weatherText;
        public transient int temperatureCelsius;
    }

    public static class AdStrategy {
        public boolean disableAd;
        public boolean enablePreload;
        public long adSailerCacheTime;
        public long moPubCacheTime;
        public long maxAge;
        public long refreshInterval;
        public Map<String, AdUnitStrategy> unitStrategies = new LinkedHashMap<>();
    }

    public static class AdUnitStrategy {
        public List<String> providers;
        public AdUnitIds ids;
        public int preloadCount;
    }

    public static class AdUnitIds {
        public String adMobId;
        public String adSailerId;
        public String facebookId;
    }

    public static class UserProfile {
        public Long id;
        public String avatarUrl;
        public String status;
        public Long statusUpdateAt;
        public Long lastSeenAt;
        public String nickname;
    }

    /** A user made by phone verification; profile is what /user/update and friends change. */
    public static class User {
        public long id;
        public String token;
        public String countryCode;
        public String phoneNumber;
        public String deviceId;
        public String avatarId;
        public UserProfile profile = new UserProfile();
    }

    /** The user as the verification answer gives it. */
    public static class ImUser {
        public Long id;
        public String token;
        public String deviceId;
        public String phoneNumber;
        public String avatarUrl;
    }

    public static class DeviceRegistration {
        public String d;
        public String gt;
        public String getui;
        public String os;
        public int v;
        public String m;
        public String c;
        public String l;
        public String pn;
        public int dt;
        public long registeredAt;
    }

    public static class Feedback {
        public String content;
        public String email;
        public long receivedAt;
    }

    /** An event as created by POST /activity; the answer of /act/code/{code} is this object. */
    public static class Activity {
        public Long id;
        public String code;
        public String url;
        public String organiserNumber;
        public String title;
        public String content;
        public Long time;
        public String location;
        public String latitude;
        public String longitude;
        public List<String> accepted = new ArrayList<>();
        public List<String> refused = new ArrayList<>();
        public List<String> notReply = new ArrayList<>();
    }

    /** The body of POST /activity. */
    public static class NewActivity {
        public String title;
        public String content;
        public Long time;
        public String location;
        public String latitude;
        public String longitude;
        public String[] invitees;
        public String organiserNumber;
    }

    /** The body of POST /activity/join. */
    public static class JoinRequest {
        public String activityUrl;
        public String invitee;
        public Boolean join;
    }

    public static class StickerRecord {
        public int count;
        public Integer packageId;
        public int unicode;
    }

    public static class UploadedMessage {
        public String deviceId;
        public String from;
        public String to;
        public Long time;
        public String contentType;
        public String text;
        public Boolean fromMojiSms;
    }
}
