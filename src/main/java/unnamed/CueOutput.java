package unnamed;

import java.util.List;

/**
 * Interface for receiving cues.
 */
public interface CueOutput {

    /**
     * Receives a raw List; element types are not checked here.
     */
    void onCues(List cues);
}
