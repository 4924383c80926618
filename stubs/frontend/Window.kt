// Stand-in for the host's window: records the documents it opens.
package fleet.frontend.ui.layout.window

import andel.editor.Document

class LocalWindowEntity {
  val opened = mutableListOf<Pair<Document, Long>>()
  fun openDocument(document: Document, offset: Long) {
    opened += document to offset
  }

  companion object {
    var current = LocalWindowEntity()
  }
}
