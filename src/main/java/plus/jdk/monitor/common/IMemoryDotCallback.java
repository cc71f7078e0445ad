/*
 * Callback contract that records a monitoring point for one memory pool bean.
 */
package plus.jdk.monitor.common;

import java.lang.management.MemoryPoolMXBean;

public interface IMemoryDotCallback {

    /**
     * 执行监控打点
     * @param mxBean 检测点
     */
    public void doMonitorDot(MemoryPoolMXBean mxBean);
}
