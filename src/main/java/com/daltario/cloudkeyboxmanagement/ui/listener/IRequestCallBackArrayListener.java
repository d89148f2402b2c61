/*
 * Generic callback: success delivers a List of the type parameter Data, failure a message string.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

import java.util.List;

public interface IRequestCallBackArrayListener<Data> {

    public void onRequestSuccess(List<Data> data);
    public void onRequestFail(String msg);

}
