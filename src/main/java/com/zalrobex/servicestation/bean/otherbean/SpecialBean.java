package com.zalrobex.servicestation.bean.otherbean;

/**
 * One specialty tag: an id and the name shown on the tag.
 */
public class SpecialBean {
    private String id;
    private String name;

    public SpecialBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
