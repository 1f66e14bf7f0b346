package com.taltalio.clutch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The README's start command: does the host's part (the stand-in backend up, Login launched as
 * Android launches it), lets the template sync finish and prints what the screen shows.
 */
@RunWith(AppRunner.class)
public class StartExample extends AppTest {

	@Test
	public void start() {
		Login login = startApp();
		System.out.println("== " + login.getTitle() + " (" + login.getClass().getSimpleName() + ") ==");
		print(login.getWindow().getDecorView());
	}

	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		} else if (v instanceof EditText) {
			System.out.println("[field] " + v.getResources().getResourceEntryName(v.getId()));
		} else if (v instanceof Button) {
			System.out.println("[button] " + ((Button) v).getText());
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
	}
}
