/*
 * Shows a list of market price records fetched through a Retrofit service, filtered by a state and
 * a commodity picked from two spinners. Every spinner selection, and every onResume, goes through
 * onItemSelected, which picks one of four fetch methods based on which of the two choices is
 * "All". Each fetch shows a loader and enqueues the call; its callback either fills the
 * RecyclerView with a new MarketWatchAdapter or shows the empty-state text. Two date fields open
 * DatePickerDialogs, and changeDateFormat reformats the picked day. A bottom sheet holds a filter
 * form that is checked field by field, and onCreate must build both spinner lists before any
 * selection callback reads them.
 */
package com.app.naagali.Activities

import android.app.DatePickerDialog
import android.app.Dialog
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.naagali.Adapter.MarketWatchAdapter
import com.app.naagali.LocalizationActivity.LocalizationActivity
import com.app.naagali.ModelClass.marketWatchModel.Example
import com.app.naagali.R
import com.app.naagali.Utils.GPSTracker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity listens to both spinners, and onItemSelected tells them apart by the parent's id.
 */
class MarketWatchActivity : LocalizationActivity(), AdapterView.OnItemSelectedListener {

    /**
     * These are the entries of spinner_states, with "All" at index 0 meaning no state filter. A
     * spinner position is used directly as an index into this list, so the list must stay the same
     * instance and in the same order as the adapter's.
     */
    private lateinit var statesAl: ArrayList<String>
    /**
     * Assigned once in setCommodities, before the commodities spinner gets its listener, so no
     * selection callback can read it unassigned.
     */
    lateinit var commodities: List<String>
    /**
     * mDay, mMonth and mYear are scratch values shared by both date fields. Each click overwrites
     * them with the picker's starting day, using the zero-based month that Calendar gives.
     */
    private var mDay = 0
    /**
     * The current commodity filter. "All", compared ignoring case, means no commodity filter.
     */
    private var selectedCommidity = "All"
    /**
     * The current state filter, holding an entry of statesAl. "All" means no state filter.
     */
    private var SelectedCity = "All"
    private var isFirstTime: Boolean = false

    private var mMonth: Int = 0
    private var mYear: Int = 0

    /**
     * Read only once, in onCreate, for a single reverse-geocode lookup.
     */
    var gpsTracker: GPSTracker? = null;
    /**
     * Replaced with a new English-locale instance on every getaddressfromlocation call.
     */
    var geocoder: Geocoder? = null

