// Stand-in for the host: breakpoint support.
package fleet.frontend.ui.editor

import fleet.api.workspace.document.LanguageId
import fleet.kernel.plugins.ContributionScope

class LanguageBreakpointSupport { var languageId: LanguageId? = null }
fun ContributionScope.breakpointSupport(configure: (LanguageBreakpointSupport) -> Unit) = contribute("breakpointSupport", configure)
