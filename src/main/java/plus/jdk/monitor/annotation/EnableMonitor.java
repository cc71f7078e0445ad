package plus.jdk.monitor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

import plus.jdk.monitor.selector.JVMMemoryMonitorSelector;

/**
 * 定义 启动内存检测开关
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(value = { JVMMemoryMonitorSelector.class })
public @interface EnableMonitor {

}
