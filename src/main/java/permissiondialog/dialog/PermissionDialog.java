/*
 * Shows a title-less dialog from the permission layout whose confirm and cancel buttons each call
 * their own method on the one registered listener and then dismiss the dialog.
 */
package permissiondialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lemon.play.goai.R;

/**
 * 权限告知页面：说明应用申请的权限及用途，确定与取消各自通知监听者后关闭
 */
public class PermissionDialog extends Dialog {
    /**
     * Both click handlers call it without a null check, so setOnCertainButtonClickListener has to
     * run before either button can be clicked.
     */
    private OnCertainButtonClickListener listener;

    public PermissionDialog(Context context) {
        super(context);
        // Requested before setContentView, because Android only accepts window features before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission);
        findViewById(R.id.btn_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, and the dialog closes only after the listener
                // returns.
                listener.onCertainButtonClick();
                dismiss();
            }
        });
        findViewById(R.id.btn_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onQuXiaoButtonClick();
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener, since the dialog keeps only one.
     */
    public void setOnCertainButtonClickListener(OnCertainButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnCertainButtonClickListener {
        void onCertainButtonClick();

        void onQuXiaoButtonClick();
    }
}
