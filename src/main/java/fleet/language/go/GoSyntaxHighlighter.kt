/*
 * Wraps goNodeHighlighter as a function object, which GoPlugin registers as Go's node highlighter.
 */
package fleet.language.go

import fleet.com.jetbrains.lang.syntax.SyntaxNode
import noria.model.components.editor.TextAttributesKey

internal object GoSyntaxHighlighter : (SyntaxNode) -> TextAttributesKey? {
  override fun invoke(node: SyntaxNode): TextAttributesKey? = goNodeHighlighter(node)
}
