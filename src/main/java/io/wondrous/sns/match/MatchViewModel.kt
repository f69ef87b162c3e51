package io.wondrous.sns.match

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import io.wondrous.sns.match.data.MatchRepository

import javax.inject.Inject

/**
 * The match screen's tabs: the counts of the viewer's new matches and pending likes, shown on the matches and
 * the likes tab.
 */
class MatchViewModel @Inject constructor(repository: MatchRepository) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val _newMatches = MutableLiveData<Int>()
    val newMatches: LiveData<Int> = _newMatches

    private val _pendingLikes = MutableLiveData<Int>()
    val pendingLikes: LiveData<Int> = _pendingLikes

    init {
        disposables.add(
            repository.counts()
                .map { it.newMatches }
                .distinctUntilChanged()
                .subscribe(_newMatches::postValue) {
                    // The tab keeps its plain title.
                }
        )
        disposables.add(
            repository.counts()
                .map { it.pendingLikes }
                .distinctUntilChanged()
                .subscribe(_pendingLikes::postValue) {
                    // The tab keeps its plain title.
                }
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
