// Stand-in for QuickBlox's GenericQueryRule: one name/value rule of a list request.
package com.quickblox.core.request;

public class GenericQueryRule {

    private final String name;
    private final String value;

    public GenericQueryRule(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
