/*
 * Registers how breakpoints of the dlv error type are rendered, and starts a worker that adds one
 * such breakpoint once a Go runtime entity is present. The renderer ignores the breakpoint it is
 * given and always returns the same fixed label.
 */
package fleet.language.go

import fleet.common.debug.DebugBreakpoint
import fleet.common.debug.DebugBreakpointEntity
import fleet.frontend.debug.BreakpointRenderer
import fleet.frontend.debug.breakpointRenderer
import fleet.toolchain.common.api.SharedRuntimeEntity
import fleet.kernel.change
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.worker
import fleet.kernel.rete.each
import fleet.kernel.rete.first
import fleet.kernel.shared
import fleet.protocol.debug.DLV_ERROR_BREAKPOINT_TYPE
import fleet.protocol.debug.createDlvErrorBreakpoint
import fleet.go.common.GO_RUNTIME_KIND

fun ContributionScope.goDebugger() {
  breakpointRenderer(DLV_ERROR_BREAKPOINT_TYPE, {
    GoExceptionBreakpointRenderer()
  })
  worker {
    createDlvBreakpoint()
  }
}

// Waits for a Go runtime, then creates the dlv error breakpoint unless exactly one already exists.
private suspend fun createDlvBreakpoint() {
  // The matching entity is discarded, so this call serves only as a wait before the breakpoint
  // lookup below.
  SharedRuntimeEntity.each()
    .first { runtimeEntity ->
      runtimeEntity.kind == GO_RUNTIME_KIND
    }
  val alreadyCreatedBreakpoint = DebugBreakpointEntity.all().singleOrNull {
    it.debugBreakpoint.breakpointType == DLV_ERROR_BREAKPOINT_TYPE
  }
  if (alreadyCreatedBreakpoint == null) {
    // The new breakpoint entity is built inside change and shared, so it is written to shared
    // state.
    change {
      shared {
        DebugBreakpointEntity(createDlvErrorBreakpoint())
      }
    }
  }
}

class GoExceptionBreakpointRenderer : BreakpointRenderer {
  override fun render(breakpoint: DebugBreakpoint): String = "Go: runtime errors and panics"
}
