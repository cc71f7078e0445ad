/*
 * Callback contract that takes a raw JMX notification, its listener handback object and the
 * decoded garbage collection details.
 */
package plus.jdk.monitor.common;

import com.sun.management.GarbageCollectionNotificationInfo;

import javax.management.Notification;

public interface IGarbageDotCallback {

    void doMonitorDot(Notification notification, Object handback, GarbageCollectionNotificationInfo info);
}
