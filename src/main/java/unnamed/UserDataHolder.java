/*
 * Holds the current UserData in an AtomicReference that starts with a fresh UserData, so readers
 * always get a non-null value; setUserData rejects null through Kotlin's parameter check.
 */
package unnamed;

import com.criteo.publisher.context.UserData;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

public final class UserDataHolder
{
    private final AtomicReference userDataRef = new AtomicReference(new UserData());

    public final UserData getUserData()
    {
        Object value = this.userDataRef.get();
        Intrinsics.checkNotNullExpressionValue(value, "valueRef.get()");
        return (UserData)value;
    }

    public final void setUserData(UserData userData)
    {
        Intrinsics.checkNotNullParameter(userData, "userData");
        this.userDataRef.set(userData);
    }
}
