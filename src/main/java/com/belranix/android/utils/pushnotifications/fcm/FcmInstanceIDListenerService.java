/*
 * Declares a Firebase instance ID service subclass that adds no behavior.
 */
package com.belranix.android.utils.pushnotifications.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FcmInstanceIDListenerService extends FirebaseInstanceIdService {

}
