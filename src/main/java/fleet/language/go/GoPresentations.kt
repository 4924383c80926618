/*
 * How Go declarations are presented in the file structure: a label from the name and the type or
 * signature, and an icon for the kind of declaration.
 */
package fleet.language.go

import fleet.com.goide.GoTypes
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.findFirstChild
import fleet.frontend.icons.IconKeys
import fleet.frontend.lang.PresentableNodeAspect
import noria.model.ThemeKey

private val goTypes = setOf(GoTypes.TYPE_REFERENCE_EXPRESSION, GoTypes.TYPE, GoTypes.STRUCT_TYPE, GoTypes.INTERFACE_TYPE)

fun SyntaxNode.isType(): Boolean = type in goTypes

/** The signature as written, with each run of whitespace made one space; nothing without one. */
fun printSignature(signature: SyntaxNode?): String = signature?.text?.replace(Regex("\\s+"), " ") ?: ""

/** A const or var definition: its name, and the type of its spec when it has one. */
internal open class GoValuePresentation(private val icon: ThemeKey<String>) : PresentableNodeAspect {
  override fun icon(node: SyntaxNode) = icon

  override fun presentation(node: SyntaxNode): String {
    val type = node.parent()?.let { findFirstChild(it, GoConstPresentationTypeClosure) }
    return node.text.toString() + (type?.let { " ${it.text}" } ?: "")
  }
}

internal object GoConstPresentation : GoValuePresentation(IconKeys.Structure.constant)
internal object GoVarPresentation : GoValuePresentation(IconKeys.Structure.variable)

internal object GoTypePresentation : PresentableNodeAspect {
  override fun icon(node: SyntaxNode) = IconKeys.Structure.type
  override fun presentation(node: SyntaxNode) = findFirstChild(node, GoTypes.IDENTIFIER)?.text?.toString()
}

internal object GoFunctionPresentation : GoSignatureOwnerPresentation(IconKeys.Structure.function)
internal object GoMethodPresentation : GoSignatureOwnerPresentation(IconKeys.Structure.method)
internal object GoMethodSpecPresentation : GoSignatureOwnerPresentation(IconKeys.Structure.method)

/** A struct field: its names and its type, leaving out an anonymous struct type. */
internal object GoFieldPresentation : PresentableNodeAspect {
  fun type(node: SyntaxNode): SyntaxNode? = findFirstChild(node, GoConstPresentationTypeClosure)

  override fun icon(node: SyntaxNode) = IconKeys.Structure.field

  /** Only the fields of the topmost struct are file structure elements. */
  override fun isFileStructureElement(node: SyntaxNode): Boolean =
    generateSequence(node.parent()) { it.parent() }.count(GoFieldPresentationPresentationTopmostStructClosure) == 1

  override fun presentation(node: SyntaxNode): String? {
    val names = node.children.filter(GoFieldPresentationPresentationNamesClosure).map(GoFieldPresentationPresentationNamesClosure2)
      .joinToString(", ", transform = GoFieldPresentationPresentationNamesClosure3)
    val type = GoFieldPresentationPresentationClosure(node).invoke()
    return listOfNotNull(names.ifEmpty { null }, type?.text).joinToString(" ").ifEmpty { null }
  }
}
