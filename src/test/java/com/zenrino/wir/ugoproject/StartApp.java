package com.zenrino.wir.ugoproject;

import android.app.Activity;

import org.junit.Test;

/**
 * README's start: the host's part only. It launches the launcher activity inside the manifest's
 * Application, lets the splash run, and prints the screen reached. Not part of `mvn test`; run it
 * as README says, with the server stand-in running.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = next(launch());
        idleFor(1000);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
