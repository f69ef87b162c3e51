/*
 * Groups an empty Module and a Component that injects StreamerProfileFragment.
 */
package io.wondrous.sns.streamerprofile;

public interface StreamerProfile {

    interface Module {
    }

    interface Component {
        void inject(StreamerProfileFragment fragment);
    }

}
