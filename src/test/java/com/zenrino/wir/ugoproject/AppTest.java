package com.zenrino.wir.ugoproject;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrino.wir.ugoproject.util.ToastUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ugoserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the server stand-in runs in this JVM on a free port and the app's server
 * setting points at it (unless -Dugo.server names one already running); requests to any other host
 * go to it as their proxy (http.proxyHost/http.proxyPort, unless given) instead of leaving the
 * machine. The helpers drive the app as Android does: the launcher intent, then each activity the
 * last one started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;
    private static boolean ownProxy;

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("ugo.server") == null) {
            server = new StubServer();
            System.setProperty("ugo.server", "http://127.0.0.1:" + server.start(0));
        }
        // the code's fixed hosts (narrations, images, the IP check) reach the stand-in by their path
        ownProxy = System.getProperty("http.proxyHost") == null;
        if (ownProxy) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + URI.create(System.getProperty("ugo.server")).getPort());
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
            System.clearProperty("ugo.server");
        }
        if (ownProxy) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** ToastUtil keeps its Toast for the process; each test has a new application. */
    @Before
    public void freshToast() {
        ToastUtil.mToast = null;
        ToastUtil.view = null;
    }

    /** Decoding media is Android's part: every source the app hands MediaPlayer plays for 10 s. */
    @Before
    public void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 200));
    }

    /** Ends the screens a test left open, as leaving the app does (their polls, EventBus). */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> c : started) {
            if (!c.get().isDestroyed()) {
                try {
                    c.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // a screen that had not got as far as resuming
                }
            }
        }
        started.clear();
    }

    /** Runs the main looper until cond holds (requests answer from other threads). */
    protected static void until(String what, Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the clock run on, e.g. past the splash's 3 s. */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the app as the launcher does; the user allows location when the splash asks. */
    protected static Activity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            started.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets time run (answers arrive, delays pass) until from starts another activity, and runs
     * that one; fails when none is started within 10 s.
     */
    protected static Activity next(Activity from) throws Exception {
        until(from.getClass().getSimpleName() + " to start an activity", () -> {
            idleFor(100);
            return shadowOf(from).peekNextStartedActivity() != null
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Logs tel in as a person does: launch, the phone number, the SMS code read
     * from the server's log, login. Returns the screen reached (MainAct, or InviteCodeAct the
     * first time on this device).
     */
    protected static Activity logIn(String tel) throws Exception {
        Activity login = next(launch());
        ((EditText) login.findViewById(R.id.login_et_identifying_code)).setText(askCode(login, tel));
        idleFor(1100);
        login.findViewById(R.id.btn_login).performClick();
        return next(login);
    }

    /** Types tel on LoginAct and asks for a code; returns the code the server's log shows. */
    protected static String askCode(Activity login, String tel) throws Exception {
        int lines = server.logLines().size();
        ((EditText) login.findViewById(R.id.login_et_phone)).setText(tel);
        login.findViewById(R.id.login_tv_identifying_code).performClick();
        until("the SMS code", () -> server.logLines().size() > lines + 1);
        for (int i = 0; i < 15; i++) {
            // lets the answer reach the screen before the code is typed
            Thread.sleep(20);
            idleFor(0);
        }
        return server.lastSmsCode(tel);
    }

    /** The text of the last toast shown (ToastUtil shows its own TextView), or null. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t != null && t.getView() instanceof TextView) {
            return ((TextView) t.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a person sees on the screen, top to bottom. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
