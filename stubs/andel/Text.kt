// Stand-in for the host: document text.
package andel.text

class TextChars(private val chars: String) : CharSequence by chars {
  operator fun get(offset: Long) = chars[offset.toInt()]
  fun subSequence(from: Long, to: Long) = chars.subSequence(from.toInt(), to.toInt())
}
class TextLine(val fromChar: Long, val toChar: Long)
class Text(private val chars: String) {
  fun charSequence() = TextChars(chars)
  fun charsCount() = chars.length.toLong()
  fun substring(from: Long, to: Long) = chars.substring(from.toInt(), to.toInt())
  fun lineAtCharOffset(offset: Long) = TextLine(chars.lastIndexOf('\n', offset.toInt() - 1) + 1L,
                                                chars.indexOf('\n', offset.toInt()).takeIf { it >= 0 }?.toLong() ?: charsCount())
  override fun toString() = chars
}
