package fleet.language.go

import fleet.common.debug.DebugBreakpoint
import fleet.frontend.debug.BreakpointRenderer

/** Shows the dlv error breakpoint in the breakpoints list. */
class GoExceptionBreakpointRenderer : BreakpointRenderer {
  override fun render(breakpoint: DebugBreakpoint): String {
    return "Go: runtime errors and panics"
  }
}
