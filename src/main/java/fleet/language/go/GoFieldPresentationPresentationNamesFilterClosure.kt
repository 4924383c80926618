/*
 * Keeps only field-definition children, which GoFieldPresentation lists as the field's names.
 */
package fleet.language.go

import fleet.com.goide.GoTypes
import fleet.com.jetbrains.lang.syntax.SyntaxNode

internal object GoFieldPresentationPresentationNamesFilterClosure : Function1<SyntaxNode, Boolean> {
  override fun invoke(node: SyntaxNode): Boolean {
    return node.type == GoTypes.FIELD_DEFINITION
  }
}
