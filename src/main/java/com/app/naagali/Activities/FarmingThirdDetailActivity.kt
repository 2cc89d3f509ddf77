/*
 * Shows third-level farming items in a two-column grid. It reuses the activity_farming_details
 * layout and so the same view ids as the subcategory screen. intentValues reads the parent farming
 * id, the subcategory id and the name from the intent. apiFarmingList then requests the items for
 * the stored language. On each LiveData emission it dismisses the progress dialog, titles the
 * screen with the first item's third_sub_farming_name and replaces the adapter.
 */
package com.app.naagali.Activities

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.naagali.Adapter.FarmingThirdAdapter
import com.app.naagali.ItemDecoration.CategoryItems
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.R

class FarmingThirdDetailActivity : LocalizationActivity() {

    /**
     * Both ids stay null until intentValues runs, and they stay null if the intent lacks the
     * extras.
     */
    var Subfarming_id: String? = null
    var mFarmingId: String? = null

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
            Log.e("EntersThirdSub", "EnterThirdSub")
            Subfarming_id = intent.getStringExtra("sub_farming_id")
            // The parent id is read under the key farmingId, not the farming_id key that
            // FarmingDetailsActivity expects.
            mFarmingId = intent.getStringExtra("farmingId")
            var sub_farming_name = intent.getStringExtra("sub_farming_name")
            findViewById<TextView>(R.id.txt_toolbar_title_name).setText("" + sub_farming_name)
        }
    }

    private fun apiFarmingList() {
        Log.e("EntersThirdSub", "EnterThirdSub")
        val farmingDetailsModel = initViewModelProvider(this)
        if (progressDialog != null)
            progressDialog.show()
        // Both extras are required: a missing one makes !! throw NullPointerException, and unlike
        // the other screens no try block surrounds this request.
        var farming_id = mFarmingId!!
        var Subfarming_id = Subfarming_id!!
        val langId = loginPrefManager.langId
        farmingDetailsModel.getFarmThirdSubCat(farming_id, Subfarming_id, langId).observe(this,
            Observer { cat ->
                if (progressDialog != null) {
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()
                }
                findViewById<TextView>(R.id.txt_title_pro_name).setText(cat?.third_categories_list?.get(0)?.third_sub_farming_name)
                // A null third_categories_list sets the adapter to null and empties the grid.
                findViewById<RecyclerView>(R.id.rv_farming_details_list).adapter =
                    cat?.third_categories_list?.let { FarmingThirdAdapter(this, it) }
            })
    }

}
