package library.generalutilities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Logs the click, then opens the store page for the package.
 */
public class NavigationDrawerCardClickListner implements View.OnClickListener {

    private LibBaseActivity activity;
    private String app_pkg_name;

    public NavigationDrawerCardClickListner(LibBaseActivity _activity, String app_pkg_name_) {

        activity = _activity;
        app_pkg_name = app_pkg_name_;
    }

    @Override
    public void onClick(View v) {
        Tracker mTracker = LibBaseActivity.getTracker();
        if (mTracker != null)
            mTracker.send(new HitBuilders.EventBuilder().setCategory(app_pkg_name + "_Opened").build());
        // A market: URI needs an installed store app to handle it. When none does, the exception
        // is swallowed and the click does nothing.
        final Uri uri = Uri.parse("market://details?id=" + app_pkg_name);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

        }

    }
}
