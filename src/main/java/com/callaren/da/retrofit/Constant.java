package com.callaren.da.retrofit;

/**
 * App-wide constants. The backend's address is a setting: the system property "da.server_url"
 * (default http://127.0.0.1:8099/, this machine), so that no build names a fixed remote address.
 */
public class Constant {
    public static final String SERVER_URL = System.getProperty("da.server_url", "http://127.0.0.1:8099/");
    public static final String BASE_URL = SERVER_URL + "api/";
    /**
     * Base of the YouTube Data API answers that UniversityFragment and MainActivityYou read: the
     * system property "da.youtube_url", by default YouTube's own address.
     */
    public static final String YOUTUBE_BASE_URL = System.getProperty("da.youtube_url", "https://www.googleapis.com/youtube/v3/");

    public static final String ACCESS_KEY = "da-android";
    public static final String PLATFORM = "android";
    public static final String MTPREF = "da_preferences";

    public static final String EMAILADDRESS = "support@example.com";
    public static final String EMAILPATTEREN = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    public static final String PACKAGE_NAME = "com.callaren.da";
    public static final String WEBSITE_LINK = SERVER_URL;
    public static final String TERMS_POLICY = SERVER_URL + "terms";
    public static final String PRIVACY_POLICY = SERVER_URL + "privacy";

    /** Play product id of the 24-hour boost. */
    public static final String BOOST_ID = "boost_24h";
    public static final String GIPHY_SDK = "";

    /** EventBus keys of the badge counters; 101 and 102 belong to the chat screen. */
    public static final int CODE_MSG_COUNT = 201;
    public static final int CODE_VIEWED_FAV_COUNT = 202;
}
