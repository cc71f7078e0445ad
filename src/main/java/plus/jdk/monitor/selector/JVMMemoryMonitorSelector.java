/*
 * Names the classes Spring registers as beans when this selector is imported: the memory
 * dispatcher and MemoryMonitorLifecycle, which together make up the memory-pool monitoring setup.
 */
package plus.jdk.monitor.selector;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

import plus.jdk.monitor.global.MemoryMonitorDispatcher;
import plus.jdk.monitor.global.MemoryMonitorLifecycle;

/**
 * 导入内存监控所需组件：调度器与生命周期
 */
public class JVMMemoryMonitorSelector implements ImportSelector {

    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        return new String[] { MemoryMonitorDispatcher.class.getName(), MemoryMonitorLifecycle.class.getName() };
    }
}
