package com.daltario.cloudkeyboxmanagement.entity;

/**
 * EventBus 事件: type is the push message type (e.g. 6 refreshes the approval and notice flags).
 */
public class EventMain {

    private int type;

    public EventMain(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
