// Stand-in for the host's plug-in loading: every contribution is kept in a list that the host reads back.
package fleet.kernel.plugins

import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

interface Plugin {
  fun ContributionScope.load(pluginScope: PluginScope)
}

class PluginScope(val coroutineScope: CoroutineScope)

class ContributionScope {
  val contributions = mutableListOf<Pair<Any, Any>>()

  fun contribute(key: Any, value: Any) {
    contributions += key to value
  }

  inline fun <reified T> all(key: Any): List<T> = contributions.filter { it.first == key }.map { it.second as T }

  fun <T : Any> new(type: KClass<T>, init: T.() -> Unit): T = type.java.getDeclaredConstructor().newInstance().apply(init).also { contribute(type, it) }
}

fun ContributionScope.worker(body: suspend () -> Unit) = contribute("worker", body)
