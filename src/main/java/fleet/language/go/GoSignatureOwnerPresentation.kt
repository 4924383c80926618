/*
 * Base presentation for Go declarations that have a name and a signature. It returns the same icon
 * passed to the constructor for every node. The label is the identifier child's text followed by
 * printSignature of the signature child. Subclasses can override id and signature to find these
 * parts elsewhere in the node.
 */
package fleet.language.go

import fleet.com.goide.GoTypes
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.findFirstChild
import fleet.frontend.lang.PresentableNodeAspect
import noria.model.ThemeKey

abstract class GoSignatureOwnerPresentation(private val icon: ThemeKey<String>) : PresentableNodeAspect {
  override fun icon(node: SyntaxNode): ThemeKey<String> {
    return icon
  }

  /**
   * By default this takes the first IDENTIFIER child, so a node with several identifiers shows
   * only the first.
   */
  open fun id(node: SyntaxNode): SyntaxNode? {
    return findFirstChild(node, GoTypes.IDENTIFIER)
  }

  open fun signature(node: SyntaxNode): SyntaxNode? {
    return findFirstChild(node, GoTypes.SIGNATURE)
  }

  override fun presentation(node: SyntaxNode): String? {
    // Without an identifier there is no label at all, even if a signature exists.
    val name = id(node) ?: return null
    // A missing signature stays null and is passed to printSignature as it is.
    val signature = signature(node)
    return "${name.text}${printSignature(signature)}"
  }
}
