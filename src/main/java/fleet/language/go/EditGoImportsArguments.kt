/*
 * Opens the settings document in the given window at the goimports arguments key.
 */
package fleet.language.go

import fleet.frontend.settings.LazyDocument
import fleet.frontend.ui.layout.window.LocalWindowEntity
import fleet.go.common.goImportsArgumentsSettingsKey
import kotlinx.coroutines.CoroutineScope

/** Opens settings.json in the window at the goimports arguments entry. */
internal class EditGoImportsArguments(private val lazyDocument: LazyDocument, private val window: LocalWindowEntity) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val document = lazyDocument.document
    // Searches for the key in quotes, so the offset lands on its opening quote; a text without the
    // key gives -1.
    val entry = document.text.toString().indexOf("\"${goImportsArgumentsSettingsKey.key}\"")
    window.openDocument(document, entry.toLong())
  }
}
