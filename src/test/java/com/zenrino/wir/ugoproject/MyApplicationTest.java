package com.zenrino.wir.ugoproject;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** MyApplication.isCN picks the map family: the SIM's country, else the IP check. */
public class MyApplicationTest extends AppTest {

    /** Starts the application again on a phone with that SIM; waits for isCN to become expected. */
    private static void startWithSim(String country, boolean expected) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(country);
        MyApplication.isCN = !expected;
        MyApplication.getInstance().onCreate();
        // the IP check answers from another thread
        until("isCN " + expected + " for SIM '" + country + "'", () -> MyApplication.isCN == expected);
    }

    @Test
    public void chinaFromTheSimCountryElseNotWhenTheIpCheckFails() throws Exception {
        // no SIM: the IP check gets no answer here
        startWithSim("", false);
        // lets the start's own IP check answer too
        Thread.sleep(300);
        idleFor(0);
        startWithSim("cn", true);
        startWithSim("us", false);
    }
}
