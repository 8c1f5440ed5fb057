/*
 * Turns Android sensor type codes into readable English labels through one shared instance. The
 * static block builds that instance when the class loads, so callers use the public field and pass
 * a sensor type code to getSensorName.
 */
package es.obrirex.everything;

import android.hardware.Sensor;

public final class SensorNames {
    /**
     * Set by the static block at class load; it is public and not final, so other code can
     * reassign it.
     */
    public static SensorNames instance = null;

    static {
        instance = new SensorNames();
    }

    /**
     * Private, so only the static block creates an instance; this constructor stores itself in
     * instance before the block assigns the same object again.
     */
    private SensorNames() {
        instance = this;
    }

    /**
     * Matches the code against the Sensor constants; for example Sensor.TYPE_RELATIVE_HUMIDITY
     * yields "Humidity", which is shorter than its constant name.
     */
    public String getSensorName(final int type) {
        switch (type) {
            case (Sensor.TYPE_ACCELEROMETER):
                return "Accelerometer";
            // Sensor.TYPE_ALL is the wildcard value -1 used to request every sensor, not a single
            // sensor type.
            case (Sensor.TYPE_ALL):
                return "All";
            case (Sensor.TYPE_AMBIENT_TEMPERATURE):
                return "Ambient Temperature";
            case (Sensor.TYPE_GAME_ROTATION_VECTOR):
                return "Game Rotation Vector";
            case (Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR):
                return "Geomagnetic Rotation Vector";
            case (Sensor.TYPE_GRAVITY):
                return "Gravity";
            case (Sensor.TYPE_GYROSCOPE):
                return "Gyroscope";
            case (Sensor.TYPE_GYROSCOPE_UNCALIBRATED):
                return "Gyroscope Uncalibrated";
            case (Sensor.TYPE_HEART_RATE):
                return "Heart Rate";
            case (Sensor.TYPE_HEART_BEAT):
                return "Heart Beat";
            case (Sensor.TYPE_LIGHT):
                return "Light";
            case (Sensor.TYPE_LINEAR_ACCELERATION):
                return "Linear Acceleration";
            case (Sensor.TYPE_MAGNETIC_FIELD):
                return "Magnetic Field";
            case (Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED):
                return "Magnetic Field Uncalibrated";
            case (Sensor.TYPE_MOTION_DETECT):
                return "Motion Detect";
            case (Sensor.TYPE_ORIENTATION):
                return "Orientation";
            case (Sensor.TYPE_POSE_6DOF):
                return "Pose 6DOF";
            case (Sensor.TYPE_PRESSURE):
                return "Pressure";
            case (Sensor.TYPE_PROXIMITY):
                return "Proximity";
            case (Sensor.TYPE_RELATIVE_HUMIDITY):
                return "Humidity";
            case (Sensor.TYPE_ROTATION_VECTOR):
                return "Rotation Vector";
            case (Sensor.TYPE_SIGNIFICANT_MOTION):
                return "Significant Motion";
            case (Sensor.TYPE_STATIONARY_DETECT):
                return "Stationary Detect";
            case (Sensor.TYPE_STEP_COUNTER):
                return "Step Counter";
            case (Sensor.TYPE_STEP_DETECTOR):
                return "Step Detector";
            case (Sensor.TYPE_TEMPERATURE):
                return "Temperature";
        }
        // Any unlisted code, including newer sensor types, falls through to an empty string rather
        // than null, so callers should treat empty as unnamed.
        return "";
    }
}
