/*
 * Sorts each launch into first install, first launch after a version change, or a normal start. It
 * compares the package's versionCode with the one saved in the default SharedPreferences. The
 * saved value is overwritten with the current version on every call, so only the first call after
 * an install or upgrade sees the special case.
 */
package library.generalutilities;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class IdentifyAppUsage {

    /**
     * FIRST_TIME when no version is stored, FIRST_TIME_VERSION when the stored version is lower,
     * and NORMAL otherwise.
     */
    public static enum AppStart {
        FIRST_TIME, FIRST_TIME_VERSION, NORMAL;
    }

    /**
     * Key in the default SharedPreferences that holds the version code seen on the previous call.
     */
    private static final String LAST_APP_VERSION = "last_app_version";

    public AppStart checkAppStart(LibBaseActivity activity) {
        PackageInfo pInfo;
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(activity);
        // Stays NORMAL if the package lookup fails; in that case nothing is written.
        AppStart appStart = AppStart.NORMAL;
        try {
            pInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
            final int lastVersionCode = sharedPreferences
                    .getInt(LAST_APP_VERSION, -1);
            final int currentVersionCode = pInfo.versionCode;
            // The comparison runs before the new value is written. commit writes synchronously, so
            // the next call sees the current version.
            appStart = checkAppStart(currentVersionCode, lastVersionCode);
            // Update version in preferences

            sharedPreferences.edit()
                    .putInt(LAST_APP_VERSION, currentVersionCode).commit();
        } catch (PackageManager.NameNotFoundException e) {
            GeneralUtilitiesLib.Logw(
                    "IdentifyAppUsage",
                    "Unable to determine current app version from pacakge manager. Defenisvely assuming normal app start.");
        }
        return appStart;
    }

    /**
     * -1 is the getInt default and means nothing is stored. For example, -1 gives FIRST_TIME; last
     * 3 and current 4 give FIRST_TIME_VERSION; last 5 and current 4 log a warning and give NORMAL;
     * equal codes give NORMAL.
     */
    public AppStart checkAppStart(int currentVersionCode, int lastVersionCode) {

        AppStart returnedVal;

        if (lastVersionCode == -1) {
            returnedVal = AppStart.FIRST_TIME;
        } else if (lastVersionCode < currentVersionCode) {
            returnedVal = AppStart.FIRST_TIME_VERSION;
        } else if (lastVersionCode > currentVersionCode) {
            GeneralUtilitiesLib
                    .Logw("IdentifyAppUsage",
                            "Current version code ("
                                    + currentVersionCode
                                    + ") is less then the one recognized on last startup ("
                                    + lastVersionCode
                                    + "). Defenisvely assuming normal app start.");
            
            returnedVal = AppStart.NORMAL;
        } else {
            returnedVal = AppStart.NORMAL;
        }

        return returnedVal;

    }
}
