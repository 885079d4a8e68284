/*
 * Checkout activity variant whose creation adds two steps after the parent's onCreate. It applies
 * the Holo Light theme on API 11 and later. It then verifies the resource entries and reports any
 * IllegalAccessException to the crash reporter instead of letting it propagate.
 */
package com.pelvinex.checkout;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import com.pelvinex.checkout.session.CrashReporter;

public final class VisaMcomActivity extends VisaActivity {
   public static final String TAG = VisaMcomActivity.class.getSimpleName();

   /**
    * TargetApi(11) matches the SDK_INT check at the call site, since the Holo theme is only
    * referenced on devices at API 11 or newer.
    */
   @TargetApi(11)
   private void setSdkTheme() {
      setTheme(android.R.style.Theme_Holo_Light);
   }

   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(Build.VERSION.SDK_INT >= 11) {
         this.setSdkTheme();
      }

      // A failed verification is reported and then onCreate returns; the exception is not
      // rethrown.
      try {
         ResourceVerifier.verifyResourceEntries(this.getResources());
      } catch (IllegalAccessException e) {
         CrashReporter.getInstance().reportThrowable(e);
         return;
      }
   }
}
