/*
 * Opens LuckyDrawCodeScannerActivity for a result under request code 100. It passes the row number
 * as PARAM_INDEX so that the scanned code can be put back into the row that asked for it.
 */
package r7;

import android.content.Intent;
import android.view.View;

import com.pelledex.bevfood.LuckyDrawCodeActivity;
import com.pelledex.bevfood.LuckyDrawCodeScannerActivity;

/** A code row's scan button: the scanner fills that row. */
public final class CodeClickListener implements View.OnClickListener {
    public final LuckyDrawCodeActivity target;
    public final int row;

    public CodeClickListener(LuckyDrawCodeActivity target, int row) {
        this.target = target;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        target.startActivityForResult(new Intent(target, LuckyDrawCodeScannerActivity.class).putExtra("PARAM_INDEX", row), 100);
    }
}
