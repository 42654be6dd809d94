package com.zenrino.wir.ugoproject.util.aliUtil;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的字符串：
 * resultStatus={9000};result={...};memo={...}
 * resultStatus 为 9000 支付成功，8000 处理中（以服务器结果为准），其它为失败。
 */
public class PayResult {

    private static final String KEY_RESULT_STATUS = "resultStatus={";

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // result 里的 json 也可能带 ; 和 }，所以只按 resultStatus={...} 取值
        int start = rawResult.indexOf(KEY_RESULT_STATUS);
        if (start < 0) {
            return;
        }
        start += KEY_RESULT_STATUS.length();
        int end = rawResult.indexOf("}", start);
        resultStatus = end < 0 ? rawResult.substring(start) : rawResult.substring(start, end);
    }

    /**
     * 结果码，取不到时为 null
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
