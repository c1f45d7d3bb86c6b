/*
 * Copies resultStatus and result out of a payment result map once, in the constructor; a null map
 * leaves both fields null.
 */
package cn.zaldarix.createshare.alipay;

import java.util.Map;

/**
 * The result map of PayTask.payV2: resultStatus ("9000" = paid), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys absent from the map give null fields.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
