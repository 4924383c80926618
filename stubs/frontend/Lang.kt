// Stand-in for the editor host: languages, node aspects, and the host that runs editor actions.
package fleet.frontend.lang

import andel.editor.*
import andel.operation.Operation
import andel.text.Text
import com.jetbrains.rhizomedb.Db
import fleet.api.*
import fleet.api.workspace.document.LanguageId
import fleet.ast.*
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.frontend.lang.enterHandler.StringLiteralEnterHandler
import fleet.frontend.settings.SettingsRegistrar
import fleet.kernel.plugins.*
import fleet.lang.intellij.common.Parser
import fleet.toolchain.frontend.api.*
import kotlinx.coroutines.*
import noria.model.ThemeKey
import noria.model.components.editor.TextAttributesKey
import java.io.File
import kotlin.reflect.KClass

data class NodeAspectKey(val id: Any, val type: Any)
class AspectsRegistrar : HashMap<NodeAspectKey, () -> Any>() {
  fun register(key: NodeAspectKey, aspect: () -> Any) = put(key, aspect)
}
fun <T : Any> getAspectMap(id: Any, type: KClass<T>) = NodeAspectMap(Host.current.aspects.filterKeys { it.id == id }.entries.associate { it.key.type to type.java.cast(it.value()) })
open class BraceNodeAspect { companion object Id }
interface PresentableNodeAspect {
  fun presentation(node: SyntaxNode): String?
  fun icon(node: SyntaxNode): ThemeKey<String>
  fun isFileStructureElement(node: SyntaxNode) = true
  companion object Id
}
object WhitespaceNodeType : WhitespaceNodeAspect
object CommentNodeType : CommentNodeAspect
interface FoldableNodeAspect { companion object Id }
class BlockImportFoldings : FoldableNodeAspect
interface WordNodeAspect { companion object Word : WordNodeAspect }
interface ValueNodeAspect { companion object }
object BaseStringValueNodeAspect : ValueNodeAspect
class BaseBraceBlock(val lbrace: Any, val rbrace: Any, val completeRightBrace: Boolean) { companion object Id }
fun registerDefaultBlock(registrar: AspectsRegistrar, type: Any, block: () -> BaseBraceBlock) = registrar.register(NodeAspectKey(BaseBraceBlock, type), block)
class FrontendMarkupData
interface Commenter { val lineCommentPrefix: String }
abstract class TypingHandler(val priority: Double) {
  var originalHandler: TypingHandler? = null
  open fun isApplicableFor(editor: MutableEditor, typedChar: Char) = true
  abstract suspend fun TransientEditor.handleTyping(caret: Caret, typedChar: Char)
}

fun ContributionScope.parser(language: LanguageId, parser: Parser) = contribute("parser" to language, parser)
fun ContributionScope.nodeHighlighter(language: LanguageId, highlighter: (SyntaxNode) -> TextAttributesKey?) = contribute("highlighter" to language, highlighter)
fun ContributionScope.markupHighlighter(language: LanguageId, highlighter: (SyntaxNode) -> FrontendMarkupData?) = contribute("markup" to language, highlighter)
fun ContributionScope.commenter(language: LanguageId, commenter: Commenter) = contribute("commenter" to language, commenter)
fun ContributionScope.nodeAspects(body: AspectsRegistrar.() -> Unit) = contribute("aspects", body)
fun ContributionScope.typingHandler(handler: TypingHandler) = contribute("typing", handler)
fun ContributionScope.enterHandler(handler: StringLiteralEnterHandler) = contribute("enter", handler)

object DefaultTyping : TypingHandler(0.0) {
  override suspend fun TransientEditor.handleTyping(caret: Caret, typedChar: Char) {
    document.edit(Operation.insertAt(caret.offset, "$typedChar" + (mapOf('(' to ")", '[' to "]", '{' to "}")[typedChar] ?: ""), 0))
    multiCaret.moveCarets(listOf(caret.move(CaretPosition(caret.offset + 1))))
  }
}

