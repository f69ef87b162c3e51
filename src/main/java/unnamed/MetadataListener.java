package unnamed;

import androidx.media2.exoplayer.external.metadata.Metadata;

/**
 * Listener for metadata events.
 */
public interface MetadataListener {

  /**
   * Called with parsed metadata.
   *
   * @param metadata The metadata.
   */
  void onMetadata(Metadata metadata);

}
