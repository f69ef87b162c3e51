package unnamed;

/** Loads the next page of a list; {@link PaginationScrollListener} asks for it near the list's end. */
public interface Paginator {

    boolean isPaginating();

    void paginate();
}
