// Stand-in for the host: breakpoint rendering.
package fleet.frontend.debug

import fleet.common.debug.DebugBreakpoint
import fleet.kernel.plugins.ContributionScope

interface BreakpointRenderer { fun render(breakpoint: DebugBreakpoint): String }
fun ContributionScope.breakpointRenderer(type: String, renderer: () -> BreakpointRenderer) = contribute("breakpointRenderer" to type, renderer)
