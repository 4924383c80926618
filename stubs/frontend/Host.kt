// Stand-in for the editor host: loads a plug-in's start class and runs editor actions through what it registered.
package fleet.frontend.lang

import andel.editor.Caret
import andel.editor.CaretPosition
import andel.editor.Document
import andel.editor.MutableEditor
import andel.editor.TransientEditor
import andel.operation.Operation
import andel.text.Text
import com.jetbrains.rhizomedb.Db
import fleet.api.FileAddress
import fleet.api.FsPath
import fleet.frontend.lang.enterHandler.StringLiteralEnterHandler
import fleet.frontend.language.MediaTypeRegistration
import fleet.frontend.settings.SettingsRegistrar
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.Plugin
import fleet.kernel.plugins.PluginScope
import fleet.toolchain.frontend.api.ToolchainDescription
import fleet.toolchain.frontend.api.ToolchainPresenter
import fleet.toolchain.frontend.api.ToolchainSettingsDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import java.io.File

abstract class TypingHandler(val priority: Double) {
  var originalHandler: TypingHandler? = null
  open fun isApplicableFor(editor: MutableEditor, typedChar: Char) = true
  abstract suspend fun TransientEditor.handleTyping(caret: Caret, typedChar: Char)
}
fun ContributionScope.typingHandler(handler: TypingHandler) = contribute("typing", handler)
fun ContributionScope.enterHandler(handler: StringLiteralEnterHandler) = contribute("enter", handler)

/** The host's own typing: inserts the char, and its mate after `(`, `[` or `{`. */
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
  fun language(file: File) = contributions.all<MediaTypeRegistration>("mediaType").firstOrNull { it.matchers.any { m -> m.matches(file.name) } }?.languageId
  fun open(file: File) = Document(file, Text(file.readText()), language(file))
  fun parse(document: Document) = contributions.all<fleet.lang.intellij.common.Parser>("parser" to document.languageId).firstOrNull()?.parse("${document.text}")
  fun aspectsOf(type: Any) = aspects.aspects.filterKeys { it.type == type }.values.map { it() }
  suspend fun type(document: Document, offset: Long, char: Char) = TransientEditor(document, offset).also { editor ->
    val chain = contributions.all<TypingHandler>("typing").filter { it.isApplicableFor(editor, char) }.sortedBy { -it.priority } + DefaultTyping
    chain.zipWithNext { handler, next -> handler.originalHandler = next }
    with(chain[0]) { editor.handleTyping(editor.multiCaret.carets[0], char) }
  }
  fun enter(document: Document, offset: Long) = TransientEditor(document, offset).also { editor ->
    val root = parse(document)!!
    if (contributions.all<StringLiteralEnterHandler>("enter").any { it.handleEnter(editor, root, offset) }) return editor
    val indent = document.text.substring(document.text.lineAtCharOffset(offset).fromChar, offset).takeWhile { it == ' ' || it == '\t' }
    val brace = root.leaves().lastOrNull { it.endOffset == offset && it.startOffset < offset }
    val block = brace?.parent()?.let { aspects.aspects[NodeAspectKey(BlockNodeAspect, it.type)]?.invoke() as? BaseBraceBlock }
      ?.takeIf { it.completeRightBrace && it.lbrace == brace.type && brace.parent()!!.children.none { c -> c.type == it.rbrace } }
    val line = "\n$indent" + if (block == null) "" else "\t"
    document.edit(Operation.insertAt(offset, line + (block?.let { "\n$indent${it.rbrace}" } ?: ""), 0))
    editor.multiCaret.moveCarets(listOf(Caret(CaretPosition(offset + line.length))))
  }
  fun comment(document: Document, line: Int) {
    val prefix = contributions.all<Commenter>("commenter" to document.languageId)[0].lineCommentPrefix
    val lines = "${document.text}".lines().toMutableList()
    lines[line - 1] = lines[line - 1].let { it.removePrefix("$prefix ").takeIf { uncommented -> uncommented != it } ?: "$prefix $it" }
    document.text = Text(lines.joinToString("\n"))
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
