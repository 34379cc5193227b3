/*
 * Holds the card span and card line span currently selected in the text editor as LiveData for
 * observers.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.tordalio.tordalio.utils.CardLineSpan
import fr.tordalio.tordalio.utils.CardSpan

class CardTextViewModel : ViewModel() {
    val currentCardSpan = MutableLiveData<CardSpan>()
    val currentCardLineSpan = MutableLiveData<CardLineSpan>()

    /**
     * postValue can be called from any thread and delivers on the main thread later; passing null
     * clears the selection.
     */
    fun setCardSpan(cardSpan: CardSpan?) = currentCardSpan.postValue(cardSpan)
    fun setCardLineSpan(cardLineSpan: CardLineSpan?) = currentCardLineSpan.postValue(cardLineSpan)
}
