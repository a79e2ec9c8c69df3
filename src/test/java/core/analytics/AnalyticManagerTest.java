/*
 * Checks that AnalyticManager.getUserID returns a non-empty id without '=', returns the same id on
 * a second call, and stores that id in MyCache under AnalyticManager.USER_ID.
 */
package core.analytics;

import static code.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import core.utils.MyCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One user id, made once and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticManagerTest {

    @Test
    public void userIdIsMadeOnceAndKept() {
        String id = AnalyticManager.getUserID(app());
        assertFalse(id.isEmpty());
        assertFalse(id.contains("="));
        assertEquals(id, AnalyticManager.getUserID(app()));
        assertEquals(id, MyCache.getStringValueByName(app(), AnalyticManager.USER_ID));
    }
}
