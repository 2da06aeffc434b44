/*
 * Robolectric tests for SendSMS, in which the test class is the Results callback and records the
 * totals, the joined reply text and each detail line. awaitDelivery waits for the totals to
 * arrive. One test uses an SmsGatewayServer on port 8788 that keeps what it accepts in outbox. The
 * other serves a fixed JSON reply that lacks the fields SendSMS reads.
 */
package library.sendsms;

import static library.fetchgoldsilverrate.FetchGoldSilverRateTest.awaitDelivery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.imageviewpager.ImageViewPagerActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standins.SmsGatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SendSMSTest implements SendSMS.Results {

    private long[] totals;
    private String replies;
    /**
     * Filled once per number, so its size counts the numbers handled.
     */
    private final List<String> details = new ArrayList<String>();

    @Override
    public void getResult(long total_fail, long total_pass) {
        totals = new long[]{total_fail, total_pass};
    }

    @Override
    public void getResponseMsg(String response_msg) {
        replies = response_msg;
    }

    @Override
    public void getDetail(String detail) {
        details.add(detail);
    }

    @Test
    public void sixNumbersGoOutInTwoBatchesAndAreTotalled() throws Exception {
        ArrayList<String> numbers = new ArrayList<String>(Arrays.asList(
                "9876543210", "9876543211", "+919876543212", "12345", "9876543214", "9876543215"));
        SmsGatewayServer gateway = new SmsGatewayServer(8788);
        try {
            new SendSMS(ImageViewPagerActivityTest.start(ImageViewPagerActivityTest.pagerIntent(false, true)), this)
                    .send(numbers, "Rates & news today");
            awaitDelivery(() -> totals != null);
        } finally {
            gateway.stop();
        }
        // One failure and five passes, matching the five entries in the gateway's outbox.
        assertEquals(1, totals[0]);
        assertEquals(5, totals[1]);
        for (String number : numbers) {
            // The reply text carries a Phone line for each number, the failed one included.
            assertTrue(replies.contains("Phone: " + number + "\n"));
        }
        assertEquals(6, details.size());
        // The second batch goes out only after the first four are answered.
        assertEquals(5, gateway.outbox.size());
        // Outbox entries 3 and 4 are the two numbers of the second batch, in either order.
        assertTrue(gateway.outbox.subList(3, 5).containsAll(Arrays.asList(
                "9876543214: Rates & news today", "9876543215: Rates & news today")));
    }

    @Test
    public void repliesWithoutTheResponseFieldsCountAsFailures() throws Exception {
        HttpServer gateway = HttpServer.create(new InetSocketAddress("localhost", 8788), 0);
        gateway.createContext("/", exchange -> {
            // A success reply with no other fields, returned for every request.
            byte[] body = "{\"response\": {\"status\": \"success\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        try {
            new SendSMS(ImageViewPagerActivityTest.start(ImageViewPagerActivityTest.pagerIntent(false, true)), this)
                    .send(new ArrayList<String>(Arrays.asList("9876543210", "9876543211", "9876543212", "9876543213", "9876543214")), "Hello");
            awaitDelivery(() -> totals != null);
        } finally {
            gateway.stop(0);
        }
        // All five numbers, across both batches, count as failures.
        assertEquals(5, totals[0]);
        assertEquals(0, totals[1]);
    }
}
