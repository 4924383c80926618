// The example plays the host: it loads the plug-in's start class and runs one command from its command line.
package fleet.example

import andel.editor.MutableEditor
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.common.debug.DebugBreakpointEntity
import fleet.common.fs.SharedProjectRootEntity
import fleet.frontend.debug.BreakpointRenderer
import fleet.frontend.lang.*
import fleet.frontend.notifications.NotificationEntity
import fleet.frontend.settings.*
import fleet.frontend.ui.editor.LanguageBreakpointSupport
import fleet.frontend.ui.layout.window.LocalWindowEntity
import fleet.kernel.change
import fleet.plugins.smartMode.common.AdhocProjectConfiguration
import fleet.toolchain.common.api.SharedRuntimeEntity
import kotlinx.coroutines.*
import noria.model.components.editor.TextAttributesKey
import noria.ui.text.Link
import java.io.File

/**
 * Loads GoPlugin into a host tied to this scope, then runs the command in args[0] on the path in
 * args[1], which defaults to ".".
 */
fun main(args: Array<String>) = runBlocking {
  val host = Host.load("fleet.language.go.GoPlugin", this)
  val file = File(args.getOrElse(1) { "." })
  // Returns all contributions under key, cast to T without a check; most keys pair a kind name
  // with a language id or a breakpoint type.
  fun <T> all(key: Any) = host.contributions.all<T>(key)
  // Inserts <caret> at the first caret's offset; for example, offset 3 in abcd prints abc<caret>d.
  fun show(editor: MutableEditor) = println(StringBuilder("${editor.document.text}").insert(editor.multiCaret.carets[0].offset.toInt(), "<caret>"))
  fun tree(node: SyntaxNode, depth: Int, language: Any?) {
    // Only leaves show their text, quoted, with newlines escaped so each node stays on one line.
    val leaf = "'${node.text}'".replace("\n", "\\n").takeIf { node.children.isEmpty() }
    // The first highlighter that gives a non-null key wins; the markup line only reports whether
    // any markup highlighter gave data.
    val highlight = all<(SyntaxNode) -> TextAttributesKey?>("highlighter" to language).firstNotNullOfOrNull { it(node) }?.name
    val markup = all<(SyntaxNode) -> FrontendMarkupData?>("markup" to language).firstNotNullOfOrNull { it(node) }?.let { "marked" }
    val aspects = host.aspectsOf(node.type).map { if (it is PresentableNodeAspect) "'${it.presentation(node)}' ${it.icon(node).name}" else it::class.simpleName }
    // Absent parts are dropped, which gives lines such as IMPORT_LIST 0..10 BlockImportFoldings.
    println((listOf("  ".repeat(depth) + node.type, "${node.startOffset}..${node.endOffset}", leaf, highlight, markup) + aspects).filterNotNull().joinToString(" "))
    node.children.forEach { tree(it, depth + 1, language) }
  }
  when (args.firstOrNull()) {
    "open" -> host.open(file).let { tree(host.parse(it) ?: return@let println("no language"), 0, it.languageId) }
    "type" -> show(host.type(host.open(file), args[2].toLong(), args[3][0]))
    "enter" -> show(host.enter(host.open(file), args[2].toLong()))
    "comment" -> println(host.open(file).also { host.comment(it, args[2].toInt()) }.text)
    "goroot" -> host.chooseToolchain(file)?.let { (root, title) -> println("$root, titled '$title'") }
                ?: NotificationEntity.all().forEach { println("${it.title}: ${it.content}") }
    "settings" -> {
      // The remaining args become the configurators of an active project root; the tests pass go
      // to show the goimports setting and js to hide it.
      change { SharedProjectRootEntity(args.drop(1).toSet(), true) }
      Host.settle()
      for (setting in host.settings.settings) {
        println("${setting.key.key}: " + if (setting.key in hiddenSettings) "hidden" else "shown")
        val ui = setting.ui ?: continue
        // Renders with an empty matcher; a renderer that returns anything but a Link fails this
        // cast.
        val link = ui.renderer(LazyDocument(host::settingsDocument), "", Unit) as Link
        println("  checkbox '${ui.presentableName}' in ${ui.group?.name}; clicking '${link.text}'")
        link.onClick()
        Host.settle()
        LocalWindowEntity.current.opened.forEach { (doc, at) -> println("  opened ${doc.file} at: ${"${doc.text}".substring(at.toInt()).lines()[0]}") }
      }
    }
    "debug" -> {
      // Adds one runtime per remaining arg and settles after each; the test adds js, go and go and
      // expects a single dlv error breakpoint.
      args.drop(1).forEach { change { SharedRuntimeEntity(it) }; Host.settle() }
      DebugBreakpointEntity.all().map { it.debugBreakpoint }.forEach { println("breakpoint: " + all<() -> BreakpointRenderer>("breakpointRenderer" to it.breakpointType)[0]().render(it)) }
      println("breakpoints of: " + LanguageBreakpointSupport().also { s -> all<(LanguageBreakpointSupport) -> Unit>("breakpointSupport").forEach { it(s) } }.languageId)
      all<() -> AdhocProjectConfiguration>("adhoc").forEach { println(it()) }
    }
  }
  // runBlocking waits for all child coroutines, so any coroutine still running in this scope would
  // keep main from returning.
  coroutineContext.cancelChildren()
}
