// Stand-in for the host's syntax tree.
package fleet.com.jetbrains.lang.syntax

class SyntaxNode(val type: Any, val startOffset: Long, val endOffset: Long, val children: List<SyntaxNode>,
                 private val source: CharSequence, val errorMessage: String? = null) {
  private var parent: SyntaxNode? = null

  init {
    children.forEach { it.parent = this }
  }

  val text: CharSequence get() = source.subSequence(startOffset.toInt(), endOffset.toInt())
  fun parent() = parent
  fun firstChild() = children.firstOrNull()
  fun root(): SyntaxNode = parent?.root() ?: this
  fun leaves(): List<SyntaxNode> = if (children.isEmpty()) listOf(this) else children.flatMap { it.leaves() }
}

fun leafByOffset(root: SyntaxNode, offset: Long): SyntaxNode? =
  root.leaves().firstOrNull { offset >= it.startOffset && offset < it.endOffset } ?: root.leaves().lastOrNull { it.endOffset == offset }

/** The leaves from [node] on, in text order; [strict] leaves out the node's own leaves. */
fun sequenceRight(node: SyntaxNode, strict: Boolean): Sequence<SyntaxNode> =
  node.root().leaves().asSequence().filter { if (strict) it.startOffset >= node.endOffset && it !== node else it.startOffset >= node.startOffset }

fun findFirstChild(node: SyntaxNode, type: Any): SyntaxNode? = node.children.firstOrNull { it.type == type }

fun findFirstChild(node: SyntaxNode, predicate: (SyntaxNode) -> Boolean): SyntaxNode? = node.children.firstOrNull(predicate)
