// Stand-in for the Dialogs library's InputDialog family: DateDialog and TimeDialog (modal: Show returns
// once the dialog is closed; a nested loop dispatches the main looper's messages meanwhile) and
// CustomLayoutDialog (ShowAsync raises dialog_ready with the body panel and dialog_result with the
// response, both with the returned sender). Buttons: positive -> POSITIVE, cancel -> CANCEL, negative -> NEGATIVE.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.PanelWrapper;

public class InputDialog {
	static AlertDialog.Builder builder(Activity a, String message, String title, String positive, String cancel, String negative,
			Bitmap icon, View body, final int[] response) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				response[0] = which;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setView(body);
		if (message.length() > 0)
			b.setMessage(message);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null)
			b.setIcon(new BitmapDrawable(a.getResources(), icon));
		return b;
	}

	/** Shows the dialog and dispatches the main looper's messages until it is dismissed. */
	static int showModal(AlertDialog.Builder b, int[] response) {
		final boolean[] done = {false};
		response[0] = DialogResponse.CANCEL;
		AlertDialog d = b.create();
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				done[0] = true;
			}
		});
		d.show();
		try {
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (!done[0]) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return response[0];
	}

	public static class DateDialog {
		private int year, month, dayOfMonth, response;

		public void SetDate(int dayOfMonth, int month, int year) {
			this.dayOfMonth = dayOfMonth;
			this.month = month;
			this.year = year;
		}

		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Activity a = ba.getActivity();
			DatePicker p = new DatePicker(a);
			p.updateDate(year, month - 1, dayOfMonth);
			int[] r = new int[1];
			response = showModal(builder(a, message, title, positive, cancel, negative, icon, p, r), r);
			if (response == DialogResponse.POSITIVE) {
				year = p.getYear();
				month = p.getMonth() + 1;
				dayOfMonth = p.getDayOfMonth();
			}
			return response;
		}

		public int getResponse() {
			return response;
		}

		public int getYear() {
			return year;
		}

		/** 1 to 12. */
		public int getMonth() {
			return month;
		}

		public int getDayOfMonth() {
			return dayOfMonth;
		}
	}

	public static class TimeDialog {
		private int hour, minute, response;
		private boolean is24Hours;

		public void SetTime(int hour, int minute, boolean is24Hours) {
			this.hour = hour;
			this.minute = minute;
			this.is24Hours = is24Hours;
		}

		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Activity a = ba.getActivity();
			TimePicker p = new TimePicker(a);
			p.setIs24HourView(is24Hours);
			p.setHour(hour);
			p.setMinute(minute);
			int[] r = new int[1];
			response = showModal(builder(a, message, title, positive, cancel, negative, icon, p, r), r);
			if (response == DialogResponse.POSITIVE) {
				hour = p.getHour();
				minute = p.getMinute();
			}
			return response;
		}

		public int getResponse() {
			return response;
		}

		public int getHour() {
			return hour;
		}

		public int getMinute() {
			return minute;
		}
	}

	public static class CustomLayoutDialog {
		private int width, height;

		public void SetSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		/** Returns the sender of the dialog_ready and dialog_result events, raised on ba. */
		public Object ShowAsync(final String title, final String positive, final String cancel, final String negative, final BA ba,
				final Bitmap icon, final boolean cancelable) {
			final Object sender = this;
			BA.handler.post(new Runnable() {
				public void run() {
					Activity a = ba.getActivity();
					int w = width > 0 ? width : Common.PerXToCurrent(90, ba), h = height > 0 ? height : Common.PerYToCurrent(90, ba);
					FrameLayout frame = new FrameLayout(a);
					BALayout body = new BALayout(a);
					frame.addView(body, new FrameLayout.LayoutParams(w - Common.DipToCurrent(20), h - Common.DipToCurrent(130)));
					final int[] r = {DialogResponse.CANCEL};
					AlertDialog d = builder(a, "", title, positive, cancel, negative, icon, frame, r).setCancelable(cancelable).create();
					d.setOnDismissListener(new DialogInterface.OnDismissListener() {
						public void onDismiss(DialogInterface dialog) {
							ba.raiseEvent(sender, "dialog_result", r[0]);
						}
					});
					d.show();
					d.getWindow().setLayout(w, h);
					PanelWrapper panel = new PanelWrapper();
					panel.setObject(body);
					ba.raiseEvent(sender, "dialog_ready", panel);
				}
			});
			return sender;
		}
	}
}
