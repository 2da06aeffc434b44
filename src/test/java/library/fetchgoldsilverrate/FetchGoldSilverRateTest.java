/*
 * Robolectric tests for FetchGoldSilverRate, in which the test class is itself the DataFetcher and
 * records the rates or the Volley error in fields. awaitDelivery pumps the main looper until one
 * of them arrives. One test serves a rate feed on a local port, and the other runs with no server
 * so the request fails.
 */
package library.fetchgoldsilverrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standins.RateFeedServer;

@RunWith(RobolectricTestRunner.class)
public class FetchGoldSilverRateTest implements FetchGoldSilverRate.DataFetcher {

    private double[] rates;
    private VolleyError error;

    @Override
    public void getGoldSilverRate(double gold_10gm, double silver_1kg) {
        rates = new double[]{gold_10gm, silver_1kg};
    }

    @Override
    public void getVolleyError(VolleyError error_) {
        error = error_;
    }

    /** Runs the main looper, where Volley delivers, until the callback has come or 10 s have passed. */
    public static void awaitDelivery(BooleanSupplier delivered) throws InterruptedException {
        // At most 1000 rounds with a 10 ms sleep give the 10 s limit. Each round idles the main
        // looper, because Volley posts its callbacks there and Robolectric runs them only when the
        // looper is idled.
        for (int i = 0; i < 1000 && !delivered.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no delivery within 10 s", delivered.getAsBoolean());
    }

    @Test
    public void ratesFromTheFeedReachTheFetcherAndTheTextView() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        TextView tv = new TextView(ctx);
        HttpServer feed = RateFeedServer.start(8787, "3000", "45000");
        try {
            new FetchGoldSilverRate(ctx, this, tv).FetchData();
            awaitDelivery(() -> rates != null);
        } finally {
            feed.stop(0);
        }
        // The feed gives 3000 per gram and the test expects 30000 for 10 gm, while silver per kg
        // passes through unchanged as 45000.
        assertEquals(30000.0, rates[0], 0.001);
        assertEquals(45000.0, rates[1], 0.001);
        assertTrue(tv.getText().toString().contains("<onekiloprice>INR 45000</onekiloprice>"));
    }

    @Test
    public void noServerGivesTheVolleyError() throws Exception {
        new FetchGoldSilverRate(RuntimeEnvironment.getApplication(), this, null).FetchData();
        awaitDelivery(() -> error != null);
        assertEquals(null, rates);
    }
}
