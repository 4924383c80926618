// Stand-in for the host: settings.
package fleet.frontend.settings

import andel.editor.Document
import fleet.kernel.plugins.ContributionScope

class SettingsKey<T>(val key: String, val default: T)
open class SettingsGroup(val name: String) { class Subgroup(name: String, parent: SettingsGroup) : SettingsGroup(name) }
object SettingsGroups { val TOOLCHAINS = SettingsGroup("Toolchains"); val tools = SettingsGroup("Tools") }
class LazyDocument(load: () -> Document) { val document by lazy(load) }
class Setting(val key: SettingsKey<*>) {
  var ui: Setting? = null
  var presentableName = ""
  var group: SettingsGroup? = null
  var renderer: (LazyDocument, String, Unit) -> Any = { _, _, _ -> }
  fun renderer(render: (LazyDocument, String, Unit) -> Any) { renderer = render }
  fun ui(body: Setting.() -> Unit) { ui = apply(body) }
}
class SettingsRegistrar {
  val settings = mutableListOf<Setting>()
  fun setting(key: SettingsKey<*>, body: Setting.() -> Unit = {}) = settings.add(Setting(key).apply(body))
}
fun ContributionScope.settings(register: (SettingsRegistrar) -> Unit) = contribute("settings", register)
val hiddenSettings = mutableSetOf<SettingsKey<*>>()
fun showInUi(key: SettingsKey<*>) = hiddenSettings.remove(key)
fun hideFromUi(key: SettingsKey<*>) = hiddenSettings.add(key)
