/*
 * Dagger member-injection helper that hands a ProfileService to a DeactivateAccountSecondStep
 * instance by assigning its profileService field directly.
 */
package com.belranix.android.activities;

import com.belranix.android.connector.api.ProfileService;

import dagger.MembersInjector;

public abstract class DeactivateAccountSecondStepMembersInjector implements MembersInjector<DeactivateAccountSecondStep> {
  public static void injectProfileService(DeactivateAccountSecondStep instance, ProfileService profileService) {
    instance.profileService = profileService;
  }
}
