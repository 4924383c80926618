// Stand-in for the host: the syntax tree.
package fleet.com.jetbrains.lang.syntax

/**
 * A tree over shared source text, where offset lookups scan the root's leaves and end offsets are
 * exclusive.
 */
class SyntaxNode(val type: Any, val startOffset: Long, val endOffset: Long, val children: List<SyntaxNode>, private val source: CharSequence) {
  private var parent: SyntaxNode? = null
  init { children.forEach { it.parent = this } }
  val text get() = source.subSequence(startOffset.toInt(), endOffset.toInt())
  fun parent() = parent
  fun firstChild() = children.firstOrNull()
  fun root(): SyntaxNode = parent?.root() ?: this
  fun leaves(): List<SyntaxNode> = if (children.isEmpty()) listOf(this) else children.flatMap { it.leaves() }
}
fun leafByOffset(root: SyntaxNode, offset: Long) = root.leaves().firstOrNull { offset >= it.startOffset && offset < it.endOffset }
fun sequenceRight(node: SyntaxNode, strict: Boolean) = node.root().leaves().asSequence().filter { it.startOffset >= if (strict) node.endOffset else node.startOffset }
fun findFirstChild(node: SyntaxNode, type: Any) = node.children.firstOrNull { it.type == type }
