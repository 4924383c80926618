/*
 * Returns a field's type node, or null when that type is a STRUCT_TYPE node or when
 * GoFieldPresentation.type finds no type.
 */
package fleet.language.go

import fleet.com.goide.GoTypes
import fleet.com.jetbrains.lang.syntax.SyntaxNode

internal class GoFieldPresentationPresentationClosure(private val fieldNode: SyntaxNode) : Function0<SyntaxNode?> {
  override fun invoke(): SyntaxNode? {
    val typeNode = GoFieldPresentation.type(fieldNode)
    return if (typeNode?.type == GoTypes.STRUCT_TYPE) null else typeNode
  }
}
