package library.fetchgoldsilverrate;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * Requests the configured feed once through Volley and reports the parsed rates to the
 * DataFetcher.
 */
public class FetchGoldSilverRate {

    private StringRequestListner mStringRequestListner;
    private VolleyRequestErrorListner mVolleyErrorListner;
    private Context ctx;

    private double gold_10gm;
    private double silver_1kg;

    private DataFetcher data_fetcher;

    private String xml_Data;

    public FetchGoldSilverRate(Context _ctx, DataFetcher data_fetcher_, TextView _tv) {
        ctx = _ctx;

        data_fetcher = data_fetcher_;

        // The listener shows the feed in _tv when one is given.
        mStringRequestListner = new StringRequestListner(data_fetcher, ctx, _tv);
        mVolleyErrorListner = new VolleyRequestErrorListner(data_fetcher);

        gold_10gm = 0;
        silver_1kg = 0;
    }

    /**
     * On success it receives gold per 10 g and silver per kg. On a request failure, or a feed that
     * can't be parsed, it receives the Volley error.
     */
    public interface DataFetcher {
        public void getGoldSilverRate(double gold_10gm,
                                      double silver_1kg);

        public void getVolleyError(VolleyError error);
    }

    public void FetchData() {
        String url = ctx.getResources().getString(R.string.rss_link);

        StringRequest req = new StringRequest(Request.Method.GET, url, mStringRequestListner, mVolleyErrorListner);
        int socketTimeout = 30000;// 30 seconds
        // One attempt with a 30 s timeout and no retries, so the backoff multiplier has no effect.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        SingletonRequestQueue.getInstance(ctx).addToRequestQueue(req);
    }

}