    /**
     * The bottom sheet that holds the filter form. It is created in onCreate before any of its
     * views are looked up, and ll_filter opens it.
     */
    var dialog: Dialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_watch_parent)
        // The layout manager is set here, once, before any fetch callback assigns an adapter.
        findViewById<RecyclerView>(R.id.recycler_view_noti).layoutManager = LinearLayoutManager(this)

        // Both lists must exist before any selection callback runs, because onItemSelected reads
        // statesAl, commodities and both selected values.
        setStatesData()
        setCommodities()

        gpsTracker = GPSTracker(this@MarketWatchActivity)
        // The coordinates are read once, and the lookup below catches its own failures.
        val latitude_cur = gpsTracker!!.latitude
        val longitude_cur = gpsTracker!!.longitude
        getaddressfromlocation(latitude_cur, longitude_cur, 1)


        dialog = BottomSheetDialog(this@MarketWatchActivity)
        // The content view must be set before the findViewById calls below, because they search
        // the sheet's layout, not the activity's.
        dialog?.setContentView(R.layout.fragment_bottom_sheet_dialog)


        findViewById<ImageView>(R.id.img_nav).setOnClickListener {
            finish()
        }

        findViewById<LinearLayout>(R.id.ll_filter).setOnClickListener {
            // The same dialog is shown each time, so text typed into the sheet is still there when
            // it is opened again.
            dialog?.show()

        }


        // Checks the date, market and commodity fields in that order. The first empty field gets
        // an error and focus, and the handler returns, so only one error shows at a time. When all
        // three are filled the sheet is dismissed, and this handler starts no fetch.
        dialog!!.findViewById<Button>(R.id.mApplyBtn).setOnClickListener {
            // Only a length of zero counts as missing, so a field that holds nothing but spaces
            // passes the check.
            val mDateTextView = dialog!!.findViewById<EditText>(R.id.mDateTextView).text
            if (mDateTextView == null || mDateTextView.length == 0) {
                dialog!!.findViewById<EditText>(R.id.mDateTextView).error = "Please enter date"
                dialog!!.findViewById<EditText>(R.id.mDateTextView).requestFocus()
                return@setOnClickListener
            } else {
                val mMarketSpin = dialog!!.findViewById<EditText>(R.id.mMarketSpin).text
                if (mMarketSpin == null || mMarketSpin.length == 0) {
                    dialog!!.findViewById<EditText>(R.id.mMarketSpin).error =
                        "Please enter market place"
                    dialog!!.findViewById<EditText>(R.id.mMarketSpin).requestFocus()
                    return@setOnClickListener
                } else {
                    val mCommoEditTxt = dialog!!.findViewById<EditText>(R.id.mCommoEditTxt).text
                    if (mCommoEditTxt == null || mCommoEditTxt.length == 0) {
                        dialog!!.findViewById<EditText>(R.id.mCommoEditTxt).error =
                            "Please enter Commodity"
                        dialog!!.findViewById<EditText>(R.id.mCommoEditTxt).requestFocus()
                        return@setOnClickListener
                    }
                    else
                    {
                       dialog?.dismiss()
                    }
                }
            }

        }


        // Opens a picker on today's date and writes the chosen day back into the sheet's date
        // field as dd/MM/yyyy.
        dialog!!.findViewById<EditText>(R.id.mDateTextView).setOnClickListener {
            val cal = Calendar.getInstance()

            mYear = cal.get(Calendar.YEAR)
            mMonth = cal.get(Calendar.MONTH)
            mDay = cal.get(Calendar.DATE)

            val mDatePicker = DatePickerDialog(this@MarketWatchActivity,
                R.style.datepicker,
                { view, year, monthOfYear, dayOfMonth ->
                    val cal = Calendar.getInstance()
                    // Resetting to epoch zero clears the millisecond field, which the six-field
                    // set below does not touch. The result is therefore exactly local midnight of
                    // the picked day.
                    cal.timeInMillis = 0
                    cal[year, monthOfYear, dayOfMonth, 0, 0] = 0
                    val date = cal.time
                    // The Date is turned into its toString form only so that changeDateFormat can
                    // parse it back. Calendar months are zero-based, so picker month 2 comes out
                    // as "03" in the MM field.
                    val dummyDate= date.toString()
                    dialog!!.findViewById<EditText>(R.id.mDateTextView).setText(changeDateFormat(dummyDate))
                }, mYear, mMonth, mDay)
            mDatePicker.show()
            // A minimum of one second before now blocks earlier days but still allows today, and
            // setting it after show() still takes effect.
            mDatePicker.datePicker.minDate = System.currentTimeMillis() - 1000
        }

        findViewById<EditText>(R.id.market_watch_date).setOnClickListener {
            val cal = Calendar.getInstance()

            // only the last seven days up to today can be picked
            cal.add(Calendar.DATE, -7)
            // This point, seven days back from now, is kept as the lower bound passed to minDate
            // below.
            var date = cal.time


            // The picker opens on the earliest day it allows, not on today.
            mYear = cal.get(Calendar.YEAR)
            mMonth = cal.get(Calendar.MONTH)
            mDay = cal.get(Calendar.DATE)

            val mDatePicker = DatePickerDialog(this@MarketWatchActivity,
                R.style.datepicker,
                { view, year, monthOfYear, dayOfMonth ->
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = 0
                    cal[year, monthOfYear, dayOfMonth, 0, 0] = 0
                    val date = cal.time
                    val dummyDate= date.toString()

                    findViewById<EditText>(R.id.market_watch_date).setText(changeDateFormat(dummyDate))
                }, mYear, mMonth, mDay)
            mDatePicker.show()
            mDatePicker.datePicker.minDate = date.time
            // One second before now blocks future days but keeps today selectable, because
            // midnight of the picked day is earlier than now.
            mDatePicker.datePicker.maxDate = System.currentTimeMillis() - 1000
        }


    }

    /**
     * Builds the state list with "All" first and binds it to spinner_states. The selection is set
     * to index 0 before this activity is attached as listener, and the selection is then copied
     * into SelectedCity, which therefore starts as "All".
     */
    private fun setStatesData() {
        statesAl = ArrayList()
        statesAl.add("All")
        statesAl.add("Andaman & Nicobar Islands")
        statesAl.add("Andhra Pradesh")
        statesAl.add("Arunachal Pradesh")
        statesAl.add("Assam")
        statesAl.add("Bihar")
        statesAl.add("Chandigarh")
        statesAl.add("Chattisgarh")
        statesAl.add("Dadra & Nagar Haveli")
        statesAl.add("Daman & Diu")
        statesAl.add("Delhi")
        statesAl.add("Goa")
        statesAl.add("Gujarat")
        statesAl.add("Haryana")
        statesAl.add("Himachal Pradesh")
        statesAl.add("Jammu & Kashmir")
        statesAl.add("Jharkhand")
        statesAl.add("Karnataka")
        statesAl.add("Kerala")
        statesAl.add("Lakshadweep")
        statesAl.add("Madhya Pradesh")
        statesAl.add("Maharashtra")
        statesAl.add("Manipur")
        statesAl.add("Meghalaya")
        statesAl.add("Mizoram")
        statesAl.add("Nagaland")
        statesAl.add("Odisha")
        statesAl.add("Pondicherry")
        statesAl.add("Punjab")
        statesAl.add("Rajasthan")
        statesAl.add("Sikkim")
        statesAl.add("Tamil Nadu")
        statesAl.add("Telangana")
        statesAl.add("Tripura")
        statesAl.add("Uttar Pradesh")
        statesAl.add("Uttarakhand")
        statesAl.add("West Bengal")

        // The android.R layouts give the standard one-line spinner item and the standard dropdown
        // row.
        val ad = ArrayAdapter(this, android.R.layout.simple_spinner_item, statesAl)
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spinner_states).adapter = ad
        findViewById<Spinner>(R.id.spinner_states).setSelection(0, true)
        findViewById<Spinner>(R.id.spinner_states).onItemSelectedListener = this
        SelectedCity = findViewById<Spinner>(R.id.spinner_states).selectedItem.toString()
    }

    /**
     * Binds spinner_commidities the same way setStatesData binds spinner_states. "All" at index 0
     * is the no-filter entry, and each name is passed unchanged as the commodity argument of the
     * fetch calls.
     */
    private fun setCommodities() {

        commodities = listOf(
            "All",
            "Alasande Gram",
            "Alsandikai",
            "Antawala",
            "Apple",
            "Arecanut(Betelnut/Supari)",
            "Arhar (Tur/Red Gram)",
            "Arhar (Tur/Red Gram)(Whole)",
            "Arhar Dal(Tur Dal)",
            "Ashgourd",
            "Avare Dal",
            "Bajra(Pearl Millet /Cumbu)",
            "Banana",
            "Banana – Green",
            "Barley (Jau)",
            "Beans",
            "Beetroot",
            "Bengal Gram Dal (Chana Dal)",
            "Bengal Gram(Gram)",
            "Bengal Gram(Gram)(Whole)",
            "Betal Leaves",
            "Bhindi(Ladies Finger)",
            "Bitter gourd",
            "Black Gram (Urd Beans)",
            "Black Gram (Urd Beans)(Whole)",
            "Black Gram Dal (Urd Dal)",
            "Black pepper",
            "Borehannu",
            "Bottle gourd",
            "Brinjal",
            "Broken Rice",
            "Bull",
            "Bunch Beans",
            "Cabbage",
            "Calf",
            "Capsicum",
            "Carrot",
            "Cashewnuts",
            "Castor Seed",
            "Cauliflower",
            "Chapparad Avare",
            "Chennangi Dal",
            "Chikoos(Sapota)",
            "Chili Red",
            "Chilly Capsicum",
            "Chrysanthemum (Loose)",
            "Coconut",
            "Copra",
            "Coriander(Leaves)",
            "Corriander seed",
            "Cotton",
            "Cotton Seed",
            "Cow",
            "Cowpea (Lobia/Karamani)",
            "Cowpea(Veg)",
            "Cucumbar(Kheera)",
            "Cummin Seed(Jeera)",
            "Drumstick",
            "Dry Chillies",
            "Dry Grapes",
            "Duster Beans",
            "Elephant Yam (Suran)",
            "Foxtail Millet(Navane)",
            "Garlic",
            "Ginger(Dry)",
            "Ginger(Green)",
            "Goat",
            "Grapes",
            "Green Avare (W)",
            "Green Chilli",
            "Green Gram (Moong)",
            "Green Gram (Moong)(Whole)",
            "Green Gram Dal (Moong Dal)",
            "Green Peas",
            "Ground Nut Seed",
            "Groundnut",
            "Guava",
            "Gur(Jaggery)",
            "Gurellu",
            "Haralekai",
            "He Buffalo",
            "Hen",
            "Honge seed",
            "Jack Fruit",
            "Jowar(Sorghum)",
            "Karbuja(Musk Melon)",
            "Knool Khol",
            "Kulthi(Horse Gram)",
            "Leafy Vegetable",
            "Lime",
            "Linseed",
            "Lint",
            "Maize",
            "Mango",
            "Mango (Raw – Ripe)",
            "Marasebu",
            "Marigold(Calcutta)",
            "Mataki",
            "Methi Seeds",
            "Methi(Leaves)",
            "Moath Dal",
            "Mousambi(Sweet Lime)",
            "Mustard",
            "Neem Seed",
            "Niger Seed(Ramtil)",
            "Onion",
            "Orange",
            "Ox",
            "Paddy(Dhan)",
            "Paddy(Dhan)(Common)",
            "Papaya",
            "Peas Wet",
            "Pine Apple",
            "Pomegranate",
            "Potato",
            "Raddish",
            "Ragi (Finger Millet)",
            "Ram",
            "Rice",
            "Ridgeguard(Tori)",
            "Rose(Loose)",
            "Safflower",
            "Sajje",
            "Same/Savi",
            "Seemebadnekai",
            "Seetapal",
            "Sesamum(Sesame,Gingelly,Til)",
            "She Buffalo",
            "She Goat",
            "Sheep",
            "Snakeguard",
            "Soapnut(Antawala/Retha)",
            "Soyabean",
            "Sunflower",
            "Suvarna Gadde",
            "Sweet Potato",
            "Sweet Pumpkin",
            "T.V.Cumbu",
            "Tamarind Fruit",
            "Tamarind Seed",
            "Tender Coconut",
            "Thogrikai",
            "Thondekai",
            "Tomato",
            "Turmeric",
            "Water Melon",
            "Wheat",
            "White Pumpkin",
            "Pumpkin",
            "Mustard Oil",
            "Masur Dal",
            "Pointed gourd (Parval)",
            "Lemon",
            "Mahua Seed(Hippe seed)"
        )

        val ad = ArrayAdapter(this, android.R.layout.simple_spinner_item, commodities)
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spinner_commidities).adapter = ad
        findViewById<Spinner>(R.id.spinner_commidities).setSelection(0, true)
        findViewById<Spinner>(R.id.spinner_commidities).onItemSelectedListener = this
        // Read back after the first selection, so selectedCommidity starts as "All", index 0 of
        // commodities.
        selectedCommidity =
            findViewById<Spinner>(R.id.spinner_commidities).selectedItem.toString()
    }


    /**
     * When nothing is selected, both filters are ignored and the full list is loaded without
     * filters.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        mGetWithOutFilter()
    }


    /**
     * Both spinners land here. The changed spinner updates its own field from position, and the
     * other filter keeps its last value. The pair then picks the fetch: both set calls
     * mGetMarketwatchRespo, both "All" calls mGetWithOutFilter, only a commodity calls
     * mGetProductRespo, and only a state calls mGetStateRespo. For example, state "Kerala" with
     * commodity "All" calls mGetStateRespo("Kerala"). parent must be non-null, and onResume passes
     * the states spinner itself.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // Any parent other than spinner_states is handled as the commodities spinner.
        if(parent!!.id == R.id.spinner_states)
        {
            Log.e("If", "If")

            SelectedCity = statesAl.get(position)
            Log.e("SelectedCity", "1.$SelectedCity")
            // Every "All" check ignores case, so "all" or "ALL" also counts as no filter.
            if (!SelectedCity.equals("All", true) && !selectedCommidity.equals("All", true)) {
                mGetMarketwatchRespo(SelectedCity, selectedCommidity)
            } else if (SelectedCity.equals("All", true) && selectedCommidity.equals("All", true)) {
                mGetWithOutFilter()
            } else if (SelectedCity.equals("All", true) && !selectedCommidity.equals("All", true)) {
                mGetProductRespo(selectedCommidity)
            } else if (!SelectedCity.equals("All", true) && selectedCommidity.equals("All", true)) {
                mGetStateRespo(SelectedCity)
            } else {
                mGetStateRespo(SelectedCity)
            }
        }
        else
        {
            Log.e("Else", "Else")
            // position indexes commodities directly, so it must stay the list given to the
            // commodities spinner adapter, in the same order.
            selectedCommidity = commodities.get(position)
            Log.e("selectedCommidity", selectedCommidity)

            Log.e("SelectedCity", "1.$SelectedCity")
            if (!SelectedCity.equals("All", true) && !selectedCommidity.equals("All", true)) {
                mGetMarketwatchRespo(SelectedCity, selectedCommidity)
            } else if (SelectedCity.equals("All", true) && selectedCommidity.equals("All", true)) {
                mGetWithOutFilter()
            } else if (!SelectedCity.equals("All", true) && selectedCommidity.equals("All", true)) {
                mGetStateRespo(SelectedCity)
            } else {
                if (findViewById<Spinner>(R.id.spinner_states).selectedItem.toString()
                        .equals("All", false)
                    && !selectedCommidity.equals("All", true)
                ) {
                    mGetProductRespo(selectedCommidity)
                } else {
                    mGetProductRespo(selectedCommidity)
                }
            }
        }

    }

    /**
     * Declared without inner, so it holds no reference to the activity or its fields. The filter
     * sheet that the activity itself shows is the BottomSheetDialog built in onCreate.
     */
    class BottomSheetFragment : BottomSheetDialogFragment() {

        var mview: View? = null

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Inflated with no parent and attachToRoot false, and the fragment host adds the
            // returned view itself.
            mview = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, null, false)

            return mview
        }

    }


    /**
     * Fetches records for one commodity across all states. Like the other three fetch methods, it
     * shows the loader, enqueues the call asynchronously and returns at once. The callback then
     * binds a new MarketWatchAdapter or switches to the empty-state text. No call is ever
     * cancelled, so when selections change quickly the list shows whichever response arrives last.
     */
    private fun mGetProductRespo(selectedCommidity: String) {
        try {
            show_loader()
            apiServiceMarketWatch.mGetCommodityRespo(
                "YOUR_API_KEY",
                "json",
                "1000",
                selectedCommidity
            )
                .enqueue(object : Callback<Example> {
                    override fun onResponse(call: Call<Example?>, response: Response<Example?>) {
                        try {
                            // The loader is hidden first, so it also goes away when the body is
                            // null, as on an error status, and the !! below throws into this
                            // catch.
                            hide_loader()
                            if (!response.body()!!.records.isEmpty()) {
                                findViewById<RecyclerView>(R.id.recycler_view_noti).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.no_notification_text).visibility =
                                    View.GONE
                                // Each response replaces the adapter with a new one instead of
                                // updating the existing one.
                                val adapter = MarketWatchAdapter(
                                    this@MarketWatchActivity,
                                    response.body()!!.records,
                                    1
                                )
                                findViewById<RecyclerView>(R.id.recycler_view_noti).adapter = adapter
                            } else {
                                findViewById<RecyclerView>(R.id.recycler_view_noti).visibility =
                                    View.GONE
                                findViewById<TextView>(R.id.no_notification_text).visibility =
                                    View.VISIBLE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // On a network or conversion failure the loader is hidden, and whatever list
                    // was last shown stays on screen.
                    override fun onFailure(call: Call<Example?>, t: Throwable) {
                        hide_loader()
                        Log.e("failure", t.message.toString())
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as mGetProductRespo, filtered by state only, with the name passed exactly as it
     * appears in statesAl.
     */
    private fun mGetStateRespo(selectedCity: String) {
        try {
            show_loader()
            apiServiceMarketWatch.mGetStateRespo(
                "YOUR_API_KEY",
                "json",
                "1000",
                selectedCity
            )
                .enqueue(object : Callback<Example> {
                    override fun onResponse(call: Call<Example?>, response: Response<Example?>) {
                        try {
                            hide_loader()
                            if (!response.body()!!.records.isEmpty()) {
                                findViewById<RecyclerView>(R.id.recycler_view_noti).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.no_notification_text).visibility =
                                    View.GONE
                                val adapter = MarketWatchAdapter(
                                    this@MarketWatchActivity,
                                    response.body()!!.records,
                                    1
                                )
                                findViewById<RecyclerView>(R.id.recycler_view_noti).adapter = adapter
                            } else {
                                findViewById<RecyclerView>(R.id.recycler_view_noti).visibility =
                                    View.GONE
                                findViewById<TextView>(R.id.no_notification_text).visibility =
                                    View.VISIBLE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<Example?>, t: Throwable) {
                        hide_loader()
                        Log.e("failure", t.message.toString())
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow with neither a state nor a commodity argument. It is used when both filters are
     * "All", and from onNothingSelected.
     */
    private fun mGetWithOutFilter() {
        try {
            Log.e("WithOutFilterIn", "WithOutFilterIn")
            show_loader()
            apiServiceMarketWatch.mGetWithOutFilter(
                "YOUR_API_KEY",
                "json",
                "1000"
            )
                .enqueue(object : Callback<Example> {
                    override fun onResponse(call: Call<Example?>, response: Response<Example?>) {
                        try {
                            hide_loader()
                            if (!response.body()!!.records.isEmpty()) {
                                findViewById<RecyclerView>(R.id.recycler_view_noti).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.no_notification_text).visibility =
                                    View.GONE
                                val adapter = MarketWatchAdapter(
                                    this@MarketWatchActivity,
                                    response.body()!!.records,
                                    1
                                )
                                findViewById<RecyclerView>(R.id.recycler_view_noti).adapter = adapter
                            } else {
                                findViewById<RecyclerView>(R.id.recycler_view_noti).visibility =
                                    View.GONE
                                findViewById<TextView>(R.id.no_notification_text).visibility =
                                    View.VISIBLE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<Example?>, t: Throwable) {
                        hide_loader()
                        Log.e("failure", t.message.toString())
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reverse-geocodes the given coordinates with English results and reads the admin area of the
     * first address. Any exception, such as a failed lookup or an empty result list at index 0,
     * hides the list and shows the empty-state text, and a later successful fetch makes the list
     * visible again.
     */
    private fun getaddressfromlocation(
        latitude_cur: Double,
        longitude_cur: Double,
        maxResults: Int
    ) {
        geocoder = Geocoder(this, Locale.ENGLISH)
        var addrList: List<Address>? = null
        try {
            addrList = geocoder?.getFromLocation(latitude_cur, longitude_cur, maxResults)
            if (addrList != null) {
                addrList[0].adminArea
            }
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RecyclerView>(R.id.recycler_view_noti).visibility = View.GONE
            findViewById<TextView>(R.id.no_notification_text).visibility = View.VISIBLE
        }
    }

    /**
     * Same flow with both filters, called only when neither the state nor the commodity is "All".
     */
    private fun mGetMarketwatchRespo(state: String, commidity: String) {
        Log.e("WithFilterIn", "WithFilterIn")
        try {
            show_loader()
            apiServiceMarketWatch.mGetFilterCommo(
                "YOUR_API_KEY",
                "json",
                "1000",
                state,
                commidity
            )
                .enqueue(object : Callback<Example> {
                    override fun onResponse(call: Call<Example?>, response: Response<Example?>) {
                        try {
                            hide_loader()
                            if (!response.body()!!.records.isEmpty()) {
                                findViewById<RecyclerView>(R.id.recycler_view_noti).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.no_notification_text).visibility =
                                    View.GONE
                                val adapter = MarketWatchAdapter(
                                    this@MarketWatchActivity,
                                    response.body()!!.records,
                                    1
                                )
                                findViewById<RecyclerView>(R.id.recycler_view_noti).adapter = adapter
                            } else {
                                findViewById<RecyclerView>(R.id.recycler_view_noti).visibility =
                                    View.GONE
                                findViewById<TextView>(R.id.no_notification_text).visibility =
                                    View.VISIBLE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<Example?>, t: Throwable) {
                        hide_loader()
                        Log.e("failure", t.message.toString())
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Parses a string in the form Date.toString() produces and rewrites it as dd/MM/yyyy with a
     * two-digit day and month. It returns null when parsing fails, and the callers pass that
     * result straight to setText.
     */
    fun changeDateFormat(inputDateStr: String): String? {
        // Date.toString() always writes English day and month names
        val inputFormat = SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH)
        val outputFormat = SimpleDateFormat("dd/MM/yyyy")
        var date: Date? = null
        var str: String? = null
        try {
            date = inputFormat.parse(inputDateStr)
            String.format("dd/MM/yyyy", date)
            str = outputFormat.format(inputFormat.parse(inputDateStr))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return str
    }

    /**
     * The states spinner is passed as parent so the state branch runs. That branch takes the state
     * at the spinner's current position and reuses selectedCommidity as it is stored.
     */
    override fun onResume() {
        super.onResume()
        // Every resume reloads the list for the state and commodity the spinners currently show.
        findViewById<Spinner>(R.id.spinner_states).let { onItemSelected(it, null, it.selectedItemPosition, 0) }
    }

}
