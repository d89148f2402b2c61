/*
 * Generic request callback: success delivers one Data object, failure a message string.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface IRequestCallBackObjectListener<Data> {

    public void onRequestSuccess(Data data);
    public void onRequestFail(String msg);

}
