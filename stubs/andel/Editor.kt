// Stand-in for the host: editors, documents and carets.
package andel.editor

import andel.operation.Operation
import andel.text.Text
import fleet.api.workspace.document.LanguageId
import java.io.File

class CaretPosition(val offset: Long)
class Caret(val position: CaretPosition) {
  val offset get() = position.offset
  fun move(to: CaretPosition) = Caret(to)
}
class MultiCaret(var carets: List<Caret>) { fun moveCarets(moved: List<Caret>) { carets = moved } }
class Document(val file: File, var text: Text, val languageId: LanguageId? = null) {
  fun edit(operation: Operation) { text = Text(operation.apply("$text")) }
}
interface MutableEditor { val document: Document; val multiCaret: MultiCaret }
class TransientEditor(override val document: Document, offset: Long) : MutableEditor {
  override val multiCaret = MultiCaret(listOf(Caret(CaretPosition(offset))))
}
