/*
 * Follows device orientation from the rotation-vector sensor while a lifecycle owner is resumed.
 * Registered as an observer, it subscribes to sensor events in onResume and unsubscribes in
 * onPause. Each event becomes a rotation matrix and then azimuth, pitch and roll in radians,
 * written into arrays that are reused between events.
 */
package app.util3

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.concurrent.StringDecoder
import com.seldetix.noaa.MyApplication

class RotationSensorObserver : DefaultLifecycleObserver, SensorEventListener {
    val sensorManager: SensorManager?
    val rotationSensor: Sensor?

    init {
        val context: Context = MyApplication.appContext
        sensorManager = context.getSystemService(
            SensorManager::class.java
        )
        // Null when no SensorManager is available or the device has no rotation-vector sensor.
        rotationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    }

    val rotationValues = FloatArray(3)
    val rotationMatrix = FloatArray(9)
    val remappedMatrix = FloatArray(9)
    val orientationAngles = FloatArray(3)

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        sensorManager?.unregisterListener(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        sensorManager?.registerListener(
            this,
            rotationSensor,
            SensorManager.SENSOR_DELAY_GAME
        )
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) {
            return
        }
        // Copies only the first three components, since the event array can hold more.
        System.arraycopy(
            event.values,
            0,
            rotationValues,
            0,
            rotationValues.size
        )
        SensorManager.getRotationMatrixFromVector(
            rotationMatrix,
            rotationValues
        )
        // Mapping X to X and Y to Y leaves the matrix unchanged; the output must be a different
        // array from the input.
        SensorManager.remapCoordinateSystem(
            rotationMatrix,
            SensorManager.AXIS_X,
            SensorManager.AXIS_Y,
            remappedMatrix
        )
        // orientationAngles[0] is the azimuth, [1] the pitch and [2] the roll.
        SensorManager.getOrientation(remappedMatrix, orientationAngles)
        val rotationAngle = Math.toDegrees(
            orientationAngles[0].toDouble()
        )
    }

}
