/*
 * Builds an AlertDialog from the fragment's fields. A title or message is added only when it is
 * non-empty, and a button is added only when its text is non-null. Whether the dialog can be
 * cancelled comes from the cancelable field.
 */
package com.alretix.filetransfer.ptph.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class MessageDialog extends DialogFragment {
    private String title;
    private String message;
    private boolean cancelable;
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 创建AlertDialog的建造器
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); // 获取Activity
        builder.setCancelable(true); // 设置提示框可取消
        // 设置提示框的标题
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        // 设置要显示的消息
        if (!TextUtils.isEmpty(message)){
            builder.setMessage(message);
        }
        // This call overrides the earlier setCancelable(true), so the field's value is what takes
        // effect.
        builder.setCancelable(cancelable);
        // 给对话框添加"确定"按钮
        if(positiveText!=null){
            // The button label is a fixed string. positiveText only decides whether the button
            // appears, and negativeText does the same for the second button.
            builder.setPositiveButton("确定", positiveListener);
        }
        if (negativeText!=null){
            builder.setNegativeButton("取消",negativeListener);
        }
        return builder.create(); // 创建AlertDialog对象并返回
    }
}
