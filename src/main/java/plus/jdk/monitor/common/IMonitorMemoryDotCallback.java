/*
 * Declares a single-method callback that receives one JVM memory pool bean.
 */
package plus.jdk.monitor.common;

import java.lang.management.MemoryPoolMXBean;

/**
 * 自定义监控数据回调接口
 */
public interface IMonitorMemoryDotCallback {

    /**
     * Implementations decide what data to read from the given pool.
     */
    void doDot(MemoryPoolMXBean memoryPool);

}
