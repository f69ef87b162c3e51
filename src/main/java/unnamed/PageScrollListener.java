package unnamed;

/**
 * Follows a card being dragged: how far it has gone (0 to 1 and beyond) and the page it settled on.
 */
public interface PageScrollListener {

    void onPageChanged(int page);

    void onPageScrolled(float progress, int scrollState);
}
