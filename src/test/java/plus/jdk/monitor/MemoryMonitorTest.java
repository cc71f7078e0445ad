/*
 * Tests the memory monitor end to end in a non-web Spring context built from a recording callback
 * and a dot component without the callback. With the switch on and a one-second rate, every pool
 * of this JVM must be reported within the polling window. By default, none may be reported.
 */
package plus.jdk.monitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

import plus.jdk.monitor.annotation.EnableMemoryMonitor;
import plus.jdk.monitor.annotation.MonitorDotComponent;
import plus.jdk.monitor.common.IMemoryDotCallback;

class MemoryMonitorTest {

    @EnableMemoryMonitor
    @MonitorDotComponent
    static class Recorder implements IMemoryDotCallback {
        /**
         * A concurrent set is used because the timer thread writes while the test thread reads,
         * and repeated ticks add no duplicate names.
         */
        final Set<String> pools = ConcurrentHashMap.newKeySet();

        @Override
        public void doMonitorDot(MemoryPoolMXBean mxBean) {
            pools.add(mxBean.getName());
        }
    }

    /** A dot component without the memory callback, which the dispatcher must skip. */
    @MonitorDotComponent
    static class NotMemory {
    }

    static ConfigurableApplicationContext start(String... properties) {
        return new SpringApplicationBuilder(Recorder.class, NotMemory.class)
                .web(WebApplicationType.NONE).properties(properties).run();
    }

    @Test
    void dotsEveryMemoryPoolWhenEnabled() throws InterruptedException {
        Set<String> expected = ManagementFactory.getMemoryPoolMXBeans().stream()
                .map(MemoryPoolMXBean::getName).collect(Collectors.toSet());
        try (ConfigurableApplicationContext context = start("plus.jdk.monitor.memory.enabled=true",
                "plus.jdk.monitor.memory.fix-rate=1")) {
            Set<String> pools = context.getBean(Recorder.class).pools;
            for (int i = 0; i < 100 && !pools.containsAll(expected); i++) {
                Thread.sleep(100);
            }
            // assertEquals rather than containsAll, so the recorder must have seen exactly the
            // pools this JVM lists, with no extra names.
            assertEquals(expected, pools);
        }
    }

    @Test
    void dotsNothingByDefault() throws InterruptedException {
        try (ConfigurableApplicationContext context = start()) {
            // With the switch off by default, the constructor starts no timer, so after 2.5
            // seconds the set must still be empty.
            Thread.sleep(2500);
            assertTrue(context.getBean(Recorder.class).pools.isEmpty());
        }
    }
}
