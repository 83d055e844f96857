/*
 * Reads the app's version code and name from the package manager once, on the first getInstance
 * call, and shares that single instance process-wide; the lock makes sure concurrent first calls
 * build only one. A short dotted version string is derived from the code's digits above its last
 * three.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

public final class AppVersion {

    private static AppVersion instance;
    private static final Object lock = new Object();

    private final int versionCode;
    private final String versionName;
    private final String versionString;  // e.g. 1.0.000

    public static AppVersion getInstance(Context context){
        synchronized (lock){
            if(instance == null){
                instance = new AppVersion(context);
            }
        }
        return instance;
    }

    private AppVersion(Context context){
        // These defaults stay if the package lookup throws and the fail call returns; -1 divided
        // by 1000 truncates to 0, giving 0.0.000.
        int code = -1;
        String name = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Preconditions.fail("couldn't get package info " + e);
        }
        this.versionCode = code;
        this.versionName = name;
        // Drops the last three digits, then splits the rest: a code of 10003000 gives n = 10003,
        // so 1, 0 and 003, formatted as 1.0.003.
        int n = versionCode / 1000;
        this.versionString = String.format(Locale.US,
                "%d.%d.%03d",
                n/10000, (n/1000)%10, n%1000);
    }

    public int getVersionCode(){ return this.versionCode; }
    public String getVersionString(){ return this.versionString; }
    public String getVersionName(){ return this.versionName; }
}
