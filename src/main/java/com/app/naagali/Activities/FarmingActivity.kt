/*
 * Shows a three-column grid of farming categories fetched for the user's language. onCreate sets
 * the title, configures the grid, wires the back icon and only then starts the request, so the
 * layout manager exists before any adapter is attached. On each LiveData emission the callback
 * dismisses the inherited progress dialog and installs a new FarmingAdapter over the returned
 * farmings_list.
 */
package com.app.naagali.Activities

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.naagali.Adapter.FarmingAdapter
import com.app.naagali.ItemDecoration.CategoryItems
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.ModelViewController.BaseViewModel
import com.app.naagali.R

class FarmingActivity : LocalizationActivity() {

    lateinit var farmingListModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_farming)
        findViewById<TextView>(R.id.txt_title_aboutus).setText(getString(R.string.farming))
        recyclerviewWidget()
        clickActionEvent()
        apiFarmingList()
    }

    private fun apiFarmingList() {
        try {
            val model = initViewModelProvider(this)
            if (progressDialog != null)
                progressDialog.show()
            val langId = loginPrefManager.langId
            // The activity is the lifecycle owner, so the callback runs only while it is active
            // and can fire again on later emissions. The try block covers this setup, not the
            // callback.
            model.getFarmingList(langId).observe(this, Observer { farming ->
                if (progressDialog != null) {
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()
                }
                // A null response or null list leaves the current adapter in place instead of
                // clearing the grid.
                if (farming?.farmings_list != null) {
                    findViewById<RecyclerView>(R.id.rv_farming_list).adapter =
                        farming?.farmings_list?.let { FarmingAdapter(this, it) }
                }
            })
        } catch (e: Exception) {
            Log.e("ApiFormingListExcept : ", e.message.toString())
        }
    }

    private fun recyclerviewWidget() {
        val mMarginDimens = resources.getDimensionPixelOffset(R.dimen.margin_5)
        findViewById<RecyclerView>(R.id.rv_farming_list).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_farming_list).addItemDecoration(CategoryItems(mMarginDimens))
    }

    private fun clickActionEvent() {
        findViewById<ImageView>(R.id.img_farming_activity).setOnClickListener { onBackPressed() }
    }
}
