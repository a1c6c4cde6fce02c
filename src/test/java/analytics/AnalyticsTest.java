/*
 * Tests, under Robolectric, EventLogger.logEvent recording into the AgentCore singleton and
 * FrameDropFilter's cap on caught errors. Because the singleton keeps events across tests, the
 * first test takes the list size first and checks only what comes after it.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import analytics.api.EventLogger;
import analytics.api.EventResult;
import analytics.internal.AgentCore;
import analytics.internal.DropMode;
import analytics.internal.ErrorInfo;
import analytics.internal.Event;
import analytics.internal.EventType;
import analytics.internal.FrameDropFilter;
import analytics.internal.FrameFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void logEventRecordsANamedEventWithItsParametersAndRefusesANullName() {
        int before = AgentCore.getInstance().getEvents().size();
        // A null name returns kFlurryEventFailed and must add nothing to the list.
        assertSame(EventResult.kFlurryEventFailed, EventLogger.logEvent(null, Map.of("a", "b")));
        assertEquals(before, AgentCore.getInstance().getEvents().size());
        assertSame(EventResult.kFlurryEventRecorded, EventLogger.logEvent("app_opened", Map.of("from", "dock")));
        // The new event sits at index before, whatever earlier tests recorded.
        AgentCore.RecordedEvent event = AgentCore.getInstance().getEvents().get(before);
        assertEquals("app_opened", event.name);
        assertEquals("dock", event.params.get("from"));
    }

    @Test
    public void frameDropFilterPassesFiftyCaughtErrorsDropsTheRestAndReportsTheCountOnFlush() {
        FrameDropFilter filter = new FrameDropFilter();
        Event caught = new Event(EventType.ANALYTICS_ERROR, new ErrorInfo("caught"));
        // The first 50 caught errors pass; the 51st is dropped.
        for (int i = 0; i < 50; i++) {
            assertSame(FrameFilter.PASS, filter.evaluate(caught));
        }
        assertSame(FrameFilter.DROP, filter.evaluate(caught));
        // Uncaught errors and non-error events still pass after the cap is hit.
        assertSame(FrameFilter.PASS, filter.evaluate(new Event(EventType.ANALYTICS_ERROR, new ErrorInfo("uncaught"))));
        assertSame(FrameFilter.PASS, filter.evaluate(new Event(EventType.ANALYTICS_EVENT, null)));
        assertEquals(DropMode.DO_NOT_DROP, filter.evaluate(new Event(EventType.FLUSH_FRAME, null)).mode);
        // The second flush still reports 51, so the first flush left the count in place.
        assertEquals(51, filter.evaluate(new Event(EventType.FLUSH_FRAME, null)).message.payload.droppedErrors);
        filter.reset();
        // After reset a caught error passes again, so the cap counts from zero.
        assertSame(FrameFilter.PASS, filter.evaluate(caught));
    }
}
