/*
 * Hands markup highlighting of each node to intellijDefaultFrontendMarkupHighlighter; GoPlugin
 * registers it for goId.
 */
package fleet.language.go

import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.frontend.lang.FrontendMarkupData
import fleet.lang.intellij.frontend.intellijDefaultFrontendMarkupHighlighter

internal object GoMarkupHighlighter : (SyntaxNode) -> FrontendMarkupData? {
  override fun invoke(node: SyntaxNode): FrontendMarkupData? = intellijDefaultFrontendMarkupHighlighter(node)
}
