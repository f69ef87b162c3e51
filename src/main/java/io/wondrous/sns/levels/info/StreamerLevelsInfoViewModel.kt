/*
 * Builds the dialog's list of small badge image URLs from the repository's level catalog, off the
 * main thread.
 */
package io.wondrous.sns.levels.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.data.LevelRepository
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers

class StreamerLevelsInfoViewModel @Inject constructor(
    levelRepository: LevelRepository
) : ViewModel() {

    /**
     * Only the first emission is used, and errors become an empty list. Levels are de-duplicated
     * by group before hidden ones are filtered out, so a group whose first sorted level is hidden
     * yields no badge.
     */
    val previewLevelImageUrls: LiveData<List<String>> = LiveDataUtils.toLiveData(
        levelRepository.catalog
            .map { catalog ->
                // One badge per level group, skipping hidden levels
                catalog.streamer
                    .sorted()
                    .distinctBy { it.group.id }
                    .filterNot { it.isHidden }
                    .mapNotNull { level -> level.smallImageUrl }
            }
            .subscribeOn(Schedulers.io())
            .onErrorReturn { listOf() }
            .first(listOf())
    )
}
