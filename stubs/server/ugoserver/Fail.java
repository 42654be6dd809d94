/*
 * Part of the backend server stand-in: thrown by a handler to answer status false with an errorCode
 * and an errorMsg (the app toasts errorMsg; 200112 makes it log out).
 */
package ugoserver;

public class Fail extends RuntimeException {

    /** Missing or unknown token: the app logs the user out. */
    public static final int LOGIN_INVALID = 200112;
    /** Any other refusal (bad parameter, unknown object, rule broken). */
    public static final int ERROR = 200100;

    final int code;

    public Fail(String msg) {
        this(ERROR, msg);
    }

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
