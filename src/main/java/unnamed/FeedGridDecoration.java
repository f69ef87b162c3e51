package unnamed;

/**
 * The live feed's grid spacing (GridItemDecoration).
 */
public class FeedGridDecoration extends GridItemDecoration {

    public FeedGridDecoration(int spacing, int numColumns) {
        super(spacing, numColumns);
    }
}
