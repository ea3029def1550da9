/*
 * Detects shakes from the accelerometer. start registers for readings at UI rate, and each reading
 * is checked against a threshold on every axis. A 2-second gap keeps one shake from firing
 * repeatedly, and stop unregisters.
 */
package com.jalvivio.messenger.uikit.common.util.time;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.jalvivio.libcommonutil.log.FlashimLog;

public class ShakeDetector implements SensorEventListener {

    /**
     * Threshold in m/s², compared with the absolute value on each axis. Gravity alone (about 9.8)
     * never crosses the default of 30.
     */
    private int sensitivity = 30;
    /**
     * Time of the last reported shake. It starts at 0, so the first qualifying reading fires.
     */
    private long lastShakeTime;

    private Context context;
    private SensorManager sensorManager;
    private ShakeListener listener;


    public ShakeDetector(Context context, ShakeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public interface ShakeListener {
        void onShake();
    }


    /**
     * 开启检测
     */
    public void start() {
        // If the sensor service or the accelerometer is missing, start does nothing and no
        // readings arrive.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * 停止检测
     */
    public void stop() {
        if (sensorManager != null) {
            // Unregisters this listener from every sensor it was registered for.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // Example: x = 35 at time 10000 with the last shake at 7000 gives a gap of 3000, which
            // is over 2000, so it fires; a reading at 11000 gives a gap of 1000 and is ignored.
            if ((Math.abs(x) > sensitivity || Math.abs(y) > sensitivity || Math.abs(z)
                    > sensitivity)
                    && System.currentTimeMillis() - lastShakeTime > 2000) {
                lastShakeTime = System.currentTimeMillis();
                FlashimLog.logInfo("DeviceShakePresenter", "device shake");
                if (listener != null) {
                    listener.onShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
