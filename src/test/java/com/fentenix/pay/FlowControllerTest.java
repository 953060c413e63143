/*
 * Drives the card-pay flow. FlowController.openPage reads a page description (PageID, ElementList,
 * ElementNameList) and starts the matching page activity. Each page's first button submits its
 * fields to a PayServer, which answers each ApiName from a file of that name in the temporary
 * folder; the Body of the reply names the next page. Tests build each started activity themselves
 * with next, type into the first EditText and click buttons found by walking the view tree.
 * Replies arrive off the main thread, so waitFor idles the main looper until a condition holds.
 * Error replies show an alert dialog whose message submitForMessage returns, and bad page input
 * ends in the callback's onFailed, which is counted in failures.
 */
package com.fentenix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fentenix.fastpay.callback.FastPayCallback;
import com.fentenix.fastpay.ui.InputBankCarMoreInfoActivity;
import com.fentenix.fastpay.ui.InputBankCarNoActivity;
import com.fentenix.fastpay.ui.VerificationCodeActivity;
import com.fentenix.http.HttpConnection;
import com.fentenix.network.proxy.NetworkProxy.ProxyConfig;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.PayServer;

/** J19: the card-pay pages, their submits through PayManager to the pay server stand-in, and the errors. */
@RunWith(RobolectricTestRunner.class)
public class FlowControllerTest {

    /**
     * The first page has PageID cardno and one empty CardNo field, and ElementNameList supplies
     * that field's hint.
     */
    private static final String CARDNO_PAGE = "{\"PageID\":\"cardno\",\"ElementList\":[{\"Name\":\"CardNo\",\"Value\":\"\"}],"
            + "\"ElementNameList\":[\"银行卡号\"]}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private PayServer server;
    private Activity game;
    /**
     * Counts the onFailed calls from the pay callback within one test.
     */
    private int failures;
    private final FastPayCallback callback = new FastPayCallback() {
        @Override
        public void onFailed() {
            failures++;
        }
    };

