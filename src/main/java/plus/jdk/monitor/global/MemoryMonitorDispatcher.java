/*
 * Samples the JVM memory pools on a fixed schedule and passes each pool to every Spring bean
 * marked MonitorDotComponent that also implements IMemoryDotCallback. The constructor starts a
 * single daemon timer thread, but only when the memory properties are enabled.
 * findMemoryDotCallbackService fills the volatile callback list that this thread reads. Ticks that
 * run before the scan iterate the initial empty list and do nothing.
 */
package plus.jdk.monitor.global;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;

import plus.jdk.monitor.annotation.MonitorDotComponent;
import plus.jdk.monitor.common.IMemoryDotCallback;
import plus.jdk.monitor.model.MemoryDotModel;
import plus.jdk.monitor.properties.MonitorMemoryProperties;

/**
 * 内存大小调度器：开启时每 fixRate 秒把每个内存池交给各回调组件
 */
@EnableConfigurationProperties(MonitorMemoryProperties.class)
public class MemoryMonitorDispatcher {

    private final ApplicationContext applicationContext;

    // 已加载的回调组件，定时线程读取
    private volatile List<MemoryDotModel> memoryDotModels = List.of();

    public MemoryMonitorDispatcher(ApplicationContext applicationContext, MonitorMemoryProperties properties) {
        this.applicationContext = applicationContext;
        if (properties.isEnabled()) {
            // 守护线程，不阻止 JVM 退出
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "memory-monitor-dot");
                thread.setDaemon(true);
                return thread;
            });
            // The first run comes after fixRate seconds and then repeats every fixRate seconds;
            // with fixRate 1, runs happen at about 1 s, 2 s, 3 s. A fixRate of zero or less makes
            // scheduleAtFixedRate throw IllegalArgumentException, so construction fails.
            executor.scheduleAtFixedRate(this::doMemoryDot, properties.getFixRate(), properties.getFixRate(), TimeUnit.SECONDS);
        }
    }

    /**
     * 扫描实现 IMemoryDotCallback 的 MonitorDotComponent 组件
     */
    public void findMemoryDotCallbackService() {
        // The list is built locally and published in one volatile assignment, so the timer thread
        // sees either the old list or the complete new one.
        List<MemoryDotModel> models = new ArrayList<>();
        applicationContext.getBeansWithAnnotation(MonitorDotComponent.class).forEach((name, bean) -> {
            if (bean instanceof IMemoryDotCallback callback) {
                models.add(new MemoryDotModel(callback, applicationContext.findAnnotationOnBean(name, MonitorDotComponent.class)));
            }
        });
        memoryDotModels = models;
    }

    private void doMemoryDot() {
        // Pools are fetched fresh on each tick, and calls go pool by pool: for pools A, B and
        // callbacks x, y the order is xA, yA, xB, yB. An exception that escapes a callback cancels
        // every later run of the fixed-rate task.
        for (MemoryPoolMXBean memoryPool : ManagementFactory.getMemoryPoolMXBeans()) {
            for (MemoryDotModel model : memoryDotModels) {
                model.getDotCallback().doMonitorDot(memoryPool);
            }
        }
    }
}
