package com.uuzuche.lib_zxing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the light sensor while the scanner shows and tells its listener whether the scene is
 * bright enough to read a code (so the torch control can be offered in the dark).
 */
public class AmbientLightHelper implements SensorEventListener {

    /** Below this many lux the scene counts as dark. */
    static final float DARK_LUX = 45f;

    public interface Listener {
        void onBrightnessChanged(boolean bright);
    }

    private final SensorManager sensorManager;
    private final Listener listener;
    private Boolean lastBright;

    public AmbientLightHelper(Context context, Listener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        lastBright = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean bright = event.values[0] >= DARK_LUX;
        if (lastBright == null || lastBright != bright) {
            lastBright = bright;
            listener.onBrightnessChanged(bright);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
