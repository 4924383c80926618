// Stand-in for the host's reactive queries over the entity store.
package fleet.kernel.rete

import com.jetbrains.rhizomedb.Db
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.EntityType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first as firstOf

/** Re-runs [body] whenever the store changes; emits each new value. */
fun <T> query(body: () -> T): Flow<T> = Db.version.map { body() }.distinctUntilChanged()

/** Emits each entity of the type, those present and those added later. */
fun <E : Entity> EntityType<E>.each(): Flow<E> = flow {
  val seen = mutableSetOf<E>()
  Db.version.collect(FlowCollector { all().filter { seen.add(it) }.forEach { emit(it) } })
}

suspend fun <T> Flow<T>.first(predicate: suspend (T) -> Boolean): T = firstOf(predicate)

suspend fun <T> Flow<T>.collect(action: suspend (T) -> Unit) = collect(FlowCollector { action(it) })
