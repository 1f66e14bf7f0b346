package com.taltalio.clutch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A single-choice dialog: the genders when its "condition" argument is "gender", else the age
 * groups. OK hands the chosen position to the host activity, an AlertPositiveListener.
 */
public class AlertDialogRadio extends DialogFragment {

	public interface AlertPositiveListener {
		void onPositiveClick(int position);
	}

	private int position;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		position = args.getInt("position");
		String[] choices = "gender".equals(args.getString("condition")) ? Constants.genderArray : Constants.topSelectionList;
		final Activity activity = getActivity();
		return new AlertDialog.Builder(activity)
				.setSingleChoiceItems(choices, position, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						position = which;
					}
				}).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((AlertPositiveListener) activity).onPositiveClick(position);
					}
				}).setNegativeButton("Cancel", null).create();
	}
}
