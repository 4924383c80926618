/*
 * Registers Go support when GoPlugin.load runs. Files ending in .go map to goMediaType and goId,
 * and the plugin contributes the parser, highlighters, aspects, editor config, breakpoint support,
 * settings worker, and typing and enter handlers. The parser definition and the parser are built
 * lazily on first use and then shared.
 */
package fleet.language.go

import fleet.api.workspace.document.*
import fleet.com.goide.*
import fleet.common.language.FileNameMatcher
import fleet.frontend.editor.editorconfig.editorConfig
import fleet.frontend.icons.IconKeys
import fleet.frontend.lang.*
import fleet.frontend.language.registerMediaType
import fleet.frontend.settings.settings
import fleet.frontend.ui.editor.breakpointSupport
import fleet.kernel.plugins.*
import fleet.lang.intellij.common.ParserFactory
import fleet.plugins.smartMode.common.adhocProjectConfiguration

val goId = LanguageId("Go")

val goMediaType = MediaType("text", "go")

/**
 * Shared by the parser below and by GoTypingHandler's skip helper, which reads its whitespace and
 * comment token sets.
 */
val goParserDefinition by lazy {
  GoParserDefinition()
}

private val goParser by lazy {
  // The lexer is given as a lambda, so the factory can build a new one from the shared definition
  // whenever it needs one.
  ParserFactory.createMarkerParser(GoParser(), { goParserDefinition.createLexer(null) }, false, goParserDefinition.whitespaceTokens, goParserDefinition.commentTokens)
}

class GoPlugin : Plugin {
  override fun ContributionScope.load(pluginScope: PluginScope) {
    registerMediaType(FileNameMatcher.Extension("go"), mediaType = goMediaType, languageId = goId, icon = IconKeys.FileTypes.go)
    parser(goId, goParser)
    nodeHighlighter(goId, GoSyntaxHighlighter)
    markupHighlighter(goId, GoMarkupHighlighter)
    nodeAspects(GoNodeAspects)
    editorConfig(goId, GoEditorConfig)
    breakpointSupport(GoBreakpointSupport)
    worker(GoSettingsVisibility)
    adhocProjectConfiguration(GoAdhocProjectConfiguration)
    settings(GoSettings(pluginScope))
    goRootSettingsDescriptor()
    goDebugger()
    vgo()
    typingHandler(GoLParenTypingHandler())
    typingHandler(GoLBraceInCompositeLiteralTypingHandler())
    enterHandler(GoStringLiteralEnterHandler())
  }
}
