/*
 * Tests whether an optional file holds a value, for use as a stream filter.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.util.FileData
import sns.option.Option

internal object IsOptionDefined : (Option<FileData>) -> Boolean {
    override fun invoke(it: Option<FileData>): Boolean {
        return it.isDefined
    }
}
