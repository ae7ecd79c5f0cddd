/* Stand-in for the scanner's barcode format (see QrScannerView): its name, e.g. QR_CODE. */
package q9;

public class QrResult {
    public final String name;

    public QrResult(String name) {
        this.name = name;
    }
}
