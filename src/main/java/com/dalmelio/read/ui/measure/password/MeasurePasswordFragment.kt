/*
 * First step of the readout and history screens: the password typed here goes to the host
 * activity's MeasureRepository, which opens the file with it or answers with the message that the
 * field then shows.
 */
package com.dalmelio.read.ui.measure.password

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.dalmelio.read.R

class MeasurePasswordFragment : Fragment() {

    companion object Companion2 {
        fun newInstance(): MeasurePasswordFragment = MeasurePasswordFragment()
    }

    private lateinit var measureRepository: MeasureRepository

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        measureRepository = context as MeasureRepository
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_measure_password, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val input = view!!.findViewById<EditText>(R.id.measure_password_input)
        view!!.findViewById<Button>(R.id.measure_password_button).setOnClickListener {
            val result = measureRepository.measure(input.text.toString())
            if (!result.isSuccess) input.error = result.errorMessage
        }
    }
}
