/*
 * Shows toasts from any thread by posting their creation to a handler on the main looper. The
 * resource-id and text entry points both end in postToast with a short duration. The lazily
 * created handler and the last toast are static state shared by every call.
 */
package com.daldetra.video.converter.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.daldetra.video.converter.base.ConvertApplication;

public final class ToastUtil {
    public static final ToastUtil INSTANCE = new ToastUtil();
    private static Handler mainHandler ;
    private static Toast currentToast ;

    private ToastUtil(){

    }

    public final void logDebug(String info) {
    }
    private static final void makeToast(String text,int duration){
        // The application context lets a toast be built without an activity.
        currentToast = Toast.makeText(ConvertApplication.getAppContext(),text, duration);
        if (currentToast != null ){
            currentToast.show();
        }
    }

    /**
     * Synchronized so two first calls cannot each create a handler.
     */
    public final synchronized Handler getMainHandler(){
        if (mainHandler == null ){
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public final void showToastById(int resId) {
        String tip = ConvertApplication.getAppContext().getResources().getString(resId);
        showToast(tip);
    }

    public final void showToast(String tips) {
        postToast(tips,Toast.LENGTH_SHORT);
    }

    public final void postToast(String text,int duration) {
        // Cancels the previous toast on the calling thread before the new one is posted, so the
        // new message replaces the old one instead of queuing behind it.
        if (currentToast != null) {
            currentToast.cancel();
        }
        Handler handler = getMainHandler();
        if (handler != null){
            handler.post(()->makeToast(text,duration));
        }
    }
}
