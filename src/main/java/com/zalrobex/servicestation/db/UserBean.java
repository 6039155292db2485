/*
 * Holds one stored user: a long id plus ten profile fields, from birthday to role. The empty
 * constructor leaves every field at its default of null, 0 or false. The full constructor sets all
 * eleven fields in declaration order. Only id has a setter; the other fields are package-private,
 * so code in the db package can write them directly.
 */
package com.zalrobex.servicestation.db;

/**
 * Entity of table "USER_BEAN" (see UserBeanDao.Properties).
 */
public class UserBean {
    /**
     * A primitive long, never null; a bean built with the empty constructor reads 0.
     */
    private long id;
    String birthday;
    String description;
    int eid;
    String mobile;
    String name;
    String password;
    String photo;
    /**
     * Stored as a boolean; which value stands for which sex is not fixed here.
     */
    boolean sex;
    String title;
    String role;

    public UserBean() {
    }

    public UserBean(long id, String birthday, String description, int eid, String mobile, String name,
                    String password, String photo, boolean sex, String title, String role) {
        this.id = id;
        this.birthday = birthday;
        this.description = description;
        this.eid = eid;
        this.mobile = mobile;
        this.name = name;
        this.password = password;
        this.photo = photo;
        this.sex = sex;
        this.title = title;
        this.role = role;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getBirthday() { return birthday; }
    public String getDescription() { return description; }
    public int getEid() { return eid; }
    public String getMobile() { return mobile; }
    public String getName() { return name; }
    public String getPassword() { return password; }
    public String getPhoto() { return photo; }
    public boolean getSex() { return sex; }
    public String getTitle() { return title; }
    public String getRole() { return role; }
}
