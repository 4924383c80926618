/*
 * Sets the breakpoint support's language id to goId when invoked.
 */
package fleet.language.go

import fleet.frontend.ui.editor.LanguageBreakpointSupport

internal object GoBreakpointSupport : ((LanguageBreakpointSupport) -> Unit) {
  override fun invoke(breakpointSupport: LanguageBreakpointSupport) {
    breakpointSupport.languageId = goId
  }
}
