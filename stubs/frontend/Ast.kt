// Stand-in for the host: parsed documents.
package fleet.ast

import andel.editor.MutableEditor
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.frontend.lang.Host

class AST<T>(private val root: SyntaxNode) { fun root() = root }
class NodeAspectMap<T>(private val aspects: Map<Any, T>) { operator fun get(type: Any) = aspects[type] }
interface WhitespaceNodeAspect { companion object Id }
interface CommentNodeAspect { companion object }
fun MutableEditor.getActualAST() = Host.current.parse(document)?.let { AST<Any>(it) }
