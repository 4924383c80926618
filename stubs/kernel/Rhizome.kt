// Stand-in for the host: the entity store, in memory.
package com.jetbrains.rhizomedb

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every constructed entity joins one global list, and nothing here increments version.
 */
object Db { val entities = mutableListOf<Entity>(); val version = MutableStateFlow(0L) }
abstract class Entity { init { Db.entities += this } }
open class EntityType<E : Entity>(private val type: Class<E>) { fun all(): List<E> = Db.entities.filterIsInstance(type) }
class Attribute<E : Entity, V>(val owner: EntityType<E>, val values: (E) -> Collection<V>)
fun <E : Entity, V> Attribute<E, V>.entities(value: V) = owner.all().filter { value in values(it) }
class DbContext { companion object { fun isBound() = true } }
