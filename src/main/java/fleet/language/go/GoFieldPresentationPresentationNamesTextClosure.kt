/*
 * Maps a syntax node to its source text, which becomes one field name.
 */
package fleet.language.go

import fleet.com.jetbrains.lang.syntax.SyntaxNode

internal object GoFieldPresentationPresentationNamesTextClosure : Function1<SyntaxNode, CharSequence> {
  override fun invoke(node: SyntaxNode): CharSequence {
    return node.text
  }
}
