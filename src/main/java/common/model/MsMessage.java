package common.model;

/**
 * A server answer {status, message, data} as BaseActivity.requestServer reads it.
 */
public class MsMessage {
    private int status;
    private String message;
    private Object data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
