/*
 * Tests the garbage monitor end to end in a non-web Spring context built from a recording callback
 * and a dot component without the callback. With the switch on, a forced collection must reach the
 * recorder. By default, nothing may reach it. The notification filter is also checked directly.
 * Recorder carries EnableGarbageMonitor, the only place these tests enable the monitor components.
 */
package plus.jdk.monitor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.Notification;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

import com.sun.management.GarbageCollectionNotificationInfo;

import plus.jdk.monitor.annotation.EnableGarbageMonitor;
import plus.jdk.monitor.annotation.MonitorDotComponent;
import plus.jdk.monitor.common.GarbageNotificationFilter;
import plus.jdk.monitor.common.IGarbageDotCallback;

class GarbageMonitorTest {

    @EnableGarbageMonitor
    @MonitorDotComponent
    static class Recorder implements IGarbageDotCallback {
        /**
         * CopyOnWriteArrayList is used because dots are added on the JMX notification thread while
         * the test thread reads them.
         */
        final List<String> dots = new CopyOnWriteArrayList<>();

        @Override
        public void doMonitorDot(Notification notification, Object handback, GarbageCollectionNotificationInfo info) {
            dots.add(notification.getType() + "/" + info.getGcName());
        }
    }

    /** A dot component without the garbage callback, which the dispatcher must skip. */
    @MonitorDotComponent
    static class NotGarbage {
    }

    /**
     * Both classes are passed as sources, so each is registered as a bean, and the given
     * properties decide the garbage switch.
     */
    static ConfigurableApplicationContext start(String... properties) {
        return new SpringApplicationBuilder(Recorder.class, NotGarbage.class)
                .web(WebApplicationType.NONE).properties(properties).run();
    }

    @Test
    void dotsEachCollectionWhenEnabled() throws InterruptedException {
        // Each expected entry has the form "<notification type>/<collector name>", one per
        // collector in this JVM, which matches the format Recorder writes.
        List<String> expected = ManagementFactory.getGarbageCollectorMXBeans().stream()
                .map(collector -> GarbageCollectionNotificationInfo.GARBAGE_COLLECTION_NOTIFICATION + "/" + collector.getName())
                .toList();
        try (ConfigurableApplicationContext context = start("plus.jdk.monitor.garbage.enabled=true")) {
            List<String> dots = context.getBean(Recorder.class).dots;
            // System.gc is only a request, and which collector runs is not fixed. The loop
            // therefore polls up to 100 times at 100 ms, about 10 seconds, until a dot from any
            // collector appears.
            System.gc();
            for (int i = 0; i < 100 && dots.stream().noneMatch(expected::contains); i++) {
                Thread.sleep(100);
            }
            // The recorded dots are shown as the failure message.
            assertTrue(dots.stream().anyMatch(expected::contains), dots.toString());
        }
    }

    @Test
    void dotsNothingByDefault() throws InterruptedException {
        try (ConfigurableApplicationContext context = start()) {
            // With no property set, the test expects the switch to default to off, so no listener
            // exists and the one-second wait must record nothing.
            System.gc();
            Thread.sleep(1000);
            assertTrue(context.getBean(Recorder.class).dots.isEmpty());
        }
    }

    @Test
    void filterPassesOnlyGarbageCollectionNotifications() {
        GarbageNotificationFilter filter = new GarbageNotificationFilter();
        // The source and sequence numbers don't matter to the filter; only the notification type
        // decides whether it passes.
        assertTrue(filter.isNotificationEnabled(
                new Notification(GarbageCollectionNotificationInfo.GARBAGE_COLLECTION_NOTIFICATION, "gc", 1)));
        assertFalse(filter.isNotificationEnabled(new Notification("jmx.attribute.change", "gc", 2)));
    }
}
