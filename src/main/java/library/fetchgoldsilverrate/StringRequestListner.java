/*
 * Handles the Volley string response of the rate feed. It keeps the text, shows it in an optional
 * TextView, parses it with Jsoup and passes the twentyfourprice and onekiloprice values under the
 * first delhi element to the DataFetcher. Any failure along that path reaches the same DataFetcher
 * as a ParseError instead.
 */
package library.fetchgoldsilverrate;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.ParseError;
import com.android.volley.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class StringRequestListner implements Response.Listener<String> {

    private FetchGoldSilverRate.DataFetcher data_fetcher;
    private TextView tv;
    private String response_text;
    Context ctx;

    /**
     * Replaces empty text with placeholders. A null argument throws inside the try, so logging
     * never stops the caller.
     */
    private void Logw(String header, String msg) {
        try {
            String header_to_print = (header.isEmpty()) ? "EMPTY HEADER" : header;
            String message_to_print = (msg.isEmpty()) ? "EMPTY MESSAGE" : msg;
            Log.w(header_to_print, message_to_print);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    public StringRequestListner(FetchGoldSilverRate.DataFetcher data_fetcher_, Context ctx_, TextView _tv) {
        data_fetcher = data_fetcher_;
        tv = _tv;
        ctx = ctx_;
    }

    public String getRequest() {
        return response_text;
    }

    @Override
    public void onResponse(String response) {
        try {

            Logw("RSS RESPONSE", response);

            // Stored before parsing, so getRequest returns the raw feed even when parsing fails.
            response_text = response;

            if (tv != null) {
                tv.setText(response);
            }

            Document doc = Jsoup.parse(response);

            // Uses only the first delhi element. A missing element or an unexpected rate format
            // throws, and the fetcher then gets a ParseError.
            Element delhi_price = doc.select("delhi").first();

            Element gold_24k_price = delhi_price.select("twentyfourprice").first();
            String gold_rate = gold_24k_price.text();

            // The second space-separated token of the rate text is the number. Gold is multiplied
            // by 10, so a token of 6000 gives 60000.
            double gold_10gm = Double.parseDouble(gold_rate.split(" ")[1]) * 10;

            Logw("GOLD RATE/ 10 gm", String.valueOf(gold_10gm));

            Element silver_kg_price = delhi_price.select("onekiloprice").first();
            String silver_rate = silver_kg_price.text();
            double silver_1kg = Double.parseDouble(silver_rate.split(" ")[1]);
            Logw("SILVER RATE / KG", String.valueOf(silver_1kg));

            data_fetcher.getGoldSilverRate(gold_10gm, silver_1kg);
        } catch (Exception e) {
            Logw("RSS PARSE ERROR", Log.getStackTraceString(e));
            data_fetcher.getVolleyError(new ParseError(e));
        }
    }

}
