/*
 * Runs an in-memory dating-app server. The constructor reads attribute option lists, switches, the
 * free message limit, countries and cities from a JSON object, then registers routes. `dispatch`
 * tries each route's regex in registration order. For routes marked auth it resolves the token to
 * a user and updates that user's `lastSeen`, then calls the handler with the first captured group.
 * Handlers read and change users, likes, visits, blocks, reports, private-photo access,
 * conversations and posts, which are held in maps keyed by id or by "a:b" strings. Most handlers
 * wrap their answer with `ok()`, which adds the caller's metadata and completion steps, and errors
 * are thrown as `Fail` with an HTTP status. A YouTube-style playlistItems list is also served from
 * the data file.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubserver.StubServer.Req;
import stubserver.StubServer.Upload;

/**
 * State and answers of the stand-in backend (see StubServer). Every method runs under the lock of
 * this object. Answers are built from the state only; the data file gives the fixed lists.
 */
final class Backend {
    static final int PAGE = 20;
    static final long ONLINE_MS = 5 * 60_000L, DAY_MS = 86_400_000L;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    /** Profile field (as the app sends and reads it) to the attribute list that holds its options. */
    static final Map<String, String> FIELD_LIST = new LinkedHashMap<>();

    static {
        for (String f : new String[]{"age", "body_type", "car", "character", "children", "ethnicity", "eye_color", "friends",
                "gender", "hair_color", "height", "live_with", "pets", "religion", "smoke", "travel", "work_status"}) {
            FIELD_LIST.put(f, f);
        }
        FIELD_LIST.put("gender_preference", "gender");
        FIELD_LIST.put("drink", "drinks");
        FIELD_LIST.put("education", "education_level");
        FIELD_LIST.put("language", "preffered_language");
        FIELD_LIST.put("relationship", "relationship_status");
        FIELD_LIST.put("annual_income", null);
        FIELD_LIST.put("net_worth", null);
    }

    /** An error answer: non-2xx with {"message": ..} (and "response" when given). */
    static final class Fail extends RuntimeException {
        final int status;
        final Object response;

        Fail(int status, String message) {
            this(status, message, null);
        }

        Fail(int status, String message, Object response) {
            super(message);
            this.status = status;
            this.response = response;
        }
    }

    static final class Img {
        final int id;
        final String file;
        int approved;

        Img(int id, String file, int approved) {
            this.id = id;
            this.file = file;
            this.approved = approved;
        }
    }

    static final class User {
        int id;
        String phone, countryCode, email, fbToken, platform, deviceToken;
        long created, updated, lastSeen, deletedAt, premiumUntil, boostUntil, likesSeen, visitsSeen;
        boolean deleted, mobileVerified, emailVerified, fbVerified;
        int isPush = 1, isEmail = 1;
        /** Approved value, value waiting for review, and the review state of the last one sent (0/1/2). */
        String username, newUsername, about, newAbout;
        int usernameState, aboutState, avatarState;
        Img avatar, newAvatar;
        String selfie, selfieState = "-1";
        final Map<String, String> attrs = new HashMap<>();
        List<String> lookingFor = new ArrayList<>(), hobbies = new ArrayList<>();
        String minAge, maxAge, country = "", city = "";
        Double lat, lng;
        final List<Img> images = new ArrayList<>(), privates = new ArrayList<>();
    }

    static final class Msg {
        int id, author, to, isRead;
        /** text, or for an image message the file (body stays null until the photo was seen) */
        String body, type, file;
        long created, readAt;
    }

    static final class Conv {
        int id;
        final List<Msg> msgs = new ArrayList<>();
        /** Per user: messages up to this id were deleted from that user's view. */
        final Map<Integer, Integer> clearedUpTo = new HashMap<>();
    }

    static final class Post {
        int id, author;
        String title, description, categoryId, status = "0";
        boolean admin, deleted;
        long created;
        int views;
        final List<String[]> media = new ArrayList<>();
        /** user id -> {reaction (1 like, 2 dislike), time} in reaction order */
        final Map<Integer, long[]> reactions = new LinkedHashMap<>();
    }

    private interface Handler {
        Object handle(Req r, String id);
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {
    }

    private record Country(Map<String, Object> place, List<Map<String, Object>> cities) {
    }

    final Path files;
    final Map<String, String> switches = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    int messageLimit;

    private final JsonObject data;
    private final Map<String, List<String[]>> attributes = new LinkedHashMap<>();
    private final Map<String, String> attributeNames = new HashMap<>();
    private final List<Country> countries = new ArrayList<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    /** "a:b" keys: a liked/passed b {status, time}; a visited b; a blocked b; a reported b; a follows b; */
    private final Map<String, long[]> likes = new HashMap<>();
    private final Map<String, Long> visits = new HashMap<>(), follows = new LinkedHashMap<>();
    private final Set<String> blocks = new HashSet<>(), reports = new HashSet<>();
    /** "owner:requester" -> 0 requested, 1 granted, 2 denied */
    private final Map<String, Integer> access = new HashMap<>();
    private final Map<String, Conv> convs = new LinkedHashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** user ids count apart, so the first members are 1, 2, ..; everything else shares nextId */
    private int nextUserId = 1, nextId = 1;

    Backend(JsonObject data, Path files) {
        this.data = data;
        this.files = files;
        int optionId = 1;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("profile_attributes").entrySet()) {
            List<String[]> options = new ArrayList<>();
            for (JsonElement v : e.getValue().getAsJsonObject().getAsJsonArray("values")) {
                options.add(new String[]{String.valueOf(optionId++), v.getAsString()});
            }
            attributes.put(e.getKey(), options);
            attributeNames.put(e.getKey(), e.getValue().getAsJsonObject().get("name").getAsString());
        }
        for (JsonElement s : data.getAsJsonArray("custom_switches")) {
            switches.put(s.getAsJsonObject().get("name").getAsString(), s.getAsJsonObject().get("value").getAsString());
        }
        messageLimit = data.get("free_message_limit").getAsInt();
        int placeId = 1;
        for (JsonElement c : data.getAsJsonArray("countries")) {
            JsonObject o = c.getAsJsonObject();
            List<Map<String, Object>> cities = new ArrayList<>();
            Map<String, Object> country = place(placeId++, o.get("name").getAsString(), o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
            for (JsonElement city : o.getAsJsonArray("cities")) {
                JsonArray a = city.getAsJsonArray();
                cities.add(place(0, a.get(0).getAsString(), a.get(1).getAsDouble(), a.get(2).getAsDouble()));
            }
            countries.add(new Country(country, cities));
        }
        for (Country c : countries) {
            for (Map<String, Object> city : c.cities()) {
                city.put("id", String.valueOf(placeId++));
            }
        }
        routes();
    }

    private static Map<String, Object> place(int id, String name, double lat, double lng) {
        return m("id", String.valueOf(id), "value", name, "latitude", String.valueOf(lat), "longitude", String.valueOf(lng));
    }

