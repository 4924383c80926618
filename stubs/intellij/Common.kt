// Stand-in for the host's bridge to IntelliJ lexers and marker parsers.
package fleet.lang.intellij.common

import fleet.com.intellij.psi.TokenType
import fleet.com.intellij.psi.tree.IElementType
import fleet.com.intellij.psi.tree.TokenSet
import fleet.com.jetbrains.lang.syntax.SyntaxNode

class Token(val type: IElementType, val start: Int, val end: Int)

interface Lexer {
  fun tokenize(text: CharSequence, start: Int, end: Int): List<Token>
}

/** Takes at each offset the first rule whose pattern matches there, else one bad character. */
open class RegexLexer(private val rules: List<Pair<Regex, (String) -> IElementType>>) : Lexer {
  override fun tokenize(text: CharSequence, start: Int, end: Int): List<Token> {
    val chars = text.subSequence(0, end)
    val tokens = mutableListOf<Token>()
    var at = start
    while (at < end) {
      val (match, type) = rules.firstNotNullOfOrNull { (regex, type) -> regex.matchAt(chars, at)?.takeIf { it.value.isNotEmpty() }?.let { it.value to type } }
                          ?: (chars[at].toString() to { _: String -> TokenType.BAD_CHARACTER })
      tokens += Token(type(match), at, at + match.length)
      at += match.length
    }
    return tokens
  }
}

open class ParserDefinition(private val lexer: () -> Lexer, val whitespaceTokens: TokenSet, val commentTokens: TokenSet) {
  fun createLexer(project: Any?) = lexer()
}

interface PsiParser {
  fun parse(root: IElementType, builder: PsiBuilder)
}

fun interface Parser {
  fun parse(text: CharSequence): SyntaxNode
}

/** Marker builder over the significant tokens; whitespace and comments stay outside a marker's ends. */
class PsiBuilder(private val tokens: List<Token>, private val skipped: TokenSet, private val text: CharSequence) {
  inner class Marker(val start: Int, val id: Int) {
    var end = start
    var type: IElementType? = null
    var message: String? = null
    var order = -1
    fun done(type: IElementType) {
      end = maxOf(start, lastEnd)
      order = markers.size
      this.type = type
      markers += this
    }
    fun drop() {}
    fun error(message: String) {
      this.message = message
      done(TokenType.ERROR_ELEMENT)
    }
  }

  private var pos = 0
  private var lastEnd = 0
  private var ids = 0
  private val markers = mutableListOf<Marker>()

  private fun significant(i: Int) = i >= tokens.size || tokens[i].type !in skipped
  private fun skip(): Int {
    while (!significant(pos)) pos++
    return pos
  }

  val tokenType: IElementType? get() = tokens.getOrNull(skip())?.type
  val tokenText: String? get() = tokens.getOrNull(skip())?.let { text.substring(it.start, it.end) }
  fun eof() = tokenType == null
  fun advanceLexer() {
    if (skip() < tokens.size) lastEnd = ++pos
  }
  fun mark() = Marker(skip(), ids++)
  fun error(message: String) = mark().error(message)

  /** Whether a line break lies between the last consumed token and the current one. */
  fun newlineBefore() = (lastEnd until skip()).any { '\n' in text.substring(tokens[it].start, tokens[it].end) }

  /** The type of the k-th token after the current one; a skipped token holding a line break counts as one. */
  fun lookAhead(k: Int): IElementType? = ((skip() + 1) until tokens.size)
    .filter { significant(it) || '\n' in text.substring(tokens[it].start, tokens[it].end) }.getOrNull(k - 1)?.let { tokens[it].type }

  fun tree(root: IElementType): SyntaxNode {
    val sorted = markers.sortedWith(compareBy<Marker>({ it.start }, { it.end > it.start }, { -it.end }, { it.id }))
    var next = 0
    fun offset(i: Int) = (tokens.getOrNull(i)?.start ?: text.length).toLong()
    fun build(type: IElementType, from: Int, to: Int, message: String?, outer: Marker? = null): SyntaxNode {
      val children = mutableListOf<SyntaxNode>()
      var i = from
      while (true) {
        while (next < sorted.size && sorted[next].start == i && sorted[next].end <= to && (outer == null || sorted[next].order < outer.order)) {
          val m = sorted[next++]
          children += build(m.type!!, m.start, m.end, m.message, m)
          i = m.end
        }
        if (i >= to) break
        children += SyntaxNode(tokens[i].type, offset(i), tokens[i].end.toLong(), emptyList(), text)
        i++
      }
      return SyntaxNode(type, children.firstOrNull()?.startOffset ?: offset(from), children.lastOrNull()?.endOffset ?: offset(from), children, text, message)
    }
    return build(root, 0, tokens.size, null)
  }
}

object ParserFactory {
  fun createMarkerParser(parser: PsiParser, lexer: () -> Lexer, lazy: Boolean, whitespaces: TokenSet, comments: TokenSet) = Parser { text ->
    val builder = PsiBuilder(lexer().tokenize(text, 0, text.length), TokenSet(*whitespaces.types, *comments.types), text)
    val root = IElementType("FILE")
    parser.parse(root, builder)
    while (!builder.eof()) builder.mark().also { builder.advanceLexer() }.error("unexpected token")
    builder.tree(root)
  }
}

/** Moves a split that falls inside an escape sequence of the literal to the escape's start. */
fun adjustStringSplitOffset(lexer: Lexer, text: CharSequence, start: Long, end: Long, offset: Long): Long =
  lexer.tokenize(text, start.toInt(), end.toInt()).firstOrNull { offset > it.start && offset < it.end && it.end - it.start > 1 && text[it.start] == '\\' }
    ?.start?.toLong() ?: offset
