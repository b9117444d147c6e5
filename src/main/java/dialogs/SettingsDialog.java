/*
 * Shows the settings layout as a titleless, transparent dialog. A tap on one of three choices is
 * stored as App.showType and the dialog closes; MainActivity's dismiss listener then applies and
 * saves that value.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import home.app.pomodoro.R;

public class SettingsDialog extends ParentDialog implements View.OnClickListener {
    public ImageView imv;

    public SettingsDialog(Context ctx) {
        super(ctx);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.settings_dialog);
        findViewById(R.id.rd_showcircleonly).setOnClickListener(this);
        findViewById(R.id.rd_showtime_circle).setOnClickListener(this);
        findViewById(R.id.rd_showtimeonly).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The values follow MainActivity.updateUIBySettings: 0 shows both circle and time, 1 shows
        // time only, 2 shows circle only. Taps on other views change nothing.
        switch (v.getId()) {
            case R.id.rd_showtime_circle:
                app.showType = 0;
                dismiss();
                break;
            case R.id.rd_showcircleonly:
                app.showType = 2;
                dismiss();
                break;
            case R.id.rd_showtimeonly:
                app.showType = 1;
                dismiss();
                break;
        }
    }

}
