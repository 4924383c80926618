// Stand-in for the host: runtimes.
package fleet.toolchain.common.api

import com.jetbrains.rhizomedb.*

class SharedRuntimeEntity(val kind: String) : Entity() { companion object : EntityType<SharedRuntimeEntity>(SharedRuntimeEntity::class.java) }
