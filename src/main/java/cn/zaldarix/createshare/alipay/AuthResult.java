/*
 * Parses an Alipay sign-in result map in the constructor into three fields read by getters. A
 * missing map or a missing result entry leaves the affected fields null.
 */
package cn.zaldarix.createshare.alipay;

import java.util.Map;

/**
 * The result map of an Alipay sign-in: resultStatus, and in result the "&"-joined pairs
 * result_code ("200" = granted) and auth_code.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Pairs without '=' are skipped. A value may itself contain '=', because only the first
        // one splits the pair, and a repeated key keeps its last value.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                // Strips leading quote or brace characters and trailing ones, so "\"abc\"" becomes
                // abc.
                value = value.replaceAll("^[\"{]+|[\"}]+$", "");
            }
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
