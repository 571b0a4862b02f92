/*
 * Exposes host calls to a detail screen: menu clicks by id, download notification taps, continuous
 * casting, and password-screen locking.
 */
package com.zendenor.play.interfaces;

import com.syrabex.play.models.CastData;

public interface OnDetailAttachedActivityAccessor {

    void handleHomeMenuClick(int menuId);

    void downloadNotificationClick();

    void onContinuousCasting(CastData castData, boolean isNext);

    void setLockOnPasswordScreen(boolean ifLocked);
}
