/*
 * An identity transform, so joinToString keeps each name as it is.
 */
package fleet.language.go

internal object GoFieldPresentationPresentationNamesTransformClosure : Function1<CharSequence, CharSequence> {
  override fun invoke(text: CharSequence): CharSequence {
    return text
  }
}
