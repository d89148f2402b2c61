/*
 * Forwards app-update work to a single UpdataTask built from the given context. updataApp reports
 * its result through IGetVersionListListener and downloadApp through IOnDownloadListener. Neither
 * returns a value, so callers see outcomes only in those callbacks.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.presenter;

import android.content.Context;

import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.model.UpdataTask;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.main.view.IGetVersionListListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnDownloadListener;

public class UpdataPresenter {

    /**
     * One task instance is shared by both methods for the presenter's lifetime.
     */
    private UpdataTask updataTask;

    public UpdataPresenter(Context context){
        updataTask = new UpdataTask(context);
    }

    public void updataApp(IGetVersionListListener iGetVersionListListener) {
        updataTask.updataApp(iGetVersionListListener);
    }

    public void downloadApp(IOnDownloadListener onDownloadListener) {
        updataTask.downloadApp(onDownloadListener);
    }
}
