/*
 * A predicate that is true for a syntax node exactly when its isType() check holds.
 */
package fleet.language.go

import fleet.com.jetbrains.lang.syntax.SyntaxNode

internal object GoConstPresentationTypeClosure : (SyntaxNode) -> Boolean {
  override fun invoke(p: SyntaxNode): Boolean = p.isType()
}
