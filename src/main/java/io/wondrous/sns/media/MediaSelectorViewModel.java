package io.wondrous.sns.media;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.w;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import unnamed.dd;
import unnamed.de;
import unnamed.dh;

public class MediaSelectorViewModel extends w {
    final LiveData<dh<Media>> media;

    @Inject
    public MediaSelectorViewModel(MediaRepository repository) {
        // Only images and videos are shown. Arrays.asList gives a fixed-size list that every data
        // source shares.
        List<MediaType> types = Arrays.asList(MediaType.IMAGE, MediaType.VIDEO);

        // Each create call builds a new MediaDataSource over the same repository and type list.
        media = new de<>(new dd.a<Integer, Media>() {
            @Override
            public dd<Integer, Media> create() {
                return new MediaDataSource(repository, types);
            }
        }, 10).a();
    }
}
