/*
 * Maps the "ad_array" object of an edit-ad response, a flat bag of optional, listing-specific
 * values, onto String fields through Gson. Each field is bound to an exact JSON key by
 * @SerializedName, and every accessor only stores or returns that field, with no parsing or
 * checks. A key absent from a given ad leaves its field null, so callers must null-check whichever
 * getter they read. Several keys differ only by case or suffix, and each maps to its own field, so
 * the right getter depends on the exact key the server sends.
 */
package com.app.naagali.ModelClass.EditAd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsArray {
    /**
     * Every value is a String, even counts and prices. Gson's string adapter reads a JSON number
     * here as its text, so callers parse it themselves if they need arithmetic.
     */
    @Expose
    @SerializedName("Total_Unit")
    private String Total_Unit;

    /**
     * "Total_Price" is its own key; the keys "Total_Price(Rs)" and "Total_price(Rs)" go to
     * total_price_rs and Total_price further down.
     */
    @Expose
    @SerializedName("Total_Price")
    private String Total_Price;

    @Expose
    @SerializedName("Available_Or_Require_Toys(Nos)") private String Available_Require_Toys;
    @Expose
    @SerializedName("Available_Or_Require_Pots(Nos)") private String Available_Require_Pots;
    @Expose
    @SerializedName("Available_Or_Require_Sarees(Nos)") private String Available_Require_Sarees;
    @Expose
    @SerializedName("Available_Or_Require_Vastarlu(Nos)") private String Available_Require_Vastarlu;
    @Expose
    @SerializedName("Available_Or_Require_Palm_Products(Nos)") private String Available_Require_Palm_Products;
    @Expose
    @SerializedName("Available_Or_Require_Coconut_Products(Nos)") private String Available_Require_Coconut_Products;
    @Expose
    @SerializedName("Available_Or_Require_Bamboo_Product(Nos)") private String Available_Require_Bamboo_Product;

    /**
     * Like every getter here, it returns null when the response lacked the key, not an empty
     * string.
     */
    public String getTotal_Unit() {
        return Total_Unit;
    }

    public void setTotal_Unit(String total_Unit) {
        Total_Unit = total_Unit;
    }

    public String getTotal_Price() {
        return Total_Price;
    }

    public void setTotal_Price(String total_Price) {
        Total_Price = total_Price;
    }

    public String getAvailable_Require_Toys() {
        return Available_Require_Toys;
    }

    public void setAvailable_Require_Toys(String available_Require_Toys) {
        Available_Require_Toys = available_Require_Toys;
    }

    public String getAvailable_Require_Pots() {
        return Available_Require_Pots;
    }

    public void setAvailable_Require_Pots(String available_Require_Pots) {
        Available_Require_Pots = available_Require_Pots;
    }

    public String getAvailable_Require_Sarees() {
        return Available_Require_Sarees;
    }

    public void setAvailable_Require_Sarees(String available_Require_Sarees) {
        Available_Require_Sarees = available_Require_Sarees;
    }

    public String getAvailable_Require_Vastarlu() {
        return Available_Require_Vastarlu;
    }

    public void setAvailable_Require_Vastarlu(String available_Require_Vastarlu) {
        Available_Require_Vastarlu = available_Require_Vastarlu;
    }

    public String getAvailable_Require_Palm_Products() {
        return Available_Require_Palm_Products;
    }

    public void setAvailable_Require_Palm_Products(String available_Require_Palm_Products) {
        Available_Require_Palm_Products = available_Require_Palm_Products;
    }

    public String getAvailable_Require_Coconut_Products() {
        return Available_Require_Coconut_Products;
    }

    public void setAvailable_Require_Coconut_Products(String available_Require_Coconut_Products) {
        Available_Require_Coconut_Products = available_Require_Coconut_Products;
    }

    public String getAvailable_Require_Bamboo_Product() {
        return Available_Require_Bamboo_Product;
    }

    public void setAvailable_Require_Bamboo_Product(String available_Require_Bamboo_Product) {
        Available_Require_Bamboo_Product = available_Require_Bamboo_Product;
    }

    /**
     * Fields declared between accessors bind the same way as the others, because Gson matches by
     * key and not by declaration order.
     */
    @Expose
    @SerializedName("No_of_Persons_attend(Nos)") private String No_of_Persons_attend;

    public String getNo_of_Persons_attend() {
        return No_of_Persons_attend;
    }

    public void setNo_of_Persons_attend(String no_of_Persons_attend) {
        No_of_Persons_attend = no_of_Persons_attend;
    }

    /**
     * The key uses lowercase "or", unlike the "Available_Or_Require_…" keys above, and it must
     * match the server's exact case.
     */
    @Expose
    @SerializedName("Available_or_Require_Persons(Nos)") private String Available_or_Require_Persons;

    public String getAvailable_or_Require_Persons() {
        return Available_or_Require_Persons;
    }

    public void setAvailable_or_Require_Persons(String available_or_Require_Persons) {
        Available_or_Require_Persons = available_or_Require_Persons;
    }

    /**
     * "Pack_Size" is distinct from "Pack", which is held in pack further down.
     */
    @Expose
    @SerializedName("Pack_Size") private String pack_size;

    /**
     * Lowercase "units" binds here, "Units" binds to Units_rs, and "Unit" binds to Unit. JSON keys
     * are case-sensitive, so these are three separate values.
     */
    @Expose
    @SerializedName("units") private String units;

    @Expose
    @SerializedName("Pickle_Age(Month)") private String pickle_age;

    /**
     * "Expecting_Price(Rs)" and "Expecting_Price_One(Rs)" are separate keys; an ad may carry
     * either one, and the other then stays null.
     */
    @Expose
    @SerializedName("Expecting_Price(Rs)") private String expecting_price;

    /**
     * Read and written only through getmAvailable_require_units_Nos and
     * setmAvailable_require_units_Nos, which keep the field's leading m.
     */
    @Expose
    @SerializedName("Available_or_Require_Units(Nos)") private String mAvailable_require_units_Nos;

    @Expose
    @SerializedName("Expecting_Price_One(Rs)") private String expecting_price_one_rs;
    /**
     * Despite the _rs suffix, this field holds the key "Units", not a rupee amount.
     */
    @Expose
    @SerializedName("Units") private String Units_rs;
    /**
     * Gson rejects a class in which two fields claim the same serialized name, so every key string
     * here must stay unique, including the case-only pairs such as this one and "Total_price(Rs)".
     */
    @Expose
    @SerializedName("Total_Price(Rs)") private String total_price_rs;
    @Expose
    @SerializedName("Weight(Kg)") private String weightKg;
    @Expose
    @SerializedName("Breed") private String breed;
    /**
     * The key text includes the underscore before "(L)", and it must match character for
     * character.
     */
    @Expose
    @SerializedName("Milk_Per_Day_(L)") private String milkPerDayL;
    @Expose
    @SerializedName("Age") private String age;
    @Expose
    @SerializedName("Price_Per_one") private String pricePerOne;
    @Expose
    @SerializedName("Persons") private String persons;
    @Expose
    @SerializedName("Price_Per_Acre") private String pricePerAcre;
    @Expose
    @SerializedName("Price_Per_Unit") private String pricePerUnit;
    /**
     * "Age(Years)" and the plain "Age" key above are separate fields.
     */
    @Expose
    @SerializedName("Age(Years)") private String ageYears;
    @Expose
    @SerializedName("Model") private String model;
    @Expose
    @SerializedName("Capacity") private String capacity;
    @Expose
    @SerializedName("Pack") private String pack;
    @Expose
    @SerializedName("Quantity(No of Packs)") private String quantityNoOfPacks;
    @Expose
    @SerializedName("Price_per_pack") private String pricePerPack;
    /**
     * The slash is part of the key; no nesting is implied.
     */
    @Expose
    @SerializedName("Bag/Basket") private String Bag_Basket;
    @Expose
    @SerializedName("Unit") private String Unit;
    @Expose
    @SerializedName("Quantity") private String quantity;
    /**
     * Bag quantity, bag price and the bag total arrive under their own three keys, and nothing
     * here computes one from the others.
     */
    @Expose
    @SerializedName("Quantity(No of Bag/Baskets)") private String QuantityOfBag;
    @Expose
    @SerializedName("Price_per_Bag(Rs)") private String Price_per_Bag;
    /**
     * Bound to "Total_price(Rs)" with a lowercase p. For example, a response carrying only
     * "Total_Price(Rs)":"500" fills total_price_rs, so getTotal_price returns null and
     * getTotal_price_rs returns "500".
     */
    @Expose
    @SerializedName("Total_price(Rs)") private String Total_price;

    public String getPack_size() {
        return pack_size;
    }

    public void setPack_size(String pack_size) {
        this.pack_size = pack_size;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getPickle_age() {
        return pickle_age;
    }

    public void setPickle_age(String pickle_age) {
        this.pickle_age = pickle_age;
    }

    public String getExpecting_price() {
        return expecting_price;
    }

    public void setExpecting_price(String expecting_price) {
        this.expecting_price = expecting_price;
    }

    /**
     * The getter name keeps the field's m prefix, so the bean-style property name differs from the
     * other getters.
     */
    public String getmAvailable_require_units_Nos() {
        return mAvailable_require_units_Nos;
    }

    public void setmAvailable_require_units_Nos(String mAvailable_require_units_Nos) {
        this.mAvailable_require_units_Nos = mAvailable_require_units_Nos;
    }

    public String getExpecting_price_one_rs() {
        return expecting_price_one_rs;
    }

    public void setExpecting_price_one_rs(String expecting_price_one_rs) {
        this.expecting_price_one_rs = expecting_price_one_rs;
    }

    /**
     * Returns the value of the "Units" key, not "units", which getUnits returns.
     */
    public String getUnits_rs() {
        return Units_rs;
    }

    public void setUnits_rs(String units_rs) {
        Units_rs = units_rs;
    }

    /**
     * Returns "Total_Price(Rs)"; getTotal_Price returns "Total_Price", and getTotal_price returns
     * "Total_price(Rs)".
     */
    public String getTotal_price_rs() {
        return total_price_rs;
    }

    public void setTotal_price_rs(String total_price_rs) {
        this.total_price_rs = total_price_rs;
    }

    public String getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(String weightKg) {
        this.weightKg = weightKg;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getMilkPerDayL() {
        return milkPerDayL;
    }

    public void setMilkPerDayL(String milkPerDayL) {
        this.milkPerDayL = milkPerDayL;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPricePerOne() {
        return pricePerOne;
    }

    public void setPricePerOne(String pricePerOne) {
        this.pricePerOne = pricePerOne;
    }

    public String getPersons() {
        return persons;
    }

    public void setPersons(String persons) {
        this.persons = persons;
    }

    public String getPricePerAcre() {
        return pricePerAcre;
    }

    public void setPricePerAcre(String pricePerAcre) {
        this.pricePerAcre = pricePerAcre;
    }

    public String getPricePerUnit() {
        return pricePerUnit;
    }

    public void setPricePerUnit(String pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }

    public String getAgeYears() {
        return ageYears;
    }

    public void setAgeYears(String ageYears) {
        this.ageYears = ageYears;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getQuantityNoOfPacks() {
        return quantityNoOfPacks;
    }

    public void setQuantityNoOfPacks(String quantityNoOfPacks) {
        this.quantityNoOfPacks = quantityNoOfPacks;
    }

    public String getPricePerPack() {
        return pricePerPack;
    }

    public void setPricePerPack(String pricePerPack) {
        this.pricePerPack = pricePerPack;
    }

    public String getBag_Basket() {
        return Bag_Basket;
    }

    public void setBag_Basket(String bag_Basket) {
        Bag_Basket = bag_Basket;
    }

    /**
     * Returns the singular "Unit" key only.
     */
    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getQuantityOfBag() {
        return QuantityOfBag;
    }

    public void setQuantityOfBag(String quantityOfBag) {
        QuantityOfBag = quantityOfBag;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice_per_Bag() {
        return Price_per_Bag;
    }

    public void setPrice_per_Bag(String price_per_Bag) {
        Price_per_Bag = price_per_Bag;
    }

    public String getTotal_price() {
        return Total_price;
    }

    public void setTotal_price(String total_price) {
        Total_price = total_price;
    }
}
