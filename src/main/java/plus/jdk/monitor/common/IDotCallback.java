/*
 * Callback contract that records a monitoring point from a given platform management bean.
 */
package plus.jdk.monitor.common;

import java.lang.management.PlatformManagedObject;

public interface IDotCallback {

    /**
     * 执行监控打点
     * @param mxBean 检测点
     */
    public void doMonitorDot(PlatformManagedObject mxBean);
}
