/*
 * Registers the three Go settings keys. Only the goimports toggle gets a UI: a checkbox in the
 * tools group with a link that opens the arguments entry.
 */
package fleet.language.go

import fleet.frontend.settings.SettingsGroups
import fleet.frontend.settings.SettingsRegistrar
import fleet.frontend.ui.layout.window.LocalWindowEntity
import fleet.frontend.ui.settings.checkboxWithDetails
import fleet.go.common.goCompilersSettingKey
import fleet.go.common.goImportsArgumentsSettingsKey
import fleet.go.common.goImportsEnabledSettingsKey
import fleet.kernel.plugins.PluginScope
import fleet.kernel.saga
import noria.ui.text.Link

internal class GoSettings(private val pluginScope: PluginScope) : (SettingsRegistrar) -> Unit {
  override fun invoke(settings: SettingsRegistrar) {
    settings.setting(goCompilersSettingKey)
    settings.setting(goImportsArgumentsSettingsKey)

    settings.setting(goImportsEnabledSettingsKey) {
      ui {
        presentableName = "Enable on the fly files formatting with goimports tool"
        group = SettingsGroups.tools
        renderer { lazyDocument, matcher, _ ->
          val window = LocalWindowEntity.current
          checkboxWithDetails(goImportsEnabledSettingsKey, lazyDocument, matcher) {
            Link("Edit goimports arguments in settings.json") {
              // The click runs the edit inside a saga started in pluginScope.
              pluginScope.saga {
                EditGoImportsArguments(lazyDocument, window).invoke(this)
              }
            }
          }
        }
      }
    }
  }
}
