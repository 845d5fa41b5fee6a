/*
 * Plain data for one catalogue app: id, display name, package name and latest version; the shown
 * code only reads the fields.
 */
package com.dravavel.suite.model.entity;

public class App {

    private int id;
    private String name;
    private String packageId;
    private String lastVersion;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getLastVersion() {
        return lastVersion;
    }
}
