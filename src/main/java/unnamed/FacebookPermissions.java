/*
 * Fixed sets of Facebook permission names for login and publish requests. The first two arrays
 * hold identical contents but are separate array instances.
 */
package unnamed;

public interface FacebookPermissions {

    String [] EMAIL_AND_BIRTHDAY_PERMISSIONS = {"public_profile", "email", "user_birthday"};

    String[] LOGIN_PERMISSIONS = { "public_profile", "email", "user_birthday" };

    String[] EMAIL_PERMISSIONS = { "public_profile", "email" };

    String[] BIRTHDAY_PERMISSIONS = { "public_profile", "user_birthday" };

    String[] PUBLIC_PROFILE_PERMISSIONS = { "public_profile" };

    String[] PUBLISH_PERMISSIONS = { "publish_actions" };

}