    private void routes() {
        on("POST", "api/auth/register", false, (r, id) -> register(r));
        on("POST", "api/auth/send-otp", false, (r, id) -> sendCode(r, "phone_no", "SMS"));
        on("POST", "api/auth/send-email-otp", false, (r, id) -> sendCode(r, "email", "mail"));
        on("POST", "api/auth/verify-otp", false, (r, id) -> verifyOtp(r));
        on("GET", "api/profile-attributes", false, (r, id) -> profileAttributes());
        on("GET", "api/locations/countries", false, (r, id) -> ok(null, "Countries.", m("country", m("select", countries.stream().map(Country::place).toList()))));
        on("GET", "api/locations/countries/(\\w+)/cities", false, (r, id) -> cities(id));
        on("GET", "api/profile", true, (r, id) -> ok(r, "Profile.", profile(r, r.user, r.user)));
        on("POST", "api/profile", true, (r, id) -> editProfile(r));
        on("POST", "api/profile/images", true, (r, id) -> uploadImage(r, false));
        on("POST", "api/profile/private-images", true, (r, id) -> uploadImage(r, true));
        on("POST", "api/profile/selfie", true, (r, id) -> uploadSelfie(r));
        on("DELETE", "api/profile/images/(\\d+)", true, (r, id) -> deleteImage(r, Integer.parseInt(id)));
        on("POST", "api/profile/images/(\\d+)/default", true, (r, id) -> makeDefault(r, Integer.parseInt(id)));
        on("GET", "api/profile/private-access", true, (r, id) -> privateAccessList(r));
        on("POST", "api/users/device-token", true, (r, id) -> deviceToken(r));
        on("GET", "api/profile/matches", true, (r, id) -> discover(r, StubServer.GSON.toJsonTree(r.query).getAsJsonObject(), null, true));
        on("GET", "api/profile/search", true, (r, id) -> discover(r, json(r.query.get("filters")), json(r.query.get("sorting")), false));
        on("GET", "api/profile/my-matches", true, (r, id) -> myMatches(r));
        on("GET", "api/profile/winks", true, (r, id) -> winks(r));
        on("GET", "api/members/(\\d+)", true, (r, id) -> memberProfile(r, member(r, id)));
        on("POST", "api/members/(\\d+)/favourite", true, (r, id) -> favourite(r, member(r, id)));
        on("POST", "api/members/(\\d+)/private-photos/request", true, (r, id) -> requestAccess(r, member(r, id)));
        on("GET", "api/report-reasons", true, (r, id) -> ok(r, "Report reasons.", reportReasons()));
        on("POST", "api/members/(\\d+)/report", true, (r, id) -> report(r, member(r, id)));
        on("POST", "api/members/(\\d+)/block", true, (r, id) -> block(r, member(r, id), true));
        on("DELETE", "api/members/(\\d+)/block", true, (r, id) -> block(r, member(r, id), false));
        on("GET", "api/users/message-list", true, (r, id) -> inbox(r));
        on("GET", "api/users/messages/(\\d+)", true, (r, id) -> chat(r, member(r, id)));
        on("POST", "api/users/messages/(\\d+)", true, (r, id) -> sendMessage(r, member(r, id), "text"));
        on("POST", "api/users/messages/(\\d+)/image", true, (r, id) -> sendMessage(r, member(r, id), "image"));
        on("POST", "api/users/messages/(\\d+)/image-seen", true, (r, id) -> imageSeen(r, member(r, id)));
        on("DELETE", "api/users/messages/(\\d+)", true, (r, id) -> deleteConversation(r, member(r, id)));
        on("POST", "api/users/messages/(\\d+)/private-access", true, (r, id) -> allowDeny(r, member(r, id)));
        on("POST", "api/users/settings", true, (r, id) -> settings(r));
        on("DELETE", "api/users/account", true, (r, id) -> deleteAccount(r));
        on("GET", "api/packages", true, (r, id) -> ok(r, "Packages.", data.getAsJsonObject("packages")));
        on("POST", "api/users/upgrade", true, (r, id) -> {
            // Play's receipt check can't be had here, so no purchase is ever taken as paid.
            throw new Fail(402, "The purchase could not be verified with Google Play.");
        });
        on("POST", "api/posts", true, (r, id) -> addPost(r));
        on("GET", "api/posts", true, (r, id) -> fetchPosts(r));
        on("GET", "api/posts/(\\d+)", true, (r, id) -> singlePost(r, Integer.parseInt(id)));
        on("DELETE", "api/posts/(\\d+)", true, (r, id) -> deletePost(r, Integer.parseInt(id)));
        on("POST", "api/posts/(\\d+)/reaction", true, (r, id) -> react(r, Integer.parseInt(id)));
        on("GET", "api/posts/(\\d+)/likes", true, (r, id) -> whoLiked(r, Integer.parseInt(id)));
        on("GET", "api/users/(\\d+)/liked-posts", true, (r, id) -> likedPosts(r, Integer.parseInt(id)));
        on("POST", "api/users/(\\d+)/follow", true, (r, id) -> follow(r, member(r, id)));
        on("GET", "api/users/(\\d+)/followers", true, (r, id) -> followList(r, Integer.parseInt(id), true));
        on("GET", "api/users/(\\d+)/following", true, (r, id) -> followList(r, Integer.parseInt(id), false));
        on("GET", "youtube/v3/playlistItems", false, (r, id) -> playlistItems(r));
        on("POST", "admin/approve", false, (r, id) -> m("status", "Ok", "changed",
                moderate(r.query.getOrDefault("kind", ""), intOf(r.query.get("id"), 0), intOf(r.query.get("value"), 1))));
    }

