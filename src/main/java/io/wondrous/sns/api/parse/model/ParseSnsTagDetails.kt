/*
 * Parse object for a tag, where id and title are required and the image URL is optional.
 */
package io.wondrous.sns.api.parse.model

import com.parse.ParseClassName

@ParseClassName("SNSTagDetails")
class ParseSnsTagDetails internal constructor() : BaseSnsObject() {
    val id: String get() = requireString("id")
    val title: String get() = requireString("title")
    val imageUrl get() = getSafeString("imageUrl")
}
