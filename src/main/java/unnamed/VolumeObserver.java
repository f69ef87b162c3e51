/*
 * Content observer that reads the music stream volume on each change and turns it into a fraction
 * from 0 to 1. Only when that fraction differs from the last one does it store the value in the
 * shared device volume state. It then pushes the value to the view of every registered measurement
 * session through a setDeviceVolume bridge call.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collections;
import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {
    public final AudioManager audioManager;
    public final Context context;
    public float lastVolume;
    public final VolumeSink sink;
    public final DeviceVolumeState volumeState;

    public VolumeObserver(Handler handler, Context context, VolumeSink sink, DeviceVolumeState volumeState) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.sink = sink;
        this.volumeState = volumeState;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Stream 3 is the music stream, and it is read on every change notification, whatever
        // setting changed.
        int deviceVolume = this.audioManager.getStreamVolume(3);
        int maxVolume = this.audioManager.getStreamMaxVolume(3);
        float floatValue;
        // A zero max or a zero volume gives 0. Example: volume 7 of 15 gives about 0.467, and any
        // ratio above 1 is clamped to 1.
        boolean nonZero = maxVolume > 0 && deviceVolume > 0;
        DeviceVolumeState state;
        if (nonZero) {
            float floatValue2 = ((float) deviceVolume) / ((float) maxVolume);
            if (((double) floatValue2) > 1.0d) {
                floatValue2 = 1.0f;
            }
            floatValue = floatValue2;
        } else {
            floatValue = 0.0f;
        }
        // lastVolume starts at 0, so a first notification at zero volume pushes nothing.
        if (!(floatValue == this.lastVolume)) {
            this.lastVolume = floatValue;
            state = this.volumeState;
            state.volume = floatValue;
            // Falls back to the shared registry when none is set, and stores it in the state for
            // later calls.
            if (state.registry == null) {
                state.registry = ListenerRegistry.INSTANCE;
            }
            for (Iterator iterator = Collections.unmodifiableCollection(state.registry.sessions).iterator(); iterator.hasNext();) {
                MeasurementSession next = (MeasurementSession) iterator.next();
                JsBridge.callMethod(next.publisher.getView(), "setDeviceVolume", floatValue);
            }
        }
    }
}
