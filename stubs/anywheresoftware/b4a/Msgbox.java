// Stand-in for the anywheresoftware.b4a runtime, written from main.java's calls: a modal dialog.
// It shows the dialog and runs the main thread's message queue until the dialog closes, so the
// caller reads the answer on its next line.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
	public static boolean isDismissing;
	private static Dialog visible;
	/** The button or item chosen; closing the dialog otherwise leaves the neutral (cancel) answer. */
	private int result = DialogInterface.BUTTON_NEUTRAL;
	private boolean closed;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result = which;
		dialog.dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		closed = true;
	}

	public int showAndWait(Dialog dialog) throws Exception {
		dialog.setOnDismissListener(this);
		Dialog outer = visible;
		visible = dialog;
		try {
			dialog.show();
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
			next.setAccessible(true);
			recycle.setAccessible(true);
			while (!closed) {
				Message message = (Message) next.invoke(queue);
				if (message == null)
					break;
				message.getTarget().dispatchMessage(message);
				recycle.invoke(message);
			}
		} finally {
			visible = outer;
		}
		return result;
	}

	/** Closes the dialog that is showing, as when its activity pauses; it answers cancel either way. */
	public static void dismiss(boolean cancel) {
		if (visible == null)
			return;
		isDismissing = true;
		visible.cancel();
	}
}
