// Stand-in for the host: project roots.
package fleet.common.fs

import com.jetbrains.rhizomedb.*
import fleet.api.FileAddress
import fleet.common.FsService

class SharedProjectRootEntity(val configurators: Set<String>, var active: Boolean) : Entity() {
  companion object : EntityType<SharedProjectRootEntity>(SharedProjectRootEntity::class.java) {
    val configuratorsAttr = Attribute(this, SharedProjectRootEntity::configurators)
  }
}
val SharedProjectRootEntity.isActive get() = active
fun FileAddress.fsService(): FsService? = FsService()
