package com.velvevik.frame.pay;

/**
 * Alipay's result string: resultStatus={...};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        for (String item : (rawResult + ";").split("\\};")) {
            int i = item.indexOf("={");
            if (i < 0) {
                continue;
            }
            String key = item.substring(0, i);
            String value = item.substring(i + 2);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
