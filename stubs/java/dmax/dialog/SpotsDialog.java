/*
 * Stand-in for dmax.dialog.SpotsDialog, a progress dialog library that no registry serves here.
 * The app only declares fields of this type and never creates one, so it is a bare dialog class.
 */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context) {
        super(context);
    }
}
