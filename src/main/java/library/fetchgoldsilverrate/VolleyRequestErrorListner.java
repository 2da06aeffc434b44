package library.fetchgoldsilverrate;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands a failed request's error to the DataFetcher.
 */
public class VolleyRequestErrorListner implements Response.ErrorListener {
    private FetchGoldSilverRate.DataFetcher obj;

    public VolleyRequestErrorListner(FetchGoldSilverRate.DataFetcher obj_) {
        obj = obj_;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        obj.getVolleyError(error);
    }
}