    @Before
    public void setUp() throws Exception {
        // A new PayServer for each test, reading answer files from this test's folder.
        server = new PayServer(data.getRoot());
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesLeadFromCardNumberToVerificationCode() throws Exception {
        // Answers are keyed by the request's ApiName. The cardno reply names cardinfo as the next
        // page, cardinfo names verifycode, and verifycode ends the flow with done.
        answer("cardno", "{\"RetCode\":0,\"RetMsg\":\"ok\",\"Body\":{\"PageID\":\"cardinfo\","
                + "\"ElementList\":[{\"Name\":\"Phone\",\"Value\":\"\"}],\"ElementNameList\":[\"手机号\"]}}");
        answer("cardinfo", "{\"RetCode\":0,\"RetMsg\":\"ok\",\"Body\":{\"PageID\":\"verifycode\","
                + "\"ElementList\":[{\"Name\":\"Code\",\"Value\":\"\"}]}}");
        answer("verifycode", "{\"RetCode\":0,\"RetMsg\":\"ok\",\"Body\":{\"PageID\":\"done\"}}");

        FlowController.openPage(game, "order-1", CARDNO_PAGE, callback);
        Activity cardNo = next(game, InputBankCarNoActivity.class, "cardno");
        assertEquals("银行卡号", input(cardNo).getHint().toString());
        input(cardNo).setText("6222020000000000");
        buttons(cardNo).get(0).performClick();
        // Submitting shows the loading dialog at once, before any reply arrives.
        assertTrue(ShadowDialog.getLatestDialog() instanceof IPayLoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Activity cardInfo = next(cardNo, InputBankCarMoreInfoActivity.class, "cardinfo");
        // By the time the next page starts, the loading dialog is gone and the page that submitted
        // is finishing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(cardNo.isFinishing());
        input(cardInfo).setText("13800000000");
        buttons(cardInfo).get(0).performClick();

        Activity verify = next(cardInfo, VerificationCodeActivity.class, "verify");
        buttons(verify).get(1).performClick(); // resend the code: the reply is this page again, so it stays
        // The resend is the third request, sent under ApiName cardinfo with no ElementList, so the
        // wait looks for three requests and no showing dialog.
        waitFor(() -> server.received.size() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(verify.isFinishing());
        input(verify).setText("123456");
        buttons(verify).get(0).performClick();
        // The last submit ends the flow: the verify page finishes and no failure is counted.
        waitFor(verify::isFinishing);

        assertEquals(0, failures);
        // The expected requests in order, each as its ApiName and its first element's Value. Every
        // request must also carry the order id in its PageID field.
        String[][] sent = {{"cardno", "6222020000000000"}, {"cardinfo", "13800000000"}, {"cardinfo", null},
                {"verifycode", "123456"}};
        assertEquals(sent.length, server.received.size());
        for (int i = 0; i < sent.length; i++) {
            JSONObject request = server.received.get(i);
            assertEquals(sent[i][0], request.getString("ApiName"));
            assertEquals("order-1", request.getString("PageID"));
            // For the null row, optJSONArray returns null only when ElementList is absent or is
            // not an array.
            assertEquals(sent[i][1], sent[i][1] == null ? request.optJSONArray("ElementList")
                    : request.getJSONArray("ElementList").getJSONObject(0).getString("Value"));
        }
    }

    @Test
    public void serverErrorsShowTheirTextOnThePage() throws Exception {
        FlowController.openPage(game, "order-2", CARDNO_PAGE, callback);
        Activity cardNo = next(game, InputBankCarNoActivity.class, "cardno");

        // A reply with a non-zero RetCode shows its RetMsg in the dialog.
        answer("cardno", "{\"RetCode\":12,\"RetMsg\":\"卡号无效\",\"Body\":{}}");
        assertEquals("卡号无效", submitForMessage(cardNo));
        new File(data.getRoot(), "cardno.json").delete(); // HTTP 404
        // The page turns the missing answer into the generic system-error text.
        assertEquals("系统异常，请稍后重试。", submitForMessage(cardNo));
        // After both errors, the page has started nothing and stays open.
        assertNull(shadowOf(cardNo).getNextStartedActivity());
        assertFalse(cardNo.isFinishing());
    }

    @Test
    public void networkErrorsShowTheNetworkText() throws Exception {
        FlowController.openPage(game, "order-3", CARDNO_PAGE, callback);
        Activity cardNo = next(game, InputBankCarNoActivity.class, "cardno");

        server.stop(); // nothing listens: connection refused
        assertEquals("网络连接失败，请检查网络", submitForMessage(cardNo));
        // A new server on the same folder starts with no received requests, so the emptiness check
        // below covers only the offline submit.
        server = new PayServer(data.getRoot());
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null); // offline: no request, the SDK's own text
        // The expected text is the SDK's pay_network_unconnent string, looked up by name in the
        // game's resources.
        assertEquals(game.getString(game.getResources().getIdentifier("pay_network_unconnent", "string",
                game.getPackageName())), submitForMessage(cardNo));
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void anEmptyOrUnreadablePageFails() {
        // Four bad openings, each expected to call onFailed once without starting a page: empty
        // page text, an empty order id, a page with no PageID, and text that is not JSON.
        FlowController.openPage(game, "order-4", "", callback);
        FlowController.openPage(game, "", CARDNO_PAGE, callback);
        FlowController.openPage(game, "order-4", "{\"ElementList\":[]}", callback);
        FlowController.openPage(game, "order-4", "not json", callback);
        assertEquals(4, failures);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aProxyIsToldTheHostAndAGzipReplyKeepsItsText() throws Exception {
        // The message is repeated 1000 times, so the gzipped body is large rather than a few
        // bytes.
        String text = "{\"RetMsg\":\"" + "卡号无效".repeat(1000) + "\"}";
        String[] onlineHost = new String[1];
        // A throwaway HttpServer on a free local port plays the proxy. Its /abs handler records
        // the x-online-host header and sends the text gzipped, with Content-Encoding set.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/abs", exchange -> {
            onlineHost[0] = exchange.getRequestHeaders().getFirst("x-online-host");
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(text.getBytes("UTF-8"));
            }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, zipped.size());
            exchange.getResponseBody().write(zipped.toByteArray());
            exchange.close();
        });
        proxy.start();
        // ProxyConfig's String constructor is not public, so reflection opens it and passes the
        // local proxy's host:port.
        Constructor<ProxyConfig> config = ProxyConfig.class.getDeclaredConstructor(String.class);
        config.setAccessible(true);
        String reply;
        try {
            // The request must reach the proxy's /abs path, since that is the only context the
            // proxy serves.
            reply = new HttpConnection().request("oneclickpay", "{}",
                    config.newInstance("127.0.0.1:" + proxy.getAddress().getPort()));
        } finally {
            // The proxy is stopped even if the request throws.
            proxy.stop(0);
        }
        // The client must name the pay host in x-online-host, and it must return the body
        // decompressed and unchanged.
        assertEquals("quick.paysdk.example:3100", onlineHost[0]);
        assertEquals(text, reply);
    }

    /**
     * Writes the answer for one ApiName as that name plus .json in the server's folder.
     */
    private void answer(String apiName, String json) throws Exception {
        Files.write(new File(data.getRoot(), apiName + ".json").toPath(), json.getBytes("UTF-8"));
    }

    private String submitForMessage(Activity page) {
        // Clicks the page's first button, which submits the page.
        buttons(page).get(0).performClick();
        // The loading dialog is also an AlertDialog, so the wait skips it and stops at the first
        // other dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof IPayLoadingDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        // reset clears the latest dialog, so the next call waits for a new dialog instead of
        // reading this one again.
        ShadowAlertDialog.reset();
        return message;
    }

    /** Waits for the page that `from` starts, checks its class and extras, and starts it. */
    private Activity next(Activity from, Class<? extends Activity> cls, String extra) {
        // An array holds the intent because the lambda cannot assign a local variable. The wait
        // polls until from has started something.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        // The started intent must carry the named extra.
        assertTrue(started[0].hasExtra(extra));
        Activity page = Robolectric.buildActivity(cls, started[0]).setup().get();
        assertNull(page.getActionBar()); // no title bar above the page's own title
        return page;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        // Polls for up to 20 seconds. It checks the condition before idling, so a condition that
        // is already true returns without running the looper.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static EditText input(Activity page) {
        // The first EditText in layout order is the page's input field.
        return (EditText) find(page.getWindow().getDecorView(), EditText.class).get(0);
    }

    /**
     * Returns the buttons in depth-first layout order. The tests use index 0 as submit, and index
     * 1 on the verify page as resend.
     */
    private static List<View> buttons(Activity page) {
        return find(page.getWindow().getDecorView(), Button.class);
    }

    /**
     * Searches depth-first, taking each parent before its children, so the list order follows the
     * view tree.
     */
    private static List<View> find(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
