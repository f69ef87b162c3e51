/*
 * True when the Option holds a file, false when it is empty.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.util.FileData
import sns.option.Option

private object FileDefinedCheck : (Option<FileData>) -> Boolean {

    override fun invoke(file: Option<FileData>): Boolean = file.isDefined()

}
