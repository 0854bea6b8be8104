/*
 * Gathers app-wide helpers: feature checks against the comma-separated grant stored in Prefs, a
 * two-button dialog built on the impexpdialog layout, turning a picked Uri into a file path, and a
 * broadcast that carries a command string under the "action" extra.
 */
package com.android.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.prefs.Prefs;
import com.dalravan.wxg.R;

import java.util.Arrays;

public class AppHelper {
	// the licence grant, e.g. "image,invite,sign"; only an approval from the licence server stores it
	public static final String GRANT_KEY = "grant";

	private static boolean granted(Context context, String feature) {
		// Matches whole items only: with the grant "image,sign", "sign" passes but "sig" and
		// "invite" fail, and with "image, sign" the item is " sign", so "sign" fails too.
		return Arrays.asList(Prefs.getString(context, GRANT_KEY).split(",")).contains(feature);
	}

	public static boolean canUseImage(Context context) { return granted(context, "image"); }
	public static boolean canUseInvite(Context context) { return granted(context, "invite"); }
	public static boolean canUseSign(Context context) { return granted(context, "sign"); }

	public static Dialog showDialog(Activity activity, String title, String message, String confirmText,
			String cancelText, View.OnClickListener confirm, View.OnClickListener cancel) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.impexpdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Not cancelable, so the dialog closes only through its two buttons.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.alertTitle)).setText(title);
		((TextView) dialog.findViewById(R.id.notice)).setText(message);
		// The shared layout also has list, progress, text-panel and refresh views; hiding them
		// leaves the title, the message and the two buttons.
		for (int id : new int[] { R.id.listview, R.id.progress, R.id.txtpanel, R.id.refresh }) {
			dialog.findViewById(id).setVisibility(View.GONE);
		}
		button(dialog, R.id.exe, confirmText, confirm);
		button(dialog, R.id.cancel, cancelText, cancel);
		dialog.show();
		return dialog;
	}

	private static void button(Dialog dialog, int id, String text, View.OnClickListener listener) {
		Button b = dialog.findViewById(id);
		b.setText(text);
		// Each button dismisses the dialog first and then calls its listener; with a null listener
		// it only closes the dialog.
		b.setOnClickListener(v -> {
			dialog.dismiss();
			if (listener != null) listener.onClick(v);
		});
	}

	public static String getPath(Context context, Uri uri) {
		// A content Uri is looked up in MediaStore's DATA column. A failed query or an empty
		// cursor falls back to the Uri's own path.
		if ("content".equals(uri.getScheme())) {
			String[] columns = { MediaStore.Images.Media.DATA };
			try (Cursor c = context.getContentResolver().query(uri, columns, null, null, null)) {
				if (c != null && c.moveToFirst()) return c.getString(0);
			} catch (Exception e) {
			}
		}
		return uri.getPath();
	}

	public static void sendBroadcast(Context context, String action, String command) {
		context.sendBroadcast(new Intent(action).putExtra("action", command));
	}
}
