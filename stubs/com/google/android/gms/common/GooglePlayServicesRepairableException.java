// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesRepairableException (service not rebuilt here).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
