package fleet.language.go

internal object GoFieldPresentationPresentationNamesClosure3 : Function1<CharSequence, CharSequence> {
  override fun invoke(text: CharSequence): CharSequence {
    return text
  }
}
