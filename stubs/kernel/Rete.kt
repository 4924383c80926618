// Stand-in for the host: reactive queries.
package fleet.kernel.rete

import com.jetbrains.rhizomedb.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.flow.first as firstOf

/**
 * Re-evaluates body whenever Db.version changes and drops repeated results.
 */
fun <T> query(body: () -> T) = Db.version.map { body() }.distinctUntilChanged()
fun <E : Entity> EntityType<E>.each() = query { all() }.transform { it.forEach { entity -> emit(entity) } }
suspend fun <T> Flow<T>.first(predicate: suspend (T) -> Boolean) = firstOf(predicate)
suspend fun <T> Flow<T>.collect(action: suspend (T) -> Unit) = collect(FlowCollector(action))
