/*
 * Fetches farming data from the web API and hands each result to the UI through LiveData. Each
 * fetch method builds a fresh MutableLiveData, enqueues an asynchronous Retrofit call on the
 * shared ApiService, and returns the still-empty LiveData at once. The value arrives later from
 * the callback. A network failure posts null, while any received response posts its body, so
 * observers read httpCode from the body to tell the outcomes apart.
 */
package com.app.naagali.ModelViewController

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.app.naagali.AppContoller.Bhoomi
import com.app.naagali.ModelClass.FramingModel.Farming
import com.app.naagali.ModelClass.FramingModel.FramingDetailsAndSubCat
import com.app.naagali.ModelClass.FramingModel.ThirdFarmingList
import com.app.naagali.WebApi.APIServiceFactory
import com.app.naagali.WebApi.ApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BaseViewModel(app: Application) : AndroidViewModel(app) {
    var app: Application
    /**
     * Built once per view model and shared by all three fetch methods.
     */
    var apiService: ApiService = APIServiceFactory.getRetrofit().create(ApiService::class.java)
    var application: Bhoomi
    val TAG: String = "BaseViewModel"

    init {
        this.app = app
        // The cast throws ClassCastException if the app's Application class is not Bhoomi.
        application = app as Bhoomi
    }

    fun getFarmingList(langId: String): MutableLiveData<Farming?> {
        // A new LiveData is made on every call, so each call sends its own request and observers
        // must attach to this returned instance.
        val farmingListValues : MutableLiveData<Farming?> = MutableLiveData()

        apiService.getFarmingList(langId).enqueue(object : Callback<Farming>{
            override fun onFailure(call: Call<Farming>, t: Throwable) {
                t.printStackTrace()
                // Null here means the request itself failed, for example with no connection; an
                // HTTP error status arrives in onResponse instead.
                farmingListValues.setValue(null)
            }

            override fun onResponse(call: Call<Farming>, response: Response<Farming>) {
                try{
                    var httpCode = response.body()?.httpCode
                    var mSuccessResponse = 0
                    // mSuccessResponse becomes 1 only when a body exists and its httpCode is 200;
                    // for example, httpCode 404 leaves it at 0.
                    if (response.body() != null && httpCode != null && httpCode == 200){
                        mSuccessResponse = 1
                    }
                    // Both branches post the same body, so observers see it whatever httpCode
                    // holds; Retrofit gives a null body for a non-2xx HTTP status.
                    if (mSuccessResponse == 1) {
                        farmingListValues.value = response.body()
                    } else {
                        farmingListValues.value = response.body()
                }
            } catch (e: Exception) {
                // The exception is only logged, and the LiveData keeps no value, so observers are
                // never called.
                Log.e(TAG, "--" + e.message)
            }
            }
        })
        // Returned before the request completes.
        return farmingListValues
    }

    fun getFarmingSubcat(user_id: String, farming_id: String, token: String, language: String
    ): MutableLiveData<FramingDetailsAndSubCat?> {
        val farmingSubListValues: MutableLiveData<FramingDetailsAndSubCat?> = MutableLiveData()
        apiService.getFarmingSubCat(user_id,farming_id,token, language).enqueue(object : Callback<FramingDetailsAndSubCat>{
            override fun onFailure(call: Call<FramingDetailsAndSubCat>, t: Throwable) {
                t.printStackTrace()
                farmingSubListValues.setValue(null)
            }

            override fun onResponse(
                call: Call<FramingDetailsAndSubCat>,
                response: Response<FramingDetailsAndSubCat>
            ) {
               try{
                   // With a null body the ?. yields null, so the test is false and the else branch
                   // posts null.
                   if (response.body()?.httpCode == 200){
                       farmingSubListValues.value = response.body()
                   }else{
                       farmingSubListValues.value = response.body()
                   }
               } catch (e: Exception) {
                   Log.e(TAG, "--" + e.message)
               }
            }

        })
        return farmingSubListValues
    }
    fun getFarmThirdSubCat(
        mFarmingId: String,
        subfarmingId: String,
        langId: String
    ): MutableLiveData<ThirdFarmingList?> {
        val farmingSubListValues: MutableLiveData<ThirdFarmingList?> = MutableLiveData()
        apiService.mGetThirdSubCate(mFarmingId,subfarmingId, langId).enqueue(object : Callback<ThirdFarmingList>{
            override fun onFailure(call: Call<ThirdFarmingList>, t: Throwable) {
               t.printStackTrace()
                farmingSubListValues.setValue(null)
            }

            override fun onResponse(call: Call<ThirdFarmingList>, response: Response<ThirdFarmingList>) {
               try{
                   // As in getFarmingSubcat, the body is posted whether or not httpCode is 200.
                   if (response.body()?.httpCode == 200){
                       farmingSubListValues.value = response.body()
                   }else{
                       farmingSubListValues.value = response.body()
                   }
               } catch (e: Exception) {
                   Log.e(TAG, "--" + e.message)
               }
            }
        })
        return farmingSubListValues
    }


}
