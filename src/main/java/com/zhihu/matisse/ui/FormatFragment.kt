/*
 * A video conversion options screen hosted by MatisseActivity; it casts to that activity and reads
 * every value it shows from it. Once the view exists, initView sets the format row from the
 * activity's source format, stores the selected type, shows or hides the tips line and routes
 * clicks to the activity. Each option row opens a chooser seeded with its current value. Whenever
 * the fragment is hidden or shown, the row that matches the activity's current video type is
 * refreshed from the activity.
 */
package com.zhihu.matisse.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zhihu.matisse.R
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import com.zhihu.matisse.extension.finishWithSelection
import com.zhihu.matisse.extension.showVideoFormat

class FormatFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_format, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val matisse = (activity as MatisseActivity)
        // A source format other than CONVERT_OTHER is shown as it is, and the row is disabled with
        // its icon hidden. CONVERT_OTHER makes MP4 the enabled default. Either way, the shown
        // value is also stored with setSelectedType.
        if (matisse.getSourceFormat() != MatisseActivity.ConvertType.CONVERT_OTHER.getString()) {
            matisse.findViewById<CustomItemView>(R.id.video_format)
                .updateRightItem(matisse.getSourceFormat(), false)
            matisse.setSelectedType(matisse.getSourceFormat())
        } else {
            matisse.findViewById<CustomItemView>(R.id.video_format)
                .updateRightItem(MatisseActivity.ConvertType.CONVERT_MP4.getString(), true)
            matisse.setSelectedType(MatisseActivity.ConvertType.CONVERT_MP4.getString())
        }
        // GONE removes the tips line from the layout instead of leaving a blank gap.
        matisse.findViewById<TextView>(R.id.format_convert_tips).visibility =
            if (matisse.isConvertTipsHidden()) View.GONE else View.VISIBLE
        // This runs only while a context exists. The clicked view is compared by equality with
        // each view looked up again by id, so at most one branch handles a click.
        context?.apply {
            val views = arrayOf<View>(
                requireView().findViewById(R.id.format_cancel),
                requireView().findViewById(R.id.format_convert),
                requireView().findViewById(R.id.video_format),
                requireView().findViewById(R.id.video_resolution),
                requireView().findViewById(R.id.video_fps),
                requireView().findViewById(R.id.video_bit_rate),
                requireView().findViewById(R.id.format_convert_tips)
            )
            setViewsClickAlphaWithTrigger<View>({
                when (it) {
                    requireView().findViewById<TextView>(R.id.format_cancel) -> {
                        (activity as MatisseActivity).onBackPressed()
                    }
                    // Each option row passes its VideoType and its shown value, so the chooser
                    // starts at the current choice; the size, frame and bit-rate rows below work
                    // the same way.
                    requireView().findViewById<CustomItemView>(R.id.video_format) -> {
                        (activity as MatisseActivity).showVideoFormat(
                            MatisseActivity.VideoType.TYPE,
                            requireView().findViewById<CustomItemView>(R.id.video_format).getRightText()
                        )
                    }
                    requireView().findViewById<CustomItemView>(R.id.video_resolution) -> {
                        (activity as MatisseActivity).showVideoFormat(
                            MatisseActivity.VideoType.SIZE,
                            requireView().findViewById<CustomItemView>(R.id.video_resolution).getRightText()
                        )
                    }
                    requireView().findViewById<CustomItemView>(R.id.video_fps) -> {
                        (activity as MatisseActivity).showVideoFormat(
                            MatisseActivity.VideoType.FRAME,
                            requireView().findViewById<CustomItemView>(R.id.video_fps).getRightText()
                        )
                    }
                    requireView().findViewById<CustomItemView>(R.id.video_bit_rate) -> {
                        (activity as MatisseActivity).showVideoFormat(
                            MatisseActivity.VideoType.DPS,
                            requireView().findViewById<CustomItemView>(R.id.video_bit_rate).getRightText()
                        )
                    }
                    requireView().findViewById<TextView>(R.id.format_convert) -> {
                        (activity as MatisseActivity).finishWithSelection()
                    }
                    // The tips callback is optional; when it is null, the click does nothing.
                    requireView().findViewById<TextView>(R.id.format_convert_tips) -> {
                        (activity as MatisseActivity).getOnConvertTipsClick()?.invoke()
                    }
                }
            }, *views)
        }
    }

    /**
     * This is called both when the fragment is hidden and when it is shown, so the refresh runs
     * both times.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        refreshVideoOptions()
    }

    /**
     * Only the row that matches the activity's current VideoType gets the activity's matching
     * value; any other type leaves every row unchanged.
     */
    private fun refreshVideoOptions() {
        val matisse = (activity as MatisseActivity)
        when (matisse.getVideoType()) {
            MatisseActivity.VideoType.TYPE -> {
                matisse.findViewById<CustomItemView>(R.id.video_format).setRightText(matisse.getResultType())
            }
            MatisseActivity.VideoType.SIZE -> {
                matisse.findViewById<CustomItemView>(R.id.video_resolution).setRightText(matisse.getSize())
            }
            MatisseActivity.VideoType.FRAME -> {
                matisse.findViewById<CustomItemView>(R.id.video_fps).setRightText(matisse.getFrame())
            }
            MatisseActivity.VideoType.DPS -> {
                matisse.findViewById<CustomItemView>(R.id.video_bit_rate).setRightText(matisse.getDps())
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
