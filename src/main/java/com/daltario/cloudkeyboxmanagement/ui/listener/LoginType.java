/*
 * Int constants for four login types, numbered 0 to 3: password, face, fingerprint and card.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface LoginType {
    int LOGIN_TYPE_PWD = 0;
    int LOGIN_TYPE_FACE = 1;
    int LOGIN_TYPE_FINGERPRINT = 2;
    int LOGIN_TYPE_CARD = 3;
}
