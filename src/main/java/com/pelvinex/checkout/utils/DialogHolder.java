package com.pelvinex.checkout.utils;

import android.app.AlertDialog;

import java.lang.ref.WeakReference;

/**
 * Keeps a weak reference to the dialog currently on display.
 */
public final class DialogHolder {
  /**
   * Held weakly so that tracking a dialog never keeps it from being garbage collected.
   */
  private static WeakReference<AlertDialog>     dialogRef;

  /**
   * Get a reference to the dialog currently in display, if there is one.
   */
  public static synchronized AlertDialog get() {
    AlertDialog dialog = null;

    // check if weak reference holds a reference to an AlertDialog
    if (dialogRef != null) {
      // This yields null once the dialog has been collected, and the clear below then drops the
      // empty reference.
      dialog = dialogRef.get();
    }

    // no reference, we need to clear the weak reference so it doesn't linger
    // anymore
    if (dialog == null)
      clear();

    // return the dialog if we're still keeping reference to it
    return dialog;
  }

  /**
   * Track a new dialog in display
   * 
   * @param dialog to track
   * @return the dialog itself for chaining
   */
  public static synchronized AlertDialog setDialog(AlertDialog dialog) {
    // remember the new dialog
    dialogRef = new WeakReference<AlertDialog>(dialog);

    // A null dialog is stored as an empty reference, so the next get returns null and clears it.
    return dialog;
  }

  /**
   * clear out the weak reference
   */
  private static synchronized void clear() {
    dialogRef = null;
  }
}
