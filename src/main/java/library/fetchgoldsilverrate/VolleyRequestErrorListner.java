/*
 * Forwards each failed Volley request to the DataFetcher given at construction, so callers get
 * errors through the same interface that receives successful rates.
 */
package library.fetchgoldsilverrate;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands a failed request's error to the DataFetcher.
 */
public class VolleyRequestErrorListner implements Response.ErrorListener {
    private FetchGoldSilverRate.DataFetcher data_fetcher;

    public VolleyRequestErrorListner(FetchGoldSilverRate.DataFetcher data_fetcher_) {
        data_fetcher = data_fetcher_;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        data_fetcher.getVolleyError(error);
    }
}
