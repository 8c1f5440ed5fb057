/*
 * Shows each Sensor as one row, labelled with the name SensorNames gives for the sensor's type. A
 * row view is inflated only when no recycled one is passed in.
 */
package es.obrirex.everything.adapters

import android.content.Context
import android.hardware.Sensor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import es.obrirex.everything.R
import es.obrirex.everything.SensorNames

class SensorAdapter(context: Context, resource: Int, private val sensors: List<Sensor>) : ArrayAdapter<Sensor>(context, resource, sensors) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val sensor = sensors[position]

        // Only inflate a new view if one is not given.
        val view = convertView ?: inflater.inflate(R.layout.sensor_list_item, parent, false)

        val sensorName = SensorNames.instance.getSensorName(sensor.type)
        // The trim drops every character up to and including a space, so a blank or
        // whitespace-only looked-up name, e.g. "  ", falls back to the sensor's own name.
        view.findViewById<TextView>(R.id.textViewSensorName).text =
                if(sensorName.trim { it <= ' ' }.isEmpty()){
                    sensor.name
                } else {
                    sensorName
                }
        // Return the view for this list item.
        return view
    }
}
