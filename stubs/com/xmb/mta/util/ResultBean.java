// Stand-in for the maker's result bean (com.xmb.mta.util.ResultBean, not served by any registry):
// a result code and its data, as ImageProcessor builds it and DoFunctionActivity reads it.
package com.xmb.mta.util;

public class ResultBean {

    private final int result_code;
    private final String result_data;

    public ResultBean(int code, String data) {
        this.result_code = code;
        this.result_data = data;
    }

    public int getResult_code() {
        return result_code;
    }

    public String getResult_data() {
        return result_data;
    }
}
