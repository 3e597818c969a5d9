/*
 * Subclasses add their RxJava subscriptions to disposables, and these are cleared when the
 * ViewModel is cleared.
 */
package com.midazo.lotto.base

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {
    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
