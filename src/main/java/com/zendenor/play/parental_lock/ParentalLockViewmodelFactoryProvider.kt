/*
 * Function object that builds a new ParentalLockViewmodelFactory on every invocation.
 */
package com.zendenor.play.parental_lock

internal object ParentalLockViewmodelFactoryProvider: (()->ParentalLockViewmodelFactory){
    override fun invoke(): ParentalLockViewmodelFactory = ParentalLockViewmodelFactory()
}
