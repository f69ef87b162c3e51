/*
 * Reports whether a media item is selected: true if the Option is defined, otherwise false.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.util.FileData
import sns.option.Option

private object MediaItemDefinedCheck : (Option<FileData>) -> Boolean {

    override fun invoke(selectedMedia: Option<FileData>): Boolean = selectedMedia.isDefined()

}
