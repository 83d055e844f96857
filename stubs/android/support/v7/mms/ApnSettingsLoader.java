// Stand-in for the platform MMS library's android.support.v7.mms.ApnSettingsLoader (not published).
package android.support.v7.mms;

/** Gives the MMS APNs; the app hands its loader to MmsManager and calls none of its members. */
public interface ApnSettingsLoader {
}
