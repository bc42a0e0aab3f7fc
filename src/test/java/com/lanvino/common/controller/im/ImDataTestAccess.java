package com.lanvino.common.controller.im;

import android.content.Context;

import com.lanvino.common.controller.im.roomdb.ChatRepo;
import com.lanvino.common.controller.migrate.MigrateCtrl;

import java.lang.reflect.Proxy;

/**
 * Builds an ImData over a real StorIO store for tests: its Room side (ChatRepo) answers nothing,
 * and the migration controller reports an import as eligible, so no old-database conversion runs.
 */
public final class ImDataTestAccess {

    private ImDataTestAccess() {
    }

    public static ImData newImData(Context context, String owner) {
        ChatRepo chatRepo = (ChatRepo) Proxy.newProxyInstance(ChatRepo.class.getClassLoader(),
                new Class<?>[]{ChatRepo.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == long.class) return 0L;
                    return null;
                });
        MigrateCtrl migrateCtrl = new MigrateCtrl(context, null, null) {
            @Override
            public boolean isImportEligible() {
                return true;
            }
        };
        return new ImData(context, owner, chatRepo, migrateCtrl);
    }
}
