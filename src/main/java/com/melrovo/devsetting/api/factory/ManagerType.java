package com.melrovo.devsetting.api.factory;

/**
 * Platform of the board: _628 (MStar) or _3288 (Rockchip), which ManagerFactory builds a
 * service manager for.
 */
public enum ManagerType {
    _628,
    _3288
}
