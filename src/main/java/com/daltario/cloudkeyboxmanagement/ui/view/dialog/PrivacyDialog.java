/*
 * Privacy-policy consent dialog: builder runs BaseDialog's setup first and then fills in the
 * privacy title and message from string resources.
 */
package com.daltario.cloudkeyboxmanagement.ui.view.dialog;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.R;

/**
 * 隐私政策同意弹框：BaseDialog 加上隐私政策的标题和内容。确定为同意，取消为不同意。
 */
public class PrivacyDialog extends BaseDialog {

    /**
     * Kept so builder can read the string resources.
     */
    private Context context;

    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public PrivacyDialog builder() {
        super.builder();
        setTitleText(context.getString(R.string.privacy_dialog_title));
        setMsg(context.getString(R.string.privacy_dialog_msg));
        return this;
    }
}
