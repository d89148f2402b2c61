package com.daltario.cloudkeyboxmanagement.service;

/**
 * Getui push service declared in the application's own package; no overrides needed.
 */
public class PushService extends com.igexin.sdk.PushService {

}
