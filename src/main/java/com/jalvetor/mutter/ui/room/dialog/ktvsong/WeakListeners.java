/*
 * Factory and wrappers that hold dialog listeners through a WeakReference. Each wrap call builds a
 * new wrapper. When the dialog fires, the wrapper reads the reference once and forwards the same
 * dialog only if the listener has not been collected; otherwise the event is dropped. The three
 * wrapper classes repeat this one pattern for show, dismiss and cancel.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakListeners {

    /**
     * Passing null gives a wrapper with an empty reference, not null.
     */
    public static DialogInterface.OnCancelListener wrapCancelListener(
            DialogInterface.OnCancelListener listener
    ) {
        return new WeakOnCancelListener(listener);
    }

    public static DialogInterface.OnDismissListener wrapDismissListener(
            DialogInterface.OnDismissListener listener
    ) {
        return new WeakOnDismissListener(listener);
    }

    public static DialogInterface.OnShowListener wrapShowListener(
            DialogInterface.OnShowListener listener
    ) {
        return new WeakOnShowListener(listener);
    }

    public static class WeakOnShowListener implements DialogInterface.OnShowListener {
        /**
         * The only link to the listener; once garbage collection clears it, the wrapper does
         * nothing for good.
         */
        private WeakReference<DialogInterface.OnShowListener> listenerRef;
        public WeakOnShowListener(DialogInterface.OnShowListener listener){
            listenerRef = new WeakReference<>(listener);
        }
        @Override
        public void onShow(DialogInterface dialog) {
            // Read into a local so the null check and the call use one object; a second get could
            // return null after the check.
            final DialogInterface.OnShowListener listener = listenerRef.get();
            if (listener != null){
                listener.onShow(dialog);
            }
        }
    }

    public static class WeakOnDismissListener implements DialogInterface.OnDismissListener {
        private WeakReference<DialogInterface.OnDismissListener> listenerRef;
        public WeakOnDismissListener(DialogInterface.OnDismissListener listener){
            listenerRef = new WeakReference<>(listener);
        }
        @Override
        public void onDismiss(DialogInterface dialog) {
            final DialogInterface.OnDismissListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    public static class WeakOnCancelListener implements DialogInterface.OnCancelListener {
        private WeakReference<DialogInterface.OnCancelListener> listenerRef;
        public WeakOnCancelListener(DialogInterface.OnCancelListener listener){
            listenerRef = new WeakReference<>(listener);
        }
        @Override
        public void onCancel(DialogInterface dialog) {
            final DialogInterface.OnCancelListener listener = listenerRef.get();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }
}
