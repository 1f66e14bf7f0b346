/*
 * Shows a full-screen dialog whose body is a WebView loading the given URL. It goes through one
 * shared instance that remembers the last dialog built, so dismiss can close it. Any exception
 * while building or showing the dialog is logged rather than thrown.
 */
package com.taltalio.clutch.scratchimage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.taltalio.clutch.R;

public class Helper {
    public static Helper helper = new Helper();
    /**
     * Only the latest dialog is kept, because each call to dialog replaces this reference, so
     * dismiss cannot reach earlier ones.
     */
    Dialog dialog;

    private Helper() {
    }

    public static Helper getInstance() {
        return helper;
    }

    public void dialog(Context ctx, String url, String type) {

        try {

            dialog = new Dialog(ctx,R.style.TrasparentDialog);
            LayoutInflater myInflater =
                    (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogbody = myInflater.inflate(R.layout.terms_dialog, null);

            WebView webview1 = (WebView)dialogbody.findViewById(R.id.txtDialog);
            webview1.loadUrl(url);

            dialog.setContentView(dialogbody);
            dialog.show();

            // Copies the current window attributes and overrides only size and gravity, so other
            // window settings survive.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);

            dialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // Cancelling only logs, and the dialog reference stays set afterwards.
                            Log.e("sasaexception","*********");
                        }
                    });
        } catch (Exception e) {
            String exception = e.getMessage();
            Log.e("check_exception","*********"+exception);
        }
    }

    /**
     * Closes the remembered dialog only while it is on screen, so a second call does nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
