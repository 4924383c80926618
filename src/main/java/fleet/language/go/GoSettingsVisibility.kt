/*
 * Suspending hook that runs addRemoveGoSettings when invoked.
 */
package fleet.language.go

internal object GoPluginLoad8 : suspend () -> Unit {
  override suspend fun invoke() {
    addRemoveGoSettings()
  }
}
