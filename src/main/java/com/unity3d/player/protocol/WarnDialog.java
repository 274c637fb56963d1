/*
 * Builds a dialog without a title bar from the dialog_warn layout and puts the given title and
 * content view in it. OK passes the don't-remind checkbox state to the callback, and cancel calls
 * cancelCallback; each then closes the dialog. setCallback must be called before either button is
 * pressed, because the click handlers use the callback field directly.
 */
package com.unity3d.player.protocol;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrino.game.mypay.R;

/**
 * A notice with a title, the given content, a don't-remind choice and OK and cancel buttons.
 * Each button reports to the callback, then closes the dialog.
 */
public class WarnDialog extends Dialog {

    public interface ProtocalDialogCallback {
        void okCallback(boolean dontRemind);

        void cancelCallback();
    }

    private ProtocalDialogCallback callback;

    public WarnDialog(Context context, String title, View content) {
        super(context);
        // Android accepts window features only before content is set, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_warn);
        ((TextView) findViewById(R.id.warn_title)).setText(title);
        ((FrameLayout) findViewById(R.id.warn_content)).addView(content);
        CheckBox dontRemind = findViewById(R.id.warn_dont_remind);
        findViewById(R.id.warn_ok).setOnClickListener(v -> {
            // The checkbox is read at click time, so the value is whatever the player left it at.
            callback.okCallback(dontRemind.isChecked());
            // Dismissed after the callback, so the callback runs while the dialog is still
            // showing.
            dismiss();
        });
        findViewById(R.id.warn_cancel).setOnClickListener(v -> {
            callback.cancelCallback();
            dismiss();
        });
    }

    public void setCallback(ProtocalDialogCallback callback) {
        // A later call replaces the earlier callback.
        this.callback = callback;
    }
}
