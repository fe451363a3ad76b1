// Replacement of the maker's dialog library: BaseDialog, a dialog built from a layout, optionally at the
// bottom of the screen and as wide as it, with click listeners set by view id.
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public void setOnclickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }

    public static class Builder {

        private final Context context;
        private int layoutResId;
        private boolean cancelable = true;
        private boolean fromBottom;
        private boolean fullWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder formBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public Builder fullWidth() {
            this.fullWidth = true;
            return this;
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutResId);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (fromBottom) {
                window.setGravity(Gravity.BOTTOM);
            }
            if (fullWidth) {
                // The default window background has side insets; a plain one lets the content
                // reach both edges.
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
            return dialog;
        }
    }
}
