/*
 * Holds the settings an app passes to the shared activity code: launcher icon id, share message,
 * app URL and name, an analytics category name, the app icon bitmap, interstitial ad id, test
 * device, and three on/off flags. It implements Parcelable so it can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor must read and write the same fields in the same
 * order.
 */
package library.generalutilities;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class BaseActivityConfigurator implements Parcelable {

    public int ic_launcher;
    public String shareMsg;
    public String app_url;
    public String app_name;
    public Bitmap appIcon;
    public String interstitial_ad_id;
    public String testDevice;
    public boolean show_interstitial_ads;
    public boolean show_banner_ads;
    /**
     * The initializer is overwritten by both constructors, so true is never the value seen after
     * construction.
     */
    public boolean enabledoubleBackToExit = true;

    public String parent_name; //used for analytics

    public BaseActivityConfigurator(int ic_launcher_, String shareMsg_, String app_url_,
                                    String app_name_, String parent_name_, Bitmap appIcon_,
                                    String interstitial_ad_id_, String testDevice_,
                                    boolean show_interstitial_ads_, boolean show_banner_ads_, boolean enabledoubleBackToExit_) {

        this.ic_launcher = ic_launcher_;
        this.shareMsg = shareMsg_;
        this.app_url = app_url_;
        this. app_name = app_name_;
        this.parent_name = parent_name_;
        this. appIcon = appIcon_;
        this. interstitial_ad_id = interstitial_ad_id_;
        this. testDevice = testDevice_;
        this. show_interstitial_ads = show_interstitial_ads_;
        this.show_banner_ads = show_banner_ads_;
        this.enabledoubleBackToExit = enabledoubleBackToExit_;

    }

    // parcelable stuff
    public static Parcelable.Creator<BaseActivityConfigurator> CREATOR = new Parcelable.Creator<BaseActivityConfigurator>() {

        // The framework calls this to rebuild an instance from a parcel; it delegates to the
        // Parcel constructor.
        public BaseActivityConfigurator createFromParcel(Parcel in) {
            return new BaseActivityConfigurator(in);

        }

        public BaseActivityConfigurator[] newArray(int size) {
            return new BaseActivityConfigurator[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Order written: int, four strings, the bitmap, two strings, then one boolean array. The flags
     * go into the array in the order interstitial, banner, double-back-to-exit.
     */
    public void writeToParcel(Parcel out, int flags) {
        Log.v("LibConfigurator", "writeToParcel..."+ flags);
        out.writeInt(ic_launcher);
        out.writeString(shareMsg);
        out.writeString(app_url);
        out.writeString(app_name);
        out.writeString(parent_name);
        out.writeParcelable(appIcon, 0);
        out.writeString(interstitial_ad_id);
        out.writeString(testDevice);
        out.writeBooleanArray(new boolean[]{show_interstitial_ads,show_banner_ads,enabledoubleBackToExit});

    }

    // constructor for parcelable
    public BaseActivityConfigurator(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; adding, removing or moving a field on
        // one side without the other shifts every later read.
        this.ic_launcher = in.readInt();
        this.shareMsg = in.readString();
        this.app_url = in.readString();
        this.app_name = in.readString();
        this.parent_name = in.readString();
        // A null class loader makes the framework use its default loader, which can load Bitmap
        // because it is a framework class.
        this.appIcon =  in.readParcelable(null);
        this.interstitial_ad_id = in.readString();
        this.testDevice = in.readString();
        // The length 3 must match the array written; readBooleanArray throws when the lengths
        // differ.
        boolean[] toggles = new boolean[3];
        in.readBooleanArray(toggles);
        this.show_interstitial_ads = toggles[0];
        this.show_banner_ads = toggles[1];
        this.enabledoubleBackToExit = toggles[2];
    }

}
