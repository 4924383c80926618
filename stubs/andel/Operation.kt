// Stand-in for the host: text edits.
package andel.operation

class Operation(val edits: List<Triple<Long, String, String>>) {
  fun apply(text: String) = edits.sortedByDescending { it.first }.fold(text) { t, (at, old, new) -> t.replaceRange(at.toInt(), at.toInt() + old.length, new) }
  companion object {
    fun insertAt(offset: Long, text: String, length: Long) = replaceAt(offset, "", text, length)
    fun replaceAt(offset: Long, old: String, new: String, length: Long) = Operation(listOf(Triple(offset, old, new)))
  }
}
operator fun Operation.plus(other: Operation) = Operation(edits + other.edits)
