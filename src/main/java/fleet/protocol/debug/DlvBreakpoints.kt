/*
 * Names the dlv error breakpoint type and builds a breakpoint of that type.
 */
package fleet.protocol.debug

import fleet.common.debug.DebugBreakpoint

const val DLV_ERROR_BREAKPOINT_TYPE = "dlv.error"

fun createDlvErrorBreakpoint() = DebugBreakpoint(DLV_ERROR_BREAKPOINT_TYPE)
