/*
 * Holds one notification's title, time, quantity, location and total amount, all as text set in
 * the constructor.
 */
package com.app.naagali.ModelClass;

public class Notifications {

    /**
     * The fields are public and also have getters and setters, so both paths change the same
     * values; nothing is parsed, so ntotal_amt and nquantity keep whatever format the caller
     * passes.
     */
    public String ntitle;
    public String ntime;
    public String nquantity;
    public String nlocation;
    public String ntotal_amt;

    /**
     * Arguments are taken in the same order as the fields.
     */
    public Notifications(String ntitle, String ntime, String nquantity, String nlocation, String ntotal_amt) {
        this.ntitle = ntitle;
        this.ntime = ntime;
        this.nquantity = nquantity;
        this.nlocation = nlocation;
        this.ntotal_amt = ntotal_amt;
    }

    public String getNtitle() {
        return ntitle;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }

    public String getNtime() {
        return ntime;
    }

    public void setNtime(String ntime) {
        this.ntime = ntime;
    }

    public String getNquantity() {
        return nquantity;
    }

    public void setNquantity(String nquantity) {
        this.nquantity = nquantity;
    }

    public String getNlocation() {
        return nlocation;
    }

    public void setNlocation(String nlocation) {
        this.nlocation = nlocation;
    }

    public String getNtotal_amt() {
        return ntotal_amt;
    }

    public void setNtotal_amt(String ntotal_amt) {
        this.ntotal_amt = ntotal_amt;
    }

}
