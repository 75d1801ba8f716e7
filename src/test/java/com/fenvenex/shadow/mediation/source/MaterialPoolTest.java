/*
 * Unit tests for PriorityMaterialPool and ActivityPool. Robolectric's main looper clock is
 * advanced with idle to let pooled materials age or pending ones come due. The material helper
 * builds an otherwise empty Material whose request context carries only a weight, and the pools
 * order and filter by that weight.
 */
package com.fenvenex.shadow.mediation.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenvenex.shadow.mediation.api.InteractionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MaterialPoolTest {

    /**
     * Only the weight is set on the request; all other request fields keep their defaults.
     */
    private static Material material(int weight) {
        Material material = new Material() {
        };
        AdRequest request = new AdRequest();
        request.weight = weight;
        material.setRequestContext(request);
        return material;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void thePoolHandsOutByWeightDropsExpiredOnesAndTakesBackUnshownPendingOnes() {
        PriorityMaterialPool<Material> pool = new PriorityMaterialPool<>();
        Material light = material(3);
        Material heavy = material(7);
        Material middle = material(5);
        pool.add(light);
        pool.add(heavy);
        pool.add(middle);

        // Of the weights 3, 7 and 5, poll returns 7, and the polled material then reports a lower
        // ecpm of 6.
        assertSame(heavy, pool.poll());
        assertEquals(6, heavy.getLowerEcpm());

        // After 31 virtual minutes the remaining weights 3 and 5 are no longer handed out.
        idle(Duration.ofMinutes(31));
        assertNull(pool.poll());

        Material unshown = material(4);
        Material shown = material(9);
        // Pending materials are added with the argument 2 and become pollable after two virtual
        // seconds. The heavier one, with weight 9, has been marked as exposed, so only the
        // unexposed weight 4 comes back and the next poll is empty.
        pool.addPending(unshown, 2);
        pool.addPending(shown, 2);
        shown.increaseExposedCount();
        idle(Duration.ofSeconds(2));
        assertSame(unshown, pool.poll());
        assertNull(pool.poll());
    }

    @Test
    public void aMaterialWithoutARequestContextStaysInThePoolAndIsShownAndClicked() {
        PriorityMaterialPool<Material> pool = new PriorityMaterialPool<>();
        Material weighted = material(5);
        Material bare = new Material() {
        };
        pool.add(weighted);
        pool.add(bare);

        // A material without a request context is not dropped: it is polled after the weighted
        // one.
        assertSame(weighted, pool.poll());
        assertSame(bare, pool.poll());

        final boolean[] heard = new boolean[2];
        bare.setInteractionListener(new InteractionListener() {
            @Override
            public void onAdShow() {
                heard[0] = true;
            }

            @Override
            public void onAdClick() {
                heard[1] = true;
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdComplete() {
            }
        });
        // The listener that was set is returned unchanged, and both show and click reach it.
        bare.getInteractionListener().onAdShow();
        bare.getInteractionListener().onAdClick();
        assertTrue(heard[0] && heard[1]);
    }

    @Test
    public void anActivityPoolRecyclesTheMaterialsOfADestroyedActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ActivityPool<Material> pool = new ActivityPool<>();
        Material bound = material(5);
        // Binding the activity's content view ties this material to that activity, while the other
        // material stays unbound.
        bound.setAdContentView(controller.get().findViewById(android.R.id.content));
        Material free = material(3);
        pool.add(bound);
        pool.add(free);

        controller.destroy();

        // Destroying the activity removes the bound material, so only the unbound one is polled.
        // Adding the bound material back afterwards does not make it available again.
        assertSame(free, pool.poll());
        pool.add(bound);
        assertFalse(pool.hasAvailable());
    }
}
