// Stand-in for the host's settings registry and settings UI.
package fleet.frontend.settings

import andel.editor.Document
import fleet.kernel.plugins.ContributionScope

class SettingsKey<T>(val key: String, val default: T)

sealed class SettingsGroup(val name: String) {
  class Subgroup(name: String, val parent: SettingsGroup) : SettingsGroup(name)
  class Root(name: String) : SettingsGroup(name)
}

object SettingsGroups {
  val TOOLCHAINS = SettingsGroup.Root("Toolchains")
  val tools = SettingsGroup.Root("Tools")
}

/** The settings.json document, read when first needed. */
class LazyDocument(private val load: () -> Document) {
  val document by lazy(load)
}

class SettingUi {
  var presentableName = ""
  var group: SettingsGroup? = null
  var renderer: ((LazyDocument, String, Unit) -> Any)? = null
  fun renderer(render: (LazyDocument, String, Unit) -> Any) {
    renderer = render
  }
}

class Setting(val key: SettingsKey<*>) {
  var ui: SettingUi? = null
  fun ui(body: SettingUi.() -> Unit) {
    ui = SettingUi().apply(body)
  }
}

class SettingsRegistrar {
  val settings = mutableListOf<Setting>()
  fun setting(key: SettingsKey<*>, body: Setting.() -> Unit = {}) {
    settings += Setting(key).apply(body)
  }
}

val hiddenSettings = mutableSetOf<SettingsKey<*>>()

fun showInUi(key: SettingsKey<*>) = hiddenSettings.remove(key)
fun hideFromUi(key: SettingsKey<*>) = hiddenSettings.add(key)

fun ContributionScope.settings(register: (SettingsRegistrar) -> Unit) = contribute("settings", register)
