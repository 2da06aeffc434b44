/*
 * Sends one message to a list of phone numbers through an HTTP GET service, queuing batches of
 * requests on a shared Volley queue. Each reply comes back through the two listener classes as
 * AddSuccess or AddFailure, which update the shared counters. When every reply of the current
 * batch is in, the next batch starts at contact_index. When replies equal the number of contacts,
 * Results gets the totals and the gathered messages. send does not reset the counters or
 * contact_index, so a second call on one instance continues from the old values.
 */
package library.sendsms;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.net.URLEncoder;
import java.util.ArrayList;

import library.fetchgoldsilverrate.SingletonRequestQueue;
import library.generalutilities.GeneralUtilitiesLib;
import library.generalutilities.LibBaseActivity;

public class SendSMS {
    private LibBaseActivity activity;
    private Results mResult;
    private ArrayList<String> all_contacts;
    private Tracker mTracker;
    private long total_pass, total_fail;
    private long total_requests, total_responses;
    /**
     * num_threads caps how many requests one batch queues.
     */
    private int num_threads, total_request_sent,contact_index;
    private int total_response_for_this_request;
    private String response_msg, message;
    private JsonRequestListner jListner;
    private JsonResponseErrorListner errorListner;
    public SendSMS(LibBaseActivity activity_, Results mResult_) {
        activity = activity_;
        mResult = mResult_;
        total_fail = 0 ;
        total_pass = 0;
        total_requests = 0;
        total_responses = 0;
        num_threads = 4;
        total_request_sent = 0;
        contact_index = 0;
        total_response_for_this_request = 0;
        response_msg = "";
        message = "";
        jListner = new JsonRequestListner(this);
        errorListner = new JsonResponseErrorListner(this);
    }

    public void send(ArrayList<String> all_contacts_ , String message_) {
        all_contacts = all_contacts_;
        // With an empty list no request is queued and Results is never called, because only a
        // reply runs the completion check.
        total_requests = all_contacts.size();

        // The tracker is read on each send and may be null, in which case tracker events are
        // skipped.
        mTracker = LibBaseActivity.getTracker();
        if(mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("TotalSMSToSent")
                    .setValue(total_requests)
                    .build());
        }
        GeneralUtilitiesLib.Logw("TotalSMSToSent", String.valueOf(total_requests));

        message = message_;
        send_sms_for_some_contacts(contact_index , message);
    }

    private void send_sms_for_some_contacts(int current_index , String message) {
        final String url = activity.getResources().getString(R.string.sms_site);
        try {
            // The message and number are URL-encoded; the key is appended as it is.
            String url_encoded_msg = URLEncoder.encode(message, "UTF-8");
            final String complete_url = url + "?message=" + url_encoded_msg;
            final String key = activity.getResources().getString(R.string.x_mashape_key);

            // Both batch counters are reset so the completion check compares only this batch.
            // Trace with 10 contacts: batches cover indexes 0–3, 4–7 and 8–9, and the last has
            // total_request_sent 2.
            total_response_for_this_request = 0;
            total_request_sent = 0;
            // The loop stops at the end of the list or after num_threads requests, whichever comes
            // first.
            for(int i = current_index , j = 0 ; i < total_requests && j < num_threads ; ++ i, ++j) {
                String number = all_contacts.get(i);
                String url_to_query = complete_url + "&phone=" + URLEncoder.encode(number, "UTF-8");
                url_to_query = url_to_query + "&mashape-key=" + key;
                send_sms(url_to_query);
                ++ total_request_sent;
                // contact_index moves with i, so the next batch starts just after the last queued
                // number.
                ++contact_index;
            }
        } catch (Exception e) {
            String Exception_details = Log.getStackTraceString(e);
        }
    }

    private void send_sms(String url_to_query) {
        try {
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, url_to_query, (String) null,
                            jListner,
                            errorListner);
            // All requests share the same two listeners, so replies may arrive in any order and
            // only the counts decide progress.
            SingletonRequestQueue.getInstance(activity).addToRequestQueue(jsObjRequest);
            if(mTracker != null) {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("SMSRequestQueueByApp").build());
            }
        } catch (Exception e) {
            // A request that cannot be queued counts as a failed reply, so total_responses can
            // still reach total_requests.
            ++total_fail;
            ++total_responses;

            ++total_response_for_this_request;
            String Exception_details = Log.getStackTraceString(e);
            checkifclienttoupdate();
            checkifneedtosendnewrequest();
        }
    }

    private void checkifclienttoupdate() {
        // Example: with 4 contacts, 3 passes and 1 failure, the fourth reply calls getResult(1, 3)
        // and then getResponseMsg.
        if(total_responses == total_requests) {
            mResult.getResult(total_fail , total_pass);
            mResult.getResponseMsg(response_msg);
        }
    }

    private void checkifneedtosendnewrequest() {
        // After the last batch, contact_index equals total_requests, so the call queues nothing
        // and the sending ends.
        if(total_request_sent == total_response_for_this_request) {
            send_sms_for_some_contacts(contact_index, message);
        }
    }

    public void AddMsg (String msg) {
        // Reply texts are joined in arrival order.
        response_msg += msg;
    }

    public void GetDetail(String msg) {
        mResult.getDetail(msg);
    }

    public void AddFailure () {
        // The counters are updated before both checks, so the final report and batch check include
        // this reply.
        ++total_fail;
        ++total_responses;

        ++total_response_for_this_request;
        checkifclienttoupdate();
        checkifneedtosendnewrequest();
    }

    public void AddSuccess() {
        ++total_pass;
        ++total_responses;

        ++total_response_for_this_request;
        checkifclienttoupdate();
        checkifneedtosendnewrequest();
    }

    /**
     * getResult and getResponseMsg are called once, when all replies are in; getDetail is called
     * for each reply that parses.
     */
    public interface Results {
        void getResult(long total_fail, long total_pass);
        void getResponseMsg(String response_msg);
        void getDetail(String detail);
    }
}
