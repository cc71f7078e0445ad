/*
 * Runs a Spring Boot application with both monitor annotations and one component that logs each
 * memory-pool sample and each collection. main waits, forces a collection, waits again, then
 * closes the context. The dispatchers only do work when their enabled properties are set, so logs
 * appear only under that configuration.
 */
package plus.jdk.monitor.example;

import java.lang.management.MemoryPoolMXBean;

import javax.management.Notification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

import com.sun.management.GarbageCollectionNotificationInfo;

import plus.jdk.monitor.annotation.EnableGarbageMonitor;
import plus.jdk.monitor.annotation.EnableMemoryMonitor;
import plus.jdk.monitor.annotation.MonitorDotComponent;
import plus.jdk.monitor.common.IGarbageDotCallback;
import plus.jdk.monitor.common.IMemoryDotCallback;

/**
 * Example: logs memory-pool and garbage-collection dots for a few seconds, then exits.
 */
@SpringBootApplication
@EnableMemoryMonitor
@EnableGarbageMonitor
public class MonitorExampleApplication {

    public static void main(String[] args) throws InterruptedException {
        ConfigurableApplicationContext context = SpringApplication.run(MonitorExampleApplication.class, args);
        // The pause gives the memory timer time to tick at its configured rate before the
        // collection is requested.
        Thread.sleep(3000);
        System.gc();
        // Garbage-collection notifications are delivered on another thread, so this pause lets
        // them be logged before the context closes.
        Thread.sleep(2000);
        // The memory timer runs on a daemon thread, so it does not keep the JVM alive after main
        // returns.
        context.close();
    }

    /**
     * One bean that implements both interfaces is picked up by both dispatcher scans and receives
     * both kinds of dots.
     */
    @MonitorDotComponent
    static class LoggingDot implements IMemoryDotCallback, IGarbageDotCallback {

        private final static Logger log = LoggerFactory.getLogger(LoggingDot.class);

        @Override
        public void doMonitorDot(MemoryPoolMXBean mxBean) {
            log.info("memory pool {}: {}", mxBean.getName(), mxBean.getUsage());
        }

        @Override
        public void doMonitorDot(Notification notification, Object handback, GarbageCollectionNotificationInfo info) {
            // getDuration reports the collection's elapsed time in milliseconds, which is why the
            // value is logged with "ms".
            log.info("gc {}: {}, cause {}, {} ms", info.getGcName(), info.getGcAction(), info.getGcCause(),
                    info.getGcInfo().getDuration());
        }
    }
}
