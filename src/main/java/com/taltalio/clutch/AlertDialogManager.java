/*
 * Shows a dialog with the given title and message and one OK button that only closes it.
 */
package com.taltalio.clutch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Shows a message with an OK button. */
public class AlertDialogManager {

	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
