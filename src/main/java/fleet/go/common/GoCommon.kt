/*
 * Shared Go ids, a Go root record, a version lookup from a property map, and three settings keys
 * with their defaults: no roots, no arguments and goimports off.
 */
package fleet.go.common

import fleet.frontend.settings.SettingsKey

const val GO_CONFIGURATOR_ID = "go"
const val GO_RUNTIME_KIND = "go"

data class GoRoot(val displayName: String, val sourceDir: String)

fun getGoVersion(properties: Map<String, String?>): String? = properties["version"]

val goCompilersSettingKey = SettingsKey("go.roots", emptyList<GoRoot>())
val goImportsArgumentsSettingsKey = SettingsKey("go.goimports.arguments", emptyList<String>())
val goImportsEnabledSettingsKey = SettingsKey("go.goimports.enabled", false)
