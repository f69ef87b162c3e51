/*
 * Exposes a LiveData of paged Media limited to images and videos. The builder's factory creates a
 * new MediaDataSource whenever paging needs one, and each shares the same repository and type
 * list.
 */
package io.wondrous.sns.media;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

public class MediaSelectorViewModel extends ViewModel {
    final LiveData<PagedList<Media>> media;

    @Inject
    public MediaSelectorViewModel(MediaRepository repository) {
        List<MediaType> types = Arrays.asList(MediaType.IMAGE, MediaType.VIDEO);

        media = new LivePagedListBuilder<>(new DataSource.Factory<Integer, Media>() {
            @Override
            public DataSource<Integer, Media> create() {
                return new MediaDataSource(repository, types);
            }
        }, new PagedList.Config.Builder().setPageSize(10).setEnablePlaceholders(false).build()).build();
    }
}
