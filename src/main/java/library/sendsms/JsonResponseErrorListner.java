/*
 * Counts each Volley error as one failed reply on the SendSMS instance, which may start its next
 * batch or its final report. The error message is logged afterwards.
 */
package library.sendsms;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import library.generalutilities.GeneralUtilitiesLib;

public class JsonResponseErrorListner implements Response.ErrorListener {
    private SendSMS master;

    public JsonResponseErrorListner(SendSMS master_) {
        master = master_;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        master.AddFailure();
        GeneralUtilitiesLib.Logw("RESPONSE ERROR", error.getMessage());
    }
}
