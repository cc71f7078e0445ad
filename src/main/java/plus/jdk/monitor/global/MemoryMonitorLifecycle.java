/*
 * Spring lifecycle hook whose start has MemoryMonitorDispatcher locate the memory callback
 * services and then sets the running flag. It registers no listener itself. Stop only clears the
 * flag, so isRunning reports that flag alone.
 */
package plus.jdk.monitor.global;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.SmartLifecycle;

/**
 * 监控记录生命周期阶段工作
 */
public class MemoryMonitorLifecycle implements SmartLifecycle {

    private final static Logger log = LoggerFactory.getLogger(MemoryMonitorLifecycle.class);

    // 开关
    private boolean running = false;

    // 内存大小调度器
    private final MemoryMonitorDispatcher memoryMonitorDispatcher;

    public MemoryMonitorLifecycle(MemoryMonitorDispatcher memoryMonitorDispatcher) {
        this.memoryMonitorDispatcher = memoryMonitorDispatcher;
    }

    @Override
    public void start() {
        // If the lookup fails, the error is rethrown unchanged and running stays false.
        try {
            // 生命周期开始阶段加载扫描记录服务组件
            memoryMonitorDispatcher.findMemoryDotCallbackService();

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
