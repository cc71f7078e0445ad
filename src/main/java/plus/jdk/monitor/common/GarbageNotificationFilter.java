/*
 * JMX notification filter that accepts only garbage collection notifications and rejects every
 * other notification type.
 */
package plus.jdk.monitor.common;

import com.sun.management.GarbageCollectionNotificationInfo;

import javax.management.Notification;
import javax.management.NotificationFilter;

public class GarbageNotificationFilter implements NotificationFilter {

    @Override
    public boolean isNotificationEnabled(Notification notification) {
        // The constant is the receiver of equals, so a notification with a null type yields false
        // rather than throwing.
        if (GarbageCollectionNotificationInfo.GARBAGE_COLLECTION_NOTIFICATION.equals(notification.getType())) {
            return true;
        }
        return false;
    }
}
