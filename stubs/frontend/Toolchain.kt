// Stand-in for the host: toolchain settings.
package fleet.toolchain.frontend.api

import fleet.api.FileAddress
import fleet.frontend.settings.*
import fleet.kernel.plugins.ContributionScope

class ToolchainDescription(val name: String, val properties: Map<String, String?>)
class ToolchainPresenter { var title = "" }
class ToolchainSettingsDescriptor<T> {
  var presenter: (ToolchainPresenter, ToolchainDescription) -> Unit = { _, _ -> }
  var chooser: suspend (FileAddress) -> T? = { null }
  fun presenter(present: (ToolchainPresenter, ToolchainDescription) -> Unit) { presenter = present }
  fun useSettingsKey(key: SettingsKey<List<T>>, choose: suspend (FileAddress) -> T?) { chooser = choose }
}
fun <T> ContributionScope.toolchainSettingsDescriptor(type: String, group: SettingsGroup, name: String, body: ToolchainSettingsDescriptor<T>.() -> Unit) =
  contribute("toolchain", ToolchainSettingsDescriptor<T>().apply(body))
