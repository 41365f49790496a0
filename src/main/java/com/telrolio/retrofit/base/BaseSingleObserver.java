/*
 * Adapts an RxJava Single that emits a BaseBean into two subclass callbacks: onResponse gets the
 * payload when the bean's code is the success code, and onFail gets everything else. Server
 * failures pass their own code and message through, while thrown errors are mapped in onError to a
 * local code and a string resource read through the constructor's Context.
 */
package com.telrolio.retrofit.base;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.telrolio.retrofit.R;
import com.telrolio.retrofit.constant.RetrofitConstant;
import com.telrolio.retrofit.utils.NetWorkUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseSingleObserver<T> implements SingleObserver<BaseBean<T>> {

    private Context mContext;

    public BaseSingleObserver(Context context) {
        this.mContext = context;
    }

    public abstract void onResponse(T mData);

    public abstract void onFail(int code, String message);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseBean<T> s) {
        // Only an exact match with 200 counts as success; e.g. a bean with code 100001 goes to
        // onFail with the server's own message.
        if (s.getCode() == RetrofitConstant.Code.SUCCESS) {
            onResponse(s.getData());
        } else {
            onFail(s.getCode(), s.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        int code;
        String msg;
        // Connectivity is tested before the exception type, so while offline every error, even a
        // JSON parse failure, is reported as NET_ERROR with the no-network text.
        if (!NetWorkUtil.isNetworkAvailable(RetrofitApplication.getContext())) {
            code = RetrofitConstant.Code.NET_ERROR;
            msg = getStr(R.string.retrofit_net_no_network);
        } else if (e instanceof HttpException) {
            code = RetrofitConstant.Code.NET_ERROR;
            msg = e.getMessage();
            msg = getStr(R.string.retrofit_system_error);
        } else if (e instanceof UnknownHostException) {
            code = RetrofitConstant.Code.NET_ERROR;
            msg = getStr(R.string.retrofit_net_no_network);

        } else if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
            // This branch sits above the IOException one because both timeout classes are
            // IOExceptions; placed lower, timeouts would be reported as 4000 instead of 4080.
            code = RetrofitConstant.Code.TIMEOUT;
            msg = getStr(R.string.retrofit_timeout);
        } else if (e instanceof IOException) {
            code = RetrofitConstant.Code.NET_ERROR;
            msg = e.getMessage();
            msg = getStr(R.string.retrofit_system_error);
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            code = RetrofitConstant.Code.JSON_PARSE_ERROR;
            msg = getStr(R.string.retrofit_system_error);
        } else {
            // Same value as RetrofitConstant.Code.SERVER_ERROR; unmapped errors keep their own
            // message, which may be null.
            code = 5000;
            msg = e.getMessage();
            msg = e.getMessage();
        }
        e.printStackTrace();
        onFail(code, msg);
    }


    private String getStr(int resId) {
        return mContext.getString(resId);
    }

}
