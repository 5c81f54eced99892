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
 * Bottom sheet listing the name, path, size, duration and resolution of one file.
 */
class FileInfoDialog(private val fileBean: ConvertFileBean) : BaseBottomDialog() {

    private val convertModel by lazy { ConvertFileModel() }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = View.inflate(context, R.layout.dialog_file_info_layout, null)
        contentView.findViewById<TextView>(R.id.id_file_info_name).text = fileBean.name
        contentView.findViewById<TextView>(R.id.id_file_info_location).text = fileBean.filePath
        contentView.findViewById<TextView>(R.id.id_file_info_size).text = formatFileSize(fileBean.size)
        // The duration is read from the file at filePath each time the dialog is built.
        contentView.findViewById<TextView>(R.id.id_file_info_time).text = convertModel.getDurationText(fileBean.filePath)
        // For example, "1920X1080".
        contentView.findViewById<TextView>(R.id.id_file_info_reso).text = fileBean.width.toString() + "X" + fileBean.height.toString()

        return createDialog(contentView)
    }

}
