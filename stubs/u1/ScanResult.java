/* Stand-in for the scanner's result (see q9.QrScannerView): the text read and its format. */
package u1;

import q9.QrResult;

public class ScanResult {
    public final String text;
    public final QrResult details;

    public ScanResult(String text, QrResult details) {
        this.text = text;
        this.details = details;
    }
}
