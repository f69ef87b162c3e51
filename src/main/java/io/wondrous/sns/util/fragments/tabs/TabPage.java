package io.wondrous.sns.util.fragments.tabs;

/**
 * One page of a tabbed pager: its id for lookups, the title of its tab, and the page it creates.
 *
 * @param <T> the type of the page, such as a fragment
 */
public interface TabPage<T> {

    String getId();

    String getTitle();

    /**
     * Creates a new page on every call.
     */
    T createPage();
}
