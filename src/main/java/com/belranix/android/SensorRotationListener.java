package com.belranix.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Derives a coarse rotation from the accelerometer. It reports only changes, never -1.
 */
public class SensorRotationListener implements SensorEventListener {

    public interface Listener {
        /**
         * @param rotation The current rotation of the device.  One of the ROTATION values from
         * android.view.Display
         * @see android.view.Display#getRotation()
         */
        void onRotationChanged(int rotation);
    }

    private Listener listener;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private int lastRotation;


    public SensorRotationListener(Context context, Listener listener) {
        this.listener = listener;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void register() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    /**
     * Nothing here writes this field, so it stays -1.
     */
    private int angle = -1;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // Falls back to -1 when the tilt test fails, which gives orientation -1 and no callback.
        int angle = this.angle;
        int orientation = 0;
        // Negated so the angle follows the device rather than gravity.
        float X = -values[0];
        float Y = -values[1];
        float Z = -values[2];
        float magnitude = X*X + Y*Y;
        // Don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= Z*Z) {
            // 180/π, converting radians to degrees.
            float oneEightyOverPi = 57.29577957855f;
            angle = Math.round((float) Math.atan2(-Y, X) * oneEightyOverPi);
            // normalize
            angle = 90 - angle;
            // After 90 - angle the range is -90..270, so only the lower loop runs, at most once.
            while (angle >= 360) {
                angle -= 360;
            }
            while (angle < 0) {
                angle += 360;
            }

        }
        if (angle != -1){
            // Example: values (9.8, 0, 0) give atan2(0, -9.8) = 180°, so -90 becomes 270 and
            // orientation is 1. Angles in 0..45 or above 315 keep orientation 0.
            if ((angle > 45 && angle <= 315) ) {
                if (angle > 45 && angle <= 135) {
                    orientation = 3; //3 left side up
                }
                else if (angle > 135 && angle <= 225) {
                    orientation = 2; //2 phone upside-down
                }
                else if (angle > 225 && angle <= 315) {
                    orientation = 1; //1 right side up
                }
                else {
                    orientation = -1;
                }
            }
        } else {
            orientation = -1;
        }

        // lastRotation starts at 0, so an initial upright reading fires nothing.
        if ( orientation != -1 && lastRotation != orientation) {
            lastRotation = orientation;
            listener.onRotationChanged(orientation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }
}
