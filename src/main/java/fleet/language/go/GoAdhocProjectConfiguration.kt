/*
 * Builds an ad hoc project configuration that pairs GO_CONFIGURATOR_ID with the literal
 * "intellij".
 */
package fleet.language.go

import fleet.go.common.GO_CONFIGURATOR_ID
import fleet.plugins.smartMode.common.AdhocProjectConfiguration

internal object GoAdhocProjectConfiguration : (() -> AdhocProjectConfiguration) {
  override fun invoke(): AdhocProjectConfiguration {
    return AdhocProjectConfiguration(GO_CONFIGURATOR_ID, "intellij")
  }
}
