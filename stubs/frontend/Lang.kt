// Stand-in for the host: the language registry and node aspects.
package fleet.frontend.lang

import fleet.api.workspace.document.LanguageId
import fleet.ast.CommentNodeAspect
import fleet.ast.NodeAspectMap
import fleet.ast.WhitespaceNodeAspect
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.kernel.plugins.ContributionScope
import fleet.lang.intellij.common.Parser
import noria.model.ThemeKey
import noria.model.components.editor.TextAttributesKey
import kotlin.reflect.KClass

data class NodeAspectKey(val id: Any, val type: Any)
class AspectsRegistrar {
  val aspects = mutableMapOf<NodeAspectKey, () -> Any>()
  fun register(key: NodeAspectKey, aspect: () -> Any) = aspects.put(key, aspect)
}
fun <T : Any> getAspectMap(id: Any, type: KClass<T>) = NodeAspectMap(Host.current.aspects.aspects.filterKeys { it.id == id }
  .mapKeys { it.key.type }.mapValues { type.java.cast(it.value()) })
open class BraceNodeAspect(val opening: Boolean, val mate: Any) { companion object Id }
interface PresentableNodeAspect {
  fun presentation(node: SyntaxNode): String?
  fun icon(node: SyntaxNode): ThemeKey<String>
  fun isFileStructureElement(node: SyntaxNode) = true
  fun canContainsPresentableChildren(node: SyntaxNode) = true
  companion object Id
}
object WhitespaceNodeType : WhitespaceNodeAspect
object CommentNodeType : CommentNodeAspect
interface FoldableNodeAspect { companion object Id }
class BlockImportFoldings : FoldableNodeAspect
interface WordNodeAspect { companion object Word : WordNodeAspect }
interface ValueNodeAspect { companion object }
object BaseStringValueNodeAspect : ValueNodeAspect
object BlockNodeAspect
class BaseBraceBlock(val lbrace: Any, val rbrace: Any, val completeRightBrace: Boolean)
fun registerDefaultBlock(registrar: AspectsRegistrar, type: Any, block: () -> BaseBraceBlock) = registrar.register(NodeAspectKey(BlockNodeAspect, type), block)
class FrontendMarkupData
interface Commenter { val lineCommentPrefix: String }

fun ContributionScope.parser(language: LanguageId, parser: Parser) = contribute("parser" to language, parser)
fun ContributionScope.nodeHighlighter(language: LanguageId, highlighter: (SyntaxNode) -> TextAttributesKey?) = contribute("highlighter" to language, highlighter)
fun ContributionScope.markupHighlighter(language: LanguageId, highlighter: (SyntaxNode) -> FrontendMarkupData?) = contribute("markup" to language, highlighter)
fun ContributionScope.commenter(language: LanguageId, commenter: Commenter) = contribute("commenter" to language, commenter)
fun ContributionScope.nodeAspects(body: AspectsRegistrar.() -> Unit) = contribute("aspects", body)
