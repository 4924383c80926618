// Stand-in for the editor host: loads a plug-in's start class and runs editor actions through what it registered.
package fleet.frontend

import andel.editor.Caret
import andel.editor.CaretPosition
import andel.editor.Document
import andel.editor.MutableEditor
import andel.editor.TransientEditor
import andel.operation.Operation
import andel.text.Text
import com.jetbrains.rhizomedb.Db
import com.jetbrains.rhizomedb.DbContext
import fleet.api.FileAddress
import fleet.api.FsPath
import fleet.frontend.lang.AspectsRegistrar
import fleet.frontend.lang.BaseBraceBlock
import fleet.frontend.lang.BlockNodeAspect
import fleet.frontend.lang.Commenter
import fleet.frontend.lang.NodeAspectKey
import fleet.frontend.lang.enterHandler.StringLiteralEnterHandler
import fleet.frontend.language.MediaTypeRegistration
import fleet.frontend.settings.SettingsRegistrar
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.Plugin
import fleet.kernel.plugins.PluginScope
import fleet.lang.intellij.common.Parser
import fleet.toolchain.frontend.api.ToolchainDescription
import fleet.toolchain.frontend.api.ToolchainPresenter
import fleet.toolchain.frontend.api.ToolchainSettingsDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import java.io.File

interface TypingHandler {
  val priority: Double
  var originalHandler: TypingHandler?
  fun isApplicableFor(editor: MutableEditor, typedChar: Char): Boolean
  suspend fun TransientEditor.handleTyping(caret: Caret, typedChar: Char)
}

/** The host's own typing: inserts the char, and its mate after `(`, `[` or `{`. */
object DefaultTyping : TypingHandler {
  override val priority = 0.0
  override var originalHandler: TypingHandler? = null
  override fun isApplicableFor(editor: MutableEditor, typedChar: Char) = true
  override suspend fun TransientEditor.handleTyping(caret: Caret, typedChar: Char) {
    val mate = mapOf('(' to ")", '[' to "]", '{' to "}")[typedChar] ?: ""
    document.edit(Operation.insertAt(caret.offset, "$typedChar$mate", document.text.charsCount()))
    multiCaret.moveCarets(listOf(caret.move(CaretPosition(caret.offset + 1))))
  }
}

fun ContributionScope.typingHandler(handler: TypingHandler) = contribute("typing", handler)
fun ContributionScope.enterHandler(handler: StringLiteralEnterHandler) = contribute("enter", handler)

class Host(plugin: Plugin, coroutineScope: CoroutineScope) {
  val contributions = ContributionScope()
  val aspects = AspectsRegistrar()
  val settings = SettingsRegistrar()

  init {
    current = this
    Db.entities.clear()
    with(plugin) { contributions.load(PluginScope(coroutineScope)) }
    contributions.all<AspectsRegistrar.() -> Unit>("aspects").forEach { aspects.it() }
    contributions.all<(SettingsRegistrar) -> Unit>("settings").forEach { it(settings) }
    contributions.all<suspend () -> Unit>("worker").forEach { coroutineScope.launch { it() } }
  }

  fun language(file: File) = contributions.all<MediaTypeRegistration>("mediaType").firstOrNull { r -> r.matchers.any { it.matches(file.name) } }?.languageId
  fun open(file: File) = Document(file, Text(file.readText()), language(file))
  fun parse(document: Document) = contributions.all<Parser>("parser" to document.languageId).firstOrNull()?.parse(document.text.toString())
  fun aspectsOf(type: Any) = aspects.aspects.filterKeys { it.type == type }.values.map { it() }

  suspend fun type(document: Document, offset: Long, char: Char) = TransientEditor(document, offset).also { editor ->
    val chain = contributions.all<TypingHandler>("typing").filter { it.isApplicableFor(editor, char) }.sortedByDescending { it.priority } + DefaultTyping
    chain.zipWithNext { handler, next -> handler.originalHandler = next }
    DbContext.bound = true
    with(chain[0]) { editor.handleTyping(editor.multiCaret.carets[0], char) }
    DbContext.bound = false
  }

  /** The string literal handlers first, else a new line with the indent that closes an unclosed brace block. */
  fun enter(document: Document, offset: Long) = TransientEditor(document, offset).also { editor ->
    val root = parse(document)
    if (root != null && contributions.all<StringLiteralEnterHandler>("enter").any { it.handleEnter(editor, root, offset) }) return editor
    val text = document.text
    val indent = text.substring(text.lineAtCharOffset(offset).fromChar, offset).takeWhile { it == ' ' || it == '\t' }
    val brace = root?.leaves()?.lastOrNull { it.endOffset == offset && it.startOffset < offset }
    val block = brace?.parent()?.let { aspects.aspects[NodeAspectKey(BlockNodeAspect, it.type)]?.invoke() as? BaseBraceBlock }
      ?.takeIf { it.completeRightBrace && it.lbrace == brace.type && brace.parent()!!.children.none { c -> c.type == it.rbrace } }
    val line = "\n$indent" + if (block == null) "" else "\t"
    document.edit(Operation.insertAt(offset, line + (block?.let { "\n$indent${it.rbrace}" } ?: ""), text.charsCount()))
    editor.multiCaret.moveCarets(listOf(Caret(CaretPosition(offset + line.length))))
  }

  /** Toggles the line comment on a line, counted from 1. */
  fun comment(document: Document, line: Int) {
    val prefix = contributions.all<Commenter>("commenter" to document.languageId).first().lineCommentPrefix
    val lines = document.text.toString().split("\n").toMutableList()
    val text = lines[line - 1]
    lines[line - 1] = if (text.trimStart().startsWith(prefix)) text.replaceFirst(Regex(Regex.escape(prefix) + " ?"), "") else "$prefix $text"
    document.text = Text(lines.joinToString("\n"))
  }

  /** The user's settings.json: each registered setting with its default value. */
  fun settingsDocument() = Document(File("settings.json"), Text(settings.settings.joinToString(",\n", "{\n", "\n}\n") {
    "  \"${it.key.key}\": " + it.key.default.let { value -> if (value is String) "\"$value\"" else "$value" }
  }))

  /** Chooses [dir] in the toolchain setting: its value and title, or null; VERSION's first word is the version. */
  suspend fun chooseToolchain(dir: File): Pair<Any, String>? {
    val descriptor = contributions.all<ToolchainSettingsDescriptor<Any>>("toolchain").single()
    val value = descriptor.chooser(FileAddress(FsPath(dir.path))) ?: return null
    val version = File(dir, "VERSION").takeIf { it.isFile }?.readText()?.trim()?.substringBefore(' ')?.substringBefore('\n')
    return value to ToolchainPresenter().also { descriptor.presenter(it, ToolchainDescription(dir.path, listOfNotNull(version?.let { "version" to it }).toMap())) }.title
  }

  companion object {
    lateinit var current: Host
    fun load(startClass: String, scope: CoroutineScope) = Host(Class.forName(startClass).getDeclaredConstructor().newInstance() as Plugin, scope)
    /** Lets the plug-in's workers and sagas catch up. */
    suspend fun settle() = repeat(50) { yield() }
  }
}
