// Stand-in for the host: breakpoint support of a language.
package fleet.frontend.ui.editor

import fleet.api.workspace.document.LanguageId
import fleet.kernel.plugins.ContributionScope

class LanguageBreakpointSupport { var languageId: LanguageId? = null }
fun ContributionScope.breakpointSupport(configure: (LanguageBreakpointSupport) -> Unit) = contribute("breakpointSupport", configure)
