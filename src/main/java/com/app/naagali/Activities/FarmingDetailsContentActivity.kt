/*
 * Loads a server-rendered page for one farming item into a WebView. It builds the page address
 * from the intent's id and type and a numeric language id. intentValues must run before widget
 * because widget reads the fields it sets.
 */
package com.app.naagali.Activities

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebView
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.R

class FarmingDetailsContentActivity : LocalizationActivity() {

    val TAG = "FarmingSubViewActivity"
    lateinit var sub_farming_id: String
    var mCategoryUrl: String? = null
    var mType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_farming_details_content)

        intentValues()
        widget()
        onclickEvent()
    }

    private fun onclickEvent() {
        findViewById<ImageView>(R.id.img_farming_det_cont_activity).setOnClickListener { onBackPressed() }
    }


    private fun intentValues() {
        if (intent != null) {
            var sub_farming_name = intent.getStringExtra("sub_farming_name")
            // sub_farming_id is required; a missing extra makes the !! throw before widget can
            // build the address.
            sub_farming_id = intent.getStringExtra("sub_farming_id")!!
            mType = intent.getStringExtra("type")
            findViewById<TextView>(R.id.txt_toolbar_det_cont_title_name).setText("" + sub_farming_name)
        }
    }

    private fun widget() {
        var mLangIso = loginPrefManager.langCode
        // Only the language code en maps to 1; every other code maps to 2.
        val mLangId: Int = if (mLangIso.equals("en")) 1 else 2
        // Case is ignored. main selects main_farming_view, sub selects third_farming_view, and
        // anything else, null included, selects sub_farming_view. For example, type MAIN, id 7 and
        // code en give main_farming_view/7/1.
        mCategoryUrl = if (mType.equals("main", true)) {
            "https://agri-portal.example/main_farming_view/" + sub_farming_id + "/" + mLangId
        } else if (mType.equals("sub", true)) {
            "https://agri-portal.example/third_farming_view/" + sub_farming_id + "/" + mLangId
        } else {
            "https://agri-portal.example/sub_farming_view/" + sub_farming_id + "/" + mLangId
        }
        Log.e(TAG, "--" + mCategoryUrl)
        findViewById<WebView>(R.id.wv_sub_cat).loadUrl("" + mCategoryUrl)
    }
}