    private void on(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), auth, handler));
    }

    Object dispatch(Req r) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(r.method)) {
                continue;
            }
            if (route.auth) {
                Integer uid = r.token == null ? null : tokens.get(r.token);
                if (uid == null || users.get(uid).deleted) {
                    throw new Fail(401, "Unauthenticated.");
                }
                r.user = users.get(uid);
                r.user.lastSeen = now();
                if (r.platform != null) {
                    r.user.platform = r.platform;
                }
            }
            return route.handler.handle(r, m.groupCount() > 0 ? m.group(1) : null);
        }
        throw new Fail(pathKnown ? 405 : 404, pathKnown ? "Method not allowed." : "Not found.");
    }

    // ---------------------------------------------------------------- accounts

    /** Phones are keyed "+<digits>", emails in lower case. */
    static String codeKey(String phoneOrEmail) {
        String s = phoneOrEmail == null ? "" : phoneOrEmail.trim();
        return s.contains("@") ? s.toLowerCase() : "+" + s.replaceAll("\\D", "");
    }

    private Object sendCode(Req r, String field, String channel) {
        String to = r.str(field);
        if (empty(to) || (channel.equals("mail") && !to.contains("@"))) {
            throw new Fail(422, "The " + field.replace('_', ' ') + " field is required.");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(codeKey(to), code);
        // Stands in for the SMS / mail gateway, which can't be had: the code goes to the log, and
        // tests read it with StubServer.lastCode.
        System.out.println("[stub] " + channel + " to " + codeKey(to) + ": your verification code is " + code);
        return m("status", "Ok", "message", "Verification code sent.");
    }

    private Object verifyOtp(Req r) {
        String key = codeKey(r.str("phone_no"));
        if (r.str("otp") == null || !r.str("otp").equals(codes.get(key))) {
            throw new Fail(422, "OTP does not match.");
        }
        codes.remove(key);
        verifiedPhones.add(key);
        return m("status", "Ok", "message", "OTP verified.");
    }

    private Object register(Req r) {
        User u;
        boolean verified = false;
        if (!empty(r.str("fb_token"))) {
            u = find(x -> r.str("fb_token").equals(x.fbToken));
        } else if (!empty(r.str("phone_number"))) {
            String cc = r.str("country_code") == null ? "" : r.str("country_code").replaceAll("\\D", "");
            String number = r.str("phone_number").replaceAll("\\D", "");
            String key = codeKey(cc + number);
            verified = verifiedPhones.remove(key);
            if ("1".equals(switches.get("enable_otp")) && !verified) {
                throw new Fail(422, "Please verify your phone number first.");
            }
            u = find(x -> key.equals(codeKey(x.countryCode + x.phone)));
        } else if (!empty(r.str("email"))) {
            String key = codeKey(r.str("email"));
            if (r.str("verification_otp") == null || !r.str("verification_otp").equals(codes.get(key))) {
                throw new Fail(422, "OTP does not match.");
            }
            codes.remove(key);
            u = find(x -> key.equalsIgnoreCase(x.email));
        } else {
            throw new Fail(422, "A phone number, email or Facebook token is required.");
        }
        if (u != null && u.deleted) {
            throw new Fail(403, "deleted user", m("id", u.id, "username", name(u)));
        }
        boolean created = u == null;
        if (created) {
            u = new User();
            u.id = nextUserId++;
            u.created = now();
            if (!empty(r.str("fb_token"))) {
                u.fbToken = r.str("fb_token");
                u.fbVerified = true;
            } else if (!empty(r.str("phone_number"))) {
                u.countryCode = r.str("country_code").replaceAll("\\D", "");
                u.phone = r.str("phone_number").replaceAll("\\D", "");
            } else {
                u.email = r.str("email").trim().toLowerCase();
                u.emailVerified = true;
            }
            users.put(u.id, u);
        }
        u.mobileVerified |= verified;
        if (u.lat == null) {
            setLocation(u, r);
        }
        String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
        tokens.put(token, u.id);
        r.user = u;
        u.lastSeen = u.updated = now();
        return ok(r, created ? "Registered successfully." : "Logged in successfully.", m("token", token, "is_new_user", newUser(u)));
    }

    private User find(Predicate<User> p) {
        return users.values().stream().filter(p).findFirst().orElse(null);
    }

    private Object settings(Req r) {
        User u = r.user;
        if (r.str("is_push") != null) {
            u.isPush = intOf(r.str("is_push"), 1);
        }
        if (r.str("is_email") != null) {
            u.isEmail = intOf(r.str("is_email"), 1);
        }
        if (!empty(r.str("fb_token"))) {
            if (find(x -> x != u && r.str("fb_token").equals(x.fbToken)) != null) {
                throw new Fail(422, "This Facebook account is linked to another member.");
            }
            u.fbToken = r.str("fb_token");
            u.fbVerified = true;
        }
        if (!empty(r.str("phone_number"))) {
            String cc = r.str("country_code") == null ? "" : r.str("country_code").replaceAll("\\D", "");
            String key = codeKey(cc + r.str("phone_number"));
            if (find(x -> x != u && !x.deleted && key.equals(codeKey(x.countryCode + x.phone))) != null) {
                throw new Fail(422, "The phone number has already been taken.");
            }
            u.countryCode = cc;
            u.phone = r.str("phone_number").replaceAll("\\D", "");
            u.mobileVerified = verifiedPhones.remove(key);
        }
        if (!empty(r.str("email"))) {
            String email = r.str("email").trim().toLowerCase();
            boolean taken = find(x -> x != u && !x.deleted && email.equals(x.email)) != null;
            // With fb_token the email (from Facebook) only fills an empty one; on its own it must be valid and free.
            if (empty(r.str("fb_token")) && !email.contains("@")) {
                throw new Fail(422, "The email must be a valid email address.");
            }
            if (empty(r.str("fb_token")) && taken) {
                throw new Fail(422, "The email has already been taken.");
            }
            if (empty(r.str("fb_token")) || empty(u.email) && !taken && email.contains("@")) {
                u.email = email;
                u.emailVerified = true;
            }
        }
        u.updated = now();
        return ok(r, "Settings updated.", null);
    }

    private Object deleteAccount(Req r) {
        r.user.deleted = true;
        r.user.deletedAt = now();
        return m("status", "Ok", "message", "Your account has been deleted.");
    }

    private Object deviceToken(Req r) {
        r.user.deviceToken = r.str("mobile_token");
        return ok(r, "Device token saved.", null);
    }

    // ---------------------------------------------------------------- attributes and own profile

    private Object profileAttributes() {
        Map<String, Object> attrs = new LinkedHashMap<>();
        attributes.forEach((key, options) -> attrs.put(key, m("name", attributeNames.get(key),
                "select", options.stream().map(o -> m("id", o[0], "value", o[1])).toList())));
        List<Object> custom = new ArrayList<>();
        switches.forEach((name, value) -> custom.add(m("name", name, "value", value)));
        return m("status", "Ok", "message", "Profile attributes.", "response", m("profile-attributes", attrs, "custom-switches", custom));
    }

    private String label(String list, String id) {
        if (list == null || id == null) {
            return null;
        }
        return attributes.getOrDefault(list, List.of()).stream().filter(o -> o[0].equals(id)).map(o -> o[1]).findFirst().orElse(null);
    }

    private List<String> ids(Req r, String key, String list) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.json.get(key);
        for (JsonElement v : e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
            if (label(list, v.getAsString()) == null) {
                throw new Fail(422, "The selected " + key + " is invalid.");
            }
            out.add(v.getAsString());
        }
        return out;
    }

    private Object editProfile(Req r) {
        User u = r.user;
        for (String key : r.json.keySet()) {
            String value = r.str(key);
            switch (key) {
                case "username" -> {
                    String name = value == null ? "" : value.trim();
                    if (name.isEmpty()) {
                        throw new Fail(422, "The username field is required.");
                    }
                    if (find(x -> x != u && !x.deleted && (name.equalsIgnoreCase(x.username) || name.equalsIgnoreCase(x.newUsername))) != null) {
                        throw new Fail(422, "The username has already been taken.");
                    }
                    if (!name.equals(u.username)) {
                        u.newUsername = name;
                        u.usernameState = 0;
                    }
                }
                case "about" -> {
                    if (value == null || value.trim().isEmpty()) {
                        throw new Fail(422, "The about field is required.");
                    }
                    if (!value.trim().equals(u.about)) {
                        u.newAbout = value.trim();
                        u.aboutState = 0;
                    }
                }
                case "looking_for_tags" -> u.lookingFor = ids(r, key, "looking_for");
                case "interest_hobbies" -> u.hobbies = ids(r, key, "interest_hobbies");
                case "min_age" -> u.minAge = value;
                case "max_age" -> u.maxAge = value;
                case "lat", "lng", "country", "city" -> { }
                default -> {
                    if (!FIELD_LIST.containsKey(key)) {
                        continue;
                    }
                    if (empty(value) || value.equals("0")) {
                        u.attrs.remove(key);
                    } else if (label(FIELD_LIST.get(key), value) == null) {
                        throw new Fail(422, "The selected " + key + " is invalid.");
                    } else {
                        u.attrs.put(key, value);
                    }
                }
            }
        }
        setLocation(u, r);
        u.updated = now();
        return ok(r, "Profile updated successfully.", null);
    }

    private void setLocation(User u, Req r) {
        if (r.str("lat") != null && r.str("lng") != null) {
            try {
                u.lat = Double.parseDouble(r.str("lat"));
                u.lng = Double.parseDouble(r.str("lng"));
            } catch (NumberFormatException e) {
                throw new Fail(422, "The lat and lng fields must be numbers.");
            }
        }
        if (r.str("country") != null) {
            u.country = r.str("country");
        }
        if (r.str("city") != null) {
            u.city = r.str("city");
        }
    }

    private String saveUpload(Req r, String part) {
        Upload up = part != null ? r.files.get(part) : r.files.values().stream().findFirst().orElse(null);
        if (up == null || up.bytes.length == 0) {
            throw new Fail(422, "The " + (part == null ? "image" : part) + " field is required.");
        }
        String ext = up.fileName.contains(".") ? up.fileName.substring(up.fileName.lastIndexOf('.') + 1) : "";
        if (!ext.matches("[A-Za-z0-9]{1,5}")) {
            ext = up.contentType.startsWith("video/") ? "mp4" : "jpg";
        }
        String name = UUID.randomUUID() + "." + ext.toLowerCase();
        try {
            Files.write(files.resolve(name), up.bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return name;
    }

    private Object uploadImage(Req r, boolean isPrivate) {
        User u = r.user;
        List<Img> list = isPrivate ? u.privates : u.images;
        int max = isPrivate ? 8 : 5;
        boolean asAvatar = !isPrivate && (u.avatar == null && u.newAvatar == null || u.newAvatar != null && u.avatarState == 2);
        if (!asAvatar && list.size() >= max) {
            throw new Fail(422, "You can upload up to " + max + " photos.");
        }
        Img img = new Img(nextId++, saveUpload(r, "image"), isPrivate ? 1 : 0);
        if (asAvatar) {
            u.newAvatar = img;
            u.avatarState = 0;
        } else {
            list.add(img);
        }
        u.updated = now();
        return ok(r, isPrivate ? "Private photo uploaded." : "Photo uploaded, it will show once approved.", m("id", img.id, "url", url(r, img.file)));
    }

    private Object uploadSelfie(Req r) {
        r.user.selfie = saveUpload(r, "image");
        r.user.selfieState = "0";
        return ok(r, "Selfie uploaded for verification.", null);
    }

    private Object deleteImage(Req r, int imageId) {
        User u = r.user;
        boolean isPrivate = "1".equals(r.query.get("is_private"));
        boolean removed = (isPrivate ? u.privates : u.images).removeIf(i -> i.id == imageId);
        if (!isPrivate && u.avatar != null && u.avatar.id == imageId) {
            u.avatar = null;
            removed = true;
        }
        if (!isPrivate && u.newAvatar != null && u.newAvatar.id == imageId) {
            u.newAvatar = null;
            u.avatarState = u.avatar != null ? 1 : 0;
            removed = true;
        }
        if (!removed) {
            throw new Fail(404, "Image not found.");
        }
        return ok(r, "Photo deleted.", null);
    }

    private Object makeDefault(Req r, int imageId) {
        User u = r.user;
        Img img = u.images.stream().filter(i -> i.id == imageId).findFirst().orElseThrow(() -> new Fail(404, "Image not found."));
        u.images.remove(img);
        if (img.approved == 1) {
            if (u.avatar != null) {
                u.images.add(0, new Img(u.avatar.id, u.avatar.file, 1));
            }
            u.avatar = img;
        } else {
            if (u.newAvatar != null) {
                u.images.add(new Img(u.newAvatar.id, u.newAvatar.file, u.avatarState));
            }
            u.newAvatar = img;
            u.avatarState = img.approved;
        }
        return ok(r, "Profile photo changed.", null);
    }

    boolean moderate(String kind, int id, int value) {
        if (value != 1 && value != 2) {
            throw new Fail(422, "value must be 1 (approve) or 2 (reject).");
        }
        if (kind.equals("post")) {
            Post p = posts.get(id);
            if (p == null || p.deleted) {
                return false;
            }
            p.status = String.valueOf(value);
            return true;
        }
        if (kind.equals("image")) {
            for (User u : users.values()) {
                for (Img i : u.images) {
                    if (i.id == id) {
                        i.approved = value;
                        return true;
                    }
                }
                if (u.newAvatar != null && u.newAvatar.id == id) {
                    return moderate("avatar", u.id, value);
                }
            }
            return false;
        }
        User u = users.get(id);
        if (u == null) {
            return false;
        }
        switch (kind) {
            case "username":
                if (u.newUsername == null || u.usernameState != 0) {
                    return false;
                }
                u.usernameState = value;
                if (value == 1) {
                    u.username = u.newUsername;
                    u.newUsername = null;
                }
                return true;
            case "about":
                if (u.newAbout == null || u.aboutState != 0) {
                    return false;
                }
                u.aboutState = value;
                if (value == 1) {
                    u.about = u.newAbout;
                    u.newAbout = null;
                }
                return true;
            case "avatar":
                if (u.newAvatar == null || u.avatarState != 0) {
                    return false;
                }
                u.avatarState = value;
                if (value == 1) {
                    u.avatar = u.newAvatar;
                    u.avatar.approved = 1;
                    u.newAvatar = null;
                }
                return true;
            case "selfie":
                if (!"0".equals(u.selfieState)) {
                    return false;
                }
                u.selfieState = String.valueOf(value);
                return true;
            case "profile":
                boolean any = moderate("username", id, value) | moderate("about", id, value) | moderate("avatar", id, value) | moderate("selfie", id, value);
                for (Img i : u.images) {
                    if (i.approved == 0) {
                        i.approved = value;
                        any = true;
                    }
                }
                return any;
            default:
                throw new Fail(422, "Unknown kind: " + kind);
        }
    }

    // ---------------------------------------------------------------- derived user values

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long ms) {
        return ms == 0 ? null : TIME.format(Instant.ofEpochMilli(ms));
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static Double doubleOf(String s) {
        Matcher m = s == null ? null : Pattern.compile("-?\\d+(\\.\\d+)?").matcher(s);
        return m != null && m.find() ? Double.valueOf(m.group()) : null;
    }

    static String key(int a, int b) {
        return a + ":" + b;
    }

    /** Builds an ordered JSON object from key, value pairs; null values are left out by Gson. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String url(Req r, String file) {
        return file == null ? "" : r.base + "files/" + file;
    }

    static String name(User u) {
        return u.username != null ? u.username : u.newUsername != null ? u.newUsername : "";
    }

    static int bit(boolean b) {
        return b ? 1 : 0;
    }

    static boolean online(User u) {
        return now() - u.lastSeen < ONLINE_MS;
    }

    static boolean premium(User u) {
        return u.premiumUntil > now();
    }

    private static int review(String approvedValue, int state) {
        return approvedValue != null ? 1 : state == 2 ? 2 : 0;
    }

    /** 1 once username, about and avatar each have an approved value; 2 if one was rejected. */
    static int approved(User u) {
        int[] parts = {review(u.username, u.usernameState), review(u.about, u.aboutState), review(u.avatar == null ? null : "", u.avatarState)};
        return parts[0] == 1 && parts[1] == 1 && parts[2] == 1 ? 1 : parts[0] == 2 || parts[1] == 2 || parts[2] == 2 ? 2 : 0;
    }

    static int newUser(User u) {
        return bit(!u.attrs.containsKey("gender"));
    }

    private Integer age(User u) {
        String label = label("age", u.attrs.get("age"));
        return label == null ? null : intOf(label, 0);
    }

    private String genderLabel(User u) {
        String label = label("gender", u.attrs.get("gender"));
        return label == null ? "" : label;
    }

    static String locationName(User u) {
        if (empty(u.city) || u.city.equalsIgnoreCase(u.country)) {
            return u.country == null ? "" : u.country;
        }
        return empty(u.country) ? u.city : u.city + ", " + u.country;
    }

    static Double distance(Double lat1, Double lng1, User u) {
        if (lat1 == null || lng1 == null || u.lat == null || u.lng == null) {
            return null;
        }
        double dLat = Math.toRadians(u.lat - lat1), dLng = Math.toRadians(u.lng - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(u.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
    }

    /** a can't see b: either blocked the other, or a reported b. */
    private boolean hidden(User a, User b) {
        return blocks.contains(key(a.id, b.id)) || blocks.contains(key(b.id, a.id)) || reports.contains(key(a.id, b.id));
    }

    private int liked(User a, User b) {
        long[] l = likes.get(key(a.id, b.id));
        return l == null ? 0 : (int) l[0];
    }

    private int unreadConversations(User u) {
        return (int) convs.values().stream().filter(c -> unread(c, u) > 0).count();
    }

    private int unread(Conv c, User u) {
        return (int) visible(c, u).stream().filter(msg -> msg.to == u.id && msg.isRead == 0).count();
    }

    private List<Msg> visible(Conv c, User u) {
        int cleared = c.clearedUpTo.getOrDefault(u.id, 0);
        return c.msgs.stream().filter(msg -> (msg.author == u.id || msg.to == u.id) && msg.id > cleared).toList();
    }

    private List<User> active(Predicate<User> p) {
        return users.values().stream().filter(u -> !u.deleted).filter(p).collect(Collectors.toList());
    }

    private Map<String, Object> meta(Req r, User u) {
        // New since the user last opened the liked-me / visitors list, from members the user can see.
        Predicate<String> from = k -> k.endsWith(":" + u.id) && !users.get(intOf(k.split(":")[0], 0)).deleted && !hidden(u, users.get(intOf(k.split(":")[0], 0)));
        long likedMe = likes.entrySet().stream().filter(e -> from.test(e.getKey()) && e.getValue()[0] == 1 && e.getValue()[1] > u.likesSeen).count();
        long viewedMe = visits.entrySet().stream().filter(e -> from.test(e.getKey()) && e.getValue() > u.visitsSeen).count();
        return m("id", u.id, "username", u.username, "updated_username", u.newUsername,
                "phone_number", u.phone == null || !u.phone.matches("\\d{1,18}") ? null : Long.parseLong(u.phone),
                "country_code", u.countryCode == null ? "" : "+" + u.countryCode, "email", u.email == null ? "" : u.email,
                "is_premium", bit(premium(u)), "is_approved", approved(u), "is_boosted", bit(u.boostUntil > now()),
                "boost_expiry_timestamp", time(u.boostUntil), "is_online", bit(online(u)),
                "is_updated", bit(u.newUsername != null || u.newAbout != null || u.newAvatar != null), "is_deleted", bit(u.deleted),
                "platform", u.platform, "created_at", time(u.created), "updated_at", time(u.updated),
                "fb_id", u.fbToken == null ? null : String.valueOf(u.id), "deleted_at", time(u.deletedAt), "is_new_user", newUser(u),
                "avatar", u.avatar == null ? "" : url(r, u.avatar.file), "updated_avatar", u.newAvatar == null ? null : url(r, u.newAvatar.file),
                "gender", genderLabel(u), "location_name", locationName(u), "age", label("age", u.attrs.get("age")),
                "selfie", u.selfie == null ? null : url(r, u.selfie), "selfie_status", u.selfieState,
                "is_mobile_verified", bit(u.mobileVerified), "is_email_verified", bit(u.emailVerified), "is_fb_verified", bit(u.fbVerified),
                "is_email", u.isEmail, "is_push", u.isPush,
                "username_approved", u.usernameState, "about_approved", u.aboutState, "avatar_approved", u.avatarState,
                "profile_completion", completion(u).get("profile_completion"), "premium_expiry_timestamp", time(u.premiumUntil),
                "unread_conversation_count", unreadConversations(u), "favourited_me", likedMe, "viewed_me", viewedMe,
                "posts_count", posts.values().stream().filter(p -> !p.deleted && p.author == u.id).count(),
                "follower_count", followCount(u.id, true), "following_count", followCount(u.id, false),
                "admin_posts_count", posts.values().stream().filter(p -> !p.deleted && p.admin && p.status.equals("1")).count(),
                "interest_hobbies", u.hobbies.size());
    }

    private Map<String, Object> completion(User u) {
        Map<String, Object> steps = m("username", bit(!empty(name(u))), "location", bit(u.lat != null || !empty(u.country)),
                "age", bit(u.attrs.containsKey("age")), "body_type", bit(u.attrs.containsKey("body_type")),
                "about", bit(u.about != null || u.newAbout != null), "avatar", bit(u.avatar != null || u.newAvatar != null),
                "ethnicity", bit(u.attrs.containsKey("ethnicity")), "relationship", bit(u.attrs.containsKey("relationship")),
                "height", bit(u.attrs.containsKey("height")), "language", bit(u.attrs.containsKey("language")),
                "looking_for_tags", bit(!u.lookingFor.isEmpty()), "education", bit(u.attrs.containsKey("education")));
        int done = steps.values().stream().mapToInt(v -> (Integer) v).sum();
        steps.put("profile_completion", Math.round(done * 100f / steps.size()));
        return steps;
    }

    /** The success envelope: status, message, response, and the caller's metadata and completion steps. */
    private Map<String, Object> ok(Req r, String message, Object response) {
        Map<String, Object> out = m("status", "Ok", "message", message, "response", response);
        if (r != null && r.user != null) {
            out.put("metadata", meta(r, r.user));
            out.put("profile_completion_steps", completion(r.user));
        }
        return out;
    }

    private User member(Req r, String id) {
        User u = users.get(intOf(id, -1));
        if (u == null || u.deleted) {
            throw new Fail(404, "Member not found.");
        }
        return u;
    }

    private static <T> List<T> page(List<T> list, Req r) {
        int page = Math.max(1, intOf(r.query.get("page"), 1));
        int from = Math.min(list.size(), (page - 1) * PAGE);
        return list.subList(from, Math.min(list.size(), from + PAGE));
    }

    private static JsonObject json(String s) {
        try {
            JsonElement e = s == null ? null : JsonParser.parseString(s);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail(422, "Query values filters and sorting must be JSON objects.");
        }
    }

    // ---------------------------------------------------------------- profiles

    private List<Map<String, Object>> options(String list, List<String> ids) {
        return ids.stream().map(id -> m("id", id, "value", label(list, id))).toList();
    }

    private Map<String, Object> imageRef(Req r, Img img) {
        return img == null ? m("value", "") : m("id", img.id, "value", url(r, img.file));
    }

    /** The profile answer; own profile (viewer == u) also carries pending values and private details. */
    private Map<String, Object> profile(Req r, User u, User viewer) {
        boolean own = u == viewer;
        int permission = own ? 1 : access.getOrDefault(key(u.id, viewer.id), -1);
        Map<String, Object> p = m("id", u.id, "username", name(u), "about", u.about == null ? "" : u.about,
                "city", u.city, "country", u.country, "location", locationName(u),
                "created_at", time(u.created), "updated_at", time(u.updated), "selfie_status", u.selfieState, "online", bit(online(u)),
                "username_approved", u.usernameState, "about_approved", u.aboutState, "avatar_approved", u.avatarState,
                "is_approved", approved(u), "is_mobile_verified", bit(u.mobileVerified), "is_email_verified", bit(u.emailVerified),
                "is_fb_verified", bit(u.fbVerified), "is_premium", bit(premium(u)),
                "member_fav_user", bit(liked(u, viewer) == 1), "user_fav_member", bit(liked(viewer, u) == 1),
                "user_follow_member", bit(follows.containsKey(key(viewer.id, u.id))), "member_follow_user", bit(follows.containsKey(key(u.id, viewer.id))),
                "follower_count", followCount(u.id, true), "following_count", followCount(u.id, false),
                "posts_count", posts.values().stream().filter(x -> !x.deleted && x.author == u.id).count(),
                "match_percentage", own ? 100 : matchPercentage(viewer, u), "distance", own ? 0.0 : distance(viewer.lat, viewer.lng, u),
                "is_global_photo", 0, "has_private_photos", !u.privates.isEmpty(), "private_photos_count", u.privates.size(),
                "access_members_count", access.entrySet().stream().filter(e -> e.getKey().startsWith(u.id + ":") && e.getValue() == 1).count(),
                "permission_status", permission, "avatar", imageRef(r, u.avatar),
                "min_age", u.minAge, "max_age", u.maxAge,
                "looking_for_tags", options("looking_for", u.lookingFor), "interest_hobbies", options("interest_hobbies", u.hobbies),
                "posts", posts.values().stream().filter(x -> !x.deleted && x.author == u.id && !x.admin && (own || x.status.equals("1")))
                        .map(x -> m("id", x.id, "title", x.title, "description", x.description,
                                "media_url", x.media.isEmpty() ? null : url(r, x.media.get(0)[1]))).toList(),
                "user_images", u.images.stream().filter(i -> own || i.approved == 1)
                        .map(i -> m("id", i.id, "url", url(r, i.file), "is_image_approve", i.approved)).toList(),
                "private_photos", permission == 1 ? u.privates.stream().map(i -> m("id", i.id, "user_image", url(r, i.file))).toList() : null);
        FIELD_LIST.forEach((field, list) -> {
            String id = u.attrs.get(field);
            String label = label(list, id);
            p.put(field, label == null ? m("value", "") : m("id", id, "value", label));
        });
        if (own) {
            p.putAll(m("updated_username", u.newUsername, "updated_about", u.newAbout, "updated_avatar", imageRef(r, u.newAvatar),
                    "phoneNumber", u.phone, "phone_number", u.phone, "country_code", u.countryCode, "email", u.email,
                    "is_new_user", newUser(u), "profile_completion", completion(u).get("profile_completion")));
        }
        return p;
    }

    private long followCount(int userId, boolean followers) {
        return follows.keySet().stream().map(k -> k.split(":")).filter(ab -> Integer.parseInt(ab[followers ? 1 : 0]) == userId)
                .filter(ab -> !users.get(Integer.parseInt(ab[followers ? 0 : 1])).deleted).count();
    }

    /** How well u fits what viewer looks for: gender, age range, shared looking-for tags and interests. */
    private int matchPercentage(User viewer, User u) {
        double score = 0;
        String pref = label("gender", viewer.attrs.get("gender_preference"));
        score += pref == null || pref.equalsIgnoreCase("both") || pref.equalsIgnoreCase(genderLabel(u)) ? 1 : 0;
        Integer age = age(u);
        int min = intOf(viewer.minAge, 18), max = intOf(viewer.maxAge, 80);
        score += age == null ? 0.5 : age >= min && age <= max ? 1 : 0;
        score += overlap(viewer.lookingFor, u.lookingFor) + overlap(viewer.hobbies, u.hobbies);
        return (int) Math.round(score * 25);
    }

    private static double overlap(List<String> a, List<String> b) {
        if (a.isEmpty() || b.isEmpty()) {
            return 0.5;
        }
        Set<String> all = new HashSet<>(a);
        all.addAll(b);
        return a.stream().filter(b::contains).count() / (double) all.size();
    }

    /** One member in a list (ProfileModel). */
    private Map<String, Object> card(Req r, User u, Double lat, Double lng) {
        User me = r.user;
        return m("id", u.id, "member_image_url", u.avatar == null ? "" : url(r, u.avatar.file), "member_username", name(u),
                "member_age", age(u), "is_online", bit(online(u)), "location_name", locationName(u),
                "photo_count", String.valueOf(bit(u.avatar != null) + u.images.stream().filter(i -> i.approved == 1).count()),
                "user_fav_member", bit(liked(me, u) == 1), "member_fav_user", bit(liked(u, me) == 1),
                "is_mobile_verified", bit(u.mobileVerified), "is_email_verified", bit(u.emailVerified), "is_fb_verified", bit(u.fbVerified),
                "distance", distance(lat, lng, u), "is_premium", bit(premium(u)), "gender", genderLabel(u),
                "interest_hobbies", options("interest_hobbies", u.hobbies));
    }

    private Object profiles(Req r, List<User> list, String message) {
        return ok(r, message, m("profiles", page(list, r).stream().map(u -> card(r, u, r.user.lat, r.user.lng)).toList()));
    }

    private Object memberProfile(Req r, User u) {
        User me = r.user;
        if (u != me && hidden(me, u)) {
            throw new Fail(403, "This member is not available.");
        }
        if (u != me) {
            visits.put(key(me.id, u.id), now());
        }
        return ok(r, "Member profile.", profile(r, u, me));
    }

    // ---------------------------------------------------------------- discovery, likes, visits

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Set<String> strings(JsonObject o, String key) {
        Set<String> out = new HashSet<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(v -> out.add(v.getAsString()));
        }
        return out;
    }

    /** profile/matches (query values) and profile/search (filters JSON), see ApiCallInterface.getMatches. */
    private Object discover(Req r, JsonObject f, JsonObject sorting, boolean swipeDeck) {
        User me = r.user;
        Double lat = doubleOf(str(f, "lat")), lng = doubleOf(str(f, "lng")), dist = doubleOf(str(f, "dist"));
        Double fromLat = lat != null && lng != null ? lat : me.lat, fromLng = lat != null && lng != null ? lng : me.lng;
        String wanted = str(f, "looking_for");
        String wantedLabel = label("gender", wanted);
        String minLabel = label("age", str(f, "min-age")), maxLabel = label("age", str(f, "max-age"));
        Set<String> tags = strings(f, "looking_for_tags");
        Map<String, Set<String>> attrFilters = new HashMap<>();
        for (String a : new String[]{"ethnicity", "body_type", "religion"}) {
            if (!strings(f, a).isEmpty()) {
                attrFilters.put(a, strings(f, a));
            }
        }
        List<User> list = active(u -> u != me && approved(u) == 1 && !hidden(me, u) && !hidden(u, me)
                && (wantedLabel == null || wantedLabel.equalsIgnoreCase("both") || wanted.equals(u.attrs.get("gender")))
                && (minLabel == null || age(u) != null && age(u) >= intOf(minLabel, 0))
                && (maxLabel == null || age(u) != null && age(u) <= intOf(maxLabel, 200))
                && (dist == null || dist <= 0 || fromLat == null
                    || distance(fromLat, fromLng, u) != null && distance(fromLat, fromLng, u) <= dist)
                && (tags.isEmpty() || u.lookingFor.stream().anyMatch(tags::contains))
                && attrFilters.entrySet().stream().allMatch(e -> e.getValue().contains(u.attrs.get(e.getKey()))));
        Comparator<User> byDistance = Comparator.comparing(u -> {
            Double d = distance(fromLat, fromLng, u);
            return d == null ? Double.MAX_VALUE : d;
        });
        Comparator<User> order;
        if (sorting != null && sorting.has("online")) {
            order = Comparator.comparing((User u) -> -u.lastSeen);
        } else if (sorting != null && sorting.has("newest")) {
            order = Comparator.comparing((User u) -> -u.created);
        } else {
            order = Comparator.comparing((User u) -> u.boostUntil > now() ? 0 : 1).thenComparing(byDistance);
        }
        list.sort(order);
        // The deck pages over all fitting members (the app asks for the next page when a page is
        // swiped through) and leaves out of each page those the user already liked or passed.
        return ok(r, "Profiles.", m("profiles", page(list, r).stream().filter(u -> !(swipeDeck && likes.containsKey(key(me.id, u.id))))
                .map(u -> card(r, u, fromLat, fromLng)).toList()));
    }

    private Object myMatches(Req r) {
        User me = r.user;
        List<User> list = active(u -> u != me && liked(me, u) == 1 && liked(u, me) == 1 && !hidden(me, u));
        list.sort(Comparator.comparing((User u) -> -Math.max(likes.get(key(me.id, u.id))[1], likes.get(key(u.id, me.id))[1])));
        return profiles(r, list, "Matches.");
    }

    private Object favourite(Req r, User u) {
        User me = r.user;
        int status = intOf(r.str("status"), -1);
        if (u == me || status < 0 || status > 2) {
            throw new Fail(422, u == me ? "You cannot like yourself." : "The status must be 0, 1 or 2.");
        }
        if (hidden(me, u)) {
            throw new Fail(403, "This member is not available.");
        }
        if (status == 0) {
            likes.remove(key(me.id, u.id));
        } else if (liked(me, u) != status) {
            likes.put(key(me.id, u.id), new long[]{status, now()});
        }
        int match = bit(status == 1 && liked(u, me) == 1);
        return ok(r, match == 1 ? "It's a match!" : "Saved.", m("is_match", match, "user_fav_member", bit(status == 1), "member_fav_user", bit(liked(u, me) == 1)));
    }

    private Object winks(Req r) {
        User me = r.user;
        String type = r.query.getOrDefault("type", "");
        List<User> list;
        Map<Integer, Long> when = new HashMap<>();
        switch (type) {
            case "likedme" -> {
                list = active(u -> liked(u, me) == 1 && !hidden(me, u));
                list.forEach(u -> when.put(u.id, likes.get(key(u.id, me.id))[1]));
                me.likesSeen = now();
            }
            case "visitors" -> {
                list = active(u -> visits.containsKey(key(u.id, me.id)) && !hidden(me, u));
                list.forEach(u -> when.put(u.id, visits.get(key(u.id, me.id))));
                me.visitsSeen = now();
            }
            case "mylikes" -> {
                list = active(u -> liked(me, u) == 1 && !hidden(me, u));
                list.forEach(u -> when.put(u.id, likes.get(key(me.id, u.id))[1]));
            }
            default -> throw new Fail(422, "The type must be likedme, visitors or mylikes.");
        }
        list.sort(Comparator.comparing((User u) -> -when.get(u.id)));
        // The app sends no page here, so then the whole list comes back.
        List<User> shown = r.query.containsKey("page") ? page(list, r) : list;
        return ok(r, "Winks.", m("profiles", shown.stream().map(u -> card(r, u, me.lat, me.lng)).toList()));
    }

    private List<Object> reportReasons() {
        List<Object> out = new ArrayList<>();
        JsonArray reasons = data.getAsJsonArray("report_reasons");
        for (int i = 0; i < reasons.size(); i++) {
            out.add(m("report_id", i + 1, "value", reasons.get(i).getAsString()));
        }
        return out;
    }

    private Object report(Req r, User u) {
        int reason = intOf(r.str("reason_id"), 0);
        if (reason < 1 || reason > data.getAsJsonArray("report_reasons").size()) {
            throw new Fail(422, "The selected reason is invalid.");
        }
        reports.add(key(r.user.id, u.id));
        System.out.println("[stub] report by " + r.user.id + " on " + u.id + ": reason " + reason + ", " + r.str("other_reason"));
        return ok(r, "Member reported.", null);
    }

    private Object block(Req r, User u, boolean block) {
        if (u == r.user) {
            throw new Fail(422, "You cannot block yourself.");
        }
        if (block) {
            blocks.add(key(r.user.id, u.id));
        } else {
            blocks.remove(key(r.user.id, u.id));
        }
        return ok(r, block ? "Member blocked." : "Member unblocked.", null);
    }

    private Object cities(String countryId) {
        for (Country c : countries) {
            if (c.place().get("id").equals(countryId)) {
                return ok(null, "Cities.", m("city", m("select", c.cities())));
            }
        }
        throw new Fail(404, "Country not found.");
    }

    // ---------------------------------------------------------------- private photos

    private Object requestAccess(Req r, User owner) {
        if (owner == r.user || owner.privates.isEmpty()) {
            throw new Fail(422, "This member has no private photos to request.");
        }
        if (hidden(r.user, owner)) {
            throw new Fail(403, "This member is not available.");
        }
        if (access.getOrDefault(key(owner.id, r.user.id), -1) != 1) {
            access.put(key(owner.id, r.user.id), 0);
        }
        return ok(r, "Request sent.", null);
    }

    private Object allowDeny(Req r, User requester) {
        int status = intOf(r.str("status"), 0);
        if (status != 1 && status != 2) {
            throw new Fail(422, "The status must be 1 or 2.");
        }
        if (status == 1) {
            if (!access.containsKey(key(r.user.id, requester.id))) {
                throw new Fail(422, "This member has not asked for access.");
            }
            checkLimit(r.user);
        }
        access.put(key(r.user.id, requester.id), status);
        return ok(r, status == 1 ? "Access granted." : "Access denied.", null);
    }

    private Object privateAccessList(Req r) {
        List<User> list = active(u -> access.getOrDefault(key(r.user.id, u.id), -1) == 1);
        return profiles(r, list, "Members with access.");
    }

    // ---------------------------------------------------------------- messages

    private Conv conv(User a, User b, boolean create) {
        String k = key(Math.min(a.id, b.id), Math.max(a.id, b.id));
        if (create && !convs.containsKey(k)) {
            Conv c = new Conv();
            c.id = nextId++;
            convs.put(k, c);
        }
        return convs.get(k);
    }

    private void checkLimit(User u) {
        long dayStart = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        long sent = convs.values().stream().flatMap(c -> c.msgs.stream()).filter(msg -> msg.author == u.id && msg.created >= dayStart).count();
        if (!premium(u) && sent >= messageLimit) {
            throw new Fail(403, "Your free plan limit has reached.");
        }
    }

    private Map<String, Object> message(Req r, Msg msg) {
        return m("id", msg.id, "author_id", msg.author, "receiver_id", msg.to, "message", text(r, msg), "msg_type", msg.type,
                "created_at", time(msg.created), "updated_at", time(msg.created), "read_at", time(msg.readAt), "is_read", msg.isRead);
    }

    private static String text(Req r, Msg msg) {
        return msg.body != null ? msg.body : url(r, msg.file);
    }

    private Object sendMessage(Req r, User to, String type) {
        User me = r.user;
        if (to == me || hidden(me, to) || hidden(to, me)) {
            throw new Fail(403, "No conversation exists with given participant");
        }
        String body = type.equals("image") ? null : r.str("body");
        if (type.equals("text") && empty(body)) {
            throw new Fail(422, "The body field is required.");
        }
        checkLimit(me);
        Msg msg = new Msg();
        msg.body = body;
        msg.file = type.equals("image") ? saveUpload(r, "image") : null;
        msg.id = nextId++;
        msg.author = me.id;
        msg.to = to.id;
        msg.type = type;
        msg.created = now();
        conv(me, to, true).msgs.add(msg);
        return ok(r, "Message sent.", m("message", message(r, msg)));
    }

    private Object imageSeen(Req r, User member) {
        int id = intOf(r.str("message_id"), -1);
        Conv c = conv(r.user, member, false);
        Msg msg = c == null ? null : c.msgs.stream().filter(x -> x.id == id && x.to == r.user.id && x.type.equals("image")).findFirst().orElse(null);
        if (msg == null) {
            throw new Fail(404, "Photo not found.");
        }
        msg.body = "image-deleted";
        if (msg.isRead == 0) {
            msg.isRead = 1;
            msg.readAt = now();
        }
        return ok(r, "Photo removed.", null);
    }

    private Object deleteConversation(Req r, User member) {
        Conv c = conv(r.user, member, false);
        if (c == null || visible(c, r.user).isEmpty()) {
            throw new Fail(404, "No conversation exists with given participant");
        }
        c.clearedUpTo.put(r.user.id, c.msgs.get(c.msgs.size() - 1).id);
        return ok(r, "Conversation deleted.", null);
    }

    private Object chat(Req r, User member) {
        User me = r.user;
        Conv c = conv(me, member, false);
        List<Msg> msgs = c == null ? List.of() : new ArrayList<>(visible(c, me));
        for (Msg msg : msgs) {
            if (msg.to == me.id && msg.isRead == 0) {
                msg.isRead = 1;
                msg.readAt = now();
            }
        }
        List<Msg> newestFirst = new ArrayList<>(msgs);
        Collections.reverse(newestFirst);
        int limitReached = 0;
        try {
            checkLimit(me);
        } catch (Fail f) {
            limitReached = 1;
        }
        Map<String, Object> conversation = m("id", c == null ? 0 : c.id, "is_online", bit(online(member)), "gender", genderLabel(member),
                "message_limit_reached", limitReached, "user_fav_member", bit(liked(me, member) == 1), "member_fav_user", bit(liked(member, me) == 1),
                "user_blocked_member", bit(blocks.contains(key(me.id, member.id))), "member_blocked_user", bit(blocks.contains(key(member.id, me.id))),
                "private_access", m("user_request_status", access.getOrDefault(key(member.id, me.id), -1),
                        "member_request_status", access.getOrDefault(key(me.id, member.id), -1)),
                "messages", m("total_msg_count", msgs.size(), "data", page(newestFirst, r).stream().map(msg -> message(r, msg)).toList()));
        return ok(r, "Conversation.", m("conversation", conversation));
    }

    private Object inbox(Req r) {
        User me = r.user;
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Conv> list = convs.values().stream().filter(c -> !visible(c, me).isEmpty())
                .sorted(Comparator.comparing((Conv c) -> -c.msgs.get(c.msgs.size() - 1).created)).toList();
        for (Conv c : list) {
            List<Msg> msgs = visible(c, me);
            Msg last = msgs.get(msgs.size() - 1);
            User other = users.get(last.author == me.id ? last.to : last.author);
            if (other.deleted || "1".equals(r.query.get("unread")) && unread(c, me) == 0 || "1".equals(r.query.get("online")) && !online(other)) {
                continue;
            }
            rows.add(m("id", c.id, "msg_unread_count", unread(c, me),
                    "participant", m("id", other.id, "member_username", name(other),
                            "member_image_url", other.avatar == null ? "" : url(r, other.avatar.file), "is_online", bit(online(other)),
                            "gender", genderLabel(other), "age", label("age", other.attrs.get("age")), "location_name", locationName(other),
                            "is_premium", bit(premium(other)), "member_blocked_user", bit(blocks.contains(key(other.id, me.id))),
                            "user_blocked_member", bit(blocks.contains(key(me.id, other.id))), "is_fb_verified", bit(other.fbVerified),
                            "is_email_verified", bit(other.emailVerified), "is_mobile_verified", bit(other.mobileVerified)),
                    "last_msg", m("body", text(r, last), "msg_type", last.type, "created_at", time(last.created))));
        }
        return ok(r, "Inbox.", m("conversation", m("data", page(rows, r), "unread_conversation_count", unreadConversations(me))));
    }

    // ---------------------------------------------------------------- lovebook

    private Map<String, Object> author(Req r, User u) {
        User me = r.user;
        return m("id", u.id, "member_image_url", u.avatar == null ? "" : url(r, u.avatar.file), "member_username", name(u),
                "gender", genderLabel(u), "is_online", bit(online(u)), "is_premium", bit(premium(u)),
                "is_mobile_verified", bit(u.mobileVerified), "is_email_verified", bit(u.emailVerified), "is_fb_verified", bit(u.fbVerified),
                "is_selfie_verified", bit("1".equals(u.selfieState)),
                "member_follow_user", bit(follows.containsKey(key(u.id, me.id))), "user_follow_member", bit(follows.containsKey(key(me.id, u.id))),
                "member_age", age(u), "location_name", locationName(u),
                "photo_count", bit(u.avatar != null) + (int) u.images.stream().filter(i -> i.approved == 1).count(),
                "posts_count", posts.values().stream().filter(x -> !x.deleted && x.author == u.id && x.status.equals("1")).count(),
                "follower_count", followCount(u.id, true), "following_count", followCount(u.id, false));
    }

    private Map<String, Object> postItem(Req r, Post p) {
        long[] mine = p.reactions.get(r.user.id);
        List<User> likers = p.reactions.entrySet().stream().filter(e -> e.getValue()[0] == 1)
                .map(e -> users.get(e.getKey())).filter(u -> !u.deleted).toList();
        return m("post", m("id", p.id, "title", p.title, "description", p.description, "category_id", p.categoryId,
                        "created_at", time(p.created), "updated_at", time(p.created), "is_admin", bit(p.admin),
                        "is_liked", mine == null ? 0 : (int) mine[0], "likes_count", likers.size(), "view_count", p.views,
                        "share_count", 0, "post_status", p.status),
                "media", p.media.stream().map(x -> m("media_type", x[0], "media_url", url(r, x[1]), "video_input_type", x[2])).toList(),
                "author", p.admin ? null : author(r, users.get(p.author)),
                // A liker without a photo has no avatar_image (the app loads each one it is given).
                "likes", likers.stream().limit(5).map(u -> m("id", u.id, "avatar_image", u.avatar == null ? null : url(r, u.avatar.file))).toList());
    }

    private boolean canSee(Req r, Post p) {
        User author = users.get(p.author);
        return !p.deleted && !author.deleted && (p.author == r.user.id || p.status.equals("1") && !hidden(r.user, author));
    }

    private Post post(Req r, int id) {
        Post p = posts.get(id);
        if (p == null || !canSee(r, p)) {
            throw new Fail(404, "Post not found.");
        }
        return p;
    }

    private Object addPost(Req r) {
        Post p = new Post();
        p.title = r.str("title");
        p.description = r.str("description");
        p.categoryId = r.str("category_id");
        p.admin = "1".equals(r.str("is_admin"));
        for (Map.Entry<String, Upload> e : r.files.entrySet()) {
            boolean video = e.getValue().contentType.startsWith("video/") || e.getKey().startsWith("video");
            p.media.add(new String[]{video ? "video" : "image", saveUpload(r, e.getKey()), video ? "file" : null});
        }
        if (empty(p.title) && empty(p.description) && p.media.isEmpty()) {
            throw new Fail(422, "Write something or add a photo to post.");
        }
        p.id = nextId++;
        p.author = r.user.id;
        p.created = now();
        posts.put(p.id, p);
        return ok(r, "Your post is in review.", postItem(r, p));
    }

    private Object postList(Req r, List<Post> list, String message) {
        return ok(r, message, page(list, r).stream().map(p -> postItem(r, p)).toList());
    }

    private Object fetchPosts(Req r) {
        JsonObject f = json(r.query.get("filters")), s = json(r.query.get("sorting"));
        String userId = str(f, "user_id");
        boolean admin = "admin".equals(userId) || "1".equals(str(f, "admin_posts"));
        List<Post> list = posts.values().stream().filter(p -> canSee(r, p) && p.admin == admin)
                .filter(p -> admin || userId == null || String.valueOf(p.author).equals(userId))
                .filter(p -> !"1".equals(str(f, "exclude_my_posts")) || p.author != r.user.id)
                .filter(p -> str(f, "category_id") == null || str(f, "category_id").equals(p.categoryId))
                .collect(Collectors.toList());
        Comparator<Post> order = Comparator.comparing((Post p) -> -p.created);
        if ("1".equals(str(s, "location"))) {
            order = Comparator.comparing((Post p) -> {
                Double d = distance(r.user.lat, r.user.lng, users.get(p.author));
                return d == null ? Double.MAX_VALUE : d;
            });
        } else if (!"1".equals(str(s, "recent")) && "1".equals(str(s, "views"))) {
            order = Comparator.comparing((Post p) -> -p.views);
        }
        list.sort(order);
        return postList(r, list, "Posts.");
    }

    private Object singlePost(Req r, int id) {
        Post p = post(r, id);
        if (p.author != r.user.id) {
            p.views++;
        }
        return ok(r, "Post.", postItem(r, p));
    }

    private Object deletePost(Req r, int id) {
        Post p = post(r, id);
        if (p.author != r.user.id) {
            throw new Fail(403, "You can only delete your own posts.");
        }
        p.deleted = true;
        return ok(r, "Post deleted.", null);
    }

    private Object react(Req r, int id) {
        Post p = post(r, id);
        int type = intOf(r.str("reaction_type"), -1);
        if (type < 0 || type > 2) {
            throw new Fail(422, "The reaction type must be 1 (like) or 2 (dislike).");
        }
        if (type == 0) {
            p.reactions.remove(r.user.id);
        } else {
            p.reactions.remove(r.user.id);
            p.reactions.put(r.user.id, new long[]{type, now()});
        }
        return ok(r, "Reaction saved.", postItem(r, p).get("post"));
    }

    private Map<String, Object> likeMember(Req r, User u) {
        return m("id", u.id, "member_image_url", u.avatar == null ? "" : url(r, u.avatar.file), "member_username", name(u),
                "is_online", bit(online(u)), "member_follow_user", bit(follows.containsKey(key(u.id, r.user.id))),
                "user_follow_member", bit(follows.containsKey(key(r.user.id, u.id))), "member_age", age(u) == null ? 0 : age(u),
                "location_name", locationName(u));
    }

    private Object whoLiked(Req r, int id) {
        Post p = post(r, id);
        List<User> list = new ArrayList<>();
        p.reactions.forEach((uid, v) -> {
            if (v[0] == 1 && !users.get(uid).deleted) {
                list.add(0, users.get(uid));
            }
        });
        return ok(r, "Members who liked.", page(list, r).stream().map(u -> likeMember(r, u)).toList());
    }

    private Object likedPosts(Req r, int userId) {
        List<Post> list = posts.values().stream().filter(p -> canSee(r, p) && p.reactions.containsKey(userId) && p.reactions.get(userId)[0] == 1)
                .sorted(Comparator.comparing((Post p) -> -p.reactions.get(userId)[1])).collect(Collectors.toList());
        return postList(r, list, "Liked posts.");
    }

    private Object follow(Req r, User u) {
        String status = r.str("status");
        if (u == r.user || !Objects.equals(status, "1") && !Objects.equals(status, "2")) {
            throw new Fail(422, u == r.user ? "You cannot follow yourself." : "The status must be 1 (follow) or 2 (unfollow).");
        }
        if (status.equals("1")) {
            follows.putIfAbsent(key(r.user.id, u.id), now());
        } else {
            follows.remove(key(r.user.id, u.id));
        }
        return ok(r, status.equals("1") ? "Following." : "Unfollowed.", null);
    }

    private Object followList(Req r, int userId, boolean followers) {
        List<User> list = new ArrayList<>();
        follows.keySet().forEach(k -> {
            String[] ab = k.split(":");
            if (Integer.parseInt(ab[followers ? 1 : 0]) == userId) {
                User u = users.get(Integer.parseInt(ab[followers ? 0 : 1]));
                if (!u.deleted) {
                    list.add(0, u);
                }
            }
        });
        return ok(r, followers ? "Followers." : "Following.", page(list, r).stream().map(u -> likeMember(r, u)).toList());
    }

    // ---------------------------------------------------------------- YouTube playlistItems

    /** The YouTube Data API playlistItems list call, served from the playlists of the data file. */
    private Object playlistItems(Req r) {
        // Only `playlistId`, `maxResults` and `pageToken` are read, and the route needs no token.
        // The YouTube Data API also requires a `part` parameter and an API key or OAuth token.
        String id = r.query.getOrDefault("playlistId", "");
        JsonObject playlist = data.getAsJsonObject("playlists").getAsJsonObject(id);
        if (playlist == null) {
            throw new Fail(404, "The playlist identified with the request's playlistId parameter cannot be found.");
        }
        JsonArray videos = playlist.getAsJsonArray("videos");
        // `maxResults` is clamped to 1..50, so 0 yields one item here. YouTube accepts 0 to 50,
        // with 5 as the default, the same default used here.
        int size = Math.max(1, Math.min(50, intOf(r.query.get("maxResults"), 5)));
        String token = r.query.getOrDefault("pageToken", "");
        // Page tokens here are "P" followed by a start index, for example "P5" for the second page
        // of five. YouTube's tokens are opaque strings, so a token taken from YouTube is answered
        // here with 400.
        int from = token.isEmpty() ? 0 : token.matches("P\\d+") ? Integer.parseInt(token.substring(1)) : -1;
        if (from < 0 || from > videos.size()) {
            throw new Fail(400, "The request specifies an invalid page token.");
        }
        List<Object> items = new ArrayList<>();
        for (int i = from; i < Math.min(videos.size(), from + size); i++) {
            JsonArray v = videos.get(i).getAsJsonArray();
            // Each item carries only `kind`, an id of the form playlist id, dot, index, and part
            // of the snippet. YouTube items also carry an `etag`, and their snippets also hold
            // `publishedAt`, `channelId` and `thumbnails`.
            items.add(m("kind", "youtube#playlistItem", "id", id + "." + i,
                    "snippet", m("playlistId", id, "position", i, "channelTitle", playlist.get("channel").getAsString(),
                            "title", v.get(1).getAsString(), "description", v.get(2).getAsString(),
                            "resourceId", m("kind", "youtube#video", "videoId", v.get(0).getAsString()))));
        }
        // Unlike YouTube's list response, this one has no `etag`.
        return m("kind", "youtube#playlistItemListResponse",
                "nextPageToken", from + size < videos.size() ? "P" + (from + size) : null,
                "prevPageToken", from > 0 ? "P" + Math.max(0, from - size) : null,
                "pageInfo", m("totalResults", videos.size(), "resultsPerPage", size), "items", items);
    }
}
