// Stand-in for the host: windows.
package fleet.frontend.ui.layout.window

import andel.editor.Document

class LocalWindowEntity {
  val opened = mutableListOf<Pair<Document, Long>>()
  fun openDocument(document: Document, offset: Long) = opened.add(document to offset)
  companion object { val current = LocalWindowEntity() }
}
