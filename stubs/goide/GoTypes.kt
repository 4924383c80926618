// Stand-in for the host's bundled Go parser.
package fleet.com.goide

import fleet.com.intellij.psi.tree.*
import fleet.lang.intellij.common.*
import kotlin.reflect.KProperty

object GoTypes {
  val types = HashMap<String, IElementType>()
  fun t(name: String) = types.getOrPut(name) { IElementType(name) }
  operator fun getValue(owner: Any, property: KProperty<*>) = t(property.name)
  val KEYWORDS = TokenSet(*("break case chan const continue default defer else fallthrough for func go goto if import interface map " +
                            "package range return select struct switch type var").split(" ").map(::t).toTypedArray())
  val OPERATORS = TokenSet(*("... <<= >>= &^= += -= *= /= %= &= |= ^= << >> &^ && || <- ++ -- == != <= >= := + - * / % & | ^ < > = ! ~ " +
                             "( ) [ ] { } , ; . :").split(" ").map(::t).toTypedArray())
  fun token(text: String) = types[text]?.takeIf { it in KEYWORDS || it in OPERATORS }
  val PACKAGE = t("package"); val IMPORT = t("import"); val CONST = t("const"); val VAR = t("var"); val TYPE_ = t("type")
  val FUNC = t("func"); val STRUCT = t("struct"); val INTERFACE = t("interface"); val MAP = t("map"); val CHAN = t("chan")
  val LPAREN = t("("); val RPAREN = t(")"); val LBRACE = t("{"); val RBRACE = t("}"); val LBRACK = t("["); val RBRACK = t("]")
  val COMMA = t(","); val SEMICOLON = t(";"); val DOT = t("."); val MUL = t("*"); val ASSIGN = t("="); val ARROW = t("<-")
  val SEMICOLON_SYNTHETIC = t("<NL>"); val IDENTIFIER = t("identifier"); val NUMBER = t("number")
  val STRING = t("string"); val RAW_STRING = t("raw_string"); val CHAR = t("char")
  val IMPORT_LIST by this; val IMPORT_DECLARATION by this; val IMPORT_SPEC by this
  val CONST_DECLARATION by this; val CONST_SPEC by this; val CONST_DEFINITION by this; val VAR_DECLARATION by this
  val VAR_SPEC by this; val VAR_DEFINITION by this; val TYPE_DECLARATION by this; val TYPE_SPEC by this; val SPEC_TYPE by this
  val FUNCTION_DECLARATION by this; val METHOD_DECLARATION by this; val RECEIVER by this; val SIGNATURE by this; val PARAMETERS by this
  val RESULT by this; val BLOCK by this; val LITERAL_VALUE by this; val TYPE by this
  val STRUCT_TYPE by this; val INTERFACE_TYPE by this
  val FIELD_DECLARATION by this; val FIELD_DEFINITION by this; val METHOD_SPEC by this
  internal class Grammar(val b: PsiBuilder) {
    val typeStarts = setOf(IDENTIFIER, MUL, LBRACK, MAP, CHAN, FUNC, STRUCT, INTERFACE, ARROW)
    val literalTypeEnds = setOf(IDENTIFIER, RBRACK, RBRACE)
    var previous: IElementType? = null
    var consumed = 0
    val t get() = b.tokenType
    fun at(type: IElementType) = t == type
    fun advance() { previous = t; consumed++; b.advanceLexer() }
    fun eat(type: IElementType) = at(type).also { if (it) advance() }
    fun expect(type: IElementType) = eat(type).also { if (!it) b.error("'$type' expected") }
    fun <R> node(type: IElementType, body: () -> R): R { val m = b.mark(); return body().also { m.done(type) } }
    fun lineEnd() = b.eof() || b.newlineBefore() || at(SEMICOLON) || at(RPAREN) || at(RBRACE)
    fun file() {
      if (eat(PACKAGE)) expect(IDENTIFIER)
      if (at(IMPORT)) node(IMPORT_LIST) { while (at(IMPORT)) declaration() }
      while (!b.eof()) declaration()
    }
    fun declaration() = when (t) {
      IMPORT -> specs(IMPORT_DECLARATION, IMPORT_SPEC) { if (at(IDENTIFIER) || at(DOT)) advance(); eat(RAW_STRING) || expect(STRING) }
      CONST -> specs(CONST_DECLARATION, CONST_SPEC) { valueSpec(CONST_DEFINITION) }
      VAR -> specs(VAR_DECLARATION, VAR_SPEC) { valueSpec(VAR_DEFINITION) }
      TYPE_ -> specs(TYPE_DECLARATION, TYPE_SPEC) { node(SPEC_TYPE) { expect(IDENTIFIER); eat(ASSIGN); type() } }
      FUNC -> node(if (b.lookAhead(1) == LPAREN) METHOD_DECLARATION else FUNCTION_DECLARATION) {
        advance()
        if (at(LPAREN)) node(RECEIVER) { group(RPAREN) }
        expect(IDENTIFIER)
        signature()
        if (at(LBRACE)) block()
      }
      else -> b.mark().also { advance() }.error("declaration expected")
    }
    fun specs(type: IElementType, specType: IElementType, spec: () -> Unit) = node(type) {
      advance()
      if (!eat(LPAREN)) return@node node(specType, spec)
      while (!b.eof() && !at(RPAREN)) {
        val before = consumed
        if (!eat(SEMICOLON)) node(specType) { spec(); if (consumed == before) advance() }
      }
      expect(RPAREN)
    }
    fun valueSpec(definition: IElementType) {
      do node(definition) { expect(IDENTIFIER) } while (eat(COMMA))
      if (!at(ASSIGN) && !lineEnd()) type()
      if (eat(ASSIGN)) while (!lineEnd()) item(false)
    }
    fun type(): Unit = when (t) {
      STRUCT -> members(STRUCT_TYPE) {
        node(FIELD_DECLARATION) {
          if (at(IDENTIFIER) && b.lookAhead(1).let { it == COMMA || it in typeStarts }) do node(FIELD_DEFINITION) { expect(IDENTIFIER) } while (eat(COMMA))
          type()
          eat(STRING) || eat(RAW_STRING)
        }
      }
      INTERFACE -> members(INTERFACE_TYPE) {
        if (at(IDENTIFIER) && b.lookAhead(1) == LPAREN) node(METHOD_SPEC) { advance(); signature() } else while (!lineEnd()) { item(false) }
      }
      IDENTIFIER -> node(TYPE) { advance(); if (eat(DOT)) expect(IDENTIFIER) }
      FUNC -> node(TYPE) { advance(); signature() }
      in typeStarts -> node(TYPE) { if (!at(LBRACK)) advance(); if (at(LBRACK)) group(RBRACK); type() }
      else -> b.error("type expected")
    }
    fun members(type: IElementType, member: () -> Unit) = node(type) {
      advance()
      if (expect(LBRACE)) {
        while (!b.eof() && !at(RBRACE)) if (!eat(SEMICOLON)) member()
        expect(RBRACE)
      }
    }
    fun signature() = node(SIGNATURE) {
      node(PARAMETERS) { if (at(LPAREN)) group(RPAREN) else b.error("'(' expected") }
      if (at(LPAREN)) node(RESULT) { group(RPAREN) } else if (t in typeStarts && !b.newlineBefore()) node(RESULT) { type() }
    }
    fun block() = node(BLOCK) { advance(); statements(); expect(RBRACE) }
    fun literal(): Unit = node(LITERAL_VALUE) {
      advance()
      while (!b.eof() && !at(RBRACE)) if (at(LBRACE)) literal() else item(false)
      expect(RBRACE)
    }
    fun group(close: IElementType) {
      advance()
      while (!b.eof() && !at(close)) if (previous == IDENTIFIER && t in typeStarts) type() else item(false)
      expect(close)
    }
    /**
     * Gives statements no nodes of their own: only nested BLOCK and LITERAL_VALUE nodes are
     * marked, and every other token is consumed one at a time, whereas GoLand's Go parser builds
     * nodes for statements such as if, for and short variable declarations.
     */
    fun statements() {
      var header = false
      while (!b.eof() && !at(RBRACE)) {
        if (b.newlineBefore() || previous == SEMICOLON) header = false
        if (t in setOf(t("if"), t("for"), t("switch"), t("select"))) { header = true; advance() }
        else if (at(LBRACE) && (header || previous !in literalTypeEnds)) { header = false; block() }
        else item(true)
      }
    }
    fun item(statement: Boolean) {
      when (t) {
        LPAREN -> group(RPAREN)
        LBRACK -> group(RBRACK)
        LBRACE -> if (statement || previous in literalTypeEnds) literal() else block()
        FUNC -> { advance(); signature(); if (at(LBRACE)) block() }
        STRUCT, INTERFACE -> type()
        else -> advance()
      }
    }
  }
}

