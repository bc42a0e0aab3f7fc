package com.lanvino.common.controller.im.storiodb.entities;

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType;

/**
 * One name/value row of im_meta. The store keeps its bookkeeping there, for example the markers
 * that tell the old conversations and messages were converted.
 */
@StorIOSQLiteType(table = "im_meta", generateTableClass = false)
public class ImMetaData {

    @StorIOSQLiteColumn(key = true, name = "_id")
    Long id;
    @StorIOSQLiteColumn(name = "Name")
    String name;
    @StorIOSQLiteColumn(name = "Value")
    String value;

    ImMetaData() {
        // no-arg constructor required by @StorIOSQLiteType
    }

    public ImMetaData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
