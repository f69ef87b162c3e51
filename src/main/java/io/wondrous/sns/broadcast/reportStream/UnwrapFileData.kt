/*
 * Takes the file out of an option; place it after the IsOptionDefined filter.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.util.FileData
import sns.option.Option

internal object UnwrapFileData : (Option<FileData>) -> FileData {
    override fun invoke(it: Option<FileData>): FileData {
        return it.get()
    }
}
