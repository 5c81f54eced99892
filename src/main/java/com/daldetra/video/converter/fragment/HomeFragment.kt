/*
 * Shows the home screen's four conversion buttons; each one opens the host activity's video picker
 * with its own MatisseActivity.ConvertType.
 */
package com.daldetra.video.converter.fragment

import android.os.Bundle
import android.view.View
import com.daldetra.video.converter.activity.MainActivity
import com.daldetra.video.converter.databinding.FragmentHomeBinding
import com.daldetra.video.converter.viewbinding.BaseBindingFragment
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import com.zhihu.matisse.ui.MatisseActivity

class HomeFragment :
    BaseBindingFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // The cast runs when the view is created, before any click, and throws
            // ClassCastException if any activity other than MainActivity hosts the fragment.
            val activity = activity as MainActivity
            // One click handler is registered for the four listed views and picks the conversion
            // type by which view was clicked; every call passes false as the second argument.
            context?.setViewsClickAlphaWithTrigger<View>(
                {
                    when (it) {
                        idHomeConvertMp4 -> {
                            activity.startVideoPicker(MatisseActivity.ConvertType.CONVERT_MP4, false)
                        }

                        idHomeConvertAvi -> {
                            activity.startVideoPicker(MatisseActivity.ConvertType.CONVERT_AVI, false)
                        }

                        idHomeConvertFlv -> {
                            activity.startVideoPicker(MatisseActivity.ConvertType.CONVERT_FLV, false)
                        }

                        idHomeConvertOthers -> {
                            activity.startVideoPicker(MatisseActivity.ConvertType.CONVERT_OTHER, false)
                        }
                    }

                },
                idHomeConvertMp4, idHomeConvertAvi, idHomeConvertFlv, idHomeConvertOthers
            )

        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
