package com.soltato.sso.task;

import com.soltato.sso.data.ResponseData;

/**
 * 서버와의 연결과 복호화까지 모든 과정이 완료되었을 때를 알리기 위한 Listener <br/>
 * 서버에서 오류에 대해서는 Server Error를 이용함.
 */
public interface OnFinishTaskListener {
    /**
     * DQ Server 전송으로 부터 Response Date를 반환하기 위한 리스너
     *
     * @param data DQ Server 전송으로 부터 Response Date를 반환
     */
    void onSuccess(ResponseData data);

    /**
     * DQ Server 연결시 오류에 대해 처리할 리스너
     *
     * @param data DQ Server 연결로 부터 받은 Response Date를 반환
     */
    void onFail(ResponseData data);

    /**
     * 서버 오류에 대해 처리할 리스너
     *
     * @param data DQ Server 연결로 부터 받은 Response Date를 반환
     */
    void onServerError(ResponseData data);

    /**
     * 토큰 발급에 대해서는 onSuccess, onFail, onFailInit으로 모두 처리한다.
     * @param data 성공시 ResponseData
     */
    void onSuccessInit(ResponseData data);

    /**
     * 토큰 발급에 대해서는 onSuccess, onFail, onFailInit으로 모두 처리한다.
     * @param data TransactionSign값
     */
    void onFailInit(ResponseData data);

    /**
     * {@link DecryptTask}에서 cipher 복호화에 실패했을 때 호출된다.
     *
     * @param errorCode 오류시 발생하는 ErrorCode
     * @param result 오류시 발생하는 에러 메시지
     */
    void onFailDecrypt(String errorCode, String result);

    /**
     * {@link DecryptTask}에서 cipher 복호화에 성공했을 때 호출된다.
     *
     * @param mode {@link DecryptTask} 생성시 지정한 MODE
     * @param result 복호화된 결과
     */
    void onSuccessDecrypt(String mode, String result);
}
