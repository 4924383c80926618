// Stand-in for the host: plug-in loading.
package fleet.kernel.plugins

import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

interface Plugin { fun ContributionScope.load(pluginScope: PluginScope) }
class PluginScope(val coroutineScope: CoroutineScope)
class ContributionScope {
  val contributions = mutableListOf<Pair<Any, Any>>()
  fun contribute(key: Any, value: Any) = contributions.add(key to value)
  fun <T> all(key: Any) = contributions.filter { it.first == key }.map { it.second as T }
  fun <T : Any> new(type: KClass<T>, init: T.() -> Unit) = contribute(type, type.java.getDeclaredConstructor().newInstance().apply(init))
}
fun ContributionScope.worker(body: suspend () -> Unit) = contribute("worker", body)
