/*
 * Single-method callback interface that receives a ResultListener through onResult.
 */
package unnamed;

public interface ResultCallback {
    void onResult(ResultListener listener);
}
