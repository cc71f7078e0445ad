/*
 * Names the classes Spring registers as beans when this selector is imported: the garbage
 * dispatcher and GarbageMonitorLifecycle, which together make up the garbage-collection monitoring
 * setup.
 */
package plus.jdk.monitor.selector;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

import plus.jdk.monitor.global.GarbageMonitorDispatcher;
import plus.jdk.monitor.global.GarbageMonitorLifecycle;

/**
 * 导入垃圾回收监控所需组件：调度器与生命周期
 */
public class JVMGarbageMonitorSelector implements ImportSelector {

    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        return new String[] { GarbageMonitorDispatcher.class.getName(), GarbageMonitorLifecycle.class.getName() };
    }
}
