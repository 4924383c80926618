// Stand-in for the host's IntelliJ element types.
package fleet.com.intellij.psi.tree

open class IElementType(val debugName: String) { override fun toString() = debugName }
class TokenSet(vararg val types: IElementType) {
  operator fun contains(type: Any?) = type in types
  companion object { fun create(vararg types: IElementType) = TokenSet(*types) }
}
