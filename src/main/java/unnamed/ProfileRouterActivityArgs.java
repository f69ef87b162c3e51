/*
 * Carries five navigation arguments in one HashMap keyed by their names: a user id, a source code,
 * a client source location string, an initial MainTabs value and an extras Bundle. fromBundle
 * reads a Bundle into that map and toBundle writes it back. Each fills any absent key with the
 * same defaults: -1 for the two numbers, the text "null" for the string, and null for the last
 * two. The Builder puts only the keys it is given, and the typed getters cast straight from the
 * map. equals, hashCode and toString all go through those getters.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.belranix.android.widgets.bottomnavbar.MainTabs;

import java.io.Serializable;
import java.util.HashMap;

public class ProfileRouterActivityArgs implements NavArgs {
  /**
   * Maps each argument name to its boxed value; in equals, a key present with a null value counts
   * as different from an absent key.
   */
  private final HashMap arguments = new HashMap();

  private ProfileRouterActivityArgs() {
  }

  private ProfileRouterActivityArgs(HashMap argumentsMap) {
    // The entries are copied, so later calls on the Builder that supplied the map do not change
    // this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProfileRouterActivityArgs fromBundle(@NonNull Bundle bundle) {
    ProfileRouterActivityArgs __result = new ProfileRouterActivityArgs();
    // Setting the class loader lets the Bundle unmarshal Parcelable and Serializable values of app
    // classes, such as MainTabs and nested Bundles.
    bundle.setClassLoader(ProfileRouterActivityArgs.class.getClassLoader());
    if (bundle.containsKey("belranixUserId")) {
      long belranixUserId;
      belranixUserId = bundle.getLong("belranixUserId");
      __result.arguments.put("belranixUserId", belranixUserId);
    } else {
      // Absent keys still get an entry, so every instance from fromBundle holds all five keys.
      __result.arguments.put("belranixUserId", -1L);
    }
    if (bundle.containsKey("source")) {
      int source;
      source = bundle.getInt("source");
      __result.arguments.put("source", source);
    } else {
      __result.arguments.put("source", -1);
    }
    if (bundle.containsKey("clientSourceLocation")) {
      String clientSourceLocation;
      clientSourceLocation = bundle.getString("clientSourceLocation");
      __result.arguments.put("clientSourceLocation", clientSourceLocation);
    } else {
      // The fallback is the four-letter text "null", not a null reference, so
      // getClientSourceLocation returns that text.
      __result.arguments.put("clientSourceLocation", "null");
    }
    if (bundle.containsKey("initialTab")) {
      MainTabs initialTab;
      // The check is on the declared type, not the stored value. Java enums are Serializable, so
      // an enum type always passes, and the cast below throws ClassCastException if the stored
      // value has another type.
      if (Parcelable.class.isAssignableFrom(MainTabs.class) || Serializable.class.isAssignableFrom(MainTabs.class)) {
        initialTab = (MainTabs) bundle.get("initialTab");
      } else {
        throw new UnsupportedOperationException(MainTabs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("initialTab", initialTab);
    } else {
      __result.arguments.put("initialTab", null);
    }
    if (bundle.containsKey("profileExtras")) {
      Bundle profileExtras;
      if (Parcelable.class.isAssignableFrom(Bundle.class) || Serializable.class.isAssignableFrom(Bundle.class)) {
        profileExtras = (Bundle) bundle.get("profileExtras");
      } else {
        throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("profileExtras", profileExtras);
    } else {
      __result.arguments.put("profileExtras", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getClientSourceLocation() {
    return (String) arguments.get("clientSourceLocation");
  }

  @SuppressWarnings("unchecked")
  public MainTabs getInitialTab() {
    return (MainTabs) arguments.get("initialTab");
  }

  @SuppressWarnings("unchecked")
  public Bundle getProfileExtras() {
    return (Bundle) arguments.get("profileExtras");
  }

  @SuppressWarnings("unchecked")
  public long getBelranixUserId() {
    return (long) arguments.get("belranixUserId");
  }

  @SuppressWarnings("unchecked")
  public int getSource() {
    return (int) arguments.get("source");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProfileRouterActivityArgs that = (ProfileRouterActivityArgs) object;
    // Presence is compared before value. An instance built without setInitialTab therefore differs
    // from one made by fromBundle, whose initialTab entry is an explicit null, even though both
    // getters return null.
    if (arguments.containsKey("belranixUserId") != that.arguments.containsKey("belranixUserId")) {
      return false;
    }
    if (getBelranixUserId() != that.getBelranixUserId()) {
      return false;
    }
    if (arguments.containsKey("source") != that.arguments.containsKey("source")) {
      return false;
    }
    if (getSource() != that.getSource()) {
      return false;
    }
    if (arguments.containsKey("clientSourceLocation") != that.arguments.containsKey("clientSourceLocation")) {
      return false;
    }
    if (getClientSourceLocation() != null ? !getClientSourceLocation().equals(that.getClientSourceLocation()) : that.getClientSourceLocation() != null) {
      return false;
    }
    if (arguments.containsKey("initialTab") != that.arguments.containsKey("initialTab")) {
      return false;
    }
    if (getInitialTab() != null ? !getInitialTab().equals(that.getInitialTab()) : that.getInitialTab() != null) {
      return false;
    }
    if (arguments.containsKey("profileExtras") != that.arguments.containsKey("profileExtras")) {
      return false;
    }
    if (getProfileExtras() != null ? !getProfileExtras().equals(that.getProfileExtras()) : that.getProfileExtras() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Missing keys are written with the same defaults fromBundle uses, so a toBundle then
    // fromBundle round trip yields an instance with all five keys.
    if (arguments.containsKey("belranixUserId")) {
      long belranixUserId = (long) arguments.get("belranixUserId");
      __result.putLong("belranixUserId", belranixUserId);
    } else {
      __result.putLong("belranixUserId", -1L);
    }
    if (arguments.containsKey("source")) {
      int source = (int) arguments.get("source");
      __result.putInt("source", source);
    } else {
      __result.putInt("source", -1);
    }
    if (arguments.containsKey("clientSourceLocation")) {
      String clientSourceLocation = (String) arguments.get("clientSourceLocation");
      __result.putString("clientSourceLocation", clientSourceLocation);
    } else {
      __result.putString("clientSourceLocation", "null");
    }
    if (arguments.containsKey("initialTab")) {
      MainTabs initialTab = (MainTabs) arguments.get("initialTab");
      // A null value takes this branch through the null check, and casting null succeeds, so null
      // is stored even when MainTabs is not Parcelable.
      if (Parcelable.class.isAssignableFrom(MainTabs.class) || initialTab == null) {
        __result.putParcelable("initialTab", (Parcelable) Parcelable.class.cast(initialTab));
      } else if (Serializable.class.isAssignableFrom(MainTabs.class)) {
        __result.putSerializable("initialTab", (Serializable) Serializable.class.cast(initialTab));
      } else {
        throw new UnsupportedOperationException(MainTabs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The key is still written, holding null, so fromBundle later finds it and reads null.
      __result.putSerializable("initialTab", null);
    }
    if (arguments.containsKey("profileExtras")) {
      Bundle profileExtras = (Bundle) arguments.get("profileExtras");
      if (Parcelable.class.isAssignableFrom(Bundle.class) || profileExtras == null) {
        __result.putParcelable("profileExtras", (Parcelable) Parcelable.class.cast(profileExtras));
      } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
        __result.putSerializable("profileExtras", (Serializable) Serializable.class.cast(profileExtras));
      } else {
        throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("profileExtras", null);
    }
    return __result;
  }

  @Override
  public int hashCode() {
    int __result = 1;
    // Folds the 64-bit id into 32 bits by XOR of its two halves; the default -1L gives 0xFFFFFFFF
    // ^ 0xFFFFFFFF = 0.
    __result = 31 * __result + (int) (getBelranixUserId() ^ (getBelranixUserId() >>> 32));
    // Each field is mixed in with a multiplier of 31, and null objects contribute 0.
    __result = 31 * __result + getSource();
    __result = 31 * __result + (getClientSourceLocation() != null ? getClientSourceLocation().hashCode() : 0);
    __result = 31 * __result + (getInitialTab() != null ? getInitialTab().hashCode() : 0);
    __result = 31 * __result + (getProfileExtras() != null ? getProfileExtras().hashCode() : 0);
    return __result;
  }

  @Override
  public String toString() {
    return "ProfileRouterActivityArgs{" +
        "belranixUserId=" + getBelranixUserId() +
        ", source=" + getSource() +
        ", clientSourceLocation=" + getClientSourceLocation() +
        ", initialTab=" + getInitialTab() +
        ", profileExtras=" + getProfileExtras() +
        "}";
  }

  /**
   * Only the keys set here reach the built args. The long and int getters unbox, so they need
   * belranixUserId and source to have been set.
   */
  public static final class Builder {
    /**
     * Each setter overwrites any earlier value for its key and returns this builder for chaining;
     * passing null still records the key.
     */
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @NonNull
    public ProfileRouterActivityArgs build() {
      // The builder's map is copied by the constructor, so the builder can be reused after build.
      ProfileRouterActivityArgs result = new ProfileRouterActivityArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setBelranixUserId(long belranixUserId) {
      this.arguments.put("belranixUserId", belranixUserId);
      return this;
    }

    @NonNull
    public Builder setSource(int source) {
      this.arguments.put("source", source);
      return this;
    }

    @NonNull
    public Builder setClientSourceLocation(String clientSourceLocation) {
      this.arguments.put("clientSourceLocation", clientSourceLocation);
      return this;
    }

    @NonNull
    public Builder setInitialTab(MainTabs initialTab) {
      this.arguments.put("initialTab", initialTab);
      return this;
    }

    @NonNull
    public Builder setProfileExtras(Bundle profileExtras) {
      this.arguments.put("profileExtras", profileExtras);
      return this;
    }
  }
}
