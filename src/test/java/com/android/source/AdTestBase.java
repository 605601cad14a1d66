/*
 * Shared fixture for the ad tests. Before each test the clock is fixed and the main looper is
 * idled. Helpers then use reflection to reach private state: the config, the AdCacheManager with
 * its per-format presenter lists, and the loads in progress. They return placement ids joined by
 * spaces, so assertions compare one string.
 */
package com.android.source;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.android.source.base.AdEventListener;
import com.android.source.base.AdPresenter;
import com.android.source.manager.AdCacheManager;
import com.android.source.manager.NoOpAdListener;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeSet;

/** Robolectric's clock drives System.currentTimeMillis() only in instrumented packages; it is set to a real date. */
@Config(instrumentedPackages = "com.android.source")
public abstract class AdTestBase extends AppTestBase {
    protected final AdManager manager = AdManager.getInstance();
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runAppStart() {
        // A fixed start time gives every test the same clock.
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        // Runs the start-up work already posted to the main looper before the test body.
        idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // Only the runtime class's own fields are searched, so a field declared in a
            // superclass fails with AssertionError; AdsCacheTest reads AdPresenter's content
            // directly for that reason.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static AdConfig config() {
        return field(AdManager.getInstance(), "config");
    }

    public static AdCacheManager cacheManager() {
        // The loader's listener field holds the AdCacheManager that owns the cached presenters.
        return field(AdManager.getInstance().loader, "listener");
    }

    public static List<AdPresenter> cached(int format) {
        return cacheManager().getPresenters(format);
    }

    /** Placement ids of the loads in progress, sorted. */
    public static String loading() {
        Map<AdEntity, ?> tasks = field(AdManager.getInstance().loader, "tasks");
        TreeSet<String> ids = new TreeSet<>();
        // The TreeSet sorts and removes duplicates; for example, loads of mopub-int and then
        // facebook-int print as "facebook-int mopub-int".
        for (AdEntity entity : tasks.keySet()) ids.add(entity.getPlacementId());
        return String.join(" ", ids);
    }

    public static String ids(Collection<?> items) {
        StringJoiner ids = new StringJoiner(" ");
        for (Object item : items) {
            // Order is kept; a presenter is read through its AdEntity, and any other type throws
            // ClassCastException.
            AdEntity entity = item instanceof AdPresenter ? ((AdPresenter) item).getInfo() : (AdEntity) item;
            ids.add(entity.getPlacementId());
        }
        return ids.toString();
    }

    public static AdEntity entity(String placementId, int source, int format, int ecpm) {
        AdEntity entity = new AdEntity();
        entity.setPlacementId(placementId);
        entity.setAdSource(source);
        entity.setAdFormat(format);
        entity.setEcpm(ecpm);
        return entity;
    }

    public static AdEventListener closesInto(List<AdPresenter> closed) {
        return new NoOpAdListener() {
            @Override
            public void onAdClosed(AdPresenter adPresenter) {
                // A null presenter is recorded too, which is how the wait tests see a give-up.
                closed.add(adPresenter);
            }
        };
    }
}
