// Stand-in for the host: queries that re-run when the entity store changes.
package fleet.kernel.rete

import com.jetbrains.rhizomedb.Db
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.EntityType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first as firstOf

fun <T> query(body: () -> T) = Db.version.map { body() }.distinctUntilChanged()
fun <E : Entity> EntityType<E>.each() = flow {
  val seen = mutableSetOf<E>()
  Db.version.collect(FlowCollector { all().filter(seen::add).forEach { emit(it) } })
}
suspend fun <T> Flow<T>.first(predicate: suspend (T) -> Boolean) = firstOf(predicate)
suspend fun <T> Flow<T>.collect(action: suspend (T) -> Unit) = collect(FlowCollector(action))
