// Stand-in for the host: changes and sagas.
package fleet.kernel

import com.jetbrains.rhizomedb.Db
import fleet.kernel.plugins.PluginScope
import kotlinx.coroutines.*

object ChangeScope
fun <T> change(body: ChangeScope.() -> T) = ChangeScope.body().also { Db.version.value++ }
fun <T> ChangeScope.shared(body: ChangeScope.() -> T) = body()
fun PluginScope.saga(body: suspend CoroutineScope.() -> Unit) = coroutineScope.launch(block = body)