class GoParser : PsiParser {
  override fun parse(root: IElementType, builder: PsiBuilder) = GoTypes.Grammar(builder).file()
}

/**
 * Newlines lex as the whitespace token NLS and SEMICOLON_SYNTHETIC is never produced, so the
 * grammar finds line ends through newlineBefore; GoLand's Go lexer instead emits
 * SEMICOLON_SYNTHETIC at line ends where Go's semicolon rule inserts one.
 */
class GoParserDefinition : ParserDefinition({
  RegexLexer("[ \t\r]+" to Lazy.WS, "\n+" to Lazy.NLS, "//[^\n]*" to Lazy.LINE_COMMENT, """/\*[\s\S]*?(\*/|$)""" to Lazy.MULTILINE_COMMENT,
             """"(\\.|[^"\\\n])*"?""" to GoTypes.STRING, "`[^`]*`?" to GoTypes.RAW_STRING, """'(\\.|[^'\\\n])*'?""" to GoTypes.CHAR,
             """[0-9]([\w.]|(?<=[eEpP])[+-])*""" to GoTypes.NUMBER, """[\p{L}_][\p{L}\p{N}_]*""" to { s: String -> GoTypes.token(s) ?: GoTypes.IDENTIFIER },
             GoTypes.OPERATORS.types.joinToString("|") { Regex.escape(it.debugName) } to { s: String -> GoTypes.token(s)!! })
}, Lazy.WHITESPACES, Lazy.COMMENTS) {
  object Lazy {
    val WS = IElementType("WHITE_SPACE"); val NLS = IElementType("NLS")
    val LINE_COMMENT = IElementType("GO_LINE_COMMENT"); val MULTILINE_COMMENT = IElementType("GO_MULTILINE_COMMENT")
    val WHITESPACES = TokenSet(WS, NLS)
    val COMMENTS = TokenSet(LINE_COMMENT, MULTILINE_COMMENT)
    val STRING_LITERALS = TokenSet(GoTypes.STRING, GoTypes.RAW_STRING, GoTypes.CHAR)
  }
}
