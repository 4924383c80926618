// Stand-in for the host: the media type registry.
package fleet.frontend.language

import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType
import fleet.common.language.FileNameMatcher
import fleet.kernel.plugins.ContributionScope
import noria.model.ThemeKey

class MediaTypeRegistration(val matchers: List<FileNameMatcher>, val languageId: LanguageId)
fun ContributionScope.registerMediaType(vararg matchers: FileNameMatcher, mediaType: MediaType, languageId: LanguageId, icon: ThemeKey<String>) =
  contribute("mediaType", MediaTypeRegistration(matchers.toList(), languageId))
