package unnamed;

import com.belranix.android.connector.jsoncalls.LoginRestCalls;

/**
 * Interface for clients that want updates whenever a Login Successfully completes or fails.
 */
public interface LoginListener2 {

    /**
     * Both outcome callbacks receive a LoginRestCalls.CallResult.
     */
    public void onBeginLogin();

    public void onLoginSuccess(LoginRestCalls.CallResult user);

    public void onLoginFail(LoginRestCalls.CallResult reason);
}
