/*
 * Lombok data holder that pairs a garbage collection callback with a MonitorDotComponent
 * annotation instance, both set by the all-arguments constructor.
 */
package plus.jdk.monitor.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import plus.jdk.monitor.annotation.MonitorDotComponent;
import plus.jdk.monitor.common.IGarbageDotCallback;

@Data
@AllArgsConstructor
public class GarbageDotModel {

    private IGarbageDotCallback dotCallback;
    private MonitorDotComponent dotService;
}
