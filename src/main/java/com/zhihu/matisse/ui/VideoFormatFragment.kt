/*
 * Shows a list of format options for the host `MatisseActivity` and sends the option the user taps
 * back to that activity. The list contents come from the activity's current video type and video
 * data. They are loaded once when the view is created and loaded again whenever the fragment's
 * hidden state changes. A tap stores the choice through the setter that matches the current video
 * type and then navigates back. The toolbar back control also calls the activity's back handling.
 */
package com.zhihu.matisse.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zhihu.matisse.R
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import com.zhihu.matisse.ui.adapter.FormatAdapter

class VideoFormatFragment : Fragment() {
    private var formatAdapter: FormatAdapter? = null

    /**
     * Reloads the list whenever the fragment is shown or hidden, so it follows a video type the
     * activity may have changed. Unlike the first load, this passes the activity's result type.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        context?.let {
            formatAdapter?.updateFormats(
                it,
                (activity as MatisseActivity).getVideoType(),
                true, (activity as MatisseActivity).getResultType(),
                (activity as MatisseActivity).getVideoData()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.fragment_video_format_rv)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            formatAdapter = FormatAdapter(it.context).apply {
                // A null selection is ignored. A non-null one goes to the setter for the current
                // video type, for example `setSelectedSize` when the type is `SIZE`.
                itemClickListener = { type ->
                    type?.let {
                        val matisseActivity = activity as MatisseActivity
                        matisseActivity.run {
                            when (getVideoType()) {
                                MatisseActivity.VideoType.TYPE -> setSelectedType(type)
                                MatisseActivity.VideoType.SIZE -> setSelectedSize(type)
                                MatisseActivity.VideoType.FRAME -> setSelectedFrame(type)
                                MatisseActivity.VideoType.DPS -> setSelectedDps(type)
                                else -> {
                                }
                            }

                            // Back navigation runs after any non-null selection, even when the
                            // video type matches none of the four branches.
                            onBackPressed()
                        }
                    }
                }
                // The adapter's upgrade action goes to whatever upgrade action the activity
                // provides at the moment of the tap, and does nothing if there is none.
                upgradeAction = {
                    (activity as MatisseActivity).getUpgradeAction()?.invoke()
                }
            }
            it.adapter = formatAdapter
            // The first load passes an empty result type, and the reloads in `onHiddenChanged`
            // replace it with the activity's value.
            formatAdapter?.updateFormats(
                    it.context,
                    (activity as MatisseActivity).getVideoType(),
                    true,
                    "",
                (activity as MatisseActivity).getVideoData()
            )
        }

        context?.let {
            it.setViewsClickAlphaWithTrigger<View>({
                when (it) {
                    requireView().findViewById<TextView>(R.id.fragment_video_format_toolbar_back) -> {
                        (activity as MatisseActivity).onBackPressed()
                    }
                }
            }, requireView().findViewById<TextView>(R.id.fragment_video_format_toolbar_back))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_format, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
