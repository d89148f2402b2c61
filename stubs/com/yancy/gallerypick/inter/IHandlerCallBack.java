// Stand-in for GalleryPick's pick callback (com.yancy.gallerypick.inter.IHandlerCallBack): called
// onStart, then onSuccess with the picked paths or onCancel, then onFinish.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
