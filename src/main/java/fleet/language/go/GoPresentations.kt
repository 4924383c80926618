/*
 * Supplies the label and icon for each Go declaration node. Const and var labels join a name with
 * a neighbouring type, signature owners share GoSignatureOwnerPresentation, and fields list their
 * names with a type.
 */
package fleet.language.go

import fleet.com.goide.GoTypes
import fleet.com.jetbrains.lang.syntax.*
import fleet.frontend.icons.IconKeys
import fleet.frontend.lang.PresentableNodeAspect
import noria.model.ThemeKey

private val goTypes = setOf(GoTypes.TYPE, GoTypes.STRUCT_TYPE, GoTypes.INTERFACE_TYPE)

fun SyntaxNode.isType(): Boolean = type in goTypes

/**
 * Collapses each run of whitespace to one space, so a signature split over several lines prints on
 * one line; null gives "".
 */
fun printSignature(signature: SyntaxNode?): String = signature?.text?.replace(Regex("\\s+"), " ") ?: ""

internal open class GoValuePresentation(private val icon: ThemeKey<String>) : PresentableNodeAspect {
  override fun icon(node: SyntaxNode) = icon

  /**
   * Appends the first child of the parent that GoConstPresentationTypeClosure accepts. Either part
   * may be missing; for example, Pi with float64 gives Pi float64.
   */
  override fun presentation(node: SyntaxNode): String =
    listOfNotNull(node.text, node.parent()?.let { it.children.firstOrNull(GoConstPresentationTypeClosure) }?.text).joinToString(" ")
}

internal object GoConstPresentation : GoValuePresentation(IconKeys.Structure.constant)
internal object GoVarPresentation : GoValuePresentation(IconKeys.Structure.variable)
internal object GoFunctionPresentation : GoSignatureOwnerPresentation(IconKeys.Structure.function)
internal object GoMethodPresentation : GoSignatureOwnerPresentation(IconKeys.Structure.method)
internal object GoMethodSpecPresentation : GoSignatureOwnerPresentation(IconKeys.Structure.method)

internal object GoTypePresentation : GoSignatureOwnerPresentation(IconKeys.Structure.type)

internal object GoFieldPresentation : PresentableNodeAspect {
  fun type(node: SyntaxNode): SyntaxNode? = node.children.firstOrNull(GoConstPresentationTypeClosure)

  override fun icon(node: SyntaxNode) = IconKeys.Structure.field

  /**
   * Walks all ancestors. Exactly one ancestor accepted by
   * GoFieldPresentationPresentationTopmostStructClosure makes the field a structure element; zero
   * or several do not.
   */
  override fun isFileStructureElement(node: SyntaxNode): Boolean =
    generateSequence(node.parent()) { it.parent() }.count(GoFieldPresentationPresentationTopmostStructClosure) == 1

  override fun presentation(node: SyntaxNode): String? {
    val names = node.children.filter(GoFieldPresentationPresentationNamesFilterClosure).map(GoFieldPresentationPresentationNamesTextClosure)
      .joinToString(", ", transform = GoFieldPresentationPresentationNamesTransformClosure)
    // Joins the names and the type text with a space, as in X, Y int; when both are missing, the
    // label is null.
    return listOfNotNull(names.ifEmpty { null }, GoFieldPresentationPresentationClosure(node).invoke()?.text).joinToString(" ").ifEmpty { null }
  }
}
