/*
 * Drives the app's start from a fresh launch and checks where it lands: a new user reaches the
 * login screen, and a logged-in user reaches the main screen with its three tabs visible. Two
 * tests follow the login request path. A wrong code ends in the server's refusal shown as a toast,
 * with no user stored. A second login of the same phone, sent straight to the server, makes the
 * screen after the main one the login screen. The local post helper sends raw form requests to the
 * address in the ugo.server system property.
 */
package com.zenrino.wir.ugoproject;

import android.app.Activity;
import android.widget.EditText;

import com.zenrino.wir.ugoproject.act.LoginAct;
import com.zenrino.wir.ugoproject.act.MainAct;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start, and the request path every job rests on (BaseActNetWork against the server). */
public class StartTest extends AppTest {

    @Test
    public void newUserReachesLogin() throws Exception {
        Activity screen = next(launch());
        assertEquals(LoginAct.class, screen.getClass());
        assertTrue(texts(screen).contains("获取验证码"));
    }

    @Test
    public void loggedInUserReachesTheThreeTabs() throws Exception {
        logIn("13800000001");
        Activity screen = next(launch());
        assertTrue(screen instanceof MainAct);
        for (int tab : new int[]{R.id.view_tab_home, R.id.view_tab_target, R.id.view_tab_me}) {
            assertTrue(screen.findViewById(tab).isShown());
        }
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        Activity login = next(launch());
        // Whatever askCode returns, the typed code differs from it: if it returned "000000" the
        // test types "111111", otherwise "000000".
        String wrong = askCode(login, "13800000002").equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.login_et_identifying_code)).setText(wrong);
        idleFor(1100);
        login.findViewById(R.id.btn_login).performClick();
        until("the refusal", () -> "验证码错误".equals(toast()));
        // The refusal must leave no user saved locally, so the app stays logged out.
        assertNull(DataStorageUtils.getUserInfo());
    }

    @Test
    public void loginUsedElsewhereLogsOut() throws Exception {
        logIn("13800000003");
        // the same phone logs in on another device: this device's token stops working
        post("/sys/smscode.do", "type=1&tel=13800000003");
        // lastSmsCode reads the code the server just issued for this phone, so this login succeeds
        // without any screen.
        post("/user/registAndlogin.do", "tel=13800000003&code=" + server.lastSmsCode("13800000003"));
        Activity main = next(launch());
        assertTrue(main instanceof MainAct);
        // Going on from the main screen is expected to reach the login screen, with the stored
        // user cleared.
        Activity screen = next(main);
        assertTrue(screen instanceof LoginAct);
        assertNull(DataStorageUtils.getUserInfo());
    }

    private static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ugo.server") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails the test at once.
        assertEquals(200, c.getResponseCode());
        // Only the server's state change matters here, so the body is closed unread.
        c.getInputStream().close();
    }
}
