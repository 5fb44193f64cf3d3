/*
 * Writes a date chosen in a date picker into a text field as year-month-day text. The
 * constructor's kind picks the target: 0 means the target is itself an EditText, and any other
 * value means an AddEmiFragment whose due-date field receives the text.
 */
package com.brivatro.retailer.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import com.brivatro.retailer.ui.fragment.AddEmiFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickerListener(val kind: Int,
                         val target: Any):DatePickerDialog.OnDateSetListener{
    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        when(kind){
            0->{
                val dobEdt = target as EditText
                val calendar = Calendar.getInstance()
                // DatePicker reports month zero-based, the same as Calendar, so it is passed
                // straight through. The hour and minute of the current time stay set, but the
                // format below drops them.
                calendar.set(year, month, dayOfMonth)
                // The pattern always zero-pads month and day, so month 0 is written as "01".
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                dobEdt.setText(dateFormat.format(calendar.time))
            }
            else->{
                // A target that is not an AddEmiFragment throws ClassCastException here.
                val addEmiFragment = target as AddEmiFragment
                val calendar = Calendar.getInstance()
                calendar.set(year, month, dayOfMonth)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                addEmiFragment.binding.etDueDate.setText(dateFormat.format(calendar.time))
            }
        }
    }
}
