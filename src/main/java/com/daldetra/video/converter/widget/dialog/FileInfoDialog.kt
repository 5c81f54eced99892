/*
 * Shows a bottom sheet of details for one file, built from values that the secondary constructor
 * stores in the fragment arguments. onCreateDialog reads them back, fills the text views and hands
 * the view to the base class's createDialog.
 */
package com.daldetra.video.converter.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.daldetra.video.converter.R
import com.daldetra.video.converter.bean.ConvertFileBean
import com.daldetra.video.converter.model.ConvertFileModel
import com.zhihu.matisse.bottomdialog.BaseBottomDialog
import formatting.formatFileSize

/**
 * Bottom sheet listing the name, path, size, duration and resolution of one file. The file's
 * values are kept in the arguments, so a recreated sheet shows the same file.
 */
class FileInfoDialog() : BaseBottomDialog() {

    /**
     * Use this constructor for a first show. The no-arg constructor alone leaves the arguments
     * null, and requireArguments in onCreateDialog would then throw.
     */
    constructor(fileBean: ConvertFileBean) : this() {
        arguments = Bundle().apply {
            putString("name", fileBean.name)
            putString("filePath", fileBean.filePath)
            putLong("size", fileBean.size)
            putInt("width", fileBean.width)
            putInt("height", fileBean.height)
        }
    }

    private val convertModel by lazy { ConvertFileModel() }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val contentView = View.inflate(context, R.layout.dialog_file_info_layout, null)
        contentView.findViewById<TextView>(R.id.id_file_info_name).text = args.getString("name")
        contentView.findViewById<TextView>(R.id.id_file_info_location).text = args.getString("filePath")
        contentView.findViewById<TextView>(R.id.id_file_info_size).text = formatFileSize(args.getLong("size"))
        // Duration is not stored in the arguments. It is derived from the file path each time the
        // dialog is created, with an empty path when the key is absent.
        contentView.findViewById<TextView>(R.id.id_file_info_time).text = convertModel.getDurationText(args.getString("filePath", ""))
        // For example, width 1920 and height 1080 give "1920X1080". Missing keys read as 0, giving
        // "0X0".
        contentView.findViewById<TextView>(R.id.id_file_info_reso).text = args.getInt("width").toString() + "X" + args.getInt("height").toString()

        return createDialog(contentView)
    }

}
