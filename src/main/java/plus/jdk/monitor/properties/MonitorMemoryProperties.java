/*
 * Binds the settings under plus.jdk.monitor.memory. When they are unset, enabled defaults to false
 * and fixRate to 1.
 */
package plus.jdk.monitor.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "plus.jdk.monitor.memory")
@Data
public class MonitorMemoryProperties {

    private boolean enabled = false;
    // 默认定时循环周期
    private Integer fixRate = 1;
}
