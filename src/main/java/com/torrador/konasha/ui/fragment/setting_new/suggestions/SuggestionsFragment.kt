/*
 * Shows a screen where the user types a suggestion and sends it through SuggestionsViewModel, with
 * a back button that leaves the screen through MainActivity. Once the host activity exists, it
 * tints the status bar white, gets the view model scoped to this fragment, and hides the
 * activity's title and bottom bar. Input that is empty after trimming shows a toast and is not
 * sent.
 */
package com.torrador.konasha.ui.fragment.setting_new.suggestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.torrador.konasha.R
import com.torrador.konasha.ui.activity.MainActivity
import com.jaeger.library.StatusBarUtil

class SuggestionsFragment : Fragment() {

    companion object {
        fun newInstance() =
            SuggestionsFragment()
    }

    private lateinit var viewModel: SuggestionsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false so the view is not attached to the container here, because the fragment
        // manager attaches it.
        return inflater.inflate(R.layout.suggestions_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host is cast to MainActivity here and below, so hosting this fragment in any other
        // activity throws.
        StatusBarUtil.setColor(activity as MainActivity?, resources.getColor(R.color.white), 1)
        viewModel = ViewModelProviders.of(this).get(SuggestionsViewModel::class.java)
        (activity as MainActivity).csTitle.visibility = (View.GONE)
        (activity as MainActivity).bottomBar.visibility = (View.GONE)

            requireView().findViewById<Button>(R.id.suggestionfg_btn_send).setOnClickListener {
                // Trimming makes whitespace-only input such as "   " count as empty.
                val text = requireView().findViewById<EditText>(R.id.suggestionfg_ed_content).text.toString().trim()
                if (text.isEmpty()) {
                    Toast.makeText(context, context?.getString(R.string.complete_form), Toast.LENGTH_LONG)
                        .show()
                    return@setOnClickListener
                }

                // If the fragment is detached and context is null, nothing is sent and the user
                // gets no feedback.
                context?.let { it1 -> viewModel.sendComplain(text, it1) }
            }

        requireView().findViewById<ImageButton>(R.id.suggestionfg_btn_back).setOnClickListener {
            (activity as MainActivity).goBack()
        }


    }

}
