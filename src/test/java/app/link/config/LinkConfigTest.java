/*
 * Robolectric tests of LinkConfig's remote URL fetch, which is started by running the
 * application's onCreate against a started backend. A private static requested flag limits the
 * fetch to one per process. startApp therefore resets that flag by reflection before each run,
 * then waits until the fetched DSP request URL is stored in shared preferences. The tests check
 * that fetched URLs override the defaults while unusable ones fall back, that a second fetch sends
 * nothing, and that a newly built instance still sees the fetched URLs.
 */
package app.link.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.link.util.SpUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Await;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LinkConfigTest {

    private static final String URL_JSON = "/adlink-test/haibu-android/url.json";

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** Runs the app's start as the first one in this process, and waits for the link config it fetches. */
    private static void startApp() throws Exception {
        Field requested = LinkConfig.class.getDeclaredField("requested");
        requested.setAccessible(true);
        requested.set(null, false);
        final Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        Await.until(() -> SpUtils.getString(app, "SP_LINK_DSP_REQUEST_URL", null) != null);
    }

    @Test
    public void appStartFetchesLinkConfig_fetchedUrlsWin_invalidOnesFallBack() throws Exception {
        int before = BackendServer.hits(URL_JSON);
        startApp();
        LinkConfig config = LinkConfig.getInstance();
        // The delta shows that app start sent exactly one request for the config.
        assertEquals(before + 1, BackendServer.hits(URL_JSON));
        assertEquals("http://sdk-link.vendor.example/dsp/request", config.getDspRequestUrl());
        assertEquals("http://sdk-link.vendor.example/report/show", config.getSdkShowReportUrl());
        // The stand-in names no app-list URL (""), and the link config has no key for the union URL.
        assertEquals("http://sdk-api.vendor.example/info/app-list", config.getAppListUrl());
        assertEquals("http://sdk-api.vendor.example/union/request", config.getUnionRequestUrl());
    }

    @Test
    public void secondFetchInOneProcessSendsNothing() throws Exception {
        startApp();
        int after = BackendServer.hits(URL_JSON);
        LinkConfig.getInstance().fetchRemoteUrls();
        // Gives any request the second fetch might start time to reach the backend; none is
        // expected, since startApp's fetch already ran in this process.
        Thread.sleep(200);
        assertEquals(after, BackendServer.hits(URL_JSON));
    }

    @Test
    public void fetchedUrlsSurviveANewInstance() throws Exception {
        startApp();
        // The private constructor is called by reflection, so the assertions test a separate
        // object from the singleton that did the fetch.
        Constructor<LinkConfig> constructor = LinkConfig.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        LinkConfig fresh = constructor.newInstance();
        assertEquals("http://sdk-link.vendor.example/report/trigger", fresh.getTriggerReportUrl());
        assertEquals("http://sdk-link.vendor.example/geo/new-location", fresh.getNewLocationUrl());
    }
}
