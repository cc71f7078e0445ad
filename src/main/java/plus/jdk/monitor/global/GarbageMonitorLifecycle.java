/*
 * Spring lifecycle hook whose start makes two GarbageMonitorDispatcher calls in order: it first
 * locates the callback services, then registers the garbage collection notification listener, and
 * only after both sets the running flag. Stop only clears the flag and leaves the listener
 * registered, so isRunning reports the flag alone.
 */
package plus.jdk.monitor.global;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.SmartLifecycle;

/**
 * 监控记录生命周期阶段工作
 */
public class GarbageMonitorLifecycle implements SmartLifecycle {

    private final static Logger log = LoggerFactory.getLogger(GarbageMonitorLifecycle.class);

    // 开关
    private boolean running = false;

    // 垃圾回收器调度器
    private final GarbageMonitorDispatcher garbageMonitorDispatcher;

    public GarbageMonitorLifecycle(GarbageMonitorDispatcher garbageMonitorDispatcher) {
        this.garbageMonitorDispatcher = garbageMonitorDispatcher;
    }

    @Override
    public void start() {
        // If either dispatcher call fails, the error is rethrown unchanged and running stays
        // false.
        try {
            // 生命周期开始阶段加载扫描记录服务组件
            garbageMonitorDispatcher.findGarbageDotCallbackService();

            // 事件注册
            garbageMonitorDispatcher.registerGarbageNotificationListener();

            // 开启控制开关
            running = true;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    @Override
    public void stop() {
        // 不移除事件注册：垃圾回收器 & 内存大小 统一不移除
        // 关闭控制开关
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
