// Stand-in for Google's AdWords conversion-tracking SDK (not served): a conversion is written to
// the log; nothing is sent.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public final class AdWordsConversionReporter {
    private AdWordsConversionReporter() {
    }

    public static void reportWithConversionId(Context context, String conversionId, String label, String value,
            boolean isRepeatable) {
        Log.i("AdWordsConversion", "conversion " + conversionId + "/" + label + " value=" + value
                + " repeatable=" + isRepeatable);
    }
}
