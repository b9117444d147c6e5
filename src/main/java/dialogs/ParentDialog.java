/*
 * Base dialog that is cancelable and is tied to its owning activity when the context is one. It
 * keeps the context and the App application object for subclasses.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import home.app.pomodoro.App;

public class ParentDialog extends Dialog {
    public Context ctx;
    protected App  app;

    public ParentDialog(Context ctx, int themeResId) {
        super(ctx, themeResId);
        init(ctx);
    }

    public ParentDialog(Context ctx) {
        super(ctx);
        init(ctx);
    }

    private void init(Context ctx) {
        setCancelable(true);
        if (ctx instanceof Activity) {
            setOwnerActivity((Activity) ctx);
        }
        this.ctx = ctx;
        // The cast only succeeds when the application class is App; otherwise construction throws
        // ClassCastException.
        app = (App) ctx.getApplicationContext();
    }

}
