// Stand-in for the host's parsed documents and the aspect kinds it reads.
package fleet.ast

import andel.editor.MutableEditor
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.frontend.Host

class AST<T>(private val root: SyntaxNode) {
  fun root() = root
}

class NodeAspectMap<T>(private val aspects: Map<Any, T>) {
  operator fun get(type: Any): T? = aspects[type]
}

interface WhitespaceNodeAspect {
  companion object Id
}

interface CommentNodeAspect {
  companion object
}

fun MutableEditor.getActualAST(): AST<*>? = Host.current.parse(document)?.let { AST<Any>(it) }
