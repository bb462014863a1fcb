/*
 * Turns a SearchView's query events into an Observable of strings by installing a listener that
 * feeds a PublishSubject; subscribers get only texts emitted after they subscribe.
 */
package de.fenranex.evag.efmobil.util.view

import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxSearchObservable {
    fun fromView(searchView: SearchView): Observable<String> {
        val subject: PublishSubject<String> = PublishSubject.create()
        // Replaces any query listener set earlier on this SearchView.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting also clears focus and drops a null text; returning true marks the event
            // as handled.
            override fun onQueryTextSubmit(text: String?): Boolean {
                searchView.clearFocus()
                if (text != null) {
                    subject.onNext(text)
                }
                return true
            }

            override fun onQueryTextChange(text: String): Boolean {
                subject.onNext(text)
                return true
            }
        })
        return subject
    }
}
