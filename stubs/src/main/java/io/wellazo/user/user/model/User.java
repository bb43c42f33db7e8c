package io.wellazo.user.user.model;

import io.wellazo.core.BaseModel;

/**
 * Stand-in for the platform's user.
 */
public class User extends BaseModel {

    private String id;

    private String name;

    public User() {
    }

    public User(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
