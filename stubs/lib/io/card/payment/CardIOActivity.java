// Stand-in for the card scanner library's activity (a camera card scanner, a device feature). It scans
// nothing: it closes at once with RESULT_CANCELED, as when the user backs out of the scanner.
package io.card.payment;

import android.app.Activity;
import android.os.Bundle;

public class CardIOActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
