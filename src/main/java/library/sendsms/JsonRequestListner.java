package library.sendsms;

import com.android.volley.Response;

import library.generalutilities.GeneralUtilitiesLib;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestListner implements Response.Listener<JSONObject> {
    private SendSMS master;

    public JsonRequestListner(SendSMS master_) {
        master = master_;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The reply must hold a "response" object with string fields status, details and
            // phone. A missing or non-string field throws, and the reply then counts as a failure.
            JSONObject res = (JSONObject) response.get("response");
            String status = (String) res.get("status");
            GeneralUtilitiesLib.Logw("SEND SMS STATUS", status);
            String detail = (String) res.get("details");
            GeneralUtilitiesLib.Logw("SEND SMS DETAILS", detail);
            String phone = (String) res.get("phone");
            String result_msg = "Phone: " + phone + "\nStatus: " + status + "\nDetails: " + detail + "\n\n";
            master.AddMsg(result_msg);
            master.GetDetail(detail);
            // Only "error" (in any case) counts as a failure; every other status counts as a
            // success.
            if (status.equalsIgnoreCase("error")) {
                master.AddFailure();
            } else {
                master.AddSuccess();
            }
        } catch (JSONException | ClassCastException e) {
            master.AddFailure();
        }
    }
}
