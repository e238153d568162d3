/*
 * Fills a list row with a sign-in record, showing its date and position in the two text views.
 */
package com.evvidex.medical_moudle.ui.signIn

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.evvidex.medical_moudle.R

class SignAdapter(activity: Activity, val resourceId: Int, data: MutableList<SignData>) : ArrayAdapter<SignData>(activity, resourceId, data) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call, and convertView is not reused.
        val view = LayoutInflater.from(context).inflate(resourceId, parent, false)
        val timeView: TextView = view.findViewById(R.id.item_time)
        val positionView: TextView = view.findViewById(R.id.item_position)
        val data = getItem(position)
        // When there is no item, the row keeps the layout's default text.
        if (data != null) {
            timeView.text = data.signDate
            positionView.text = data.signPosition
        }
        return view
    }
}
