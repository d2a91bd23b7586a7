/*
 * Dialog callback that closes its StyledDialog when invoked. Ids 1 and 2 and any other value all
 * dismiss and return Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {
    public final int actionId;
    public final StyledDialog dialog;

    public DismissAction(final StyledDialog dialog, final int actionId) {
        this.actionId = actionId;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        final StyledDialog dialog = this.dialog;
        switch (this.actionId) {
            default:
                dialog.dismiss();
                return Unit.INSTANCE;
            case 1:
                dialog.dismiss();
                return Unit.INSTANCE;
            case 2:
                dialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
