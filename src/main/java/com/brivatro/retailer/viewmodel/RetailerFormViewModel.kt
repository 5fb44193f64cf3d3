/*
 * Holds the add-retailer form's LiveData. Each request goes through a one-off action object built
 * with this view model and invoked at once. The country, state and city lists are Event-wrapped
 * results, while formState and addRetailerResult carry UiState, whose Loading object marks a
 * submission in progress.
 */
package com.brivatro.retailer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.repository.RetailerFormRepository

/** Adds a sub-retailer: the country, state and city lists and the form's state. */
class RetailerFormViewModel(val retailerRepository: RetailerFormRepository) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    /**
     * Typed UiState, so it can hold Loading or any other UiState subclass the form reports.
     */
    val formState = MutableLiveData<UiState>()
    val addRetailerResult = MutableLiveData<UiState>()
    /**
     * The three levels share CountryCodeResponseModel but each has its own field, so a state reply
     * never lands in the city observer.
     */
    val countryEvent = MutableLiveData<Event<Result<CountryCodeResponseModel>>>()
    val stateEvent = MutableLiveData<Event<Result<CountryCodeResponseModel>>>()
    val cityEvent = MutableLiveData<Event<Result<CountryCodeResponseModel>>>()

    /**
     * Each fetch suspends, so callers choose the scope; fetchStates and fetchCities take the id of
     * the level above.
     */
    suspend fun fetchCountries() = FetchCountriesAction(this)()

    /** The states of the country. */
    suspend fun fetchStates(countryId: String) = FetchStatesAction(this, countryId)()

    /** The cities of the state. */
    suspend fun fetchCities(stateId: String) = FetchCitiesAction(this, stateId)()

    /** The GSTIN field is the form's referralCode. */
    suspend fun addRetailer(
        fullName: String, userName: String, email: String, phone: String, countryCode: String, password: String,
        companyName: String, referralCode: String, country: String, state: String, city: String, address: String,
    ) = AddRetailerAction(this, fullName, userName, email, phone, countryCode, password, companyName, referralCode,
        country, state, city, address)()
}
