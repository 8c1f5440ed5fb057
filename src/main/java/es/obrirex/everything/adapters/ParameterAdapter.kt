/*
 * Shows each InfoItem of the list as one row holding its name, value and help text. getView
 * inflates gps_list_item only when no recycled row is passed in. It then overwrites all three
 * texts and the help line's visibility every time, so a reused row never keeps content from an
 * earlier item.
 */
package es.obrirex.everything.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import es.obrirex.everything.R
import es.obrirex.everything.info.InfoItem

class ParameterAdapter(context: Context, resource: Int, private val parameterList: List<InfoItem>) : ArrayAdapter<InfoItem>(context, resource, parameterList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val item = parameterList[position]

        // Only inflate a new view if one is not given.
        val view = convertView ?: inflater.inflate(R.layout.gps_list_item, parent, false)

        view.findViewById<TextView>(R.id.textViewParameterName).text = item.name
        view.findViewById<TextView>(R.id.textViewParameterValue).text = item.value
        val textViewParameterHelp = view.findViewById<TextView>(R.id.textViewParameterHelp)
        textViewParameterHelp.text = item.help

        // Sets visibility based on isShowHelp.
        if(item.isShowHelp){
            textViewParameterHelp.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE drops the help line's space too, so rows without help
            // come out shorter.
            textViewParameterHelp.visibility = View.GONE
        }

        // Return the view for this list item.
        return view
    }
}
