/*
 * Checked exception that carries a numeric error code and an optional message; the message is also
 * passed to Exception as the detail message.
 */
package cn.syvotix.artchina.support.request;

/**
 * 接口异常：服务器返回的错误码及信息，或数据解析错误
 */
public class AcException extends Exception {

	private static final long serialVersionUID = 2183648361503621544L;

	/** 返回数据解析错误 */
	public static final int CODE_EXCEPTION_JSON = -100;

	private int code;
	private String msg;

	public AcException(int code) {
		this(code, null);
	}

	public AcException(int code, String msg) {
		super(msg);
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

}