class Host(plugin: Plugin, scope: CoroutineScope) {
  val contributions = ContributionScope()
  val aspects = AspectsRegistrar()
  val settings = SettingsRegistrar()
  init {
    current = this
    Db.entities.clear()
    with(plugin) { contributions.load(PluginScope(scope)) }
    contributions.all<AspectsRegistrar.() -> Unit>("aspects").forEach { aspects.it() }
    contributions.all<(SettingsRegistrar) -> Unit>("settings").forEach { it(settings) }
    contributions.all<suspend () -> Unit>("worker").forEach { scope.launch { it() } }
  }
  fun language(file: File) = contributions.all<Pair<List<(String) -> Boolean>, LanguageId>>("mediaType").firstOrNull { it.first.any { m -> m(file.name) } }?.second
  fun open(file: File) = Document(file, Text(file.readText()), language(file))
  fun parse(document: Document) = contributions.all<Parser>("parser" to document.languageId).firstOrNull()?.parse("${document.text}")
  fun aspectsOf(type: Any) = aspects.filterKeys { it.type == type }.values.map { it() }
  suspend fun type(document: Document, offset: Long, char: Char) = TransientEditor(document, offset).also { editor ->
    val chain = contributions.all<TypingHandler>("typing").filter { it.isApplicableFor(editor, char) }.sortedBy { -it.priority } + DefaultTyping
    chain.zipWithNext { handler, next -> handler.originalHandler = next }
    with(chain[0]) { editor.handleTyping(editor.multiCaret.carets[0], char) }
  }
  fun enter(document: Document, offset: Long) = TransientEditor(document, offset).also { editor ->
    val root = parse(document)!!
    if (contributions.all<StringLiteralEnterHandler>("enter").any { it.handleEnter(editor, root, offset) }) return editor
    val indent = document.text.substring(document.text.lineAtCharOffset(offset).fromChar, offset).takeWhile(Char::isWhitespace)
    val brace = root.leaves().lastOrNull { it.endOffset == offset && it.startOffset < offset }
    val block = brace?.parent()?.let { aspects[NodeAspectKey(BaseBraceBlock, it.type)]?.invoke() as? BaseBraceBlock }
      ?.takeIf { it.completeRightBrace && it.lbrace == brace.type && brace.parent()!!.children.none { c -> c.type == it.rbrace } }
    val line = "\n$indent" + if (block == null) "" else "\t"
    document.edit(Operation.insertAt(offset, line + (block?.let { "\n$indent${it.rbrace}" } ?: ""), 0))
    editor.multiCaret.moveCarets(listOf(Caret(CaretPosition(offset + line.length))))
  }
  fun comment(document: Document, line: Int) {
    val prefix = contributions.all<Commenter>("commenter" to document.languageId)[0].lineCommentPrefix + " "
    document.text = Text("${document.text}".lines().mapIndexed { i, it -> if (i != line - 1) it else it.removePrefix(prefix).takeIf { u -> u != it } ?: "$prefix$it" }.joinToString("\n"))
  }
  fun settingsDocument() = Document(File("settings.json"), Text(settings.settings.joinToString(",\n", "{\n", "\n}") { "  \"${it.key.key}\": ${it.key.default}" }))
  suspend fun chooseToolchain(dir: File): Pair<Any, String>? {
    val descriptor = contributions.all<ToolchainSettingsDescriptor<Any>>("toolchain")[0]
    val value = descriptor.chooser(FileAddress(FsPath(dir.path))) ?: return null
    val version = File(dir, "VERSION").takeIf { it.isFile }?.readText()?.split(Regex("\\s"))?.get(0)
    return value to ToolchainPresenter().also { descriptor.presenter(it, ToolchainDescription(dir.path, mapOf("version" to version))) }.title
  }
  companion object {
    lateinit var current: Host
    fun load(startClass: String, scope: CoroutineScope) = Host(Class.forName(startClass).getDeclaredConstructor().newInstance() as Plugin, scope)
    suspend fun settle() = repeat(50) { yield() }
  }
}
