// The example plays the host: it loads the plug-in's start class and runs one command on input from its command line.
package fleet.example

import andel.editor.MutableEditor
import fleet.api.workspace.document.LanguageId
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.common.debug.DebugBreakpointEntity
import fleet.common.fs.SharedProjectRootEntity
import fleet.frontend.Host
import fleet.frontend.debug.BreakpointRenderer
import fleet.frontend.lang.FrontendMarkupData
import fleet.frontend.lang.PresentableNodeAspect
import fleet.frontend.notifications.NotificationEntity
import fleet.frontend.settings.LazyDocument
import fleet.frontend.settings.hiddenSettings
import fleet.frontend.ui.editor.LanguageBreakpointSupport
import fleet.frontend.ui.layout.window.LocalWindowEntity
import fleet.frontend.ui.settings.Checkbox
import fleet.kernel.change
import fleet.plugins.smartMode.common.AdhocProjectConfiguration
import fleet.toolchain.common.api.SharedRuntimeEntity
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.runBlocking
import noria.model.components.editor.TextAttributesKey
import java.io.File

fun main(args: Array<String>) = runBlocking {
  val host = Host.load("fleet.language.go.GoPlugin", this)
  val file = File(args.getOrElse(1) { "." })
  fun show(editor: MutableEditor) = println(editor.document.text.toString().let { StringBuilder(it).insert(editor.multiCaret.carets[0].offset.toInt(), "<caret>") })
  when (args.firstOrNull()) {
    "open" -> host.open(file).let { doc -> host.parse(doc)?.let { printTree(host, doc.languageId!!, it, 0) } ?: println("no language for ${file.name}") }
    "type" -> show(host.type(host.open(file), args[2].toLong(), args[3][0]))
    "enter" -> show(host.enter(host.open(file), args[2].toLong()))
    "comment" -> host.open(file).also { host.comment(it, args[2].toInt()) }.let { println(it.text) }
    "goroot" -> host.chooseToolchain(file)?.let { (value, title) -> println("$value\ntitle: $title") }
                ?: NotificationEntity.all().forEach { println("notification '${it.title}': ${it.content}") }
    "settings" -> {
      change { SharedProjectRootEntity(args.drop(1).toSet(), true) }
      Host.settle()
      for (setting in host.settings.settings) {
        println("${setting.key.key}: ${if (setting.key in hiddenSettings) "hidden" else "shown"}")
        val ui = setting.ui ?: continue
        val checkbox = ui.renderer!!(LazyDocument { host.settingsDocument() }, "", Unit) as Checkbox
        println("  checkbox '${ui.presentableName}' in ${ui.group?.name}, link '${checkbox.details.text}'")
        checkbox.details.onClick()
        Host.settle()
        LocalWindowEntity.current.opened.forEach { (document, offset) -> println("  opened ${document.file} at $offset: ${document.text.toString().substring(offset.toInt()).lines().first()}") }
      }
    }
    "debug" -> {
      args.drop(1).forEach { kind -> change { SharedRuntimeEntity(kind) }; Host.settle() }
      DebugBreakpointEntity.all().forEach { b ->
        println("breakpoint ${b.debugBreakpoint.breakpointType}: " + host.contributions.all<() -> BreakpointRenderer>("breakpointRenderer" to b.debugBreakpoint.breakpointType).single()().render(b.debugBreakpoint))
      }
      println("breakpoint support language: " + LanguageBreakpointSupport().also { s -> host.contributions.all<(LanguageBreakpointSupport) -> Unit>("breakpointSupport").forEach { it(s) } }.languageId)
      host.contributions.all<() -> AdhocProjectConfiguration>("adhoc").forEach { println("ad hoc configuration: ${it()}") }
    }
    else -> println("commands: open FILE | type FILE OFFSET CHAR | enter FILE OFFSET | comment FILE LINE | goroot DIR | settings [CONFIGURATOR...] | debug [RUNTIME_KIND...]")
  }
  coroutineContext.cancelChildren()
}

fun printTree(host: Host, language: LanguageId, node: SyntaxNode, depth: Int) {
  val highlight = host.contributions.all<(SyntaxNode) -> TextAttributesKey?>("highlighter" to language).firstNotNullOfOrNull { it(node) }
  val markup = host.contributions.all<(SyntaxNode) -> FrontendMarkupData?>("markup" to language).firstNotNullOfOrNull { it(node) }
  val aspects = host.aspectsOf(node.type).values.map { aspect ->
    if (aspect is PresentableNodeAspect) "presentation '${aspect.presentation(node)}' ${aspect.icon(node).name}" else aspect::class.simpleName
  }
  val text = if (node.children.isEmpty()) "'" + node.text.toString().replace("\n", "\\n") + "'" else null
  println(listOfNotNull("  ".repeat(depth) + "${node.type} ${node.startOffset}..${node.endOffset}", text, highlight?.name, markup?.let { "error: ${it.message}" })
            .plus(aspects).joinToString(" "))
  node.children.forEach { printTree(host, language, it, depth + 1) }
}
