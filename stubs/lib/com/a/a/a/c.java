// Stand-in for the obfuscated copy of the "QRCodeEncoder" helper (com.a.a.a.c, not served):
// d() = encodeAsBitmap, done by com.barcode.android.encode.QrCodeEncoder.
package com.a.a.a;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.barcode.android.encode.QrCodeEncoder;
import com.google.zxing.WriterException;

public class c {
    private final QrCodeEncoder encoder;

    public c(String data, Bundle bundle, String type, String format, int dimension) {
        encoder = new QrCodeEncoder(data, bundle, type, format, dimension);
    }

    public Bitmap d() throws WriterException {
        return encoder.encodeAsBitmap();
    }
}
