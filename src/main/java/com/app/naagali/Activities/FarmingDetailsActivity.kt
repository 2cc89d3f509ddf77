/*
 * Shows the subcategories of one farming category in a two-column grid. intentValues reads the
 * category id and name from the launching intent, and rvWidget sets up the grid. apiFarmingList
 * then requests the subcategories with the stored user id, token and language. The observer
 * dismisses the progress dialog, shows the first subcategory's short_notes as a heading and
 * replaces the adapter. The lateinit farming_id links these steps, so intentValues has to run
 * before apiFarmingList.
 */
package com.app.naagali.Activities

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.naagali.Adapter.FarmingDetailsAdapter
import com.app.naagali.ItemDecoration.CategoryItems
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.R

class FarmingDetailsActivity : LocalizationActivity() {

    /**
     * Assigned only in intentValues; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var farming_id: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_farming_details)

        intentValues()
        rvWidget()
        apiFarmingList()
        clickActionEvent()
    }

    private fun clickActionEvent() {
        findViewById<ImageView>(R.id.img_farming_det_activity).setOnClickListener { onBackPressed() }
    }

    private fun rvWidget() {
        val mMarginDimens = resources.getDimensionPixelOffset(R.dimen.margin_5)
        findViewById<RecyclerView>(R.id.rv_farming_details_list).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_farming_details_list).addItemDecoration(CategoryItems(mMarginDimens))
    }

    private fun intentValues() {
        if (intent != null) {
            // The launching intent must carry a farming_id extra, or the !! throws
            // NullPointerException during onCreate.
            farming_id = intent.getStringExtra("farming_id")!!
            var farming_name = intent.getStringExtra("farming_name")
            // Prepending an empty string turns a missing name into the text "null" instead of
            // passing null.
            findViewById<TextView>(R.id.txt_toolbar_title_name).setText("" + farming_name)
        }
    }

    private fun apiFarmingList() {
        try {
            val farmingDetailsModel = initViewModelProvider(this)
            if (progressDialog != null)
                progressDialog.show()
            var user_id = loginPrefManager.getStringValue("user_id")
            var farming_id = farming_id.toString()
            var token = loginPrefManager.getStringValue("user_token")
            val langId = loginPrefManager.langId
            farmingDetailsModel.getFarmingSubcat(user_id, farming_id, token, langId).observe(this,
                Observer { cat ->
                    if (progressDialog != null) {
                        if (progressDialog.isShowing)
                            progressDialog.dismiss()
                    }
                    findViewById<TextView>(R.id.txt_title_pro_name).setText(cat?.sub_categories_list?.get(0)?.short_notes)
                    // Unlike the category screen, a null list here sets the adapter to null, which
                    // empties the grid.
                    findViewById<RecyclerView>(R.id.rv_farming_details_list).adapter =
                        cat?.sub_categories_list?.let { FarmingDetailsAdapter(this, it) }

                })
        } catch (e: Exception) {
            Log.e("ApiFormingListExcept : ", e.message.toString())
        }
    }
}
