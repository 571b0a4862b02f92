/*
 * Two singleton actions forming a sealed set, so a when over them needs no else branch.
 */
package com.zendenor.play.parental_lock

sealed class ParentalLockAction {
    object ActionOpenPlayer : ParentalLockAction()
    object ActionEnterPin : ParentalLockAction()
}
