/*
 * Callback that SadpUtil.invokeSadpListener calls with the current SADP enabled state.
 */
package com.melrovo.devsetting.service;

public interface SadpListener {
    void sadpStateChanged(boolean sadpState);
}
