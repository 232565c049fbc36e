/*
 * Holds an ad error's code and message; errorCode repeats code, and both accessor methods return
 * the stored values.
 */
package unnamed;

/** An ad's error: its code and message. */
public class AdError {
    public final int code;
    public final String message;
    public final int errorCode;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
        this.errorCode = code;
    }

    public int errorCode() {
        return code;
    }

    public String errorMessage() {
        return message;
    }
}
