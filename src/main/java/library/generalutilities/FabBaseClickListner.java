/*
 * Handles the generic share button. It sends an analytics event labelled "ShareContent" under
 * parent_name, then starts the activity's share intent without setting a package, so the system
 * chooses which app handles it.
 */
package library.generalutilities;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class FabBaseClickListner implements View.OnClickListener {

    /**
     * The field initializer runs before the constructor body, so the tracker is captured once, at
     * construction.
     */
    private Tracker mTracker = LibBaseActivity.getTracker();
    private LibBaseActivity baseActivity;
    String parent_name;

    public FabBaseClickListner(LibBaseActivity baseActivity_) {
        this.baseActivity = baseActivity_;
        this.parent_name = this.baseActivity.config.parent_name;
    }

    public void onClick(View v) {

        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setLabel("ShareContent")
                    .setCategory(parent_name)
                    .build());
        }

        Intent sendIntent = baseActivity.getIntentForSharing(v);

        if(sendIntent != null) {
            baseActivity.startActivity(sendIntent);
        }
    }
}
