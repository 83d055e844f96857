// Stand-in for the platform MMS library's android.support.v7.mms.UserAgentInfoLoader (not published).
package android.support.v7.mms;

/** Gives the user agent and UA profile url sent with MMS requests. */
public interface UserAgentInfoLoader {
    String getUserAgent();

    String getUAProfUrl();
}
