/*
 * Holds one FAQ entry: a header line and its body text.
 */
package com.app.naagali.ModelClass;

public class FAQData {
    public String Header;
    public String Body;

    public FAQData(String header, String body) {
        Header = header;
        Body = body;
    }
}
