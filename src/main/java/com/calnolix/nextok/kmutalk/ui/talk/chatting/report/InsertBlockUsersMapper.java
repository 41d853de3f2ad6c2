/*
 * Function passed to flatMapCompletable in ReportFragment.sendReport. After the report response
 * passes the return-code check, it ignores that response and returns the DAO Completable that
 * inserts the block users captured at construction. The list is built before the request starts.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.report;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.CompletableSource;

import com.calnolix.nextok.kmutalk.common.http.ResponseMessageObject;
import com.calnolix.nextok.kmutalk.db.dao.UserDao;
import com.calnolix.nextok.kmutalk.db.entity.BlockUser;

import java.util.List;

final class InsertBlockUsersMapper extends Lambda implements Function1 {
    final UserDao userDao;
    final List<BlockUser> blockUsers;

    public InsertBlockUsersMapper(UserDao userDao, List<BlockUser> blockUsers) {
        super(1);
        this.userDao = userDao;
        this.blockUsers = blockUsers;
    }

    public final CompletableSource invoke(ResponseMessageObject it) {
        return userDao.insertBlockUsers(blockUsers);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((ResponseMessageObject) o);
    }
}
