/*
 * Handles a click on a button that shares into one specific app. It first sends an analytics
 * event, with the app's display name as label, the package id as action and parent_name as
 * category. It then asks the activity for the share intent. If the package is installed, it
 * restricts the intent to that package and starts it. Otherwise it shows a "not installed"
 * message.
 */
package library.generalutilities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class FabAppClickListner implements View.OnClickListener {

    private String package_id;
    private String share_app_name;
    private Bitmap appIcon;
    private String app_url;
    private String msg;
    private String android_app_name;
    private String parent_name; //used for analytics
    private Tracker mTracker;

    private LibBaseActivity baseActivity;

    public FabAppClickListner(String package_id_, String share_app_name_, LibBaseActivity baseActivity_) {
        this.package_id = package_id_;
        this.share_app_name = share_app_name_;
        this.baseActivity = baseActivity_;
        // The tracker is read once here; if it is null at construction, this listener never sends
        // events.
        this.mTracker = LibBaseActivity.getTracker();
        this.parent_name = this.baseActivity.config.parent_name;
    }

    public void onClick(View v) {

        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setLabel(this.share_app_name)
                    .setAction(this.package_id)
                    .setCategory(parent_name)
                    .build());
        }

        // The event above is sent even when this returns null and nothing is shared.
        Intent sendIntent = baseActivity.getIntentForSharing(v);

        if(sendIntent != null) {
            // appInstalledOrNot returns a primitive, which is boxed here and unboxed in the if.
            Boolean package_installed = GeneralUtilitiesLib.appInstalledOrNot(package_id, v);
            if (package_installed) {
                sendIntent.setPackage(package_id);
                baseActivity.startActivity(sendIntent);
            } else {
                baseActivity.raiseMsg(this.share_app_name + " is not installed on your device.");
            }
        }
    }
}
