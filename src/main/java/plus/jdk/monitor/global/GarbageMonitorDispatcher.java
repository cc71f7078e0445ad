/*
 * Connects Spring beans marked MonitorDotComponent that also implement IGarbageDotCallback to the
 * JVM's garbage-collector notifications. findGarbageDotCallbackService collects those callbacks
 * into a list that the notification thread reads. registerGarbageNotificationListener attaches one
 * filtered listener per collector, but only when the garbage properties are enabled. Each
 * notification that passes the filter is decoded once and handed to every loaded callback in list
 * order. Notifications that arrive before the scan see the initial empty list and reach no
 * callback.
 */
package plus.jdk.monitor.global;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.management.Notification;
import javax.management.NotificationEmitter;
import javax.management.openmbean.CompositeData;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;

import com.sun.management.GarbageCollectionNotificationInfo;

import plus.jdk.monitor.annotation.MonitorDotComponent;
import plus.jdk.monitor.common.GarbageNotificationFilter;
import plus.jdk.monitor.common.IGarbageDotCallback;
import plus.jdk.monitor.model.GarbageDotModel;
import plus.jdk.monitor.properties.MonitorGarbageProperties;

/**
 * 垃圾回收器调度器：开启时监听每个垃圾回收器的回收通知并交给各回调组件
 */
@EnableConfigurationProperties(MonitorGarbageProperties.class)
public class GarbageMonitorDispatcher {

    private final ApplicationContext applicationContext;

    private final MonitorGarbageProperties properties;

    // 已加载的回调组件，通知线程读取
    private volatile List<GarbageDotModel> garbageDotModels = List.of();

    public GarbageMonitorDispatcher(ApplicationContext applicationContext, MonitorGarbageProperties properties) {
        this.applicationContext = applicationContext;
        this.properties = properties;
    }

    /**
     * 扫描实现 IGarbageDotCallback 的 MonitorDotComponent 组件
     */
    public void findGarbageDotCallbackService() {
        // The list is filled locally and then published in one assignment, so a notification
        // thread never iterates a half-built list.
        List<GarbageDotModel> models = new ArrayList<>();
        // Annotated beans that don't implement IGarbageDotCallback are skipped, as the test's
        // NotGarbage component checks.
        applicationContext.getBeansWithAnnotation(MonitorDotComponent.class).forEach((name, bean) -> {
            if (bean instanceof IGarbageDotCallback callback) {
                models.add(new GarbageDotModel(callback, applicationContext.findAnnotationOnBean(name, MonitorDotComponent.class)));
            }
        });
        // The volatile write makes the new list visible to the JMX threads that run doGarbageDot.
        garbageDotModels = models;
    }

    /**
     * 开启时为每个垃圾回收器注册一个只放行回收通知的监听
     */
    public void registerGarbageNotificationListener() {
        // When disabled, no listener is added, so doGarbageDot never runs and the scanned
        // callbacks receive nothing.
        if (!properties.isEnabled()) {
            return;
        }
        // Each call adds another listener per collector, so calling this twice would deliver every
        // collection twice to each callback.
        for (GarbageCollectorMXBean collector : ManagementFactory.getGarbageCollectorMXBeans()) {
            ((NotificationEmitter) collector).addNotificationListener(this::doGarbageDot, new GarbageNotificationFilter(), null);
        }
    }

    private void doGarbageDot(Notification notification, Object handback) {
        // The filter admits only garbage-collection notifications, whose user data is the
        // CompositeData that from decodes.
        GarbageCollectionNotificationInfo info = GarbageCollectionNotificationInfo.from((CompositeData) notification.getUserData());
        for (GarbageDotModel model : garbageDotModels) {
            model.getDotCallback().doMonitorDot(notification, handback, info);
        }
    }
}
