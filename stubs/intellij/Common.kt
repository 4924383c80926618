// Stand-in for the host's IntelliJ parser bridge.
package fleet.lang.intellij.common

import fleet.com.intellij.psi.TokenType
import fleet.com.intellij.psi.tree.*
import fleet.com.jetbrains.lang.syntax.SyntaxNode

open class RegexLexer(vararg rules: Pair<String, Any>) {
  val rules = rules.map { (pattern, type) -> Regex(pattern) to type }
  fun tokenize(text: CharSequence, start: Int, end: Int): List<SyntaxNode> {
    val tokens = mutableListOf<SyntaxNode>()
    var at = start
    while (at < end) {
      val (match, type) = rules.firstNotNullOfOrNull { (regex, type) -> regex.matchAt(text.subSequence(0, end), at)?.value?.ifEmpty { null }?.to(type) }
                          ?: (text[at].toString() to TokenType.ERROR_ELEMENT)
      tokens += SyntaxNode(type as? IElementType ?: (type as (String) -> IElementType)(match), at.toLong(), at + match.length.toLong(), emptyList(), text)
      at += match.length
    }
    return tokens
  }
}

open class ParserDefinition(private val lexer: () -> RegexLexer, val whitespaceTokens: TokenSet, val commentTokens: TokenSet) {
  fun createLexer(project: Any?) = lexer()
}

interface PsiParser {
  fun parse(root: IElementType, builder: PsiBuilder)
}

class PsiBuilder(private val tokens: List<SyntaxNode>, private val skipped: TokenSet, private val text: CharSequence) {
  val open = mutableListOf(mutableListOf<SyntaxNode>())
  var next = 0
  var lastEnd = 0
  inner class Marker {
    val children = mutableListOf<SyntaxNode>().also { flush(); open += it }
    fun drop() { open.removeLast(); open.last() += children }
    fun done(type: IElementType) {
      val at = tokens.getOrNull(next)?.startOffset ?: text.length.toLong()
      open.removeLast()
      open.last() += SyntaxNode(type, children.firstOrNull()?.startOffset ?: at, children.lastOrNull()?.endOffset ?: at, children, text)
    }
    /**
     * The message is dropped here, unlike IntelliJ, where Marker.error keeps it as the error
     * element's description.
     */
    fun error(message: String) = done(TokenType.ERROR_ELEMENT)
  }
  fun leaf() = open.last().add(tokens[next++])
  fun flush() { while (next < current) leaf() }
  fun breaks(i: Int) = '\n' in tokens[i].text
  val current get() = (next until tokens.size).firstOrNull { tokens[it].type !in skipped } ?: tokens.size
  val tokenType get() = tokens.getOrNull(current)?.type as IElementType?
  fun eof() = tokenType == null
  fun advanceLexer() { if (!eof()) { flush(); leaf(); lastEnd = next } }
  fun mark() = Marker()
  fun error(message: String) = mark().error(message)
  fun newlineBefore() = (lastEnd until current).any(::breaks)
  /**
   * Skipped tokens whose text contains a newline still count as steps and can be returned here,
   * unlike IntelliJ's lookAhead, which skips all whitespace and comment tokens.
   */
  fun lookAhead(k: Int) = (current + 1 until tokens.size).filter { tokens[it].type !in skipped || breaks(it) }.getOrNull(k - 1)?.let { tokens[it].type }
  fun tree(root: IElementType): SyntaxNode {
    while (next < tokens.size) leaf()
    return SyntaxNode(root, 0, text.length.toLong(), open[0], text)
  }
}

fun interface Parser {
  fun parse(text: CharSequence): SyntaxNode
}

object ParserFactory {
  fun createMarkerParser(parser: PsiParser, lexer: () -> RegexLexer, lazy: Boolean, whitespaces: TokenSet, comments: TokenSet) = Parser { text ->
    val builder = PsiBuilder(lexer().tokenize(text, 0, text.length), TokenSet(*whitespaces.types, *comments.types), text)
    val root = IElementType("FILE")
    parser.parse(root, builder)
    builder.tree(root)
  }
}

fun adjustStringSplitOffset(lexer: RegexLexer, text: CharSequence, start: Long, end: Long, offset: Long): Long =
  lexer.tokenize(text, start.toInt(), end.toInt()).firstOrNull { offset > it.startOffset && offset < it.endOffset && it.text[0] == '\\' }?.startOffset ?: offset
