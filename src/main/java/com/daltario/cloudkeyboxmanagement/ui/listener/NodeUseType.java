/*
 * Int constants 1 to 7 naming node use types, including two separate door values.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface NodeUseType {
    int KEY_USE_TYPE_KEY = 1;
    int KEY_USE_TYPE_STAMP = 2;
    int KEY_USE_TYPE_TOOL = 3;
    int KEY_USE_TYPE_ELECTRONICPRODUCT = 4;
    int KEY_USE_TYPE_DOCUMENT = 5;
    int KEY_USE_TYPE_DOOR_1 = 6;
    int KEY_USE_TYPE_DOOR_2 = 7;

}
