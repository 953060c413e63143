/*
 * Runs Checker against a PlatformServer that serves files from a temporary folder, and turns each
 * listener result into one string. Each answer file written under the request path changes what
 * the next check receives.
 */
package cn.egame.terminal.sdk.openapi.password;

import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.answer;
import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.initSdk;
import static cn.egame.terminal.usersdk.ui.page.login.LoginTests.waitFor;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;

/** The one-key register's password check: which answer becomes which failure. */
@RunWith(RobolectricTestRunner.class)
public class CheckerTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    PlatformServer server;
    String heard;

    /**
     * Records success as "ok" and failure as "code reason", the form that every assertion
     * compares.
     */
    CheckListener listener = new CheckListener() {
        @Override
        public void onSuccess() {
            heard = "ok";
        }

        @Override
        public void onFailed(int code, String reason) {
            heard = code + " " + reason;
        }
    };

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * heard is cleared first, so waitFor returns only after this call's listener has fired.
     */
    String check(String password) throws Exception {
        heard = null;
        new Checker(RuntimeEnvironment.getApplication(), "", password).check(listener);
        waitFor(() -> heard != null);
        return heard;
    }

    @Test
    public void failuresCarryTheirCodeAndText() throws Exception {
        initSdk();
        server = PlatformServer.start(data.getRoot());
        // An empty password fails with -5 and its fixed text.
        assertEquals("-5 The password is null or empty.", check(""));
        // no answer file: a transport failure
        assertEquals("-200002", check("Abcd1234").split(" ")[0]);
        answer(data.getRoot(), "api/v1/user/password/check.json", "{\"code\":-3,\"text\":\"busy\"}");
        // A nonzero code passes straight through with the server's text.
        assertEquals("-3 busy", check("Abcd1234"));
        // A top-level code 0 with ext.code 0 is reported as success.
        answer(data.getRoot(), "api/v1/user/password/check.json", "{\"code\":0,\"ext\":{\"code\":0}}");
        assertEquals("ok", check("Abcd1234"));
    }
}
