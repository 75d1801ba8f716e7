/*
 * Robolectric tests of ImageLoader against a backend server that the class starts and that counts
 * requests per path. The first test loads one never-used URL twice and checks that only the first
 * load reaches the server. It then blurs the same URL into a drawable of the requested size. The
 * second test checks that a missing image leaves the placeholder resource set.
 */
package app.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mooc.network.image.CopyableDrawable;
import com.pelraria.haibu.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stub.backend.Await;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private static final int PLACEHOLDER = android.R.drawable.ic_menu_gallery;
    private Activity activity;
    private String base;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        base = activity.getString(R.string.api_base_url);
    }

    @Test
    public void loadsOverNetwork_thenServesCacheWithoutRequest_andBlursToSize() throws Exception {
        // A URL new to this process, so the memory cache cannot hold it yet.
        String url = base + "img/cover.png?v=" + System.nanoTime();
        // The count is read before loading and compared as a delta, so hits from earlier tests do
        // not matter; the query that makes the URL unique is not part of the counted path.
        int before = BackendServer.hits("/img/cover.png");
        final ImageView cover = new ImageView(activity);
        ImageLoader.load(activity, cover, url, PLACEHOLDER);
        Await.until(() -> cover.getDrawable() instanceof CopyableDrawable);
        assertEquals(before + 1, BackendServer.hits("/img/cover.png"));

        ImageView again = new ImageView(activity);
        ImageLoader.load(activity, again, url, PLACEHOLDER);
        // There is no wait here: a memory-cache hit is expected to set the drawable at once, and
        // the unchanged hit count shows no second request.
        assertTrue(again.getDrawable() instanceof CopyableDrawable);
        assertEquals(before + 1, BackendServer.hits("/img/cover.png"));

        final ImageView background = new ImageView(activity);
        // The blur is expected to produce a bitmap of exactly the requested 90 by 160 pixels.
        ImageLoader.loadBlur(activity, background, 90, 160, url);
        Await.until(() -> background.getDrawable() instanceof BitmapDrawable);
        assertEquals(90, background.getDrawable().getIntrinsicWidth());
        assertEquals(160, background.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void failingUrlLeavesPlaceholder() throws Exception {
        ImageView cover = new ImageView(activity);
        ImageLoader.load(activity, cover, base + "img/missing.png", PLACEHOLDER);
        // The drawable gives no signal of failure, so the test waits for the loader's NetLog
        // message before checking that the placeholder is still set.
        Await.until(() -> ShadowLog.getLogsForTag("NetLog").stream()
                .anyMatch(log -> log.msg.startsWith("ImageLoader cannot load")));
        assertEquals(PLACEHOLDER, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }
}
