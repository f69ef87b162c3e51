/*
 * Decorates another playlist parser factory. Both factory methods ask the delegate for its parser
 * factory and wrap the result in a DecoratingParserFactory along with the stored playlistTypes
 * list.
 */
package unnamed;

import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;

import java.util.List;

public final class PlaylistParserFactoryWrapper implements PlaylistParserFactory {

    private final PlaylistParserFactory delegateFactory;
    /**
     * Stored by reference and handed to every wrapper created, so later changes to the list are
     * visible to all of them.
     */
    private final List playlistTypes;

    public PlaylistParserFactoryWrapper(PlaylistParserFactory delegateParserFactory, List playlistTypes) {
        this.delegateFactory = delegateParserFactory;
        this.playlistTypes = playlistTypes;
    }

    @Override
    public com.google.android.exoplayer2.upstream.i.a createFactory() {
        return new DecoratingParserFactory(this.delegateFactory.createFactory(), this.playlistTypes);
    }

    @Override
    public com.google.android.exoplayer2.upstream.i.a createFactoryForPlaylist(HlsMultivariantPlaylist playlist, com.google.android.exoplayer2.source.hls.playlist.d variant) {
        return new DecoratingParserFactory(this.delegateFactory.createFactoryForPlaylist(playlist, variant), this.playlistTypes);
    }
}
