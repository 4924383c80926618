// Stand-in for the host: notifications.
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.*
import fleet.kernel.ChangeScope

class NotificationEntity(val title: String, val content: String) : Entity() {
  companion object : EntityType<NotificationEntity>(NotificationEntity::class.java)
}
fun ChangeScope.createErrorNotification(content: String, title: String) = NotificationEntity(title, content)
