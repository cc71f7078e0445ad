/*
 * Lombok data holder that pairs a memory pool callback with a MonitorDotComponent annotation
 * instance, both set by the all-arguments constructor.
 */
package plus.jdk.monitor.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import plus.jdk.monitor.annotation.MonitorDotComponent;
import plus.jdk.monitor.common.IMemoryDotCallback;

@Data
@AllArgsConstructor
public class MemoryDotModel {

    private IMemoryDotCallback dotCallback;
    private MonitorDotComponent dotService;
}
