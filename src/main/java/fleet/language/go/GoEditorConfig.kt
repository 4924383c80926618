/*
 * Supplies the Go editor configuration built by createTabEditorConfig.
 */
package fleet.language.go

import fleet.frontend.editor.editorconfig.createTabEditorConfig
import org.ec4j.core.model.EditorConfig

internal object GoEditorConfig : (() -> EditorConfig) {
  override fun invoke(): EditorConfig {
    return createTabEditorConfig()
  }
}
