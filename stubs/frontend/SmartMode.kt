// Stand-in for the host: smart mode configurations.
package fleet.plugins.smartMode.common

import fleet.kernel.plugins.ContributionScope

data class AdhocProjectConfiguration(val configuratorId: String, val backend: String)
fun ContributionScope.adhocProjectConfiguration(create: () -> AdhocProjectConfiguration) = contribute("adhoc", create)
