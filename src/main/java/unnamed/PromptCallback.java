/*
 * Callbacks for accept, deny and no-more choices on a prompt, plus page changes.
 */
package unnamed;

public interface PromptCallback {

    void onAccept(long promptRequestId);
    void onDeny(long promptRequestId);
    void onNoMore(long promptRequestId);
    void onPageChanged(int pageNumber);
}
