package com.calnolix.nextok.kmutalk.db.dao;

import O6.b_2;
import O6.f_2;
import O6.j_2;

import com.calnolix.nextok.kmutalk.db.entity.Log;

import java.util.List;

public interface LogDao {

    /**
     * 로그
     */
    b_2 insertLog(Log log);

    /**
     * 다건 로그
     */
    b_2 insertLogs(List<Log> logList);

    /**
     * Unlike the insert and update methods, this returns a stream of the full log list.
     */
    f_2<List<Log>> selectAllLog();

    /**
     * 시도횟수를 증가한다.
     */
    j_2<Integer> increaseTryCount();

    /**
     * 로그를 삭제한다.
     */
    j_2<Integer> deleteAllLog();

}
