/*
 * Marker annotation for configuration types that makes Spring process JVMGarbageMonitorSelector
 * through @Import when the annotated class is read.
 */
package plus.jdk.monitor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

import plus.jdk.monitor.selector.JVMGarbageMonitorSelector;

@Target({
        ElementType.TYPE
})
@Retention(RetentionPolicy.RUNTIME)
@Import(JVMGarbageMonitorSelector.class)
public @interface EnableGarbageMonitor {
}
