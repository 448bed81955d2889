package com.jalralor.jiboner_golpo_collection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalralor.jiboner_golpo_collection.timely.TimelyView;
import com.jalralor.jiboner_golpo_collection.timely.model.NumberUtils;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.util.resource.ResourceFactory;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the app's start, the radio data stand-in on loopback, and waiting. */
public final class TestSupport {
    static final String RADIO_DATA = "http://127.0.0.1:" + System.getProperty("radio.data.port");
    private static Server radioData;

    /** Serves stubs/radio-data on loopback with a plain static file server, once per run. */
    static synchronized void serveRadioData() throws Exception {
        if (radioData == null) {
            Server server = new Server();
            ServerConnector connector = new ServerConnector(server);
            connector.setHost("127.0.0.1");
            connector.setPort(Integer.parseInt(System.getProperty("radio.data.port")));
            server.addConnector(connector);
            ResourceHandler files = new ResourceHandler();
            files.setBaseResource(ResourceFactory.of(server).newResource(Path.of(System.getProperty("radio.data.dir"))));
            server.setHandler(files);
            server.start();
            radioData = server;
        }
    }

    /** Starts the app as the launcher does. */
    static ActivityController<MainActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.jalralor.jiboner_golpo_collection", MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Runs the main thread, a little clock time at a time, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The view shows the digit's figure, up to the animation's rounding. */
    static void assertShows(int digit, TimelyView view) {
        float[][] figure = NumberUtils.getControlPointsFor(digit);
        for (int i = 0; i < figure.length; i++) {
            assertArrayEquals(figure[i], view.getControlPoints()[i], 0.0001f);
        }
    }
}
