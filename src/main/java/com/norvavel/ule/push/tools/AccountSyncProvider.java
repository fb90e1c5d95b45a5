/*
 * Content provider with no data. query, getType and insert return null, and delete and update
 * report zero rows changed, whatever URI or arguments are passed.
 */
package com.norvavel.ule.push.tools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 账号同步保活的 authority 对应的 ContentProvider：sync adapter 要有它才能同步，没有数据。
 */
public class AccountSyncProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returning true tells the system the provider loaded successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
