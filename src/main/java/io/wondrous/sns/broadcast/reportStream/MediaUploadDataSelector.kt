/*
 * Ignores the Unit trigger and unwraps the upload data from the Result by reading its data
 * property.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.media.MediaUploadData
import io.wondrous.sns.data.rx.Result

private object MediaUploadDataSelector : (Unit, Result<MediaUploadData>) -> MediaUploadData {

    override fun invoke(
        unit: Unit,
        mediaUpload: Result<MediaUploadData>
    ): MediaUploadData = mediaUpload.data

}
