/*
 * Declares reactive database operations on Log records: single and batch inserts, a streamed list
 * of all logs, a try-count increment, and deleting all logs.
 */
package com.calnolix.nextok.kmutalk.db.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import com.calnolix.nextok.kmutalk.db.entity.Log;

import java.util.List;

public interface LogDao {

    /**
     * 로그
     */
    Completable insertLog(Log log);

    /**
     * 다건 로그
     */
    Completable insertLogs(List<Log> logList);

    Flowable<List<Log>> selectAllLog();

    /**
     * 시도횟수를 증가한다.
     */
    Maybe<Integer> increaseTryCount();

    /**
     * 로그를 삭제한다.
     */
    Maybe<Integer> deleteAllLog();

}
