// Stand-in for the host: breakpoints.
package fleet.common.debug

import com.jetbrains.rhizomedb.*

class DebugBreakpoint(val breakpointType: String)
class DebugBreakpointEntity(val debugBreakpoint: DebugBreakpoint) : Entity() { companion object : EntityType<DebugBreakpointEntity>(DebugBreakpointEntity::class.java) }
